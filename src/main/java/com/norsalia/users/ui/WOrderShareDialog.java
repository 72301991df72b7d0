/*
 * Shows a centered dialog with a title, an image and a text for sharing an order, where touches
 * outside do not close it. Both constructors run init, which inflates the layout, binds the five
 * views through ButterKnife, sizes the window and attaches the click listeners. Callers fill in
 * the content with setDialogDesc. The close icon only dismisses the dialog, while the send button
 * dismisses it and then posts a ShareOrderEvent on the default EventBus for whatever subscriber
 * handles the share.
 */
package com.norsalia.users.ui;

import android.app.Dialog;
import android.content.Context;
import android.support.annotation.NonNull;
import android.support.annotation.StyleRes;
import android.view.Display;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.norsalia.users.R;
import com.norsalia.users.event.ShareOrderEvent;
import com.norsalia.users.tools.Tools;

import org.greenrobot.eventbus.EventBus;

public class WOrderShareDialog  extends Dialog{
	private LayoutInflater mInflater;
	@BindView(R.id.dialog_title_tv)
	TextView dialogTitleTv;
	@BindView(R.id.dialog_iv)
	ImageView dialogIv;
	@BindView(R.id.dialog_content_tv)
	TextView dialogContentTv;
	@BindView(R.id.send_tv)
	TextView sendTv;
	@BindView(R.id.close_iv)
	ImageView closeIv;

	/**
	 * Views are inflated and bound in the constructors. setDialogDesc and the click listeners
	 * need those bound fields.
	 */
	public WOrderShareDialog(@NonNull Context context, @StyleRes int themeResId) {
		super(context, themeResId);
		init();
	}

	public WOrderShareDialog(@NonNull Context context) {
		super(context);
		init();
	}

	private void init() {
		mInflater=LayoutInflater.from(getContext());
		// Inflating with a null parent drops any layout size set on the layout's root, so the
		// window attributes set below decide the dialog's size.
		View view=mInflater.inflate(R.layout.dialog_ordershare,null);
		// Binding has to come before the listeners are attached, because closeIv and sendTv stay
		// null until ButterKnife fills them.
		ButterKnife.bind(this,view);
		setContentView(view);
		Window dialogWindow = getWindow();
		dialogWindow.setGravity(Gravity.CENTER);
		WindowManager m =dialogWindow.getWindowManager();
		Display d=m.getDefaultDisplay();
		WindowManager.LayoutParams lp =dialogWindow.getAttributes();
		// The width is 80% of the display width, truncated: on a 1080-pixel-wide display,
		// (int)(1080 * 0.8) gives 864 pixels, while the height follows the content.
		lp.width =(int)(d.getWidth() *0.8);
		lp.height = WindowManager.LayoutParams.WRAP_CONTENT;
		dialogWindow.setAttributes(lp);
		setCanceledOnTouchOutside(false);//设置点击dialog之外的区域不会dismiss掉dialog
		closeIv.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				WOrderShareDialog.this.dismiss();
			}
		});
		sendTv.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// The dialog closes before the event goes out, and the event is built with no
				// arguments, so it carries no order data.
				WOrderShareDialog.this.dismiss();
				EventBus.getDefault().post(new ShareOrderEvent());
			}
		});
	}

	/**
	 * 设置dialog内容
	 * @param title
	 * @param img
	 * @param content
	 */
	public void setDialogDesc(String title,String img,String content){
		// Can be called before show(), since the views are already bound in the constructor; the
		// img string goes unchanged to Tools.loadImg along with dialogIv.
		dialogTitleTv.setText(title);
		Tools.loadImg(getContext(),img,dialogIv);
		dialogContentTv.setText(content);
	}
}

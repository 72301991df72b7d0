/*
 * A full-width dialog pinned to the bottom of the window, with items added at run time as 50 dp
 * text rows under an optional title and a cancel row that only dismisses. init inflates the layout
 * and binds the ButterKnife views in the constructor, so setTitle and addSheetItem can use them at
 * any later point. itemCount is the only mutable state; it numbers items and decides, together
 * with the title's visibility, where dividers go, so setTitle should come before the first
 * addSheetItem.
 */
package com.norsalia.users.ui;

import android.app.Dialog;
import android.content.Context;
import android.support.annotation.ColorRes;
import android.support.annotation.NonNull;
import android.support.v4.content.ContextCompat;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.norsalia.users.R;
import com.norsalia.users.tools.Tools;

/**
 * 底部弹出的选项列表。每个选项按添加顺序从 1 开始编号，点击后先关闭对话框，再把这个编号交给该选项的监听器。
 */
public class ActionSheetDialog extends Dialog {
    @BindView(R.id.sheet_title_tv)
    TextView sheetTitleTv;
    @BindView(R.id.sheet_content_ll)
    LinearLayout sheetContentLl;
    @BindView(R.id.sheet_cancel_tv)
    TextView sheetCancelTv;

    /**
     * Counts items added so far; it is never reset, so a number once given is not reused.
     */
    private int itemCount = 0;

    public ActionSheetDialog(@NonNull Context context) {
        super(context, R.style.ActionSheetDialogStyle);
        init();
    }

    private void init() {
        View view = LayoutInflater.from(getContext()).inflate(R.layout.dialog_action_sheet, null);
        // The view fields are null until this bind runs, so it must come before any use of them,
        // including the cancel listener below.
        ButterKnife.bind(this, view);
        setContentView(view);
        Window dialogWindow = getWindow();
        dialogWindow.setGravity(Gravity.BOTTOM);
        WindowManager.LayoutParams lp = dialogWindow.getAttributes();
        // Full width and content height, which together with bottom gravity make the sheet span
        // the bottom edge.
        lp.width = WindowManager.LayoutParams.MATCH_PARENT;
        lp.height = WindowManager.LayoutParams.WRAP_CONTENT;
        dialogWindow.setAttributes(lp);
        setCanceledOnTouchOutside(true);
        sheetCancelTv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
    }

    /**
     * 标题为空时不显示标题栏
     */
    @Override
    public void setTitle(CharSequence title) {
        // GONE also frees the title's space, and addSheetItem reads this visibility when choosing
        // dividers.
        if (TextUtils.isEmpty(title)) {
            sheetTitleTv.setVisibility(View.GONE);
        } else {
            sheetTitleTv.setVisibility(View.VISIBLE);
            sheetTitleTv.setText(title);
        }
    }

    public void addSheetItem(String strItem, OnSheetItemClickListener listener) {
        addSheetItem(strItem, 0, listener);
    }

    /**
     * A color id of 0 keeps the default text color.
     */
    public void addSheetItem(String strItem, @ColorRes int color, final OnSheetItemClickListener listener) {
        itemCount++;
        final int which = itemCount;
        // Puts a divider above every item except the first, and above the first too when the title
        // is visible: with a title, items 1 and 2 each get one; without, only item 2 does.
        if (which > 1 || sheetTitleTv.getVisibility() == View.VISIBLE) {
            View line = new View(getContext());
            line.setBackgroundColor(ContextCompat.getColor(getContext(), R.color.color_ededed));
            // The divider height is 1 raw pixel, not 1 dp.
            sheetContentLl.addView(line, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 1));
        }
        TextView itemTv = new TextView(getContext());
        itemTv.setText(strItem);
        itemTv.setGravity(Gravity.CENTER);
        itemTv.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16);
        // Color id 0 falls back to color_333333.
        itemTv.setTextColor(ContextCompat.getColor(getContext(), color != 0 ? color : R.color.color_333333));
        itemTv.setBackgroundColor(ContextCompat.getColor(getContext(), R.color.white));
        itemTv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
                if (listener != null) {
                    listener.onClick(which);
                }
            }
        });
        // Each row is 50 dp tall, converted with Tools.dip2px.
        sheetContentLl.addView(itemTv, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, Tools.dip2px(getContext(), 50)));
    }

    public interface OnSheetItemClickListener {
        void onClick(int which);
    }
}

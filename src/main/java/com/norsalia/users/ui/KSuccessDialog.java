/*
 * Shows a full-width, centred dialog with a price and a round head image. A close icon dismisses
 * it, and a second tap target runs a caller-set callback and then dismisses. The themed
 * constructor inflates the layout, binds the views, sizes the window and wires both click
 * listeners, so setdata and setOnButtonclick act on views that initDialog has already bound.
 */
package com.norsalia.users.ui;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.support.annotation.NonNull;
import android.support.annotation.StyleRes;
import android.util.DisplayMetrics;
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
import com.norsalia.users.tools.Tools;

import de.hdodenhof.circleimageview.CircleImageView;

public class KSuccessDialog extends Dialog {
    private Activity activity;
    private Context context;
    private View view;
    private LayoutInflater inflater;
    /**
     * Filled by initDialog with the default display's size. Only widthPixels is read, so that the
     * window is as wide as the screen.
     */
    private DisplayMetrics metrics = new DisplayMetrics();
    @BindView(R.id.img_close)
    ImageView img_close;
    @BindView(R.id.tv_price)
    TextView tv_price;
    @BindView(R.id.head)
    CircleImageView head;
    @BindView(R.id.tv_yq)
    TextView tv_yq;


    public KSuccessDialog(@NonNull Context context) {
        super(context);
    }

    public KSuccessDialog(@NonNull Context context, @StyleRes int themeResId) {
        super(context, themeResId);
        this.context = context;
        // The cast throws ClassCastException when the context is not an Activity, for example when
        // it is an application context.
        activity = (Activity) context;
        initDialog();
    }

    private void initDialog(){
        final WindowManager windowManager = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
        windowManager.getDefaultDisplay().getMetrics(metrics);
        inflater = LayoutInflater.from(context);
        view = inflater.inflate(R.layout.dialog_k_success, null);
        // setContentView must run before ButterKnife.bind(this), because binding a Dialog looks
        // the ids up in its content. init() then relies on the bound fields.
        setContentView(view);
        ButterKnife.bind(this);
        Window dialogWindow = getWindow();
        if(dialogWindow != null){
            WindowManager.LayoutParams lp = dialogWindow.getAttributes();
            lp.width = metrics.widthPixels;
            lp.height = WindowManager.LayoutParams.WRAP_CONTENT;
            lp.gravity = Gravity.CENTER;
            dialogWindow.setAttributes(lp);
        }
        init();
    }

    /**
     * Appends the fixed literal to K3, so "12.5" is displayed with that suffix directly after it.
     * HeadPortrait is handed to Tools.loadCircelImage to load into the head view.
     */
    public void setdata(String K3, String HeadPortrait){

        tv_price.setText(K3 + "元");
        Tools.loadCircelImage(context, HeadPortrait, head);
    }

    private void init() {
        img_close.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
        tv_yq.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // With no callback set, the tap does nothing and the dialog stays open. Otherwise
                // the callback runs before dismiss.
                if (getOnButtonclick() != null) {
                    getOnButtonclick().click();
                    dismiss();
                }
            }
        });
    }

    public OnButtonclick getOnButtonclick() {
        return onButtonclick;
    }

    public void setOnButtonclick(OnButtonclick onButtonclick) {
        this.onButtonclick = onButtonclick;
    }

    private OnButtonclick onButtonclick;
    public interface OnButtonclick{
        void click();
    }
}

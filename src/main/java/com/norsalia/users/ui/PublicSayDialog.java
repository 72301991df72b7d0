/*
 * Wraps a plain Dialog, rather than extending one, to show a top-anchored full-screen menu of
 * eight posting options. The constructor inflates the layout and wires each option to report a
 * fixed integer code, 0 through 7, to the OnShareClickListener and dismiss. It then builds the
 * Dialog with that view and sizes its window to the display. Callers set the listener, then use
 * show and close, which only forward to the inner Dialog.
 */
package com.norsalia.users.ui;

import android.app.Dialog;
import android.content.Context;
import android.view.Display;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.TextView;

import com.norsalia.users.R;

public class PublicSayDialog implements View.OnClickListener  {
    /**
     * Created at the end of the constructor; the click handlers read it only when tapped, after
     * construction, so it is set by then.
     */
    private Dialog dialog;

    private Context context;
    private Display display;
    private LayoutInflater mInflater;
    private ImageView closeIv;
    private TextView giveJob;
    private TextView lookJob;
    private TextView giveHouse;
    private TextView lookHouse;
    private TextView giveCar;
    private TextView lookCar;
    private TextView secondGood;
    private TextView publicSay;
    private boolean showTitle = false;

    /**
     * Must be set before any option is tapped, because the option handlers call it without a null
     * check; only the close icon leaves it unused.
     */
    private OnShareClickListener onShareClickListener = null;

    public PublicSayDialog(Context context) {
        this.context = context;
        WindowManager windowManager = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
        display = windowManager.getDefaultDisplay();
        mInflater = LayoutInflater.from(context);
        View view = mInflater.inflate(R.layout.dialog_public_say, null);
        // Minimum width equals the display width so the content spans the screen.
        view.setMinimumWidth(display.getWidth());
        closeIv = (ImageView) view.findViewById(R.id.close_iv);
        giveJob = (TextView) view.findViewById(R.id.give_job_tv);
        lookJob = (TextView) view.findViewById(R.id.look_job_tv);
        giveHouse = (TextView) view.findViewById(R.id.give_house_tv);
        lookHouse = (TextView) view.findViewById(R.id.look_house_tv);
        giveCar = (TextView) view.findViewById(R.id.give_car_tv);
        lookCar = (TextView) view.findViewById(R.id.look_car_tv);
        secondGood = (TextView) view.findViewById(R.id.second_good_tv);
        publicSay = (TextView) view.findViewById(R.id.public_say_tv);
        // The close icon only dismisses and reports no code.
        closeIv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dialog.dismiss();
            }
        });
        // Codes here are look-job 0 and give-job 1; the handlers below report 2 through 7 for
        // give-house, look-house, give-car, look-car, second-good and public-say.
        lookJob.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                onShareClickListener.onClick(0);
                dialog.dismiss();
            }
        });
        giveJob.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                onShareClickListener.onClick(1);
                dialog.dismiss();
            }
        });
        giveHouse.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // These handlers dismiss before notifying, so the listener runs with the dialog
                // already closed, while look-job, give-job and public-say notify first.
                dialog.dismiss();
                getOnShareClickListener().onClick(2);
            }
        });
        lookHouse.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dialog.dismiss();
                getOnShareClickListener().onClick(3);

            }
        });
        giveCar.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dialog.dismiss();
                getOnShareClickListener().onClick(4);

            }
        });
        lookCar.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dialog.dismiss();
                getOnShareClickListener().onClick(5);

            }
        });
        secondGood.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dialog.dismiss();
                getOnShareClickListener().onClick(6);

            }
        });
        publicSay.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                getOnShareClickListener().onClick(7);

                dialog.dismiss();
            }
        });

        //定义dialog布局和参数
        dialog = new Dialog(context, R.style.ActionSheetDialogStyle);
        dialog.setContentView(view);
        Window dialogWindow = dialog.getWindow();
        dialogWindow.setGravity(Gravity.TOP | Gravity.CENTER_HORIZONTAL);
        WindowManager m = dialogWindow.getWindowManager();
        Display d = m.getDefaultDisplay();  //为获取屏幕宽、高
        WindowManager.LayoutParams lp = dialogWindow.getAttributes();
        // Width and height take the full display size, so with top gravity the window covers the
        // whole screen.
        lp.width = d.getWidth(); //宽度
        lp.height =  d.getHeight(); //高度
        dialogWindow.setAttributes(lp);
    }


    /**
     * Returns this so the call can be chained before show.
     */
    public PublicSayDialog setCanceledOnTouchOutside(boolean cancel) {

        dialog.setCanceledOnTouchOutside(cancel);
        return this;
    }


    public void show() {

        dialog.show();
    }

    public void close() {

        dialog.dismiss();
    }

    @Override
    public void onClick(View v) {

    }

    public interface OnShareClickListener {
        void onClick(int type);
    }

    public OnShareClickListener getOnShareClickListener() {
        return onShareClickListener;
    }

    public void setOnShareClickListener(OnShareClickListener onShareClickListener) {
        this.onShareClickListener = onShareClickListener;
    }
}

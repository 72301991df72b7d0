/*
 * Presents a bottom-anchored, full-width wheel picker over a list of strings, starting at the
 * entry equal to sell. The wheel's selection callback keeps the last picked text and index in
 * fields. The save button hands them to OnSelectedListener, and the cancel button just dismisses.
 * Views are injected through ButterKnife, whose generated binding fills the three annotated
 * fields.
 */
package com.norsalia.users.ui;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.support.annotation.NonNull;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.RelativeLayout;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.wx.wheelview.adapter.ArrayWheelAdapter;
import com.wx.wheelview.widget.WheelView;
import com.norsalia.users.R;

import java.util.ArrayList;

public class ReasonDialog extends Dialog {

    @BindView(R.id.rel_save)
    RelativeLayout rel_Save;
    @BindView(R.id.rel_quxiao)
    RelativeLayout rel_Quxiao;
    @BindView(R.id.start_number)
    WheelView<String> startNumberWheel;

    /**
     * Updated only by the wheel's selection callback; "2" and 0 are what save reports if that
     * callback never fires.
     */
    private String startnumber = "2";
    private OnSelectedListener listener;
    private String sell;
    private DisplayMetrics metrics = new DisplayMetrics();
    private int Position = 0;
    private ArrayList<String> list;
    public ReasonDialog(@NonNull Context context, ArrayList<String> list, String sell) {
        super(context, R.style.ActionSheetDialogStyle);
        WindowManager windowManager = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
        // Metrics are read before init, which uses widthPixels as the window width.
        windowManager.getDefaultDisplay().getMetrics(metrics);
        this.list = list ;
        this.sell = sell;
        init();
    }

    private void init() {
        View contentView = getLayoutInflater().inflate(R.layout.dialog_reason, null, false);
        setContentView(contentView);
        // Binding runs after setContentView so the annotated views can be found in the dialog's
        // window.
        ButterKnife.bind(this);
        Window dialogWindow = getWindow();
        if (dialogWindow != null) {
            WindowManager.LayoutParams lp = dialogWindow.getAttributes();
            lp.width = metrics.widthPixels;
            lp.height = WindowManager.LayoutParams.WRAP_CONTENT;
            lp.gravity = Gravity.BOTTOM;
            dialogWindow.setAttributes(lp);
        }
        startNumberWheel.setWheelSize(5);
        WheelView.WheelViewStyle style = new WheelView.WheelViewStyle();
        style.selectedTextColor = Color.parseColor("#34aeff");
        style.textColor = Color.GRAY;
        style.textSize = 14;
        style.selectedTextSize = 15;
        startNumberWheel.setOnWheelItemSelectedListener(new WheelView.OnWheelItemSelectedListener<String>() {
            @Override
            public void onItemSelected(int position, String s) {
                startnumber = s;
                Position = position ;
            }
        });
        startNumberWheel.setSkin(WheelView.Skin.Holo);
        startNumberWheel.setStyle(style);
        startNumberWheel.setWheelData(list);
        startNumberWheel.setWheelAdapter(new ArrayWheelAdapter(getContext()));
        // Starts the wheel at the index of sell in the list.
        startNumberWheel.setSelection(getSelection(sell, list));

        rel_Save.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // When no listener is set, save does nothing, not even dismiss.
                if (getListener() != null) {
                    getListener().onSelected(startnumber, Position);
                    dismiss();
                }
            }
        });
        rel_Quxiao.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dismiss();
            }
        });
    }

    /**
     * Linear search by equals; returns 0 for a null list or key or when nothing matches. Example:
     * list [a, b, c] with key b gives 1, key d gives 0.
     */
    private int getSelection(String key, ArrayList<String> list) {
        if (list == null || key == null) {
            return 0;
        }
        for (int i = 0; i < list.size(); i++) {
            if (key.equals(list.get(i))) {
                return i;
            }
        }
        return 0;
    }

    public OnSelectedListener getListener() {
        return listener;
    }

    public void setListener(OnSelectedListener listener) {
        this.listener = listener;
    }

    public interface OnSelectedListener {
        void onSelected(String startnumber, int position);
    }
}

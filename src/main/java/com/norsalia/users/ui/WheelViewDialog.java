/*
 * Shows two non-looping wheel pickers, one for a time list and one for a date list, and reports
 * the choice when OK is pressed. The constructor stores both lists, and onCreate puts them on the
 * wheels, starting each wheel at index 1. A wheel's selection callback updates position or
 * datePosition only when the chosen entry is not empty, so picking an empty entry keeps the
 * previous index. On OK, if a listener was set through setOnSelectedListener and both stored
 * entries are not empty, the listener receives the time index and the date string. The dialog
 * closes either way.
 */
package com.norsalia.users.ui;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;

import com.weigan.loopview.LoopView;
import com.weigan.loopview.OnItemSelectedListener;
import com.norsalia.users.R;

import java.util.ArrayList;
import java.util.List;

public class WheelViewDialog extends Dialog {
    private List<String> timeArrayList = new ArrayList<>();
    private List<String> dateArrayList = new ArrayList<>();
    private LoopView loopView;
    private LoopView loopView1;
    private Button btn_ok;
    private Button btn_cancle;
    /**
     * Starts at 1 to match setCurrentPosition(1), so pressing OK without scrolling reads index 1
     * of each list; each list therefore needs at least two entries.
     */
    private int position =1;
    private int datePosition = 1;
    private OnSelectedListener listener;
    public WheelViewDialog(Context context, List<String> arrayList, List<String> dateList) {
        super(context, R.style.alert_dialog);
         // The lists are kept by reference; the selection callbacks and the OK handler later read
         // these same list objects.
         timeArrayList = arrayList;
         dateArrayList = dateList;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.choose_time_dialog_view);
        setCanceledOnTouchOutside(false);
        loopView = (LoopView) findViewById(R.id.loopView);
        loopView1 = (LoopView) findViewById(R.id.loopView1);
        btn_ok = (Button) findViewById(R.id.btn_ok);
        btn_cancle = (Button) findViewById(R.id.btn_cancle);
        loopView.setItems(timeArrayList);
        loopView1.setItems(dateArrayList);
        /**
         *  设置初始位置
         */
        loopView.setCurrentPosition(1);
        loopView1.setCurrentPosition(1);
        loopView.setNotLoop();
        loopView1.setNotLoop();

        /**
         * 选择item回调
         */
        loopView.setListener(new OnItemSelectedListener() {
            @Override
            public void onItemSelected(int positions) {
                // For example, if index 3 holds an empty entry, selecting it leaves position at
                // whatever it was before.
                String s = timeArrayList.get(positions);
                if (!TextUtils.isEmpty(s)){
                    position = positions ;
                }

            }
        });

        /**
         * 选择item回调
         */
        loopView1.setListener(new OnItemSelectedListener() {
            @Override
            public void onItemSelected(int positions) {
                String date_ = dateArrayList.get(positions);
                if (!TextUtils.isEmpty(date_)){
                    datePosition = positions ;
                }

            }
        });

        btn_ok.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                if(null!=listener){

                    if (!TextUtils.isEmpty(timeArrayList.get(position))&&!TextUtils.isEmpty(dateArrayList.get(datePosition))){
                        // The time is reported only as its index into the time list, while the
                        // date is reported as its text, so the listener has to look the time up in
                        // the list it passed in.
                        listener.getData(position,dateArrayList.get(datePosition));
                    }
                }
                dismiss();
            }
        });
        // Cancel closes the dialog without calling the listener.
        btn_cancle.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
    }

    /**
     * 选择的数据的接口
     */
    public interface OnSelectedListener{
        void  getData(int position,String date);
    }
    public void setOnSelectedListener(OnSelectedListener listener){

        this.listener = listener;
    }
}

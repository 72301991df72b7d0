/*
 * Shows a full-width bottom sheet where the user picks a day and then a time slot from a
 * SendTimeListResult. The two lists share that result: the time list starts with the first day's
 * slots, and onDayClick swaps in the slots of the tapped day. onTimeClick reads the selected day
 * back from the day adapter, then reports day, week, time, date and isFastest to
 * OnSelectedListener and dismisses the dialog. A freight value of "-999" adds a cancel row wired
 * to OnCancelClickListener.
 */
package com.norsalia.users.ui;

import android.app.Dialog;
import android.content.Context;
import android.os.Handler;
import android.support.annotation.NonNull;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.norsalia.users.R;
import com.norsalia.users.adapters.DayListAdapter;
import com.norsalia.users.adapters.TimeListAdapter;
import com.norsalia.users.beans.SendTimeListResult;

public class SendTimeListDialog extends Dialog implements DayListAdapter.OnDayClickListener, TimeListAdapter.OnTimeClickListener {
    @BindView(R.id.day_list)
    RecyclerView dayList;
    @BindView(R.id.time_list)
    RecyclerView timeList;
    @BindView(R.id.lin_cancel)
    LinearLayout lin_Cancel;
    @BindView(R.id.tv_right)
    TextView tv_Right;
    @BindView(R.id.selected_iv)
    ImageView selected_iv;
    private SendTimeListResult dayAndTime;
    private OnSelectedListener listener;
    private OnCancelClickListener onCancelClickListener;
    private String freight;
    /**
     * 0 selects the title for choosing a pickup time. Any other value selects the delivery title,
     * and flag is also passed on to TimeListAdapter.
     */
    private int flag = 0;//1表示送达时间
    /**
     * Filled in the constructor before init runs, because init reads widthPixels to set the dialog
     * width.
     */
    private DisplayMetrics metrics = new DisplayMetrics();

    public SendTimeListDialog(@NonNull Context context, SendTimeListResult dayAndTime, String freight,int flag) {
        super(context, R.style.ActionSheetDialogStyle);
        this.dayAndTime = dayAndTime;
        this.freight = freight;
        this.flag = flag;
        WindowManager windowManager = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
        windowManager.getDefaultDisplay().getMetrics(metrics);
        init();
    }

    private void init() {
        View contentView = getLayoutInflater().inflate(R.layout.dialog_send_time_list, null, false);
        setContentView(contentView);
        // The single-argument bind finds views through the dialog's window, so it must come after
        // setContentView or the lookups would fail.
        ButterKnife.bind(this);

        Window dialogWindow = this.getWindow();
        if (dialogWindow != null) {
            WindowManager.LayoutParams lp = dialogWindow.getAttributes();
            lp.width = metrics.widthPixels;
            lp.height = getContext().getResources().getDimensionPixelSize(R.dimen.dp_288);
            lp.gravity = Gravity.BOTTOM;
            dialogWindow.setAttributes(lp);
        }

        // Only the exact string "-999" shows the cancel row, hides selected_iv and recolors the
        // title. Null or any other freight keeps the layout's defaults.
        if("-999".equals(freight)){
            lin_Cancel.setVisibility(View.VISIBLE);
            selected_iv.setVisibility(View.INVISIBLE);
            tv_Right.setTextColor(getContext().getResources().getColor(R.color.color_333333));
            lin_Cancel.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (onCancelClickListener != null) {
                        onCancelClickListener.onClick();
                    }
                    dismiss();
                }
            });
        }

        if(flag ==0){
            tv_Right.setText("选择取货时间");
        }  else {
            tv_Right.setText("选择送达时间");
        }


        dayList.setLayoutManager(new LinearLayoutManager(getContext()));
        timeList.setLayoutManager(new LinearLayoutManager(getContext()));
        // With no item animator, the lists update in place without change animations.
        dayList.setItemAnimator(null);
        timeList.setItemAnimator(null);


        // With a null result, neither list gets an adapter. With an empty day list, only the day
        // list gets one. For example, for days [today, tomorrow], the time list first shows
        // today's slots.
        if (dayAndTime != null) {
            DayListAdapter dayAdapter = new DayListAdapter(getContext(), dayAndTime.getList()); //对应后面“天”的列表
            dayAdapter.setListener(this);
            dayList.setAdapter(dayAdapter);

            if (dayAndTime.getList() != null && dayAndTime.getList().size() > 0) {
                TimeListAdapter timeAdapter = new TimeListAdapter(getContext(), dayAndTime.getList().get(0).getList(),flag);
                timeAdapter.setFreight(freight);
                timeAdapter.setListener(this);
                timeList.setAdapter(timeAdapter);
            }
        }
    }

    @Override
    public void onDayClick(int position) {
        // A position of -1 is ignored. Otherwise the time adapter's data is replaced by that day's
        // slots, so position must be a valid index into dayAndTime.getList().
        if (position != -1) {
            TimeListAdapter adapter = (TimeListAdapter) timeList.getAdapter();
            adapter.setData(dayAndTime.getList().get(position).getList());
        }
    }

    @Override
    public void onTimeClick(final String time, final boolean isFastest) {
        DayListAdapter dayAdapter = (DayListAdapter) dayList.getAdapter();
        final int selectDay = dayAdapter.getSelectDay();
        // Nothing is reported while no day is selected (-1). The Handler uses the calling thread's
        // Looper, so the report and the dismiss run on that thread 200 ms after the tap.
        if (selectDay != -1) {
            final SendTimeListResult.DayBean dayBean = dayAndTime.getList().get(selectDay);
            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    if (listener != null) {
                        listener.onSelected(dayBean.getDay(), dayBean.getWeek(), time, dayBean.getDate(), isFastest);
                    }
                    dismiss();
                }
            }, 200);
        }
    }

    public void setListener(OnSelectedListener listener) {
        this.listener = listener;
    }

    public interface OnSelectedListener {
        void onSelected(String day, String week, String time, String date, boolean isFastest);
    }

    public OnCancelClickListener getOnCancelClickListener() {
        return onCancelClickListener;
    }

    public void setOnCancelClickListener(OnCancelClickListener onCancelClickListener) {
        this.onCancelClickListener = onCancelClickListener;
    }

    public interface OnCancelClickListener{
        void onClick();
    }
}

/*
 * Builds a full-width dialog anchored to the bottom of the screen, and the flag given to the
 * constructor picks its title and list. Flags 1 to 3 show a single-choice vertical list: tapping a
 * row sends its label to OnItemCheckListener and closes the dialog, and the row matching chooseStr
 * carries a check mark. Flag 4 shows a three-column grid where each tap toggles an item's check
 * state in place, and the commit text only closes the dialog. All views are bound and all data is
 * built inside the constructor, so the listener is the only thing a caller sets afterwards.
 */
package com.norsalia.users.ui;

import android.app.Dialog;
import android.content.Context;
import android.support.annotation.NonNull;
import android.support.annotation.StyleRes;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.Display;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.norsalia.users.R;
import com.norsalia.users.adapters.CommonAdapter;
import com.norsalia.users.beans.ActivityBean;
import com.norsalia.users.tools.Tools;

import java.util.ArrayList;
import java.util.List;

public class ChooseJobDialog extends Dialog{
    @BindView(R.id.title_tv)
    TextView titleTv;
    @BindView(R.id.recyclerView)
    RecyclerView recyclerView;
    @BindView(R.id.commit_tv)
    TextView commitTv;

    private View dialogView;
    private Context mContext;
    private CommonAdapter<ActivityBean> dataAdapter;
    private OnItemCheckListener onItemCheckListener;
    /**
     * Selects the mode: 1, 2 and 3 pick the single-choice lists and 4 the multi-choice grid. Any
     * other value leaves the title, layout manager and adapter unset.
     */
    private int flag;
    /**
     * Label of the current choice; a row whose label equals it shows the check mark, and null
     * matches no row.
     */
    private String chooseStr;

    public ChooseJobDialog(@NonNull Context context, @StyleRes int themeResId, int flag, String chooseStr) {
        super(context, themeResId);

        LayoutInflater mInflater = LayoutInflater.from(context);
        mContext = context;
        this.chooseStr = chooseStr;
        this.flag  = flag;
        dialogView = mInflater.inflate(R.layout.dialog_choose_job,null);
        // Binding against dialogView rather than the dialog fills the @BindView fields before
        // setContentView, so the views can be used right away in this constructor.
        ButterKnife.bind(this,dialogView);

        this.setContentView(dialogView);
        WindowManager windowManager = this.getWindow().getWindowManager();
        Display display = windowManager.getDefaultDisplay();
        WindowManager.LayoutParams lp = this.getWindow().getAttributes();
        this.getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_NOTHING);
        // Uses the whole display width so the dialog spans the screen; height wraps the list.
        lp.width = display.getWidth(); //设置宽度
        lp.height = WindowManager.LayoutParams.WRAP_CONTENT;
        this.getWindow().setAttributes(lp);
        this.getWindow().setGravity(Gravity.BOTTOM);
        this.getWindow().setWindowAnimations(R.style.BottomDialog_Animation);
        this.setCanceledOnTouchOutside(true);
        List<ActivityBean>  dataBeans= new ArrayList<>();
        List<ActivityBean>  salaryBeans= new ArrayList<>();

        // Labels are 1000 plus i followed by 元, because the integer sum runs before the string
        // join: i = 3 gives "1003元", so the list runs from 1000元 to 1009元.
        for (int i = 0;i < 10;i++) {
            ActivityBean activityBean = new ActivityBean();
            activityBean.setActivityName(1000+i+"元");
            salaryBeans.add(activityBean);
        }

        List<ActivityBean>  educationBeans= new ArrayList<>();

        for (int i = 0;i < 10;i++) {
            ActivityBean activityBean = new ActivityBean();
            activityBean.setActivityName("本科");
            educationBeans.add(activityBean);
        }

        List<ActivityBean>  workYearBeans= new ArrayList<>();

        for (int i = 0;i < 10;i++) {
            ActivityBean activityBean = new ActivityBean();
            activityBean.setActivityName("3-5年");
            workYearBeans.add(activityBean);
        }

        List<ActivityBean>  welfareBeans= new ArrayList<>();
        // The welfare list holds nine items with the same label and is built whatever the flag is.
        for (int i = 0;i < 9;i++) {
            ActivityBean activityBean = new ActivityBean();
            activityBean.setActivityName("五险一金");
            welfareBeans.add(activityBean);
        }


        if (flag == 1) {
            titleTv.setText("月薪范围");
            dataBeans = salaryBeans;
        } else if (flag == 2) {
            titleTv.setText("学历要求");
            dataBeans = educationBeans;
        } else if (flag == 3) {
            titleTv.setText("工作年限");
            dataBeans = workYearBeans;
        } else if (flag == 4) {
            titleTv.setText("福利待遇（可多选）");
            // Only the multi-choice mode makes the commit text visible; the other modes leave it
            // as the layout defines it.
            commitTv.setVisibility(View.VISIBLE);
            dataBeans = workYearBeans;
        }

        if (flag == 1 || flag == 2 || flag == 3) {
            recyclerView.setLayoutManager(new LinearLayoutManager(mContext));
            dataAdapter = new CommonAdapter<ActivityBean>(mContext,R.layout.dialog_job_require,dataBeans) {
                @Override
                public void convert(ViewHolder holder, final ActivityBean bean) {
                    final TextView name = holder.getView(R.id.require_tv);
                    final ImageView selectIv = holder.getView(R.id.selected_iv);

                    name.setText(bean.getActivityName());
                    // TextUtils.equals accepts null on either side, so a null chooseStr hides
                    // every mark. Both branches set visibility because ViewHolders are reused and
                    // would otherwise keep a mark from an earlier row.
                    if (TextUtils.equals(chooseStr,bean.getActivityName())) {
                        selectIv.setVisibility(View.VISIBLE);
                    } else {
                        selectIv.setVisibility(View.GONE);
                    }
                    holder.itemView.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            // The mark shows as feedback, then the label goes to the listener and
                            // the dialog closes. The listener is read through the getter at click
                            // time, so one set after construction is still used.
                            selectIv.setVisibility(View.VISIBLE);

                            if (getOnItemCheckListener() != null) {
                                getOnItemCheckListener().onCheck(bean.getActivityName());
                            }
                            dismiss();

                        }
                    });
                }
            };
            recyclerView.setAdapter(dataAdapter);
        } else if (flag == 4) {
            // Flag 4 always shows welfareBeans in a 3-column grid with a 10dp gap converted to
            // pixels; dataBeans is not used in this mode.
            recyclerView.setLayoutManager(new GridLayoutManager(mContext,3));
            recyclerView.addItemDecoration(new GridSpacingItemDecoration(3, Tools.dip2px(mContext,10), false));
            recyclerView.setAdapter(new CommonAdapter<ActivityBean>(mContext,R.layout.item_filter,welfareBeans) {
                @Override
                public void convert(ViewHolder holder, final ActivityBean activityServiceBean) {
                    TextView filterNameTv = holder.getView(R.id.filter_name_tv);
                    if (activityServiceBean.isCheck()) {
                        filterNameTv.setBackgroundResource(R.drawable.shape_round3_fef4f4_bg);
                        filterNameTv.setTextColor(ContextCompat.getColor(mContext, R.color.color_ff314a));
                    } else {
                        filterNameTv.setBackgroundResource(R.drawable.shape_round3_ededed_bg);
                        filterNameTv.setTextColor(ContextCompat.getColor(mContext, R.color.color_606060));
                    }
                    filterNameTv.setText(activityServiceBean.getActivityName());
                    holder.itemView.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            // The check state lives in the bean itself, so it survives rebinding.
                            // notifyDataSetChanged reruns convert for every cell, which swaps the
                            // tapped cell's background and text colour.
                            activityServiceBean.setCheck(!activityServiceBean.isCheck());
                            notifyDataSetChanged();
                        }
                    });
                }
            });
        }

        // Only closes the dialog; the check states stay in the beans of the welfare list.
        commitTv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dismiss();
            }
        });

    }

    public OnItemCheckListener getOnItemCheckListener() {
        return onItemCheckListener;
    }

    public void setOnItemCheckListener(OnItemCheckListener onItemCheckListener) {
        this.onItemCheckListener = onItemCheckListener;
    }

    /**
     * Receives the label of the tapped row in the single-choice modes.
     */
    public  interface  OnItemCheckListener {
        void onCheck (String activityName);
    }

}

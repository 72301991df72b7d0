/*
 * Lets the user pick jobs from a two-level list: a left RecyclerView of job types and a right one
 * showing the jobs of the highlighted type. The int extra "flag" sets the mode: 1 returns the
 * single tapped job at once, and 2 allows up to five picks, shown as removable chips above a
 * confirm button. Picks are kept in the static chooseDatas list, which stays filled after the
 * activity finishes with RESULT_OK. Each type and job bean carries its own check flag, and jobs
 * are matched to their type by equal typeId strings, so each mode-2 toggle updates beans on both
 * levels and redraws both adapters.
 */
package com.norsalia.users.activitys;

import android.content.Context;
import android.os.Bundle;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.norsalia.users.R;
import com.norsalia.users.adapters.CommonAdapter;
import com.norsalia.users.base.BaseActivity;
import com.norsalia.users.beans.ChooseJobResultBean;
import com.norsalia.users.beans.JobBean;
import com.norsalia.users.ui.ViewHolder;

import java.util.ArrayList;
import java.util.List;

public class ChooseJobAct extends BaseActivity {

    private CommonAdapter<ChooseJobResultBean> fartherAdaper;
    private CommonAdapter<JobBean> childAdapter;
    /**
     * All job types, filled once by initData; the parent adapter shows them in this order, and
     * position 0 supplies the first job list shown.
     */
    private List<ChooseJobResultBean> fartherDatas = new ArrayList<>();
    /**
     * Jobs shown in the right list. It is reassigned to the tapped type's own job list, so
     * toggling a row edits the same bean that type holds.
     */
    private List<JobBean> childDatas = new ArrayList<>();
    /**
     * Mode from the intent extra, 1 when absent: 1 means tap one job and return, 2 means
     * multi-select with chips and a confirm button.
     */
    private int flag;

    @Override
    public void initParms(Bundle parms) {
        flag = getIntent().getIntExtra("flag", 1);
    }

    @Override
    public int getLayout() {
        return R.layout.act_choose_job;
    }

    @Override
    public void initView(View view) {
        titleTv.setText(R.string.choose_job_title);
        backIv.setOnClickListener(this);
        commitBtn.setOnClickListener(this);
        // The chip strip and the confirm button are only used in multi-select mode.
        if (flag == 1) {
            selectLl.setVisibility(View.GONE);
            commitBtn.setVisibility(View.GONE);
        } else {
            selectLl.setVisibility(View.VISIBLE);
            commitBtn.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void doBusiness(Context mContext) {
        // Must run first: both adapters are built over fartherDatas, and the first type's jobs are
        // read from it at the end of this method, which would throw on an empty list.
        initData();
        fatherTypeRv.setLayoutManager(new LinearLayoutManager(mContext));
        childTypeRv.setLayoutManager(new LinearLayoutManager(mContext));
        // One-element array so the anonymous adapter can change the highlighted type position; it
        // starts at 0 to match the first type's jobs being shown at start.
        final int[] checkPos = {0};
        fartherAdaper = new CommonAdapter<ChooseJobResultBean>(mContext, R.layout.item_choose_job, fartherDatas) {
            @Override
            public void convert(final ViewHolder holder, final ChooseJobResultBean parentBean) {
                final TextView jobName = (TextView) holder.getView(R.id.desc_tv);
                LinearLayout allLl = (LinearLayout) holder.getView(R.id.all_ll);
                ImageView checkIv = (ImageView) holder.getView(R.id.check_iv);
                jobName.setText(parentBean.getTypeName());
                // Only the row at checkPos is highlighted. Every row is rebound on
                // notifyDataSetChanged, so the old highlight clears when the position moves.
                if (checkPos[0] == holder.getAdapterPosition()) {
                    allLl.setBackgroundColor(ContextCompat.getColor(mContext, R.color.color_f2f2f2));
                    jobName.setTextColor(ContextCompat.getColor(mContext, R.color.color_34aeff));
                } else {
                    allLl.setBackgroundColor(ContextCompat.getColor(mContext, R.color.color_ffffff));
                    jobName.setTextColor(ContextCompat.getColor(mContext, R.color.color_333333));
                }

                // The tick marks a type that has at least one chosen job, and it is shown only in
                // mode 2.
                if (parentBean.isCheck()) {
                    if (flag == 2) {
                        checkIv.setVisibility(View.VISIBLE);
                    }
                } else {
                    checkIv.setVisibility(View.INVISIBLE);
                }
                holder.itemView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        // Swaps the right list to this type's jobs and redraws the left list so
                        // the highlight moves to the tapped row.
                        childDatas = parentBean.getJobList();
                        checkPos[0] = holder.getAdapterPosition();
                        notifyDataSetChanged();
                        childAdapter.setDatas(childDatas);
                    }
                });
            }
        };
        fatherTypeRv.setAdapter(fartherAdaper);

        childAdapter = new CommonAdapter<JobBean>(mContext, R.layout.item_choose_job, childDatas) {
            @Override
            public void convert(ViewHolder holder, final JobBean jobBean) {
                TextView jobName = (TextView) holder.getView(R.id.desc_tv);
                ImageView checkIv = (ImageView) holder.getView(R.id.check_iv);
                LinearLayout allLl = (LinearLayout) holder.getView(R.id.all_ll);
                jobName.setText(jobBean.getJobName());

                // Job rows always use the grey background; a chosen job gets blue text and a
                // visible tick.
                allLl.setBackgroundColor(ContextCompat.getColor(mContext, R.color.color_f2f2f2));
                if (jobBean.isCheck()) {
                    checkIv.setVisibility(View.VISIBLE);
                    jobName.setTextColor(ContextCompat.getColor(mContext, R.color.color_34aeff));
                } else {
                    checkIv.setVisibility(View.INVISIBLE);
                    jobName.setTextColor(ContextCompat.getColor(mContext, R.color.color_333333));
                }
                holder.itemView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        if (flag == 2) {
                            // Unchecking: the job leaves the selection, and the type's tick stays
                            // only if another job in the shown list is still checked. The shown
                            // list is this job's own type, since the tapped row came from it.
                            if (jobBean.isCheck()) {
                                jobBean.setCheck(false);
                                chooseDatas.remove(jobBean);
                                boolean chooseEmpty = true;
                                for (JobBean bean : childDatas) {
                                    if (bean.isCheck()) {
                                        chooseEmpty = false;
                                    }
                                }
                                for (ChooseJobResultBean chooseBean : fartherDatas) {
                                    if (TextUtils.equals(chooseBean.getTypeId(), jobBean.getTypeId())) {
                                        if (chooseEmpty) {
                                            chooseBean.setCheck(false);
                                        } else {
                                            chooseBean.setCheck(true);
                                        }
                                    }
                                }
                            } else {
                                // Checking is capped at five: with five already chosen, a sixth
                                // tap only shows a toast and changes nothing.
                                if (chooseDatas.size() < 5) {
                                    jobBean.setCheck(true);
                                    chooseDatas.add(jobBean);
                                    for (ChooseJobResultBean bean : fartherDatas) {
                                        if (TextUtils.equals(bean.getTypeId(), jobBean.getTypeId())) {
                                            bean.setCheck(true);
                                        }
                                    }
                                } else {
                                    toast("最多可选5个");
                                }
                            }
                            // Both lists redraw for the new ticks, and the chips and the n/5 count
                            // are rebuilt from the selection.
                            fatherTypeRv.getAdapter().notifyDataSetChanged();
                            notifyDataSetChanged();
                            initButton(chooseDatas);
                        } else {
                            // Mode 1: the selection becomes exactly this one job, and the activity
                            // closes with RESULT_OK.
                            chooseDatas.clear();
                            chooseDatas.add(jobBean);
                            setResult(RESULT_OK);
                            finish();
                        }
                    }
                });
            }
        };

        childTypeRv.setAdapter(childAdapter);
        // Shows the first type's jobs, matching the initial checkPos of 0.
        childDatas = fartherDatas.get(0).getJobList();
        childAdapter.setDatas(childDatas);

    }

    /**
     * Builds one removable chip for a chosen job, labelled with its name plus "  x", inflated with
     * jobLl as parent but not attached, so initButton adds it.
     */
    private View generateSpecialDescView(final JobBean jobBean) {
        View view = getLayoutInflater().inflate(R.layout.item_job, jobLl, false);
        TextView jobTv = (TextView) view.findViewById(R.id.desc_tv);
        jobTv.setText(jobBean.getJobName() + "  x");
        jobTv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // This mirrors unchecking in the child list. The job leaves the selection and its
                // tick clears, then the parent tick is recomputed over the jobs of the job's own
                // parent type.
                chooseDatas.remove(jobBean);
                jobBean.setCheck(false);
                boolean chooseEmpty = true;
                for (ChooseJobResultBean parentBean : fartherDatas) {
                    if (TextUtils.equals(parentBean.getTypeId(), jobBean.getTypeId())) {
                        for (JobBean bean : parentBean.getJobList()) {
                            if (bean.isCheck()) {
                                chooseEmpty = false;
                            }
                        }
                    }
                }
                for (ChooseJobResultBean chooseBean : fartherDatas) {
                    if (TextUtils.equals(chooseBean.getTypeId(), jobBean.getTypeId())) {
                        if (chooseEmpty) {
                            chooseBean.setCheck(false);
                        } else {
                            chooseBean.setCheck(true);
                        }
                    }
                }
                // Both lists must redraw, because the removed job may belong to a type other than
                // the one currently shown.
                childTypeRv.getAdapter().notifyDataSetChanged();
                fatherTypeRv.getAdapter().notifyDataSetChanged();
                initButton(chooseDatas);
            }
        });
        return view;
    }

    /**
     * 根据获取到的标签集合生成标签view
     *
     * @param jobBeans
     */
    private void initButton(List<JobBean> jobBeans) {
        // Rebuilds every chip from scratch on each change, so the strip always mirrors the list;
        // for example, three chosen jobs give three chips and the label "确认3/5".
        jobLl.removeAllViews();
        for (int i = 0; i < jobBeans.size(); i++) {
            View view = generateSpecialDescView(jobBeans.get(i));
            jobLl.addView(view);
        }

        commitBtn.setText("确认" + jobBeans.size() + "/5");
    }

    /**
     * Static, so the selection outlives this activity and is what it leaves behind on RESULT_OK.
     */
    public static List<JobBean> chooseDatas = new ArrayList<>();

    /**
     * Builds 8 types with typeIds "0" to "7", each holding 8 jobs that share the type's typeId and
     * have jobIds "0" to "7"; for example, type 2, job 5 is named "2工程师5". All types get the same
     * display name.
     */
    private void initData() {
        for (int i = 0; i < 8; i++) {
            ChooseJobResultBean chooseBean = new ChooseJobResultBean();
            chooseBean.setTypeId(i + "");
            chooseBean.setTypeName("生产管理/研发");
            List<JobBean> childDatas = new ArrayList<>();
            for (int j = 0; j < 8; j++) {
                JobBean bean = new JobBean();
                bean.setTypeId(i + "");
                bean.setJobId(j + "");
                bean.setJobName(i + "工程师" + j);
                childDatas.add(bean);
            }
            chooseBean.setJobList(childDatas);
            fartherDatas.add(chooseBean);
        }
    }


    @Override
    public void widgetClick(View v) {
        // Confirm returns whatever chooseDatas holds at that moment; other clicks are ignored
        // here.
        switch (v.getId()) {
            case R.id.commit_btn:
                setResult(RESULT_OK);
                finish();
                break;
            default:
                break;
        }
    }

    @BindView(R.id.back_iv)
    ImageView backIv;
    @BindView(R.id.back_tv)
    TextView backTv;
    @BindView(R.id.title_tv)
    TextView titleTv;
    @BindView(R.id.right_iv)
    ImageView rightIv;
    @BindView(R.id.right_tv)
    TextView rightTv;
    @BindView(R.id.title_fg)
    View titleFg;
    @BindView(R.id.lin_title)
    LinearLayout linTitle;
    @BindView(R.id.empty_all)
    LinearLayout emptyAll;
    @BindView(R.id.father_type_rv)
    RecyclerView fatherTypeRv;
    @BindView(R.id.add_good_iv)
    ImageView addGoodIv;
    @BindView(R.id.empty_ll)
    LinearLayout emptyLl;
    @BindView(R.id.child_type_rv)
    RecyclerView childTypeRv;
    @BindView(R.id.goods_ll)
    LinearLayout goodsLl;
    @BindView(R.id.job_ll)
    LinearLayout jobLl;
    @BindView(R.id.commit_btn)
    Button commitBtn;
    @BindView(R.id.select_ll)
    LinearLayout selectLl;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Fills the @BindView fields from this activity's layout.
        ButterKnife.bind(this);
    }
}

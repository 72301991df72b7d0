/*
 * Collects a job posting from a form screen and posts it to a write endpoint. Picker rows open a
 * ChooseJobDialog or the ChooseJobAct screen and copy the chosen text back into the row's
 * TextView; the job row's text arrives later in onActivityResult. Tapping either commit control
 * runs checkCommit, which reads every field, validates them in a fixed order and, if all pass,
 * hands them to commitJobOffer. The network callback turns the outcome into a Message for
 * mHandler, which hides the loading indicator and shows a toast.
 */
package com.norsalia.users.activitys;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.content.ContextCompat;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.alibaba.fastjson.JSON;
import com.norsalia.users.R;
import com.norsalia.users.base.BaseActivity;
import com.norsalia.users.beans.ResultBean;
import com.norsalia.users.net.OkHttpUtils;
import com.norsalia.users.ui.ChooseJobDialog;
import com.norsalia.users.ui.NoticeDialog;

import java.io.IOException;
import java.util.HashMap;

import okhttp3.Call;
import okhttp3.Response;

public class PublicJobOfferAct extends BaseActivity {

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
    @BindView(R.id.provider_job_ll)
    LinearLayout providerJobLl;
    @BindView(R.id.salary_tv)
    TextView salaryTv;
    @BindView(R.id.salary_ll)
    LinearLayout salaryLl;
    @BindView(R.id.service_tv)
    TextView serviceTv;
    @BindView(R.id.service_ll)
    LinearLayout serviceLl;
    @BindView(R.id.job_desc_et)
    EditText jobDescEt;
    @BindView(R.id.education_tv)
    TextView educationTv;
    @BindView(R.id.job_year_tv)
    TextView jobYearTv;
    @BindView(R.id.need_num_tv)
    EditText needNumTv;
    @BindView(R.id.company_name_et)
    EditText companyNameEt;
    @BindView(R.id.contact_phone_et)
    EditText contactPhoneEt;
    @BindView(R.id.commit_btn)
    Button commitBtn;
    @BindView(R.id.educational_ll)
    LinearLayout educationalLl;
    @BindView(R.id.job_year_ll)
    LinearLayout jobYearLl;
    @BindView(R.id.need_num_ll)
    LinearLayout needNumLl;
    @BindView(R.id.company_ll)
    LinearLayout companyLl;
    @BindView(R.id.contact_phone_ll)
    LinearLayout contactPhoneLl;
    @BindView(R.id.job_tv)
    TextView jobTv;
    @BindView(R.id.number_tip)
    TextView numberTip;
    /**
     * Reassigned to a new dialog on each picker tap, so only the most recent instance is
     * referenced.
     */
    private ChooseJobDialog chooseJobDialog;
    /**
     * Message codes posted to mHandler from the network callback; handleMessage switches on them,
     * so the two values must stay distinct.
     */
    private static final int COMMIT_JOB_SUCCESS = 1;
    private static final int COMMIT_JOB_FAIL = 2;
    /**
     * checkCommit fills these just before it calls commitJobOffer, which reads them when building
     * the request, so commitJobOffer depends on checkCommit having run first.
     */
    private String salaryStr;
    private String serviceStr;
    private String phoneStr;
    private String educationStr;
    private String yearStr;

    @Override
    public void initParms(Bundle parms) {

    }

    @Override
    public int getLayout() {
        return R.layout.act_job_offer;
    }

    @Override
    public void initView(View view) {
        titleTv.setText("发布职位");
        backIv.setOnClickListener(this);
        // The header's right text acts as a second commit control, tinted and labelled here;
        // widgetClick sends it to checkCommit just like commit_btn.
        rightTv.setVisibility(View.VISIBLE);
        rightTv.setTextColor(ContextCompat.getColor(mContext,R.color.color_ff2422));
        rightTv.setText(R.string.commit);
        rightTv.setOnClickListener(this);
        // Each row gets the activity as its click listener; widgetClick switches on these same
        // ids, and the need_num, company and contact_phone rows reach empty cases.
        providerJobLl.setOnClickListener(this);
        salaryLl.setOnClickListener(this);
        serviceLl.setOnClickListener(this);
        commitBtn.setOnClickListener(this);
        educationalLl.setOnClickListener(this);
        jobYearLl.setOnClickListener(this);
        needNumLl.setOnClickListener(this);
        companyLl.setOnClickListener(this);
        contactPhoneLl.setOnClickListener(this);
        initEditListener();
    }

    /**
     * Watches the headcount field, clearing a lone zero and showing numberTip while the count
     * exceeds 50. checkCommit later tests numberTip's visibility, so this watcher is what holds
     * back submission on the count.
     */
    private void initEditListener() {
        needNumTv.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {
            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {
                final String text = charSequence.toString();
                // matches must fit the whole text, so only exactly "0" is cleared and "05" stays.
                // Clearing fires this watcher again with empty text, which hides the tip.
                if (needNumTv.getText().toString().matches("^0")) {
                    needNumTv.setText("");
                }
                // Example: "51" parses to 51, which is over 50, so the tip shows; "50" or an empty
                // field hides it.
                if (!TextUtils.isEmpty(text)&&Integer.parseInt(text)>50) {
                    numberTip.setVisibility(View.VISIBLE);
                } else {
                    numberTip.setVisibility(View.GONE);
                }
            }

            @Override
            public void afterTextChanged(Editable editable) {
            }
        });
    }

    @Override
    public void doBusiness(Context mContext) {

    }

    @Override
    public void widgetClick(View view) {
        Bundle bundle;
        String content;
        switch (view.getId()) {
            case R.id.back_iv:
                // Leaving asks for confirmation first; only the sure button finishes the activity,
                // and cancel keeps the form as it is.
                showNoticeDialog("信息尚未发布，确认离开吗", true, true, new NoticeDialog.DialogBtnClickListener() {
                    @Override
                    public void cancelBtn() {

                    }

                    @Override
                    public void sureBtn() {
                        finish();
                    }
                });
                break;
            case R.id.right_tv:
                checkCommit();
                break;
            case R.id.commit_btn:
                checkCommit();
                break;
            // Opens ChooseJobAct with flag 1 under request code 7; the chosen job is read back in
            // onActivityResult.
            case R.id.provider_job_ll:
                bundle = new Bundle();
                bundle.putInt("flag", 1);
                startActivityForResult(ChooseJobAct.class, bundle, 7);
                break;
            // The dialog gets the row's current text and, on a pick, writes the choice back and
            // switches the row to the filled color at 14sp. The salary, service, education and
            // work-year cases differ only in the type number passed and the TextView they update.
            case R.id.salary_ll:
                content = salaryTv.getText().toString();
                chooseJobDialog = new ChooseJobDialog(mContext, R.style.myDialogTheme, 1, content);
                chooseJobDialog.setOnItemCheckListener(new ChooseJobDialog.OnItemCheckListener() {
                    @Override
                    public void onCheck(String content) {
                        salaryTv.setText(content);
                        salaryTv.setTextColor(ContextCompat.getColor(mContext, R.color.color_333333));
                        salaryTv.setTextSize(14);
                    }
                });
                chooseJobDialog.show();
                break;
            case R.id.service_ll:
                content = serviceTv.getText().toString();
                chooseJobDialog = new ChooseJobDialog(mContext, R.style.myDialogTheme, 4, content);
                chooseJobDialog.setOnItemCheckListener(new ChooseJobDialog.OnItemCheckListener() {
                    @Override
                    public void onCheck(String content) {
                        serviceTv.setText(content);
                        serviceTv.setTextColor(ContextCompat.getColor(mContext, R.color.color_333333));
                        serviceTv.setTextSize(14);
                    }
                });
                chooseJobDialog.show();
                break;
            case R.id.educational_ll:
                content = educationTv.getText().toString();
                chooseJobDialog = new ChooseJobDialog(mContext, R.style.myDialogTheme, 2, content);
                chooseJobDialog.setOnItemCheckListener(new ChooseJobDialog.OnItemCheckListener() {
                    @Override
                    public void onCheck(String content) {
                        educationTv.setText(content);
                        educationTv.setTextColor(ContextCompat.getColor(mContext, R.color.color_333333));
                        educationTv.setTextSize(14);
                    }
                });
                chooseJobDialog.show();
                break;
            case R.id.job_year_ll:
                content = jobYearTv.getText().toString();
                chooseJobDialog = new ChooseJobDialog(mContext, R.style.myDialogTheme, 3, content);
                chooseJobDialog.setOnItemCheckListener(new ChooseJobDialog.OnItemCheckListener() {
                    @Override
                    public void onCheck(String content) {
                        jobYearTv.setText(content);
                        jobYearTv.setTextColor(ContextCompat.getColor(mContext, R.color.color_333333));
                        jobYearTv.setTextSize(14);
                    }
                });
                chooseJobDialog.show();
                break;
            // These rows do nothing on click because their EditTexts take input directly.
            case R.id.need_num_ll:
                break;
            case R.id.company_ll:
                break;
            case R.id.contact_phone_ll:
                break;
        }
    }

    /**
     * Stops at the first failed check and shows a toast for it. The checks run in this order: job
     * chosen, description present, headcount present, company name present and 3 to 15 characters
     * long. Salary, service, education, work years and phone are read but not checked, and are
     * sent as displayed. Example: company "ab" passes the empty check and fails the length check
     * with the minimum-length toast. The last branch submits only while numberTip is hidden; with
     * a count above 50 it returns without a toast, and the visible tip is the only feedback.
     */
    private void checkCommit() {
        String jobStr = jobTv.getText().toString();
        salaryStr = salaryTv.getText().toString();
        String jobDesc = jobDescEt.getText().toString();
        educationStr = educationTv.getText().toString();
        yearStr = jobYearTv.getText().toString();
        String numStr = needNumTv.getText().toString();
        String company = companyNameEt.getText().toString();
        serviceStr=serviceTv.getText().toString();
        phoneStr = contactPhoneEt.getText().toString();
        if (TextUtils.isEmpty(jobStr)) {
            toast("请选择招聘职位");
        } else if (TextUtils.isEmpty(jobDesc)) {

            toast("请输入职位简介");
        } else if (TextUtils.isEmpty(numStr)) {

            toast("请输入招聘人数");
        } else if (TextUtils.isEmpty(company)) {

            toast("请输入公司名称或工作地名称");
        } else if (!TextUtils.isEmpty(company) && company.length() < 3) {

            toast("公司名称至少输入3个字");
        } else if (!TextUtils.isEmpty(company) && company.length() > 15) {

            toast("公司名称最多可输入15个字");
        } else if (numberTip.getVisibility() == View.GONE) {
            commitJobOffer(jobStr, jobDesc, numStr, company);
        }
    }

    /**
     * Shows the loading indicator, then posts the form parameters and waits for a callback.
     * Minimum and maximum pay get the same single picked text, as do minimum and maximum work
     * years, and firstType and secondType. The callback does no UI work itself: each outcome
     * becomes a message for mHandler, which hides the loading indicator.
     */
    private void commitJobOffer(String jobStr, String jobDesc, String numStr, String company) {
        HashMap<String, String> params = new HashMap<>();
        params.put("firstType",jobStr);
        params.put("secondType",jobStr);
        params.put("minPay",salaryStr);
        params.put("maxPay",salaryStr);
        params.put("phone",phoneStr);
        params.put("eduId",educationStr);
        params.put("minWorkyear",yearStr);
        params.put("maxWorkyear",yearStr);
        params.put("recruitNum",numStr);
        params.put("description",jobDesc);
        params.put("name",company);
        params.put("fuliId",serviceStr);
        showLoading();
        OkHttpUtils.getInstance().doPost("http://write.example/write_interface/cmd/", "writeSquareSay", "addPostInfo", params, new okhttp3.Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                mHandler.sendEmptyMessage(COMMIT_JOB_FAIL);
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                // A non-2xx response is closed unread and reported like a transport failure, so
                // the user sees the same network toast for both.
                if (response.isSuccessful()) {
                    // The body is read once into a string and parsed into a ResultBean, which
                    // reaches the handler as msg.obj.
                    final String json = response.body().string();
                    ResultBean resultBean = JSON.parseObject(json, ResultBean.class);
                    Message msg = mHandler.obtainMessage();
                    msg.what = COMMIT_JOB_SUCCESS;
                    msg.obj = resultBean;
                    mHandler.sendMessage(msg);
                } else {
                    response.close();
                    mHandler.sendEmptyMessage(COMMIT_JOB_FAIL);
                }
            }
        });
    }

    /**
     * Built with the no-argument constructor, it is tied to the looper of the thread that creates
     * the activity, and that is the thread where hideLoading and the toasts run.
     */
    Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                case COMMIT_JOB_SUCCESS:
                    hideLoading();
                    ResultBean resultBean = (ResultBean) msg.obj;
                    // The server's resultdesc is shown for every result code, so a rejected
                    // offer tells why.
                    toast(resultBean.getResultdesc());
                    break;
                case COMMIT_JOB_FAIL:
                    hideLoading();
                    toast(R.string.bad_network);
                    break;
            }
        }
    };

    /**
     * Fills the job text from the first entry of the static ChooseJobAct.chooseDatas list, not
     * from the returned Intent.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        //获得选中的职位
        jobTv.setText(ChooseJobAct.chooseDatas.get(0).getJobName());
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ButterKnife.bind(this);
    }
}

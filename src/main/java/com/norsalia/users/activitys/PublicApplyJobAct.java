/*
 * Collects a résumé on one screen and posts it to a server. widgetClick opens pickers and dialogs
 * that write each choice straight into the bound TextViews, so the text of those views is the
 * form's state. The avatar is the exception: it is held in headUrl once an upload returns. Network
 * callbacks do not touch views; they report through mHandler with one of four message codes, and
 * the handler hides the loading indicator and updates the screen. To submit, checkCommit first
 * refuses until the avatar, sex, job, birth year, education and work years are set, and then
 * commitJobOffer sends every field in one request.
 */
package com.norsalia.users.activitys;

import android.app.Activity;
import android.content.ContentResolver;
import android.content.Context;
import android.content.Intent;
import android.content.res.Resources;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.content.ContextCompat;
import android.text.InputFilter;
import android.text.Spanned;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.alibaba.fastjson.JSON;
import com.luck.picture.lib.PictureSelector;
import com.luck.picture.lib.entity.LocalMedia;
import com.luck.picture.lib.config.PictureConfig;
import com.makeramen.roundedimageview.RoundedImageView;
import com.umeng.socialize.UMShareAPI;
import com.norsalia.users.R;
import com.norsalia.users.base.BaseActivity;
import com.norsalia.users.base.ContactUtils;
import com.norsalia.users.beans.ResultBean;
import com.norsalia.users.beans.SheetItemBean;
import com.norsalia.users.net.OkHttpUtils;
import com.norsalia.users.tools.Tools;
import com.norsalia.users.ui.ActionSheetDialog;
import com.norsalia.users.ui.ChooseHeadDialog;
import com.norsalia.users.ui.ChooseJobDialog;
import com.norsalia.users.ui.NoticeDialog;
import com.norsalia.users.ui.WheelViewJobDialog;

import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.Response;

//发布简历
public class PublicApplyJobAct extends BaseActivity {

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
    @BindView(R.id.head_iv)
    RoundedImageView headIv;
    @BindView(R.id.name_et)
    EditText nameEt;
    @BindView(R.id.phone_et)
    EditText phoneEt;
    @BindView(R.id.sex_tv)
    TextView sexTv;
    @BindView(R.id.sex_ll)
    LinearLayout sexLl;
    @BindView(R.id.job_tv)
    TextView jobTv;
    @BindView(R.id.job_ll)
    LinearLayout jobLl;
    @BindView(R.id.salary_tv)
    TextView salaryTv;
    @BindView(R.id.salary_ll)
    LinearLayout salaryLl;
    @BindView(R.id.born_tv)
    TextView bornTv;
    @BindView(R.id.education_tv)
    TextView educationTv;
    @BindView(R.id.job_year)
    TextView jobYear;
    @BindView(R.id.choose_ll)
    LinearLayout chooseLl;
    @BindView(R.id.company_name_et)
    EditText companyNameEt;
    @BindView(R.id.commit_btn)
    Button commitBtn;
    @BindView(R.id.head_tip)
    TextView headTip;

    /**
     * These are the three columns of the wheel dialog, rebuilt by initChooseData each time the
     * dialog opens.
     */
    private List<String> bornList = new ArrayList<>();
    private List<String> educationList = new ArrayList<>();
    private List<String> yearList = new ArrayList<>();

    /**
     * These are the what codes of messages sent to mHandler; each network outcome posts exactly
     * one of them.
     */
    private static final int COMMIT_JOB_SUCCESS = 1;
    private static final int COMMIT_JOB_FAIL = 2;
    private static final int UPLOAD_HEAD_SUCCESS = 3;
    private static final int UPLOAD_HEAD_FAIL = 4;

    /**
     * This holds the upload response body used as the avatar URL. It stays null until an upload
     * succeeds, and checkCommit refuses to submit while it is empty.
     */
    private String headUrl;

    /**
     * The no-argument Handler binds to the looper of the thread that builds the activity, so
     * handleMessage runs there and may touch views.
     */
    private Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                case COMMIT_JOB_SUCCESS:
                    // Every case calls hideLoading, which closes the indicator that uploadImg
                    // opens before its request.
                    hideLoading();
                    ResultBean resultBean = (ResultBean) msg.obj;
                    if ("0".equals(resultBean.getResultcode())) {
                        toast(resultBean.getResultdesc());
                    } else {
                        toast(resultBean.getResultdesc());
                    }
                    break;
                case COMMIT_JOB_FAIL:
                    hideLoading();
                    toast(R.string.bad_network);
                    break;
                case UPLOAD_HEAD_SUCCESS:
                    hideLoading();
                    // The raw response text is stored as the avatar URL as-is, then loaded into
                    // the round image, and the tip text changes to the edit prompt.
                    headUrl = (String) msg.obj;
                    if (!TextUtils.isEmpty(headUrl)) {
                        Tools.loadRoundImg(PublicApplyJobAct.this, headUrl, headIv);
                        headTip.setText("点击修改头像");
                    }
                    break;
                case UPLOAD_HEAD_FAIL:
                    hideLoading();
                    toast(R.string.upload_img_fail_str);
                    break;
            }
        }
    };

    @Override
    public void initParms(Bundle parms) {

    }

    @Override
    public int getLayout() {
        return R.layout.act_apply_job;
    }

    /**
     * Click listeners all point at this activity, so widgetClick sorts clicks by view id. rightTv
     * becomes a second submit button alongside commitBtn.
     */
    @Override
    public void initView(View view) {
        backIv.setOnClickListener(this);
        titleTv.setText(R.string.public_cv);
        chooseLl.setOnClickListener(this);
        rightTv.setVisibility(View.VISIBLE);
        rightTv.setText(R.string.commit);
        rightTv.setOnClickListener(this);
        rightTv.setTextColor(ContextCompat.getColor(mContext, R.color.color_ff2422));
        commitBtn.setOnClickListener(this);
        sexLl.setOnClickListener(this);
        jobLl.setOnClickListener(this);
        salaryLl.setOnClickListener(this);
        headIv.setOnClickListener(this);
        jobLl.setOnClickListener(this);
        setEditTextInhibitInputSpeChat(nameEt);
    }

    @Override
    public void doBusiness(Context mContext) {

    }

    /**
     * The filter runs on each insertion. If the inserted text contains any listed character,
     * returning "" drops the whole chunk; returning null accepts it unchanged. For example, typing
     * "Li" passes, but pasting "Li@" inserts nothing. setFilters replaces the whole filter array,
     * so any filter the field had before is removed.
     */
    public static void setEditTextInhibitInputSpeChat(EditText editText) {
        InputFilter filter = new InputFilter() {
            @Override
            public CharSequence filter(CharSequence source, int start, int end, Spanned dest, int dstart, int dend) {
                // The character class covers both ASCII punctuation and full-width punctuation.
                String speChat = "[`~!@#$%^&*()+=|{}':;',\\[\\].<>/?~！@#￥%……&*（）——+|{}【】‘；：”“'。，、？]";
                Pattern pattern = Pattern.compile(speChat);
                Matcher matcher = pattern.matcher(source.toString());
                return matcher.find() ? "" : null;
            }
        };
        editText.setFilters(new InputFilter[]{filter});
    }

    @Override
    public void widgetClick(View v) {
        switch (v.getId()) {
            case R.id.head_iv:
                //选择头像
                showChooseHeadDialog(new ChooseHeadDialog.OnShareClickListener() {
                    @Override
                    public void onClick(int v) {
                        // Choices 0 to 3 upload a bundled drawable by its resource URI. Choices 4
                        // and 5 start the camera or the gallery, and their results come back in
                        // onActivityResult.
                        switch (v) {
                            case 0:
                                uploadImg(getUriFromDrawableRes(R.drawable.old_man));
                                break;
                            case 1:
                                uploadImg(getUriFromDrawableRes(R.drawable.old_woman));
                                break;
                            case 2:
                                uploadImg(getUriFromDrawableRes(R.drawable.yong_man));
                                break;
                            case 3:
                                uploadImg(getUriFromDrawableRes(R.drawable.yong_woman));
                                break;
                            case 4:
                                Tools.takePhotoWithRoundCrop(PublicApplyJobAct.this);
                                break;
                            case 5:
                                Tools.choosePhotoWithRoundCorp(PublicApplyJobAct.this);
                                break;
                        }
                    }
                });

                break;
            case R.id.sex_ll:
                //选择性别
                chooseSex();

                break;
            case R.id.job_ll:
                //选择意向职位
                ChooseJobAct.chooseDatas.clear();
                Bundle bundle = new Bundle();
                bundle.putInt("flag", 2);
                // Request code 0x07 is the code that onActivityResult checks to read the chosen
                // job.
                startActivityForResult(ChooseJobAct.class, bundle, 0x07);
                break;
            case R.id.salary_ll:
                //选择期望薪资
                ChooseJobDialog chooseJobDialog = new ChooseJobDialog(mContext, R.style.myDialogTheme, 1, salaryTv.getText().toString());
                chooseJobDialog.setOnItemCheckListener(new ChooseJobDialog.OnItemCheckListener() {
                    @Override
                    public void onCheck(String content) {
                        // The chosen text replaces salaryTv directly, and checkCommit later sends
                        // that text as is.
                        salaryTv.setText(content);
                    }
                });
                chooseJobDialog.show();
                break;

            case R.id.choose_ll:
                //选择出生年月等
                initChooseData();
                WheelViewJobDialog dialog = new WheelViewJobDialog(mContext, bornList, educationList, yearList);
                dialog.setOnSelectedListener(new WheelViewJobDialog.OnSelectedListener() {
                    @Override
                    public void getData(String data, String data1, String data2) {
                        bornTv.setText(data);
                        educationTv.setText(data1);
                        jobYear.setText(data2);
                        // Only a real choice is recoloured. The placeholder keeps its text, and
                        // checkCommit detects a missing field by that exact string.
                        if (!TextUtils.equals("请选择", data)) {
                            bornTv.setTextColor(ContextCompat.getColor(mContext, R.color.color_34aeff));
                        }
                        if (!TextUtils.equals("请选择", data1)) {
                            educationTv.setTextColor(ContextCompat.getColor(mContext, R.color.color_34aeff));
                        }
                        if (!TextUtils.equals("请选择", data2)) {
                            jobYear.setTextColor(ContextCompat.getColor(mContext, R.color.color_34aeff));
                        }
                    }
                });
                dialog.show();
                break;
            case R.id.commit_btn:
                checkCommit();
                break;
            case R.id.right_tv:
                checkCommit();
                break;
            case R.id.back_iv:
                // Leaving asks for confirmation first. Only the confirm button finishes the
                // activity; cancel just closes the dialog.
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
        }
    }

    /**
     * Every value is read back from view text. The checks run in a fixed order and show a toast
     * for the first missing item only. Name, phone, salary and company are not checked and may be
     * sent empty.
     */
    private void checkCommit() {
        String jobStr = jobTv.getText().toString();
        String sex = sexTv.getText().toString();
        String born = bornTv.getText().toString();
        String education = educationTv.getText().toString();
        String name = nameEt.getText().toString();
        String company = companyNameEt.getText().toString();
        String year = jobYear.getText().toString();
        String phoneStr = phoneEt.getText().toString();
        String salary = salaryTv.getText().toString();
        //提交
        if (TextUtils.isEmpty(headUrl)) {
            toast("请选择头像");
        } else if (!TextUtils.equals("男", sex) && !TextUtils.equals("女", sex)) {
            toast("请选择性别");
        } else if (TextUtils.equals("请选择职位", jobStr)) {
            toast("请选择职位");
        } else if (TextUtils.equals("请选择", born)) {
            toast("请选择出生年份");
        } else if (TextUtils.equals("请选择", education)) {
            toast("请选择最高学历");
        } else if (TextUtils.equals("请选择", year)) {
            toast("请选择工作时间");
        } else {
            commitJobOffer(name, phoneStr, sex, jobStr, salary, born, education, year, company);
        }
    }

    /**
     * All values go into one map and are sent as a single request. The chosen job, salary and
     * work-years text each fill two keys with the same value.
     */
    private void commitJobOffer(String name, String phoneStr, String sex, String jobStr, String salary, String born, String education, String year, String company) {
        HashMap<String, Object> params = new HashMap<>();
        params.put("userKey", ContactUtils.USERKEY);
        params.put("firstType", jobStr);
        params.put("secondType", jobStr);
        params.put("minPay", salary);
        params.put("maxPay", salary);
        params.put("phone", phoneStr);
        params.put("eduId", education);
        params.put("minWorkyear", year);
        params.put("maxWorkyear", year);
        params.put("headPortrait", headUrl);
        params.put("description", company);
        params.put("name", name);
        params.put("sex", sex);
        params.put("birthYear", born);
        // A transport failure or a non-2xx status posts COMMIT_JOB_FAIL. A 2xx body is parsed by
        // fastjson into a ResultBean and passed to the handler, which shows its description.
        OkHttpUtils.getInstance().doPostWithObject("http://write.service.example/write_interface/cmd/", "writeSquareSay", "addCvInfo", params, new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                mHandler.sendEmptyMessage(COMMIT_JOB_FAIL);
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                if (response.isSuccessful()) {
                    String rv = response.body().string();
                    ResultBean resultBean = JSON.parseObject(rv, ResultBean.class);
                    Message msg = mHandler.obtainMessage();
                    msg.what = COMMIT_JOB_SUCCESS;
                    msg.obj = resultBean;
                    mHandler.sendMessage(msg);
                } else {
                    // On this path the body is never read, so it is closed here to release the
                    // response. On the success path, string() consumes the body.
                    response.body().close();
                    mHandler.sendEmptyMessage(COMMIT_JOB_FAIL);
                }
            }
        });
    }

    public String getUriFromDrawableRes(int id) {
        Resources resources = getResources();
        return ContentResolver.SCHEME_ANDROID_RESOURCE + "://"
                + resources.getResourcePackageName(id) + "/"
                + resources.getResourceTypeName(id) + "/"
                + resources.getResourceEntryName(id);
    }

    private void chooseSex() {
        // The sheet is skipped while the activity is finishing, so no dialog is attached to a
        // closing window.
        if (!isFinishing()) {
            showActionSheet("", new ActionSheetDialog.OnSheetItemClickListener() {
                @Override
                public void onClick(int which) {
                    // Only which values 1 and 2 set sexTv. Any other value leaves the current text
                    // unchanged.
                    switch (which) {
                        case 1:
                            sexTv.setText("男");
                            sexTv.setTextColor(ContextCompat.getColor(mContext, R.color.color_333333));
                            break;
                        case 2:
                            sexTv.setText("女");
                            sexTv.setTextColor(ContextCompat.getColor(mContext, R.color.color_333333));
                            break;
                    }
                }
            }, new SheetItemBean("男"), new SheetItemBean("女"));
        }
    }

    /**
     * The loading indicator opens here. Every outcome below sends exactly one message, so the
     * handler always closes it.
     */
    private void uploadImg(String path) {
        showLoading();
        OkHttpUtils.getInstance().doFile("http://upload.service.example/universal_interface/upload", path, new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                mHandler.sendEmptyMessage(UPLOAD_HEAD_FAIL);
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                if (response.isSuccessful()) {
                    String rv = response.body().string();
                    // A 2xx response with an empty body counts as a failed upload, because an
                    // empty URL could not be shown or submitted.
                    if (!TextUtils.isEmpty(rv)) {
                        Message message = mHandler.obtainMessage();
                        message.what = UPLOAD_HEAD_SUCCESS;
                        message.obj = rv;
                        message.sendToTarget();
                    } else {
                        mHandler.sendEmptyMessage(UPLOAD_HEAD_FAIL);
                    }
                } else {
                    response.body().close();
                    mHandler.sendEmptyMessage(UPLOAD_HEAD_FAIL);
                }
            }
        });
    }


    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Results are forwarded to the share SDK, since it may have started this result's request.
        UMShareAPI.get(this).onActivityResult(requestCode, resultCode, data);
        if (resultCode == Activity.RESULT_OK) {
            // CHOOSE_REQUEST: picked from gallery, 909: taken with camera
            if (requestCode == PictureConfig.CHOOSE_REQUEST || requestCode == 909) {
                List<LocalMedia> selectList = PictureSelector.obtainMultipleResult(data);
                // Only the first picked item is used. Only a compressed result is uploaded;
                // otherwise nothing happens and the avatar stays as it was.
                LocalMedia media = selectList.get(0);
                if (media.isCompressed()) {
                    String path = media.getCompressPath();
                    uploadImg(path);
                }
            }
            if (requestCode == 0x07) {
                //选择返回
                if (ChooseJobAct.chooseDatas.size() != 0) {
                    jobTv.setText(ChooseJobAct.chooseDatas.get(0).getJobName());
                    jobTv.setTextColor(ContextCompat.getColor(mContext, R.color.color_333333));
                }
            }
        }
    }

    /**
     * The lists are cleared first so that opening the dialog again does not append duplicates.
     */
    private void initChooseData() {
        bornList.clear();
        educationList.clear();
        yearList.clear();
        // There are 45 entries: i = 0 gives "1959年" and i = 44 gives "2003年".
        for (int i = 0; i < 45; i++) {
            bornList.add((1959 + i) + "年");
        }
        // The chosen label itself, not a position, is what commitJobOffer sends as eduId.
        educationList.add("不限");
        educationList.add("高中");
        educationList.add("技校");
        educationList.add("中专");
        educationList.add("大专");
        educationList.add("本科");
        educationList.add("硕士");
        educationList.add("博士");

        yearList.add("不限");
        yearList.add("一年以下");
        yearList.add("1-2年");
        yearList.add("3-5年");
        yearList.add("6-7年");
        yearList.add("8-10年");
        yearList.add("10年以上");
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // This fills the @BindView fields through PublicApplyJobAct_ViewBinding.
        ButterKnife.bind(this);
    }
}

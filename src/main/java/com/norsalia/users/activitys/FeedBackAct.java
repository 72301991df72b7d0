/*
 * Collects user feedback. It loads the feedback types from the server, turns them into selectable
 * buttons, and submits the chosen type, the content and an optional phone number. doBusiness
 * starts the type query, and mHandler receives the parsed replies from the OkHttp callbacks on the
 * main thread. mHandler builds the buttons through setTypes and closes the screen after a
 * successful submit. Selecting a button stores its tag in typeId, which widgetClick checks along
 * with the content and phone before addFeedBack sends them.
 */
package com.norsalia.users.activitys;

import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.content.ContextCompat;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import butterknife.BindView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.norsalia.users.R;
import com.norsalia.users.base.BaseActivity;
import com.norsalia.users.beans.ResultBean;
import com.norsalia.users.net.OkHttpUtils;
import com.norsalia.users.tools.Tools;

import java.io.IOException;
import java.util.HashMap;

import okhttp3.Call;
import okhttp3.Response;

/**
 * 意见反馈：先查询反馈类型（feedback/queryTypeList），选类型、填内容和联系电话后提交（feedback/addFeedBack）
 */
public class FeedBackAct extends BaseActivity {
    @BindView(R.id.back_iv)
    ImageView backIv;
    @BindView(R.id.title_tv)
    TextView titleTv;
    @BindView(R.id.type_rg)
    RadioGroup typeRg;
    @BindView(R.id.content_et)
    EditText contentEt;
    @BindView(R.id.count_tv)
    TextView countTv;
    @BindView(R.id.phone_et)
    EditText phoneEt;
    @BindView(R.id.submit_tv)
    TextView submitTv;

    /**
     * The limit shown in the counter and enforced on submit.
     */
    private static final int MAX_LENGTH = 200;
    private static final int GET_TYPE_SUCCESS = 1;
    private static final int ADD_SUCCESS = 2;
    private static final int GET_FAIL = 3;

    /**
     * 选中的反馈类型id，未选时为空
     */
    private String typeId = "";

    /**
     * Runs on the main thread. The type reply is handled as a raw JSONObject, while the submit
     * reply is parsed into ResultBean.
     */
    private Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                case GET_TYPE_SUCCESS:
                    hideLoading();
                    JSONObject typeResult = (JSONObject) msg.obj;
                    if (typeResult != null && "0".equals(typeResult.getString("resultcode"))) {
                        JSONObject result = typeResult.getJSONObject("result");
                        // A missing result passes null, which clears the buttons and leaves
                        // nothing to pick.
                        setTypes(result == null ? null : result.getJSONArray("list"));
                    } else if (typeResult != null) {
                        toast(typeResult.getString("resultdesc"));
                    }
                    break;
                case ADD_SUCCESS:
                    hideLoading();
                    ResultBean resultBean = (ResultBean) msg.obj;
                    if (resultBean != null && "0".equals(resultBean.getResultcode())) {
                        toast("感谢您的反馈");
                        finish();
                    } else if (resultBean != null) {
                        toast(resultBean.getResultdesc());
                    }
                    break;
                case GET_FAIL:
                    hideLoading();
                    toast(R.string.bad_network);
                    break;
            }
        }
    };

    @Override
    public void initParms(Bundle parms) {

    }

    @Override
    public int getLayout() {
        return R.layout.act_feedback;
    }

    @Override
    public void initView(View view) {
        setSheetStatusBar();
        titleTv.setText("意见反馈");
        backIv.setOnClickListener(this);
        submitTv.setOnClickListener(this);
        countTv.setText("0/" + MAX_LENGTH);
        contentEt.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // Counts raw characters including spaces, while submit checks the trimmed length.
                // For example, 200 characters plus a trailing space show 201/200 but still pass.
                countTv.setText(s.length() + "/" + MAX_LENGTH);
            }
        });
        typeRg.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                View checked = group.findViewById(checkedId);
                // The tag holds the typeId string set in setTypes; a cleared selection resets
                // typeId to empty.
                typeId = checked == null ? "" : (String) checked.getTag();
            }
        });
    }

    @Override
    public void doBusiness(Context mContext) {
        getTypeList();
    }

    /**
     * 每个类型一个RadioButton，tag里放typeId
     */
    private void setTypes(JSONArray list) {
        // Clears the old buttons first so a repeated query does not duplicate them; typeId is not
        // reset here.
        typeRg.removeAllViews();
        if (list == null) {
            return;
        }
        int padding = Tools.dip2px(mContext, 8);
        for (int i = 0; i < list.size(); i++) {
            JSONObject type = list.getJSONObject(i);
            RadioButton rb = new RadioButton(mContext);
            // A generated unique id lets the RadioGroup keep only one button checked and report it
            // in onCheckedChanged.
            rb.setId(View.generateViewId());
            // With no button drawable, the selector background and text colour alone show the
            // checked state.
            rb.setButtonDrawable(null);
            rb.setBackgroundResource(R.drawable.selector_spec_bg);
            rb.setTextColor(ContextCompat.getColorStateList(mContext, R.color.selector_spec_text));
            // The padding is 8dp top and bottom and 16dp left and right, with an 8dp right margin
            // between options.
            rb.setPadding(padding * 2, padding, padding * 2, padding);
            rb.setText(type.getString("typeName"));
            rb.setTag(type.getString("typeId"));
            RadioGroup.LayoutParams lp = new RadioGroup.LayoutParams(RadioGroup.LayoutParams.WRAP_CONTENT, RadioGroup.LayoutParams.WRAP_CONTENT);
            lp.setMargins(0, 0, padding, 0);
            typeRg.addView(rb, lp);
        }
    }

    private void getTypeList() {
        showLoading();
        HashMap<String, String> params = new HashMap<>();
        OkHttpUtils.getInstance().doPost("http://read.example/read_interface/cmd/", "feedback", "queryTypeList", params, new okhttp3.Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                mHandler.sendEmptyMessage(GET_FAIL);
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                if (response.isSuccessful()) {
                    String rv = response.body().string();
                    Message msg = mHandler.obtainMessage();
                    msg.what = GET_TYPE_SUCCESS;
                    msg.obj = JSON.parseObject(rv);
                    msg.sendToTarget();
                } else {
                    response.close();
                    mHandler.sendEmptyMessage(GET_FAIL);
                }
            }
        });
    }

    private void addFeedBack(String content, String phone) {
        showLoading();
        HashMap<String, String> params = new HashMap<>();
        // typeId comes from the selected button, which widgetClick has already checked is
        // non-empty.
        params.put("typeId", typeId);
        params.put("content", content);
        params.put("phone", phone);
        OkHttpUtils.getInstance().doPost("https://write.example/write_interface/cmd/", "feedback", "addFeedBack", params, new okhttp3.Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                mHandler.sendEmptyMessage(GET_FAIL);
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                if (response.isSuccessful()) {
                    String rv = response.body().string();
                    Message msg = mHandler.obtainMessage();
                    msg.what = ADD_SUCCESS;
                    msg.obj = JSON.parseObject(rv, ResultBean.class);
                    msg.sendToTarget();
                } else {
                    response.close();
                    mHandler.sendEmptyMessage(GET_FAIL);
                }
            }
        });
    }

    @Override
    public void widgetClick(View v) {
        switch (v.getId()) {
            case R.id.back_iv:
                finish();
                break;
            case R.id.submit_tv:
                String content = contentEt.getText().toString().trim();
                String phone = phoneEt.getText().toString().trim();
                // Checks run in order and stop at the first failure. The phone is optional, but a
                // non-empty one must be 1 followed by ten digits, so 12345678901 passes and 1234
                // fails.
                if (TextUtils.isEmpty(typeId)) {
                    toast("请选择反馈类型");
                } else if (TextUtils.isEmpty(content)) {
                    toast("请输入反馈内容");
                } else if (content.length() > MAX_LENGTH) {
                    toast("反馈内容最多" + MAX_LENGTH + "字");
                } else if (!TextUtils.isEmpty(phone) && !phone.matches("1\\d{10}")) {
                    toast("请输入正确的手机号");
                } else {
                    addFeedBack(content, phone);
                }
                break;
        }
    }
}

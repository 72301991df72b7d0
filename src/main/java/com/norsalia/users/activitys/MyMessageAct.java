package com.norsalia.users.activitys;

import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.norsalia.users.R;
import com.norsalia.users.base.BaseActivity;
import com.norsalia.users.net.OkHttpUtils;

import java.io.IOException;
import java.util.HashMap;

import okhttp3.Call;
import okhttp3.Response;

/**
 * 消息中心：活动消息、订单助手、通知消息、我的资产四类，每类显示最新一条和未读红点（message/messageCenter）。
 * 资产进入MyCashAct列表，其他三类打开最新一条消息（message/appQueryMessageById，读后即为已读）。
 */
public class MyMessageAct extends BaseActivity {
    @BindView(R.id.back_iv)
    ImageView backIv;
    @BindView(R.id.title_tv)
    TextView titleTv;
    @BindView(R.id.hdxx_reddot_iv)
    ImageView hdxxReddotIv;
    @BindView(R.id.hdxx_time_str)
    TextView hdxxTimeStr;
    @BindView(R.id.hdxx_desc_tv)
    TextView hdxxDescTv;
    @BindView(R.id.hdxx_ll)
    LinearLayout hdxxLl;
    @BindView(R.id.ddzs_reddot_iv)
    ImageView ddzsReddotIv;
    @BindView(R.id.ddzs_time_str)
    TextView ddzsTimeStr;
    @BindView(R.id.ddzs_desc_tv)
    TextView ddzsDescTv;
    @BindView(R.id.ddzs_ll)
    LinearLayout ddzsLl;
    @BindView(R.id.tzxx_reddot_iv)
    ImageView tzxxReddotIv;
    @BindView(R.id.tzxx_time_str)
    TextView tzxxTimeStr;
    @BindView(R.id.tzxx_desc_tv)
    TextView tzxxDescTv;
    @BindView(R.id.tzxx_ll)
    LinearLayout tzxxLl;
    @BindView(R.id.zichan_new_iv)
    ImageView zichanNewIv;
    @BindView(R.id.zichan_time_tv)
    TextView zichanTimeTv;
    @BindView(R.id.zichan_desc_tv)
    TextView zichanDescTv;
    @BindView(R.id.zichan_ll)
    LinearLayout zichanLl;
    @BindView(R.id.zichan_line)
    View zichanLine;

    private static final int GET_CENTER_SUCCESS = 1;
    private static final int GET_MESSAGE_SUCCESS = 2;
    private static final int GET_FAIL = 3;

    /**
     * 每类最新一条消息，未查到时为null
     */
    private JSONObject hdxxBean, ddzsBean, tzxxBean;

    private Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                case GET_CENTER_SUCCESS:
                    hideLoading();
                    JSONObject centerResult = (JSONObject) msg.obj;
                    if (centerResult != null && "0".equals(centerResult.getString("resultcode"))) {
                        JSONObject result = centerResult.getJSONObject("result");
                        if (result == null) {
                            result = new JSONObject();
                        }
                        hdxxBean = result.getJSONObject("hdxx");
                        ddzsBean = result.getJSONObject("ddzs");
                        tzxxBean = result.getJSONObject("tzxx");
                        setRow(hdxxBean, hdxxDescTv, hdxxTimeStr, hdxxReddotIv);
                        setRow(ddzsBean, ddzsDescTv, ddzsTimeStr, ddzsReddotIv);
                        setRow(tzxxBean, tzxxDescTv, tzxxTimeStr, tzxxReddotIv);
                        setRow(result.getJSONObject("zichan"), zichanDescTv, zichanTimeTv, zichanNewIv);
                    } else if (centerResult != null) {
                        toast(centerResult.getString("resultdesc"));
                    }
                    break;
                case GET_MESSAGE_SUCCESS:
                    hideLoading();
                    JSONObject messageResult = (JSONObject) msg.obj;
                    if (messageResult != null && "0".equals(messageResult.getString("resultcode"))) {
                        JSONObject message = messageResult.getJSONObject("result");
                        if (message != null) {
                            showNoticeDialog(0, 0, R.string.sure_str, R.color.color_34AEFF,
                                    TextUtils.isEmpty(message.getString("title")) ? "" : message.getString("title"), 0,
                                    TextUtils.isEmpty(message.getString("content")) ? "" : message.getString("content"), 0, null);
                        }
                        // 已读后刷新红点
                        getMessageCenter(false);
                    } else if (messageResult != null) {
                        toast(messageResult.getString("resultdesc"));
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
        return R.layout.act_my_message;
    }

    @Override
    public void initView(View view) {
        setSheetStatusBar();
        titleTv.setText("消息中心");
        backIv.setOnClickListener(this);
        hdxxLl.setOnClickListener(this);
        ddzsLl.setOnClickListener(this);
        tzxxLl.setOnClickListener(this);
        zichanLl.setOnClickListener(this);
    }

    @Override
    public void doBusiness(Context mContext) {

    }

    /**
     * 从资产列表回来时未读状态可能已变
     */
    @Override
    protected void onResume() {
        super.onResume();
        getMessageCenter(true);
    }

    /**
     * 一类消息的一行：内容、时间，isNew为"1"时显示红点；没有消息时显示“暂无消息”
     */
    private void setRow(JSONObject bean, TextView descTv, TextView timeTv, ImageView dotIv) {
        if (bean == null) {
            descTv.setText("暂无消息");
            timeTv.setText("");
            dotIv.setVisibility(View.GONE);
            return;
        }
        descTv.setText(TextUtils.isEmpty(bean.getString("content")) ? bean.getString("title") : bean.getString("content"));
        timeTv.setText(bean.getString("sendTime"));
        dotIv.setVisibility("1".equals(bean.getString("isNew")) ? View.VISIBLE : View.GONE);
    }

    private void getMessageCenter(boolean isShowLoading) {
        if (isShowLoading) {
            showLoading();
        }
        HashMap<String, String> params = new HashMap<>();
        OkHttpUtils.getInstance().doPost("http://api.example/interface/cmd/", "message", "messageCenter", params, new okhttp3.Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                mHandler.sendEmptyMessage(GET_FAIL);
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                if (response.isSuccessful()) {
                    String rv = response.body().string();
                    Message msg = mHandler.obtainMessage();
                    msg.what = GET_CENTER_SUCCESS;
                    msg.obj = JSON.parseObject(rv);
                    msg.sendToTarget();
                } else {
                    mHandler.sendEmptyMessage(GET_FAIL);
                }
            }
        });
    }

    /**
     * 查看一条消息，服务端同时标为已读
     */
    private void getMessageById(JSONObject bean) {
        if (bean == null || TextUtils.isEmpty(bean.getString("messageId"))) {
            toast("暂无消息");
            return;
        }
        showLoading();
        HashMap<String, String> params = new HashMap<>();
        params.put("messageId", bean.getString("messageId"));
        OkHttpUtils.getInstance().doPost("http://api.example/interface/cmd/", "message", "appQueryMessageById", params, new okhttp3.Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                mHandler.sendEmptyMessage(GET_FAIL);
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                if (response.isSuccessful()) {
                    String rv = response.body().string();
                    Message msg = mHandler.obtainMessage();
                    msg.what = GET_MESSAGE_SUCCESS;
                    msg.obj = JSON.parseObject(rv);
                    msg.sendToTarget();
                } else {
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
            case R.id.hdxx_ll:
                getMessageById(hdxxBean);
                break;
            case R.id.ddzs_ll:
                getMessageById(ddzsBean);
                break;
            case R.id.tzxx_ll:
                getMessageById(tzxxBean);
                break;
            case R.id.zichan_ll:
                startActivity(MyCashAct.class);
                break;
        }
    }
}

/*
 * Shows a job detail screen: initView wires the title bar, share icon, favourite toggle and call
 * button, and widgetClick handles their clicks by view id. The favourite toggle posts an add or
 * delete request through OkHttpUtils. Its callbacks run off the main thread, so they only pass a
 * parsed ResultBean or a failure code to mHandler, which updates the favourite icon and isCollect.
 * Sharing opens an action sheet whose four choices send the same web link to different SHARE_MEDIA
 * targets.
 */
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
import butterknife.ButterKnife;

import com.alibaba.fastjson.JSON;
import com.google.android.flexbox.FlexboxLayout;
import com.makeramen.roundedimageview.RoundedImageView;
import com.umeng.socialize.bean.SHARE_MEDIA;
import com.norsalia.users.R;
import com.norsalia.users.base.BaseActivity;
import com.norsalia.users.base.ContactUtils;
import com.norsalia.users.beans.ResultBean;
import com.norsalia.users.net.OkHttpUtils;
import com.norsalia.users.tools.ShareUtils;
import com.norsalia.users.tools.Tools;
import com.norsalia.users.ui.SharePopupWindow;

import java.io.IOException;
import java.util.HashMap;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.Response;

public class GiveJobDetailAct extends BaseActivity {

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
    @BindView(R.id.job_name_tv)
    TextView jobNameTv;
    @BindView(R.id.salary_tv)
    TextView salaryTv;
    @BindView(R.id.condition_tv)
    TextView conditionTv;
    @BindView(R.id.activity_fb)
    FlexboxLayout activityFb;
    @BindView(R.id.company_tv)
    TextView companyTv;
    @BindView(R.id.job_desc_tv)
    TextView jobDescTv;
    @BindView(R.id.plat_tip_tv)
    TextView platTipTv;
    @BindView(R.id.icon_iv)
    RoundedImageView iconIv;
    @BindView(R.id.nickname_tv)
    TextView nicknameTv;
    @BindView(R.id.level_tv)
    TextView levelTv;
    @BindView(R.id.sex_iv)
    ImageView sexIv;
    @BindView(R.id.date_tv)
    TextView dateTv;
    @BindView(R.id.comment_tv)
    TextView commentTv;
    @BindView(R.id.collect_tv)
    TextView collectTv;
    @BindView(R.id.call_phone)
    LinearLayout callPhone;
    @BindView(R.id.collect_iv)
    ImageView collectIv;

    /**
     * Whether the item counts as favourited. It starts true, so the first tap on collect_tv sends
     * a delete request, and it flips only when mHandler sees a resultcode of "0".
     */
    private boolean isCollect = true;

    /**
     * Message codes from the network callbacks to mHandler. DO_COLLECT_FAIL covers transport
     * errors and non-2xx replies for both the add and the delete request.
     */
    private static final int DO_COLLECT_SUCCESS = 1;
    private static final int DO_COLLECT_FAIL = 2;
    private static final int CANCEL_COLLECT_SUCCESS = 3;

    /**
     * Built as a field while the activity is constructed, so it uses that thread's looper and
     * handleMessage can touch views. The msg.obj it reads is the ResultBean set by doCollect or
     * cancelCollect.
     */
    private Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what){
                case DO_COLLECT_SUCCESS:
                    ResultBean resultBean = (ResultBean) msg.obj;
                    // Only resultcode "0" changes the icon and the state; any other code leaves
                    // both unchanged and shows nothing.
                    if ("0".equals(resultBean.getResultcode())){
                        collectIv.setBackgroundResource(R.drawable.bbs_sc);
                        isCollect = true;
                    }
                    break;
                case DO_COLLECT_FAIL:
                    // Shown for network failures and HTTP error replies alike, from either
                    // request.
                    toast(R.string.bad_network);
                    break;
                case CANCEL_COLLECT_SUCCESS:
                    ResultBean resultBean1 = (ResultBean) msg.obj;
                    if ("0".equals(resultBean1.getResultcode())){
                        // Mirrors the add case: after a successful delete the unfavourited icon is
                        // shown, and the next tap sends an add again.
                        collectIv.setBackgroundResource(R.drawable.xq6);
                        isCollect = false;
                    }
                    break;
            }
        }
    };

    @Override
    public void initParms(Bundle parms) {

    }

    @Override
    public int getLayout() {
        return R.layout.act_give_job_detail;
    }

    @Override
    public void initView(View view) {
        // Registers this activity as the listener; widgetClick below tells these views apart by
        // the same ids.
        backIv.setOnClickListener(this);
        titleTv.setText(R.string.job_detail);
        // The right-hand title icon is made visible and used as the share button, handled under
        // right_iv in widgetClick.
        rightIv.setVisibility(View.VISIBLE);
        rightIv.setImageResource(R.drawable.share);
        rightIv.setOnClickListener(this);
        collectTv.setOnClickListener(this);
        callPhone.setOnClickListener(this);
    }

    @Override
    public void doBusiness(Context mContext) {

    }

    @Override
    public void widgetClick(View v) {
        switch (v.getId()){
            case R.id.collect_tv:
                // The request is chosen from isCollect, not from the icon: true sends the delete,
                // false sends the add.
                if (isCollect){
                    cancelCollect();
                }else {
                    doCollect();
                }

                break;
            case R.id.call_phone:
                // Dialled through Tools.callPhone when not empty; otherwise the call_phone_error
                // toast is shown.
                String telStr = "13800000000";
                if (!TextUtils.isEmpty(telStr)) {
                    Tools.callPhone(this, telStr);
                } else {
                    toast(R.string.call_phone_error);
                }
                break;
            case R.id.back_iv:
                finish();
                break;
            case R.id.right_iv:
                doShare();
                break;
        }
    }

    /**
     * Opens the inherited share action sheet with false as its second argument; the listener
     * receives the index of the tapped option.
     */
    private void doShare() {
        showShareActionSheetWithQQ(this, false, new SharePopupWindow.OnShareClickListener() {
            @Override
            public void onClick(int id) {
                // Indexes 0 to 3 pick WEIXIN, WEIXIN_CIRCLE, QQ and QZONE in that order, and any
                // other index does nothing. Every option passes the same
                // ContactUtils.getGroupShopUrl link, texts and share_app_logo image.
                switch (id) {
                    case 0:
                        ShareUtils.shareWeb(GiveJobDetailAct.this, ContactUtils.getGroupShopUrl(""),
                                "shopName", "shopName", "shopLogo",
                                R.drawable.share_app_logo, SHARE_MEDIA.WEIXIN);
                        break;
                    case 1:
                        ShareUtils.shareWeb(GiveJobDetailAct.this, ContactUtils.getGroupShopUrl(""),
                                "shopName", "shopName", "shopLogo",
                                R.drawable.share_app_logo, SHARE_MEDIA.WEIXIN_CIRCLE);
                        break;
                    case 2:
                        ShareUtils.shareWeb(GiveJobDetailAct.this, ContactUtils.getGroupShopUrl(""),
                                "shopName", "shopName", "shopLogo",
                                R.drawable.share_app_logo, SHARE_MEDIA.QQ);
                        break;
                    case 3:
                        ShareUtils.shareWeb(GiveJobDetailAct.this, ContactUtils.getGroupShopUrl(""),
                                "shopName", "shopName", "shopLogo",
                                R.drawable.share_app_logo, SHARE_MEDIA.QZONE);
                        break;
                }
            }
        });
    }

    /**
     * Sends the "addShopCollect" action of the "collect" module with fixed type and shopType
     * values. The outcome reaches mHandler as DO_COLLECT_SUCCESS or DO_COLLECT_FAIL.
     */
    private void doCollect() {
        HashMap<String, String> params = new HashMap<>();
        params.put("type", "1");
        params.put("shopType", "7");
        OkHttpUtils.getInstance().doPost("http://write.shop-api.example/xtwl_write_interface/cmd/", "collect",
                "addShopCollect", params, new Callback() {
                    @Override
                    public void onFailure(Call call, IOException e) {
                        mHandler.sendEmptyMessage(DO_COLLECT_FAIL);
                    }

                    @Override
                    public void onResponse(Call call, Response response) throws IOException {
                        // A 2xx reply is read in full and parsed with fastjson into ResultBean;
                        // its resultcode still decides in mHandler whether anything changes.
                        if (response.isSuccessful()) {
                            String str = response.body().string();
                            ResultBean resultBean = JSON.parseObject(str, ResultBean.class);
                            // obtainMessage takes a pooled Message already targeted at mHandler.
                            Message msg = mHandler.obtainMessage();
                            msg.what = DO_COLLECT_SUCCESS;
                            msg.obj = resultBean;
                            mHandler.sendMessage(msg);
                        } else {
                            mHandler.sendEmptyMessage(DO_COLLECT_FAIL);
                        }
                    }
                });
    }
    /**
     * Same request as doCollect but with the delete action. Success is reported as
     * CANCEL_COLLECT_SUCCESS, while failure shares DO_COLLECT_FAIL.
     */
    private void cancelCollect() {
        HashMap<String, String> params = new HashMap<>();
        params.put("type", "1");
        params.put("shopType", "7");
        OkHttpUtils.getInstance().doPost("http://write.shop-api.example/xtwl_write_interface/cmd/", "collect",
                "delShopCollect", params, new Callback() {
                    @Override
                    public void onFailure(Call call, IOException e) {
                        mHandler.sendEmptyMessage(DO_COLLECT_FAIL);
                    }

                    @Override
                    public void onResponse(Call call, Response response) throws IOException {
                        if (response.isSuccessful()) {
                            String str = response.body().string();
                            ResultBean resultBean = JSON.parseObject(str, ResultBean.class);
                            Message msg = mHandler.obtainMessage();
                            msg.what = CANCEL_COLLECT_SUCCESS;
                            msg.obj = resultBean;
                            mHandler.sendMessage(msg);
                        } else {
                            mHandler.sendEmptyMessage(DO_COLLECT_FAIL);
                        }
                    }
                });
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Assigns every @BindView field from the layout through GiveJobDetailAct_ViewBinding;
        // until this call those fields are null.
        ButterKnife.bind(this);
    }
}

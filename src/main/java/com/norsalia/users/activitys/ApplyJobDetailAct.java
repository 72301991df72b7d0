/*
 * Shows a detail screen with a title bar, a share button, a collect toggle and a call button.
 * Clicks on the registered views come to widgetClick, which chooses an action by view id. The
 * collect toggle posts an add or delete request through OkHttpUtils; the OkHttp callback runs off
 * the main thread, so it parses the reply and passes it as a Message to mHandler. mHandler,
 * running on the main thread, updates the collect icon and isCollect. isCollect is shared between
 * the click path and the handler, and changes only when the server returns resultcode "0".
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

public class ApplyJobDetailAct extends BaseActivity {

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
    @BindView(R.id.apply_head_iv)
    RoundedImageView applyHeadIv;
    @BindView(R.id.job_name_tv)
    TextView jobNameTv;
    @BindView(R.id.condition_tv)
    TextView conditionTv;
    @BindView(R.id.yixiang_tv)
    TextView yixiangTv;
    @BindView(R.id.apprise_tv)
    TextView appriseTv;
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
     * True means the item counts as collected, so the first tap sends a delete request. It changes
     * only inside mHandler after a reply with resultcode "0".
     */
    private boolean isCollect = true;

    /**
     * Message codes for mHandler. COLLECT_FAIL has no case in its switch, so a failed request
     * leaves the icon and isCollect as they were.
     */
    private static final int CANCEL_COLLECT_SUCCESS = 2;
    private static final int COLLECT_FAIL = 3;

    private static final int DO_COLLECT_SUCCESS = 1;

    /**
     * A Handler built with no Looper argument uses the looper of the thread that constructs it.
     * The activity is built on the main thread, so handleMessage runs there and may touch views,
     * which the OkHttp callbacks must not do directly.
     */
    private Handler mHandler = new Handler(){
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);

            switch (msg.what){
                case DO_COLLECT_SUCCESS:
                    // msg.obj is the ResultBean parsed in doCollect. Only resultcode "0" counts as
                    // success; any other code leaves the icon and flag unchanged even though HTTP
                    // succeeded.
                    if ("0".equals(((ResultBean)msg.obj).getResultcode())){
                        collectIv.setBackgroundResource(R.drawable.bbs_sc);
                        isCollect = true;
                    }

                    break;

                case CANCEL_COLLECT_SUCCESS:
                    // Mirrors the add case: "0" from delShopCollect switches to the uncollected
                    // icon and clears the flag.
                    if ("0".equals(((ResultBean)msg.obj).getResultcode())){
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
        return R.layout.act_apply_job_detail;
    }

    @Override
    public void initView(View view) {
        // The views registered with this activity as listener here are the ids that widgetClick
        // switches on.
        backIv.setOnClickListener(this);
        titleTv.setText(R.string.jianli_detail);

        // The right slot of the title bar is made visible and becomes the share button.
        rightIv.setVisibility(View.VISIBLE);
        rightIv.setImageResource(R.drawable.share);
        rightIv.setOnClickListener(this);

        collectTv.setOnClickListener(this);
        collectIv.setOnClickListener(this);
        callPhone.setOnClickListener(this);
    }

    @Override
    public void doBusiness(Context mContext) {


    }

    @Override
    public void widgetClick(View v) {
        switch (v.getId()){
            case R.id.collect_tv:
            case R.id.collect_iv:
                // The request is chosen from isCollect, the last confirmed server state, not from
                // the icon. The icon changes only after the reply arrives.
                if (isCollect){
                    cancelCollect();
                }else {
                    doCollect();
                }
                break;

            case R.id.call_phone:
                String telStr = "13800000000";
                // An empty number shows an error toast instead of starting a call.
                if (!TextUtils.isEmpty(telStr)){
                    Tools.callPhone(ApplyJobDetailAct.this,telStr);
                }else {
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
    private void doShare() {
        // The listener receives the index of the chosen share target: 0 WEIXIN, 1 WEIXIN_CIRCLE, 2
        // QQ, 3 QZONE. Any other id does nothing.
        showShareActionSheetWithQQ(ApplyJobDetailAct.this, false, new SharePopupWindow.OnShareClickListener() {
            @Override
            public void onClick(int id) {
                switch (id) {
                    case 0:
                        ShareUtils.shareWeb(ApplyJobDetailAct.this, ContactUtils.getGroupShopUrl(""), "shopName", "shopName", "shopLogo", R.drawable.share_app_logo, SHARE_MEDIA.WEIXIN);
                        break;

                    case 1:
                        ShareUtils.shareWeb(ApplyJobDetailAct.this, ContactUtils.getGroupShopUrl(""), "shopName", "shopName", "shopLogo", R.drawable.share_app_logo, SHARE_MEDIA.WEIXIN_CIRCLE);
                        break;

                    case 2:
                        ShareUtils.shareWeb(ApplyJobDetailAct.this, ContactUtils.getGroupShopUrl(""), "shopName", "shopName", "shopLogo", R.drawable.share_app_logo, SHARE_MEDIA.QQ);
                        break;

                    case 3:
                        ShareUtils.shareWeb(ApplyJobDetailAct.this, ContactUtils.getGroupShopUrl(""), "shopName", "shopName", "shopLogo", R.drawable.share_app_logo, SHARE_MEDIA.QZONE);
                        break;
                }
            }
        });
    }

    /**
     * Sends delShopCollect with the same parameters doCollect uses. The command name and the
     * message code are the only differences between the two methods.
     */
    private void cancelCollect() {
        HashMap<String,String> params = new HashMap<>();
        params.put("type","1");
        params.put("shopType","8");
        OkHttpUtils.getInstance().doPost("http://write.example/xtwl_write_interface/cmd/", "collect",
                "delShopCollect", params, new Callback() {
                    @Override
                    public void onFailure(Call call, IOException e) {
                        // Network errors send a code that mHandler ignores, so the UI keeps its
                        // previous state.
                        mHandler.sendEmptyMessage(COLLECT_FAIL);
                    }

                    @Override
                    public void onResponse(Call call, Response response) throws IOException {
                        if (response.isSuccessful()) {
                            // string() reads the whole body on the OkHttp thread. The body is
                            // parsed there, and only the resulting bean crosses to the main
                            // thread.
                            String str = response.body().string();
                            ResultBean resultBean = JSON.parseObject(str, ResultBean.class);
                            Message msg = mHandler.obtainMessage();
                            msg.what = CANCEL_COLLECT_SUCCESS;
                            msg.obj = resultBean;
                            mHandler.sendMessage(msg);
                        } else {
                            // The body is left unread in this branch, so the response is closed
                            // explicitly to release it.
                            response.close();
                            mHandler.sendEmptyMessage(COLLECT_FAIL);
                        }
                    }
                });
    }

    /**
     * Adds the item to the collection. A reply with resultcode "0" sets the collected icon and
     * isCollect to true through DO_COLLECT_SUCCESS.
     */
    private void doCollect() {
        final HashMap<String,String> params = new HashMap<>();
        params.put("type","1");
        params.put("shopType","8");
        OkHttpUtils.getInstance().doPost("http://write.example/xtwl_write_interface/cmd/", "collect",
                "addShopCollect", params, new Callback() {

                    @Override
                    public void onFailure(Call call, IOException e) {
                        mHandler.sendEmptyMessage(COLLECT_FAIL);
                    }

                    @Override
                    public void onResponse(Call call, Response response) throws IOException {
                        if (response.isSuccessful()) {
                            String str = response.body().string();
                            ResultBean resultBean = JSON.parseObject(str, ResultBean.class);
                            Message msg = mHandler.obtainMessage();
                            msg.what = DO_COLLECT_SUCCESS;
                            msg.obj = resultBean;
                            mHandler.sendMessage(msg);
                        } else {
                            response.close();
                            mHandler.sendEmptyMessage(COLLECT_FAIL);
                        }
                    }
                });
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // bind(this) finds views in the activity's window, so it must run after the content view
        // is set. The bound fields stay null until it runs.
        ButterKnife.bind(this);
    }
}

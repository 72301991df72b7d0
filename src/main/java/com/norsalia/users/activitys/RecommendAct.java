/*
 * Shows the user's invite code and invite count, and lets them copy the code or share an invite
 * page built from it. Two requests start together in doBusiness: the share settings (title,
 * description and logo) and the invite code with its count. Their responses may arrive in either
 * order, and each updates its own views through mHandler. The copy and share buttons do nothing
 * useful until inviteCode has been set. Sharing uses the server's share settings when they have
 * arrived, and built-in fallback text when they have not.
 */
package com.norsalia.users.activitys;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.umeng.socialize.bean.SHARE_MEDIA;
import com.norsalia.users.R;
import com.norsalia.users.base.BaseActivity;
import com.norsalia.users.base.ContactUtils;
import com.norsalia.users.beans.GeneralResultBean;
import com.norsalia.users.beans.ShareInfoBean;
import com.norsalia.users.net.OkHttpUtils;
import com.norsalia.users.tools.JsonUtils;
import com.norsalia.users.tools.ShareUtils;
import com.norsalia.users.tools.Tools;
import com.norsalia.users.ui.SharePopupWindow;

import java.io.IOException;
import java.util.HashMap;

import okhttp3.Call;
import okhttp3.Response;

/**
 * 我的推荐：邀请码、已邀请人数，分享邀请页 ContactUtils.getShareUrl(邀请码)
 */
public class RecommendAct extends BaseActivity {
    @BindView(R.id.back_iv)
    ImageView backIv;
    @BindView(R.id.title_tv)
    TextView titleTv;
    @BindView(R.id.share_title_tv)
    TextView shareTitleTv;
    @BindView(R.id.share_desc_tv)
    TextView shareDescTv;
    @BindView(R.id.invite_code_tv)
    TextView inviteCodeTv;
    @BindView(R.id.copy_tv)
    TextView copyTv;
    @BindView(R.id.invite_num_tv)
    TextView inviteNumTv;
    @BindView(R.id.invite_tv)
    TextView inviteTv;

    /**
     * Both requests report network or HTTP failures with the shared GET_FAIL code.
     */
    private static final int GET_SHARE_INFO_SUCCESS = 1;
    private static final int GET_INVITE_CODE_SUCCESS = 2;
    private static final int GET_FAIL = 3;

    /**
     * Stays null until the share-settings request succeeds. doShare falls back to default text
     * while it is null.
     */
    private ShareInfoBean shareInfoBean;
    /**
     * Stays null until the invite-code request succeeds. The copy and share clicks check it before
     * using it.
     */
    private String inviteCode;

    private Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                case GET_SHARE_INFO_SUCCESS:
                    // The cast matches what JsonUtils.parseGeneralResult is called with in
                    // getShareInfo.
                    GeneralResultBean<ShareInfoBean> shareResult = (GeneralResultBean<ShareInfoBean>) msg.obj;
                    // The bean is kept only when resultcode is "0" and a result is present.
                    // Otherwise the earlier share title and description stay in place.
                    if (shareResult != null && "0".equals(shareResult.getResultcode()) && shareResult.getResult() != null) {
                        shareInfoBean = shareResult.getResult();
                        shareTitleTv.setText(shareInfoBean.getShareTitle());
                        shareDescTv.setText(shareInfoBean.getShareDesc());
                    } else if (shareResult != null) {
                        toast(shareResult.getResultdesc());
                    }
                    // The spinner belongs to the invite-code request, so this branch leaves it
                    // alone.
                    break;
                case GET_INVITE_CODE_SUCCESS:
                    hideLoading();
                    JSONObject codeResult = (JSONObject) msg.obj;
                    if (codeResult != null && "0".equals(codeResult.getString("resultcode"))) {
                        JSONObject result = codeResult.getJSONObject("result");
                        if (result != null) {
                            inviteCode = result.getString("inviteCode");
                            inviteCodeTv.setText(inviteCode);
                            // The count is put into a fixed sentence. For example, an inviteNum of
                            // "3" gives "已成功邀请3人".
                            inviteNumTv.setText("已成功邀请" + Tools.getNoEmptyStr(result.getString("inviteNum"), "0") + "人");
                        }
                    } else if (codeResult != null) {
                        toast(codeResult.getString("resultdesc"));
                    }
                    break;
                case GET_FAIL:
                    // A failure from either request lands here, so a failed share-settings request
                    // also hides the spinner and shows the network toast.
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
        return R.layout.act_recommend;
    }

    @Override
    public void initView(View view) {
        setSheetStatusBar();
        titleTv.setText("我的推荐");
        backIv.setOnClickListener(this);
        copyTv.setOnClickListener(this);
        inviteTv.setOnClickListener(this);
    }

    @Override
    public void doBusiness(Context mContext) {
        getShareInfo();
        // Both requests run at the same time. Only the invite-code request shows the spinner.
        getInviteCode();
    }

    /**
     * 推荐信息（分享标题、描述、图片）
     */
    private void getShareInfo() {
        HashMap<String, String> params = new HashMap<>();
        OkHttpUtils.getInstance().doPost("http://read.example/read_interface/cmd/", "useraccount", "queryInvitationconfig", params, new okhttp3.Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                mHandler.sendEmptyMessage(GET_FAIL);
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                if (response.isSuccessful()) {
                    String rv = response.body().string();
                    // There is no empty-body check here. The handler acts only when the parsed
                    // result is non-null.
                    Message msg = mHandler.obtainMessage();
                    msg.what = GET_SHARE_INFO_SUCCESS;
                    msg.obj = JsonUtils.parseGeneralResult(rv, ShareInfoBean.class);
                    msg.sendToTarget();
                } else {
                    response.close();
                    mHandler.sendEmptyMessage(GET_FAIL);
                }
            }
        });
    }

    /**
     * 我的邀请码及已邀请人数
     */
    private void getInviteCode() {
        HashMap<String, String> params = new HashMap<>();
        // The invite code is looked up for the user key held in ContactUtils.USERKEY.
        params.put("userKey", ContactUtils.USERKEY);
        showLoading();
        OkHttpUtils.getInstance().doPost("http://read.example/read_interface/cmd/", "useraccount", "queryInviteCode", params, new okhttp3.Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                mHandler.sendEmptyMessage(GET_FAIL);
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                if (response.isSuccessful()) {
                    String rv = response.body().string();
                    Message msg = mHandler.obtainMessage();
                    msg.what = GET_INVITE_CODE_SUCCESS;
                    // An empty body passed to fastjson parses to null, which the handler ignores.
                    msg.obj = JSON.parseObject(rv);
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
            case R.id.copy_tv:
                // Copying does nothing, silently, until the code has loaded.
                if (TextUtils.isEmpty(inviteCode)) {
                    break;
                }
                ClipboardManager cm = (ClipboardManager) getSystemService(Context.CLIPBOARD_SERVICE);
                cm.setPrimaryClip(ClipData.newPlainText("inviteCode", inviteCode));
                toast("邀请码已复制");
                break;
            case R.id.invite_tv:
                if (TextUtils.isEmpty(inviteCode)) {
                    toast("邀请码获取失败，请稍后再试");
                    break;
                }
                // The check above means doShare always has a non-empty inviteCode to build the URL
                // from.
                doShare();
                break;
        }
    }

    /**
     * 0 说说不显示；1 微信好友，2 朋友圈，3 QQ好友，4 QQ空间
     */
    private void doShare() {
        final String url = ContactUtils.getShareUrl(inviteCode);
        // The fallback title is used when the settings are missing or their title is blank. The
        // description and logo fall back to empty strings only when the settings are missing
        // entirely.
        final String title = shareInfoBean != null && !TextUtils.isEmpty(shareInfoBean.getShareTitle()) ? shareInfoBean.getShareTitle() : "我发现了一个不错的平台，推荐给你";
        final String desc = shareInfoBean != null ? shareInfoBean.getShareDesc() : "";
        final String logo = shareInfoBean != null ? shareInfoBean.getShareLogo() : "";
        showShareActionSheetWithQQ(this, false, new SharePopupWindow.OnShareClickListener() {
            @Override
            public void onClick(int id) {
                // Ids 1 to 4 map to the four SHARE_MEDIA targets. Any other id, such as 0, matches
                // no case and does nothing.
                switch (id) {
                    case 1:
                        // The four cases pass identical arguments and differ only in the
                        // SHARE_MEDIA target.
                        ShareUtils.shareWeb(RecommendAct.this, url, title, desc, logo, R.drawable.share_app_logo, SHARE_MEDIA.WEIXIN);
                        break;
                    case 2:
                        ShareUtils.shareWeb(RecommendAct.this, url, title, desc, logo, R.drawable.share_app_logo, SHARE_MEDIA.WEIXIN_CIRCLE);
                        break;
                    case 3:
                        ShareUtils.shareWeb(RecommendAct.this, url, title, desc, logo, R.drawable.share_app_logo, SHARE_MEDIA.QQ);
                        break;
                    case 4:
                        ShareUtils.shareWeb(RecommendAct.this, url, title, desc, logo, R.drawable.share_app_logo, SHARE_MEDIA.QZONE);
                        break;
                }
            }
        });
    }
}

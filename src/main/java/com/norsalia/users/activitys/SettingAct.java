/*
 * Settings screen that shows the app version and opens the user's profile, the user agreement and
 * the privacy policy. It offers cache clearing and logout through confirmation action sheets. The
 * optional "userInfoBean" extra decides whether a user counts as signed in and so whether the
 * logout entry is shown. widgetClick dispatches clicks by view id. Logout resets the login state
 * shared through ContactUtils, MineFragment and the stored preferences, then refreshes the
 * visibility so the logout entry disappears.
 */
package com.norsalia.users.activitys;

import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import cn.jpush.android.api.JPushInterface;

import com.norsalia.users.R;
import com.norsalia.users.base.BaseActivity;
import com.norsalia.users.base.ContactUtils;
import com.norsalia.users.beans.SheetItemBean;
import com.norsalia.users.beans.UserInfoResultBean;
import com.norsalia.users.db.SPreUtils;
import com.norsalia.users.fragments.MineFragment;
import com.norsalia.users.tools.DataCleanManager;
import com.norsalia.users.tools.Tools;
import com.norsalia.users.ui.ActionSheetDialog;

public class SettingAct extends BaseActivity {


    @BindView(R.id.back_iv)
    ImageView backIv;
    @BindView(R.id.title_tv)
    TextView titleTv;
    @BindView(R.id.myinfo_tv)
    TextView myinfoTv;
    @BindView(R.id.xieyi_tv)
    TextView xieyiTv;
    @BindView(R.id.cache_tv)
    TextView cacheTv;
    @BindView(R.id.logout_tv)
    TextView logoutTv;
    @BindView(R.id.user_fg)
    View userFg;
    @BindView(R.id.version_tv)
    TextView versionTv;
    @BindView(R.id.lin_title)
    LinearLayout linTitle;
    @BindView(R.id.right_iv)
    ImageView rightIv;
    @BindView(R.id.right_tv)
    TextView rightTv;
    @BindView(R.id.back_tv)
    TextView backTv;
    @BindView(R.id.title_fg)
    View titleFg;
    @BindView(R.id.lin_top)
    LinearLayout lin_Top;
    @BindView(R.id.yssz_tv)
    TextView ysszTv;

    /**
     * The user shown by this screen; null means signed out here, and logout sets it back to null.
     */
    UserInfoResultBean.ResultInfoBean userInfoBean;

    @Override
    public void initParms(Bundle parms) {
        // getSerializable gives null when the key is missing, which this screen treats as signed
        // out.
        userInfoBean = (UserInfoResultBean.ResultInfoBean) parms.getSerializable("userInfoBean");
    }

    @Override
    public int getLayout() {
        return R.layout.act_setting;
    }

    @Override
    public void initView(View view) {
        setSheetStatusBar();
        backIv.setOnClickListener(this);
        titleTv.setText(R.string.setting_str);
        setUserLoginStatus();
        lin_Top.setOnClickListener(this);
    }

    /**
     * Only logoutTv differs between the two branches; myinfoTv and userFg stay visible either way.
     */
    private void setUserLoginStatus() {
        if (userInfoBean != null) {
            myinfoTv.setVisibility(View.VISIBLE);
            userFg.setVisibility(View.VISIBLE);
            logoutTv.setVisibility(View.VISIBLE);
        } else {
            myinfoTv.setVisibility(View.VISIBLE);
            userFg.setVisibility(View.VISIBLE);
            logoutTv.setVisibility(View.GONE);
        }
    }

    @Override
    public void doBusiness(Context mContext) {
        // Shows "V" followed by whatever Tools.getVersion returns for this app.
        versionTv.setText("V" + Tools.getVersion(this));

        backIv.setOnClickListener(this);
        myinfoTv.setOnClickListener(this);
        xieyiTv.setOnClickListener(this);
        cacheTv.setOnClickListener(this);
        logoutTv.setOnClickListener(this);
        ysszTv.setOnClickListener(this);
    }

    @Override
    public void widgetClick(View v) {
        switch (v.getId()) {
            case R.id.back_iv:
                finish();
                break;
            case R.id.myinfo_tv:
                Bundle bundle = new Bundle();
                // The bean is passed even when null; whether UserInfoAct opens is left to
                // startActivityIfLogined.
                bundle.putSerializable("userInfoBean", userInfoBean);
                startActivityIfLogined(UserInfoAct.class, bundle);
                break;
            case R.id.xieyi_tv:
                Bundle wapBundle = new Bundle();
                wapBundle.putString("title",getString(R.string.user_xieyi));
                // The privacy page below passes the same four keys to WebViewAct, with an empty
                // sharePic and isShowShare false in both.
                wapBundle.putString("sharePic","");
                wapBundle.putString("url",ContactUtils.getProtocolWapUrl());
                wapBundle.putBoolean("isShowShare", false);
                startActivity(WebViewAct.class, wapBundle);
                break;
            case R.id.cache_tv:
                // Only sheet index 1 clears the cache and shows the toast; any other index the
                // sheet reports does nothing.
                showActionSheet("清除缓存后，图片等信息需要重新下载后查看，确定清除？", (ActionSheetDialog.OnSheetItemClickListener) i -> {
                    switch (i) {
                        case 1:
                            DataCleanManager.clearAllCache(SettingAct.this);
                            toast(R.string.clear_success);
                            break;
                    }
                }, new SheetItemBean(getString(R.string.clear_cache)));

                break;
            case R.id.yssz_tv:
                Bundle bundle1 = new Bundle();
                bundle1.putString("title","隐私政策");
                bundle1.putString("sharePic","");
                bundle1.putString("url",ContactUtils.getYszcUrl());
                bundle1.putBoolean("isShowShare", false);
                startActivity(WebViewAct.class, bundle1);
                break;
            case R.id.logout_tv:
                showActionSheet("确定要退出吗？", (ActionSheetDialog.OnSheetItemClickListener) i -> {
                    switch (i) {
                        case 1:
                            // Order matters: userInfoBean must be null before setUserLoginStatus
                            // runs, or the logout entry would stay visible. Before that, USERKEY
                            // is set to "0", the static bean cached in MineFragment is dropped and
                            // the stored user data is cleared.
                            ContactUtils.USERKEY = "0";
                            MineFragment.baseUserInfoBean = null;
                            userInfoBean = null;
                            SPreUtils.clearUserData(SettingAct.this);
                            setUserLoginStatus();
                            // JPush's setAlias takes the context, a request sequence number (1
                            // here) and the new alias, here an empty string in place of the
                            // user's.
                            JPushInterface.setAlias(SettingAct.this, 1, "");
                            break;
                    }
                }, new SheetItemBean(getString(R.string.logout)));

                break;
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // The @BindView fields are looked up here, after super.onCreate has run.
        ButterKnife.bind(this);
    }
}

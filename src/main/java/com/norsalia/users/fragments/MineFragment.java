/*
 * Builds the user's "mine" page: a header with avatar and nickname, counters, balance and coupon
 * text, a new-message icon, and rows that open other screens. When the page becomes visible, is
 * un-hidden, gets refresh(), or a child returns LOGIN_RESULT, setUserLoginState either resets the
 * views for a logged-out user or calls getMyInfo and getUserInfo. qUserNewMessage separately asks
 * whether there are new messages. OkHttp callbacks never touch views; they parse the JSON and post
 * a Message to mHandler, whose switch checks the result code and calls setUserInfo or setMyInfo.
 * Login state, service contacts and entry flags live in static ContactUtils fields shared with
 * other screens, and setMyInfo writes some of them back before calling initData again.
 */
package com.norsalia.users.fragments;

import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.annotation.RequiresApi;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONException;
import com.makeramen.roundedimageview.RoundedImageView;
import com.norsalia.users.R;
import com.norsalia.users.activitys.AddressListAct;
import com.norsalia.users.activitys.FeedBackAct;
import com.norsalia.users.activitys.JifenExchangeAct;
import com.norsalia.users.activitys.LoginByCodeAct;
import com.norsalia.users.activitys.MyAppriseAct;
import com.norsalia.users.activitys.MyCollectAct;
import com.norsalia.users.activitys.MyCouponAct;
import com.norsalia.users.activitys.MyJifenAct;
import com.norsalia.users.activitys.MyMessageAct;
import com.norsalia.users.activitys.MySayListAct;
import com.norsalia.users.activitys.RecommendAct;
import com.norsalia.users.activitys.SettingAct;
import com.norsalia.users.activitys.UserInfoAct;
import com.norsalia.users.activitys.WebViewAct;
import com.norsalia.users.activitys.WeiChatServiceAct;
import com.norsalia.users.activitys.ZhyeAct;
import com.norsalia.users.base.BaseFragment;
import com.norsalia.users.base.ContactUtils;
import com.norsalia.users.beans.MessageBeanResult;
import com.norsalia.users.beans.MyInfoBean;
import com.norsalia.users.beans.UserInfoResultBean;
import com.norsalia.users.net.OkHttpUtils;
import com.norsalia.users.tools.Tools;
import com.norsalia.users.ui.PhoneNoticeDialog;

import java.io.IOException;
import java.util.HashMap;
import java.util.Map;

import okhttp3.Call;
import okhttp3.Response;

/**
 * 说明：我的
 */
public class MineFragment extends BaseFragment {
    /**
     * Values of Message.what for mHandler. getMyInfo's onFailure also posts GET_USER_INFO_FAIL,
     * whose case only hides the loading. GET_MESSAGE_NUMER_FAIL matches no case, so it falls to
     * default and leaves the icon unchanged.
     */
    private final int GET_USER_INFO_SUCCESS = 1;
    private final int GET_USER_INFO_FAIL = 2;
    private final int GET_MY_INFO_SUCCESS = 3;
    private static final int GET_MESSAGE_NUMER_SUCCESS = 4;
    private static final int GET_MESSAGE_NUMER_FAIL = 5;
    @BindView(R.id.nickname_tv)
    TextView nicknameTv;
    @BindView(R.id.setting_iv)
    ImageView settingIv;
    @BindView(R.id.message_iv)
    ImageView messageIv;
    @BindView(R.id.user_head_iv)
    RoundedImageView userHeadIv;
    @BindView(R.id.no_read_iv)
    ImageView noReadIv;
    @BindView(R.id.login_name_layout)
    LinearLayout loginNameLayout;
    @BindView(R.id.arrow_iv)
    ImageView arrowIv;
    @BindView(R.id.change_num_tv)
    TextView changeNumTv;
    @BindView(R.id.user_info_layout)
    LinearLayout userInfoLayout;
    @BindView(R.id.login_tv)
    TextView loginTv;
    @BindView(R.id.collect_num_tv)
    TextView collectNumTv;
    Unbinder unbinder;
    /**
     * Holds the ButterKnife binding made in onCreateView. onDestroyView unbinds it, which sets the
     * bound view fields back to null.
     */
    Unbinder unbinder1;
    @BindView(R.id.zhye_fg)
    View zhyeFg;
    @BindView(R.id.collect_iv)
    ImageView collectIv;
    @BindView(R.id.apprise_num_tv)
    TextView appriseNumTv;
    @BindView(R.id.apprise_iv)
    ImageView appriseIv;
    @BindView(R.id.say_num_tv)
    TextView sayNumTv;

    @BindView(R.id.value_num_tv)
    TextView valueNumTv;
    @BindView(R.id.new_value_iv)
    ImageView newValueIv;
    @BindView(R.id.points_num_tv)
    TextView pointsNumTv;
    @BindView(R.id.my_recommend_ll)
    LinearLayout myRecommendLl;
    @BindView(R.id.zhye_ll)
    LinearLayout zhyeLl;
    @BindView(R.id.ye_num_tv)
    TextView yeNumTv;
    @BindView(R.id.weichat_tv)
    TextView weichatTv;
    @BindView(R.id.remain_ll)
    LinearLayout remainLl;
    @BindView(R.id.youhui_ll)
    LinearLayout youhuiLl;
    @BindView(R.id.feedback_ll)
    LinearLayout feedbackLl;
    @BindView(R.id.shop_join_ll)
    LinearLayout shopJoinLl;
    @BindView(R.id.my_activity_ll)
    LinearLayout myActivityLl;
    @BindView(R.id.lxkf_ll)
    LinearLayout lxkfLl;
    @BindView(R.id.receive_address_ll)
    LinearLayout receiveAddressLl;
    @BindView(R.id.pingjia_ll)
    LinearLayout pingjiaLl;
    @BindView(R.id.shoucang_ll)
    LinearLayout shoucangLl;
    @BindView(R.id.shuoshuo_ll)
    LinearLayout shuoshuoLl;
    @BindView(R.id.jifen_ll)
    LinearLayout jifenLl;
    @BindView(R.id.rider_join_ll)
    LinearLayout riderJoinLl;
    @BindView(R.id.xzdl_ll)
    LinearLayout xzdlLl;
    @BindView(R.id.phone_line)
    View phoneLine;
    @BindView(R.id.rider_line)
    View riderLine;
    @BindView(R.id.xzdl_line)
    View xzdlLine;
    @BindView(R.id.jifen_exchange_ll)
    LinearLayout jifenExchangeLl;
    /**
     * Last result of queryUserInfoByUserKey, replaced only when the reply has resultcode "0" and a
     * non-null result.
     */
    private MyInfoBean.UserBean userBean;
    /**
     * Static, so every instance shares it and it survives the view being recreated. It is set by a
     * successful queryUserInfo reply and handed to UserInfoAct, SettingAct and ZhyeAct; before the
     * first success those bundles carry null and the balance row sends no account.
     */
    public static UserInfoResultBean.ResultInfoBean baseUserInfoBean;
    /**
     * Default constructor, so the handler uses the looper of the thread that creates the fragment.
     * Network replies are posted here to be applied to views on that thread.
     */
    private Handler mHandler = new Handler() {
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            // After onDestroyView the bound views are null, so a late reply only hides the loading.
            if (messageIv == null) {
                hideLoading();
                return;
            }
            switch (msg.what) {
                case GET_USER_INFO_SUCCESS:
                    hideLoading();
                    // Null when the body could not be parsed, since the callback catches
                    // JSONException and still posts.
                    UserInfoResultBean userInfoResultBean = (UserInfoResultBean) msg.obj;
                    if (userInfoResultBean == null) {
                        toast("网络异常");
                        return;
                    }
                    // Resultcode "0" means success. Any other code shows the server's resultdesc
                    // as a toast and leaves the views as they were.
                    if ("0".equals(userInfoResultBean.getResultcode())) {
                        baseUserInfoBean = userInfoResultBean.getResult();
                        setUserInfo(baseUserInfoBean);
                    } else {
                        toast(userInfoResultBean.getResultdesc());
                    }
                    break;
                case GET_USER_INFO_FAIL:
                    hideLoading();
                    break;
                case GET_MY_INFO_SUCCESS:
                    hideLoading();
                    MyInfoBean myInfoBean = (MyInfoBean) msg.obj;
                    if (myInfoBean == null) {
                        toast("网络异常");
                        return;
                    }
                    // A "0" reply with no result object keeps the previous userBean and the views
                    // it filled.
                    if ("0".equals(myInfoBean.getResultcode())) {
                        if (myInfoBean.getResult() != null) {
                            userBean = myInfoBean.getResult();
                            setMyInfo(userBean);
                        }
                    } else {
                        toast(myInfoBean.getResultdesc());
                    }
                    break;
                // There is no hideLoading here because qUserNewMessage never calls showLoading.
                case GET_MESSAGE_NUMER_SUCCESS:
                    MessageBeanResult messageBeanResult = (MessageBeanResult) msg.obj;
                    if ("0".equals(messageBeanResult.getResultcode())) {
                        MessageBeanResult.MessageCountBean messageCountBean = messageBeanResult.getResult();
                        // Even a successful reply shows the plain icon when the user is logged
                        // out, so a reply that lands after logout cannot bring back the dot.
                        if (TextUtils.isEmpty(ContactUtils.USERKEY) || ContactUtils.USERKEY.equals("0")) {
                            messageIv.setImageResource(R.drawable.msg_white);
                            return;
                        }
                        // Only isNewMessage "1" shows the dot. Any other value, null included,
                        // shows the plain icon.
                        if (TextUtils.equals("1", messageCountBean.getIsNewMessage())) {
                            messageIv.setImageResource(R.drawable.msg_dot);
                        } else {
                            messageIv.setImageResource(R.drawable.msg_white);
                        }

                    }
                    break;
                default:
                    break;
            }
        }
    };

    public MineFragment() {
    }

    /**
     * Picks the icon from login state alone: USERKEY empty or "0" gives msg_white, and any other
     * key gives msg_dot.
     */
    public void refreshMessagCount(MessageBeanResult.MessageCountBean messageCountBean) {
        if (TextUtils.isEmpty(ContactUtils.USERKEY) || ContactUtils.USERKEY.equals("0")) {
            messageIv.setImageResource(R.drawable.msg_white);
        } else {
            messageIv.setImageResource(R.drawable.msg_dot);
        }
    }

    @RequiresApi(api = Build.VERSION_CODES.LOLLIPOP)
    @Override
    protected int getLayoutId() {
        return R.layout.fragment_mine;
    }

    /**
     * Each clickable view gets this fragment as its listener, and widgetClick's switch on the view
     * id decides where a tap goes.
     */
    @Override
    protected void initView(View v, Bundle savedInstanceState) {
        setClick();
    }

    @Override
    public void initParms(Bundle parms) {

    }

    /**
     * Shows or hides the entry rows from ContactUtils flags and has no network step. setMyInfo
     * calls it again after copying the server's settings. The order of the three blocks matters
     * for the dividers, because a later block can undo an earlier one. Example: isShopenter "1"
     * with isRiderenter "0" first shows riderLine, and then the rider block hides it. phoneLine is
     * only ever made visible here, never hidden.
     */
    @Override
    protected void initData() {
        if (TextUtils.equals("1", ContactUtils.isShopenter)) {
            shopJoinLl.setVisibility(View.VISIBLE);
            phoneLine.setVisibility(View.VISIBLE);
            riderLine.setVisibility(View.VISIBLE);
        } else {
            shopJoinLl.setVisibility(View.GONE);
        }
        if (TextUtils.equals("1", ContactUtils.isRiderenter)) {
            riderJoinLl.setVisibility(View.VISIBLE);
            xzdlLine.setVisibility(View.VISIBLE);
            phoneLine.setVisibility(View.VISIBLE);
        } else {
            riderJoinLl.setVisibility(View.GONE);
            riderLine.setVisibility(View.GONE);
        }
        if (TextUtils.equals("1", ContactUtils.isCustenter)) {
            xzdlLl.setVisibility(View.VISIBLE);
            phoneLine.setVisibility(View.VISIBLE);
        } else {
            xzdlLl.setVisibility(View.GONE);
            xzdlLine.setVisibility(View.GONE);
        }
        // Only pddIsOpen == 1 shows the balance row together with its separator zhyeFg.
        if (ContactUtils.pddIsOpen == 1) {
            zhyeLl.setVisibility(View.VISIBLE);
            zhyeFg.setVisibility(View.VISIBLE);
        } else {
            zhyeLl.setVisibility(View.GONE);
            zhyeFg.setVisibility(View.GONE);
        }
        // The label has to agree with the lxkf_ll branch in widgetClick. With both WeChat fields
        // empty the row offers a phone call; otherwise it opens the WeChat service screen.
        if (TextUtils.isEmpty(ContactUtils.wechatNo) && TextUtils.isEmpty(ContactUtils.wechatCode)) {
            weichatTv.setText("联系客服");
        } else {
            weichatTv.setText("客服微信");
        }
    }

    /**
     * 查询是否有新消息
     */
    private void qUserNewMessage() {
        Map<String, String> params = new HashMap<>();
        // Callbacks run on OkHttp's thread, so results go through mHandler instead of touching
        // views.
        OkHttpUtils.getInstance().doPost("https://api.example/xtwl_read_interface/cmd/", "message", "qUserNewMessage", params, new okhttp3.Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                mHandler.sendEmptyMessage(GET_MESSAGE_NUMER_FAIL);
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                // A non-2xx reply closes the response and posts the fail code, which changes
                // nothing. An empty body does the same.
                if (response.isSuccessful()) {
                    String rv = response.body().string();
                    if (!TextUtils.isEmpty(rv)) {
                        Message msg = mHandler.obtainMessage();
                        msg.what = GET_MESSAGE_NUMER_SUCCESS;
                        msg.obj = JSON.parseObject(rv, MessageBeanResult.class);
                        msg.sendToTarget();
                    } else {
                        mHandler.sendEmptyMessage(GET_MESSAGE_NUMER_FAIL);
                    }
                } else {
                    response.close();
                    mHandler.sendEmptyMessage(GET_MESSAGE_NUMER_FAIL);
                }
            }
        });
    }

    /**
     * 获取个人信息
     */
    private void getMyInfo() {
        // Does nothing when logged out (empty key or "0"), so no loading indicator is shown.
        if (!TextUtils.isEmpty(ContactUtils.USERKEY)
                && !"0".equals(ContactUtils.USERKEY)) {
            HashMap<String, String> params = new HashMap<>();
            params.put("userKey", ContactUtils.USERKEY);
            // Both outcomes post to mHandler: a parsed or null reply goes to GET_MY_INFO_SUCCESS
            // and onFailure goes to GET_USER_INFO_FAIL. Each of those cases calls hideLoading.
            showLoading();
            OkHttpUtils
                    .getInstance()
                    .doPost(
                            "https://api.example/xtwl_read_interface/cmd/",
                            "useraccount",
                            "queryUserInfoByUserKey",
                            params, new okhttp3.Callback() {

                                @Override
                                public void onResponse(okhttp3.Call call,
                                                       Response response) throws IOException {
                                    // The body is read without checking isSuccessful, so an error
                                    // page goes to the parser too and, if it fails to parse, ends
                                    // as null.
                                    String rv = response.body().string();
                                    MyInfoBean myInfoBean = null;
                                    try {
                                        myInfoBean = JSON.parseObject(
                                                rv, MyInfoBean.class);
                                    } catch (JSONException e) {
                                        // Left null, so the handler shows 网络异常.
                                    }
                                    Message msg = mHandler.obtainMessage();
                                    msg.what = GET_MY_INFO_SUCCESS;
                                    msg.obj = myInfoBean;
                                    msg.sendToTarget();
                                }

                                @Override
                                public void onFailure(okhttp3.Call call,
                                                      IOException e) {
                                    mHandler.sendEmptyMessage(GET_USER_INFO_FAIL);
                                }
                            });
        }
    }

    /**
     * 获取用户信息
     */
    private void getUserInfo() {
        // Same login guard as getMyInfo: no request and no loading unless USERKEY is set and not
        // "0".
        if (!TextUtils.isEmpty(ContactUtils.USERKEY)
                && !"0".equals(ContactUtils.USERKEY)) {
            HashMap<String, String> params = new HashMap<>();
            params.put("userKey", ContactUtils.USERKEY);
            showLoading();
            OkHttpUtils
                    .getInstance()
                    .doPost(
                            "https://api.example/xtwl_read_interface/cmd/",
                            "useraccount",
                            "queryUserInfo",
                            params, new okhttp3.Callback() {

                                @Override
                                public void onResponse(okhttp3.Call call,
                                                       Response response) throws IOException {
                                    // As in getMyInfo, the HTTP status is not checked. Parsing
                                    // decides, and a parse failure posts null.
                                    String rv = response.body().string();
                                    UserInfoResultBean userInfoBean = null;
                                    try {
                                        userInfoBean = JSON
                                                .parseObject(
                                                        rv,
                                                        UserInfoResultBean.class);
                                    } catch (JSONException e) {
                                        // Left null, so the handler shows 网络异常.
                                    }
                                    Message msg = mHandler.obtainMessage();
                                    msg.what = GET_USER_INFO_SUCCESS;
                                    msg.obj = userInfoBean;
                                    msg.sendToTarget();
                                }

                                @Override
                                public void onFailure(okhttp3.Call call,
                                                      IOException e) {
                                    mHandler.sendEmptyMessage(GET_USER_INFO_FAIL);
                                }
                            });
        }
    }

    /**
     * 设置用户的登录状态
     */
    private void setUserLoginState() {
        // Logged-out branch: the header becomes the login prompt, the counters read "0", the
        // default avatar is shown, and the balance, coupon and badge views are hidden. No request
        // is made. The logged-in branch only makes the containers visible; the values arrive later
        // through mHandler.
        if (TextUtils.isEmpty(ContactUtils.USERKEY)
                || ContactUtils.USERKEY.equals("0")) {
            messageIv.setVisibility(View.VISIBLE);
            loginNameLayout.setVisibility(View.GONE);
            loginTv.setVisibility(View.VISIBLE);
            noReadIv.setVisibility(View.INVISIBLE);
            collectNumTv.setText("0");
            appriseNumTv.setText("0");
            pointsNumTv.setText("0");
            sayNumTv.setText("0");
            yeNumTv.setVisibility(View.GONE);
            appriseIv.setVisibility(View.GONE);
            userHeadIv.setImageResource(R.drawable.default_icon);
            valueNumTv.setVisibility(View.GONE);
            newValueIv.setVisibility(View.GONE);
        } else {
            loginNameLayout.setVisibility(View.VISIBLE);
            loginTv.setVisibility(View.GONE);
            messageIv.setVisibility(View.VISIBLE);
            valueNumTv.setVisibility(View.VISIBLE);
            // Shown here but may be hidden again by setMyInfo when the amount is "0".
            yeNumTv.setVisibility(View.VISIBLE);
            getMyInfo();
            getUserInfo();
        }
    }

    /**
     * 设置用户信息
     *
     * @param resultInfoBean
     */
    private void setUserInfo(UserInfoResultBean.ResultInfoBean resultInfoBean) {
        // A null result leaves every view as it was. An empty name hides the whole name layout and
        // its arrow instead of showing blank text.
        if (resultInfoBean != null) {
            if (!TextUtils.isEmpty(resultInfoBean.getName())) {
                loginNameLayout.setVisibility(View.VISIBLE);
                nicknameTv.setText(resultInfoBean.getName());
                arrowIv.setVisibility(View.VISIBLE);
            } else {
                loginNameLayout.setVisibility(View.GONE);
                arrowIv.setVisibility(View.GONE);
            }
            // Written even when the name is empty or null, so other screens reading NICKNAME see
            // the latest value.
            ContactUtils.NICKNAME = resultInfoBean.getName();
            // A missing avatar URL shows app_logo. This differs from default_icon, which
            // setUserLoginState uses for a logged-out user.
            if (!TextUtils.isEmpty(resultInfoBean.getHeadPortrait())) {
                Tools.loadRoundImg(mContext, resultInfoBean.getHeadPortrait(),
                        userHeadIv);
            } else {
                userHeadIv.setImageResource(R.drawable.app_logo);
            }
        }
    }

    /**
     * 设置个人信息
     *
     * @param result
     */
    private void setMyInfo(MyInfoBean.UserBean result) {
        if (result != null) {
            // The amount is compared as a string, so only exactly "0" hides the balance. Example:
            // "0.00" would show "￥0.00", and "12.5" shows "￥12.5".
            if (result.getAccountAmount().equals("0")) {
                yeNumTv.setVisibility(View.GONE);
            } else {
                yeNumTv.setVisibility(View.VISIBLE);
                yeNumTv.setText("￥" + result.getAccountAmount());
            }
            // Caches the service phone, the balance switch and the WeChat contacts in
            // ContactUtils. initData and the lxkf_ll click read them from there.
            ContactUtils.SERVICE_TEL = result.getServiceTel();
            ContactUtils.pddIsOpen = result.getPddIsOpen();
            ContactUtils.wechatNo = result.getWechatNo();
            ContactUtils.wechatCode = result.getWechatCode();
            // initData ran before this reply: run again, it shows the balance row and the service label.
            initData();
            collectNumTv.setText(String.valueOf(result.getCollectCount()));
            appriseNumTv.setText(String.valueOf(result.getEveluateCount()));
            sayNumTv.setText(result.getTalkCount());
            // Any non-zero isLook shows the evaluation badge; 0 hides it.
            if (result.getIsLook() != 0) {
                appriseIv.setVisibility(View.VISIBLE);
            } else {
                appriseIv.setVisibility(View.GONE);
            }
            pointsNumTv.setText(result.getIntegralCount());
            // Cleared first. With an empty coupon count the text stays blank and the visibility
            // set by setUserLoginState stays in place. Example: "3" shows "3张抵用券", and "0" hides
            // the view.
            valueNumTv.setText("");
            if (!TextUtils.isEmpty(result.getCouponCount())) {
                if (!result.getCouponCount().equals("0")) {
                    valueNumTv.setVisibility(View.VISIBLE);
                    valueNumTv.setText(result.getCouponCount() + "张抵用券");
                } else {
                    valueNumTv.setVisibility(View.GONE);
                }
            }
            // An empty couponIsLook leaves newValueIv as it was. Only "1" shows it, and any other
            // non-empty value hides it.
            if (!TextUtils.isEmpty(result.getCouponIsLook())) {
                if (result.getCouponIsLook().equals("1")) {
                    newValueIv.setVisibility(View.VISIBLE);
                } else {
                    newValueIv.setVisibility(View.GONE);
                }
            }

            // The same order-dependent divider logic as initData, but driven by the reply's flags.
            // Because these lines run after the initData call above, the reply wins for these
            // rows.
            if (TextUtils.equals("1", result.getIsShopenter())) {
                shopJoinLl.setVisibility(View.VISIBLE);
                phoneLine.setVisibility(View.VISIBLE);
                riderLine.setVisibility(View.VISIBLE);
            } else {
                shopJoinLl.setVisibility(View.GONE);
            }
            if (TextUtils.equals("1", result.getIsRiderenter())) {
                riderJoinLl.setVisibility(View.VISIBLE);
                xzdlLine.setVisibility(View.VISIBLE);
                phoneLine.setVisibility(View.VISIBLE);
            } else {
                riderJoinLl.setVisibility(View.GONE);
                riderLine.setVisibility(View.GONE);
            }
            if (TextUtils.equals("1", result.getIsCustenter())) {
                xzdlLl.setVisibility(View.VISIBLE);
                phoneLine.setVisibility(View.VISIBLE);
            } else {
                xzdlLl.setVisibility(View.GONE);
                xzdlLine.setVisibility(View.GONE);
            }


            // Example: amount "50" shows "最高可兑50元". An empty amount hides the line.
            if (!TextUtils.isEmpty(result.getAmount())) {
                changeNumTv.setVisibility(View.VISIBLE);
                changeNumTv.setText("最高可兑" + result.getAmount() + "元");
            } else {
                changeNumTv.setVisibility(View.GONE);
            }
        }
    }

    /**
     * Every id registered here must have a case in widgetClick to do anything. A registered id
     * with no case falls to default and is ignored.
     */
    private void setClick() {
        zhyeLl.setOnClickListener(this);
        nicknameTv.setOnClickListener(this);
        lxkfLl.setOnClickListener(this);
        messageIv.setOnClickListener(this);
        noReadIv.setOnClickListener(this);
        userHeadIv.setOnClickListener(this);
        loginTv.setOnClickListener(this);
        remainLl.setOnClickListener(this);
        youhuiLl.setOnClickListener(this);
        feedbackLl.setOnClickListener(this);
        shopJoinLl.setOnClickListener(this);
        myActivityLl.setOnClickListener(this);
        myRecommendLl.setOnClickListener(this);
        receiveAddressLl.setOnClickListener(this);
        pingjiaLl.setOnClickListener(this);
        shoucangLl.setOnClickListener(this);
        settingIv.setOnClickListener(this);
        myRecommendLl.setOnClickListener(this);
        shuoshuoLl.setOnClickListener(this);
        jifenLl.setOnClickListener(this);
        jifenExchangeLl.setOnClickListener(this);
        riderJoinLl.setOnClickListener(this);
        xzdlLl.setOnClickListener(this);
    }

    @Override
    public void widgetClick(View v) {
        // One bundle variable is shared by the cases that pass extras. Cases without extras leave
        // it null.
        Bundle bundle = null;
        switch (v.getId()) {
            case R.id.user_head_iv:// 头像
                bundle = new Bundle();
                bundle.putSerializable("userInfoBean", baseUserInfoBean);
                startActivityIfLogined(UserInfoAct.class, bundle);
                break;
            // Only this entry and the balance row check login themselves. Most other rows hand
            // that decision to startActivityIfLogined.
            case R.id.nickname_tv:// 昵称
                // An explicit login check is made here, so a logged-out tap opens the login screen
                // with request code LOGIN_RESULT instead of going through startActivityIfLogined.
                if (TextUtils.isEmpty(ContactUtils.USERKEY)
                        || ContactUtils.USERKEY.equals("0")) {
                    startActivityForResult(LoginByCodeAct.class, ContactUtils.LOGIN_RESULT);
                } else {
                    bundle = new Bundle();
                    bundle.putSerializable("userInfoBean", baseUserInfoBean);
                    startActivityIfLogined(UserInfoAct.class, bundle);
                }
                break;
            case R.id.youhui_ll:
                startActivityIfLogined(MyCouponAct.class);
                break;
            case R.id.zhye_ll://账户余额
                if (TextUtils.isEmpty(ContactUtils.USERKEY)
                        || ContactUtils.USERKEY.equals("0")) {
                    startActivityForResult(LoginByCodeAct.class, ContactUtils.LOGIN_RESULT);
                } else {
                    bundle = new Bundle();
                    // The account is passed only once queryUserInfo has succeeded. Before that,
                    // ZhyeAct gets an empty bundle.
                    if (baseUserInfoBean != null) {
                        bundle.putString("account", baseUserInfoBean.getAccount());
                    }
                    startActivityIfLogined(ZhyeAct.class,bundle);
                }
                break;
            case R.id.jifen_exchange_ll://积分兑换
                startActivityIfLogined(JifenExchangeAct.class);
                break;
            case R.id.receive_address_ll:// 收获地址
                bundle = new Bundle();
                bundle.putInt("type", 2);
                startActivityIfLogined(AddressListAct.class, bundle);
                break;
            case R.id.my_recommend_ll:
                startActivityIfLogined(RecommendAct.class);
                break;
            case R.id.feedback_ll:// 意见反馈
                startActivityIfLogined(FeedBackAct.class);
                break;
            // The branch test is the same one used for the row's label in initData. With no WeChat
            // contact it dials the service phone after confirmation, and with no phone number
            // either it shows phone_error.
            case R.id.lxkf_ll: // 联系客服
                if (TextUtils.isEmpty(ContactUtils.wechatNo)
                        && TextUtils.isEmpty(ContactUtils.wechatCode)) {
                    final String call = ContactUtils.SERVICE_TEL;
                    if (!TextUtils.isEmpty(call)) {
                        showPhoneNoticeDialog(
                                R.string.call,
                                call,
                                new PhoneNoticeDialog.DialogBtnClickListener() {
                                    @Override
                                    public void sureBtn() {
                                        // Reads ContactUtils.SERVICE_TEL again at tap time rather
                                        // than the captured call string, so a number updated by
                                        // setMyInfo while the dialog is open is the one dialed.
                                        Tools.callPhone(mActivity,
                                                ContactUtils.SERVICE_TEL);
                                    }

                                    @Override
                                    public void cancelBtn() {
                                    }
                                });
                    } else {
                        showNoticeDialog(getString(R.string.phone_error), null);
                    }
                } else {
                    startActivity(WeiChatServiceAct.class);
                }
                break;
            // The three join rows share one web screen and differ only in title, the argument to
            // getRiderJoinUrl and isShowClose. The rider and agent pages also turn on sharing.
            // None of them check login.
            case R.id.shop_join_ll:
                Bundle wapBundle = new Bundle();
                wapBundle.putString("title", getString(R.string.shop_join));
                wapBundle.putString("sharePic", "");
                wapBundle.putString("url", ContactUtils.getRiderJoinUrl(1));
                wapBundle.putInt("isShowClose", 1);// 加入商家
                startActivity(WebViewAct.class, wapBundle);
                break;
            case R.id.rider_join_ll://骑手入住
                Bundle riderJoin = new Bundle();
                riderJoin.putString("title", "骑手报名");
                riderJoin.putString("sharePic", "");
                riderJoin.putString("url", ContactUtils.getRiderJoinUrl(2));
                riderJoin.putBoolean("isShowShare", true);
                riderJoin.putInt("isShowClose", 2);
                startActivity(WebViewAct.class, riderJoin);
                break;
            case R.id.xzdl_ll://乡镇代理
                Bundle xzdl = new Bundle();
                xzdl.putString("title", "乡镇代理");
                xzdl.putString("sharePic", "");
                xzdl.putString("url", ContactUtils.getRiderJoinUrl(3));
                xzdl.putBoolean("isShowShare", true);
                xzdl.putInt("isShowClose", 3);//乡镇
                startActivity(WebViewAct.class, xzdl);
                break;
            // Settings opens with plain startActivity, so it is reachable while logged out, with a
            // null or stale baseUserInfoBean.
            case R.id.setting_iv://系统设置
                bundle = new Bundle();
                bundle.putSerializable("userInfoBean", baseUserInfoBean);
                startActivity(SettingAct.class, bundle);
                break;
            case R.id.message_iv://我的消息
                startActivityIfLogined(MyMessageAct.class);
                break;
            case R.id.login_tv://点击登录并注册
                startActivityForResult(LoginByCodeAct.class, ContactUtils.LOGIN_RESULT);
                break;
            case R.id.jifen_ll://我的积分
                startActivityIfLogined(MyJifenAct.class, null);
                break;
            case R.id.shoucang_ll:// 我的收藏
                startActivityIfLogined(MyCollectAct.class);
                break;
            case R.id.pingjia_ll:// 我的评价
                startActivityIfLogined(MyAppriseAct.class);
                break;
            case R.id.shuoshuo_ll:// 乡邻说说
                bundle = new Bundle();
                // The session key itself is sent as the userId extra.
                bundle.putString("userId", ContactUtils.USERKEY);
                startActivityIfLogined(MySayListAct.class, bundle);
                break;
            default:
                break;
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // This is keyed on resultCode LOGIN_RESULT, not on the request code. Any child activity that finishes
        // with result LOGIN_RESULT triggers the login refresh, and a login screen returning another code does
        // not.
        switch (resultCode) {
            case ContactUtils.LOGIN_RESULT: // 登录返回
                setUserLoginState();
                break;
            default:
                break;
        }
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        // setUserLoginState already calls getUserInfo for a logged-in user, so queryUserInfo goes
        // out twice here and each reply applies setUserInfo again. The message query runs even
        // when logged out, and the handler then shows the plain icon.
        if (!hidden) {
            setUserLoginState();
            qUserNewMessage();
            getUserInfo();
        }
    }

    @Override
    public void onStart() {
        super.onStart();
    }

    @Override
    protected void onFragmentFirstVisible() {
        super.onFragmentFirstVisible();
    }

    /**
     * 页面可见时刷新数据
     */
    @Override
    public void onSupportVisible() {
        // Fires whenever the page becomes visible, so all counters and the message icon are
        // reloaded on every return to it.
        super.onSupportVisible();
        refreshData();
    }

    @Override
    public void onSupportInvisible() {
        super.onSupportInvisible();
    }


    /**
     * setUserLoginState must run first so that a logged-out user's views are reset. For a
     * logged-in user it already issues both profile requests, so the two calls that follow send
     * each request a second time.
     */
    private void refreshData() {
        setUserLoginState();
        getUserInfo();
        getMyInfo();
        qUserNewMessage();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View rootView = super.onCreateView(inflater, container, savedInstanceState);

        // Binding happens on the root view returned by super, and the binding is kept so
        // onDestroyView can release it.
        unbinder1 = ButterKnife.bind(this, rootView);
        return rootView;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // After unbind the view fields are null. Replies that arrive later are caught by the
        // messageIv null check in mHandler, which only hides the loading.
        unbinder1.unbind();
    }

    /**
     * Public hook for other code to trigger the same full reload as becoming visible.
     */
    public void refresh() {
        refreshData();
    }
}

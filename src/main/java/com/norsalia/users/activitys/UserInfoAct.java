/*
 * Shows and edits the signed-in user's profile: avatar, nickname, sex, birthday, signature,
 * password entry, phone account and the two third-party bindings identified by AuthLogin.WECHAT
 * and AuthLogin.QQ. Every onResume posts queryUserInfo and, when the reply's result code is "0",
 * replaces userInfoBean and redraws the rows through initUserInfo. Edits change userInfoBean and
 * the visible text first; then changeUserInfo sends the whole profile to updateAccountByUserKey,
 * and a success with code "0" triggers a fresh fetch. OkHttp callbacks run off the main thread and
 * hand their results to mHandler as Message codes, while binding and unbinding go through an
 * RxJava chain whose subscription is kept in disposables.
 */
package com.norsalia.users.activitys;

import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.net.Uri;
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
import com.bigkoo.pickerview.TimePickerView;
import com.luck.picture.lib.PictureSelector;
import com.luck.picture.lib.entity.LocalMedia;
import com.luck.picture.lib.config.PictureConfig;
import com.makeramen.roundedimageview.RoundedImageView;
import com.umeng.socialize.UMAuthListener;
import com.umeng.socialize.UMShareAPI;
import com.umeng.socialize.bean.SHARE_MEDIA;
import com.norsalia.users.R;
import com.norsalia.users.base.BaseActivity;
import com.norsalia.users.base.ContactUtils;
import com.norsalia.users.beans.AuthLogin;
import com.norsalia.users.beans.GeneralResultBean;
import com.norsalia.users.beans.ResultBean;
import com.norsalia.users.beans.SheetItemBean;
import com.norsalia.users.beans.UserInfoResultBean;
import com.norsalia.users.db.SPreUtils;
import com.norsalia.users.exception.InterfaceFailException;
import com.norsalia.users.net.GeneralOnSubscribe;
import com.norsalia.users.net.OkHttpUtils;
import com.norsalia.users.tools.Tools;
import com.norsalia.users.ui.ActionSheetDialog;
import com.norsalia.users.ui.NoticeDialog;
import com.norsalia.users.ui.NoticeWithEditDialog;

import io.reactivex.Observable;
import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.annotations.NonNull;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.Response;

public class UserInfoAct extends BaseActivity {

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
    @BindView(R.id.user_head_iv)
    RoundedImageView userHeadIv;
    @BindView(R.id.opr_nickname_tv)
    TextView oprNicknameTv;
    @BindView(R.id.opr_sex_tv)
    TextView oprSexTv;
    @BindView(R.id.opr_birthday_tv)
    TextView oprBirthdayTv;
    @BindView(R.id.phone_number_tv)
    TextView phoneNumberTv;
    @BindView(R.id.opr_phone_tv)
    TextView oprPhoneTv;
    @BindView(R.id.opr_wecat_tv)
    TextView oprWecatTv;
    @BindView(R.id.opr_qq_tv)
    TextView oprQqTv;
    @BindView(R.id.account_layout)
    LinearLayout accountLayout;
    @BindView(R.id.wechat_layout)
    LinearLayout wechatLayout;
    @BindView(R.id.qq_layout)
    LinearLayout qqLayout;
    @BindView(R.id.opr_pass_tv)
    TextView oprPassTv;
    @BindView(R.id.pass_ll)
    LinearLayout passLl;
    @BindView(R.id.sign_tv)
    TextView signTv;
    @BindView(R.id.textView8)
    TextView textView8;
    @BindView(R.id.sign_ll)
    LinearLayout signLl;
    /**
     * Profile being shown and edited. It starts as the serializable passed in under
     * "userInfoBean", the edit dialogs change it in place, and it is replaced whole whenever a
     * fetch succeeds with code "0". Click handlers and changeUserInfo read it without fetching
     * again, so they send whatever the last fetch plus any local edits left in it.
     */
    UserInfoResultBean.ResultInfoBean userInfoBean;
    /**
     * These what codes for mHandler sit after 1 to 4, so every message this screen sends has a
     * distinct value.
     */
    private final int GET_USER_INFO_SUCCESS = 5;
    private final int GET_USER_INFO_FAIL = 6;
    /**
     * Copies taken in initUserInfo from the last loaded profile and passed on to ChangePhoneAct
     * and ChangePassAct. They stay empty strings until the first successful fetch.
     */
    private String phone = "";
    private String pass = "";
    /**
     * mHandler codes for avatar upload and profile update results. CHANGE_USERINFO_FAIL is also
     * what the edit paths pass to changeUserInfo, where it becomes the request's type value.
     */
    private static final int UPLOAD_HEADPORT_SUCCESS = 1;
    private static final int UPLOAD_HEADPORT_FAIL = 2;
    private static final int CHANGE_USERINFO_SUCCESS = 3;
    private static final int CHANGE_USERINFO_FAIL = 4;
    private List<String> path = new ArrayList<>();
    /**
     * Request code for the account-binding RegisterAct launch. It shares the value 1 with
     * UPLOAD_HEADPORT_SUCCESS without clashing, because one is matched in onActivityResult and the
     * other only in mHandler.
     */
    private final int BIND_ACCOUNT = 1;
    @Override
    public void initParms(Bundle parms) {
        // A missing key leaves userInfoBean null until the first successful fetch; only the
        // binding branches in widgetClick test it for null.
        userInfoBean = (UserInfoResultBean.ResultInfoBean) parms.getSerializable("userInfoBean");
    }

    @Override
    public int getLayout() {
        return R.layout.act_user_info;
    }

    @Override
    public void initView(View view) {
        setSheetStatusBar();
    }

    @Override
    public void doBusiness(Context mContext) {
        // Every row and text view uses this activity as its listener, so clicks reach widgetClick.
        // oprPhoneTv is registered twice, which just sets the same listener again.
        titleTv.setText(R.string.user_info);
        backIv.setOnClickListener(this);
        userHeadIv.setOnClickListener(this);
        oprNicknameTv.setOnClickListener(this);
        oprSexTv.setOnClickListener(this);
        oprBirthdayTv.setOnClickListener(this);
        oprPhoneTv.setOnClickListener(this);
        oprWecatTv.setOnClickListener(this);
        oprQqTv.setOnClickListener(this);

        accountLayout.setOnClickListener(this);
        wechatLayout.setOnClickListener(this);
        qqLayout.setOnClickListener(this);
        signLl.setOnClickListener(this);

        oprPassTv.setOnClickListener(this);
        passLl.setOnClickListener(this);
        oprPhoneTv.setOnClickListener(this);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Fetching here rather than once at creation means that returning from SignAct,
        // ChangePassAct, ChangePhoneAct or an authorization screen redraws the profile with
        // whatever the server now holds.
        getUserInfo();
    }

    @Override
    protected void onDestroy() {
        // Clearing disposables before super.onDestroy disposes any bind or unbind request still
        // running, so its onNext or onError will not touch views of a destroyed activity.
        disposables.clear();
        super.onDestroy();
    }

    @Override
    public void widgetClick(View v) {
        // Dispatches on the clicked view id. Paired ids such as opr_pass_tv and pass_ll fall
        // through to one shared case, so a label and its whole row act the same.
        switch (v.getId()) {
            case R.id.user_head_iv:
                chooseHeadPhoto();
                break;
            case R.id.back_iv:
                finish();
                break;
            case R.id.opr_nickname_tv:
                showChangeNickNameDialog();
                break;
            case R.id.opr_sex_tv:
                chooseSex();
                break;
            case R.id.opr_birthday_tv:
                chooseBirthday();
                break;
            case R.id.sign_ll://签名
                Bundle bundle = new Bundle();
                // Passes the current signature to SignAct; any change made there shows up here
                // only through the onResume fetch on return.
                bundle.putString("sign",userInfoBean.getAutograph());
                startActivity(SignAct.class,bundle);
                break;
            case R.id.opr_pass_tv://密码
            case R.id.pass_ll:
                // An account on file means a password can be changed, so ChangePassAct gets the
                // cached pass. With no account, the user is sent to RegisterAct in bind mode, and
                // a RESULT_OK comes back through onActivityResult as BIND_ACCOUNT.
                if (!TextUtils.isEmpty(userInfoBean.getAccount())) {
                    Bundle bundle1 = new Bundle();
                    bundle1.putString("pass",pass);
                    startActivity(ChangePassAct.class,bundle1);
                } else {
                    Bundle bundle1 = new Bundle();
                    bundle1.putInt("jumpType",RegisterAct.BIND_ACCOUNT_FLAG);
                    startActivityForResult(RegisterAct.class,bundle1,BIND_ACCOUNT);
                }
                break;
            case R.id.account_layout:
            case R.id.opr_phone_tv:
                Bundle phoneBundle = new Bundle();
                // Both the account row and its label open ChangePhoneAct with the unmasked account
                // cached by initUserInfo, or with an empty string before the first load.
                phoneBundle.putString("phone",phone);
                startActivity(ChangePhoneAct.class,phoneBundle);
                break;
            case R.id.wechat_layout:
            case R.id.opr_wecat_tv:
                if (userInfoBean != null) {
                    // An empty wechatId means not yet bound, so the click starts authorization; a
                    // non-empty one means bound, so the click offers to unbind.
                    if (TextUtils.isEmpty(userInfoBean.getWechatId())) {
                        if (isWechatInstalled()) {
                            // getPlatformInfo runs the UMShareAPI authorization, and its result
                            // reaches this listener through the forwarding in onActivityResult.
                            // Errors and cancels are ignored, leaving the row unchanged.
                            UMShareAPI.get(this).getPlatformInfo(this, SHARE_MEDIA.WEIXIN, new UMAuthListener() {
                                @Override
                                public void onStart(SHARE_MEDIA share_media) {

                                }

                                @Override
                                public void onComplete(SHARE_MEDIA share_media, int i, Map<String, String> map) {
                                    //授权成功更新账号
                                    updateThirdAccount(AuthLogin.WECHAT.getWay(), map.get("uid"),true);
                                }

                                @Override
                                public void onError(SHARE_MEDIA share_media, int i, Throwable throwable) {

                                }

                                @Override
                                public void onCancel(SHARE_MEDIA share_media, int i) {

                                }
                            });
                        } else {
                            // Without the app installed there is nothing to authorize with, so a
                            // VIEW intent opens the given web address instead.
                            Intent intent = new Intent();
                            intent.setAction("android.intent.action.VIEW");
                            Uri weChatUri = Uri.parse("http://weixin.qq.com");
                            intent.setData(weChatUri);
                            startActivity(intent);
                        }
                    } else {
                        // The dialog asks the user to confirm unbinding and warns that logging in
                        // through this platform will stop working. Only the confirm button acts.
                        NoticeDialog noticeDialog = new NoticeDialog(this, R.style.MyDialogStyle);
                        noticeDialog.setTitleContent("", 0, "确定要解除账号与微信的关联吗？解绑后将无法使用微信登录此账号", 0);
                        noticeDialog.setBtnTv(R.string.cancel_str, 0, R.string.unbind, 0);
                        noticeDialog.setDialogBtnClick(new NoticeDialog.DialogBtnClickListener() {
                            @Override
                            public void cancelBtn() {

                            }

                            @Override
                            public void sureBtn() {
                                // Unbinding sends the currently stored id with isBind false, which
                                // afterwards clears the saved SPreUtils.WECHAT_WAY entry.
                                updateThirdAccount(AuthLogin.WECHAT.getWay(), userInfoBean.getWechatId(),false);
                            }
                        });
                        noticeDialog.show();
                    }
                }
                break;
            case R.id.qq_layout:
                // Same flow as the wechat_layout case, using AuthLogin.QQ, SHARE_MEDIA.QQ, qqId
                // and SPreUtils.QQ_WAY instead.
                if (userInfoBean != null) {
                    if (TextUtils.isEmpty(userInfoBean.getQqId())) {
                        if (isQQInstalled()) {
                            UMShareAPI.get(this).getPlatformInfo(this, SHARE_MEDIA.QQ, new UMAuthListener() {
                                @Override
                                public void onStart(SHARE_MEDIA share_media) {

                                }

                                @Override
                                public void onComplete(SHARE_MEDIA share_media, int i, Map<String, String> map) {
                                    //授权成功更新账号
                                    updateThirdAccount(AuthLogin.QQ.getWay(), map.get("uid"),true);
                                }

                                @Override
                                public void onError(SHARE_MEDIA share_media, int i, Throwable throwable) {

                                }

                                @Override
                                public void onCancel(SHARE_MEDIA share_media, int i) {

                                }
                            });
                        } else {
                            Intent intent = new Intent();
                            intent.setAction("android.intent.action.VIEW");
                            Uri qqUri = Uri.parse("http://im.qq.com/mobileqq");
                            intent.setData(qqUri);
                            startActivity(intent);
                        }
                    } else {
                        NoticeDialog noticeDialog = new NoticeDialog(this, R.style.MyDialogStyle);
                        noticeDialog.setTitleContent("", 0, "确定要解除账号与QQ的关联吗？解绑后将无法使用QQ登录此账号", 0);
                        noticeDialog.setBtnTv(R.string.cancel_str, 0, R.string.unbind, 0);
                        noticeDialog.setDialogBtnClick(new NoticeDialog.DialogBtnClickListener() {
                            @Override
                            public void cancelBtn() {

                            }

                            @Override
                            public void sureBtn() {
                                updateThirdAccount(AuthLogin.QQ.getWay(), userInfoBean.getQqId(),false);
                            }
                        });
                        noticeDialog.show();
                    }
                }
                break;
            default:
                break;
        }
    }

    /**
     * Copies userInfoBean into the views, using the nosetting_str or nobind_str labels for empty
     * fields, and refreshes the phone and pass caches used by the click handlers. It is called
     * only after a fetch with code "0".
     */
    private void initUserInfo() {
        // An empty head portrait leaves the view showing what it already had instead of loading an
        // empty URL.
        if (!TextUtils.isEmpty(userInfoBean.getHeadPortrait())) {
            Tools.loadRoundImg(mContext, userInfoBean.getHeadPortrait(), userHeadIv);
        }
        oprNicknameTv.setText(userInfoBean.getName());
        if (!TextUtils.isEmpty(userInfoBean.getSex())) {
            // "1" shows the male label and any other non-empty value the female one, so a stored
            // "2" and an unexpected "3" both read as female.
            oprSexTv.setText(TextUtils.equals("1", userInfoBean.getSex()) ? "男" : "女");
        }else{
            oprSexTv.setText(getString(R.string.nosetting_str));
        }
        if (!TextUtils.isEmpty(userInfoBean.getBirthday())) {
            oprBirthdayTv.setText(userInfoBean.getBirthday());
        }else{
            oprBirthdayTv.setText(getString(R.string.nosetting_str));
        }
        //密码为空或为0000时显示‘未设置’
        if (!TextUtils.isEmpty(userInfoBean.getPassword()) && !TextUtils.equals("0000",userInfoBean.getPassword())) {
            // Only this branch makes oprPassTv visible; the unset branch changes its text only.
            oprPassTv.setVisibility(View.VISIBLE);
            oprPassTv.setText(getString(R.string.change_password));
         }else{
            oprPassTv.setText(getString(R.string.nosetting_str));
        }
        // Cached as getPassword returned it, including empty or "0000", and ChangePassAct receives
        // it as is.
        pass = userInfoBean.getPassword();
        if (!TextUtils.isEmpty(userInfoBean.getAccount())) {
            phoneNumberTv.setVisibility(View.VISIBLE);
            oprPhoneTv.setText(getString(R.string.go_change));
            phone = userInfoBean.getAccount();
            // For accounts longer than seven characters, the characters at positions 3 to 6 are
            // masked, e.g. 12345678901 becomes 123****8901. Shorter accounts leave phoneNumberTv
            // with its previous text.
            if (phone.length() > 7) {
                String accountStr = phone.substring(0, 3) + "****" + phone.substring(7, phone.length());
                phoneNumberTv.setText(accountStr);
            }
        } else {
            phoneNumberTv.setVisibility(View.INVISIBLE);
            oprPhoneTv.setText(getString(R.string.nobind_str));
        }
        // The two binding rows only show bound or not bound; widgetClick reads the ids themselves
        // later to choose between binding and unbinding.
        if (!TextUtils.isEmpty(userInfoBean.getQqId())) {
            oprQqTv.setText(getString(R.string.binded_str));
        }else{
            oprQqTv.setText(getString(R.string.nobind_str));
        }
        if (!TextUtils.isEmpty(userInfoBean.getWechatId())) {
            oprWecatTv.setText(getString(R.string.binded_str));
        }else{
            oprWecatTv.setText(getString(R.string.nobind_str));
        }
        if (!TextUtils.isEmpty(userInfoBean.getAutograph())) {
            signTv.setText(userInfoBean.getAutograph());
        }else{
            signTv.setText(getString(R.string.nosetting_str));
        }
    }

    /**
     * Lets the user take a photo or pick one from the gallery, both with round cropping, through
     * the Tools helpers.
     */
    private void chooseHeadPhoto() {
        showActionSheet("", new ActionSheetDialog.OnSheetItemClickListener() {
            @Override
            public void onClick(int which) {
                // The switch treats 1 as the first sheet item and 2 as the second, matching the
                // order of the SheetItemBean arguments.
                switch (which) {
                    case 1://拍照
                        Tools.takePhotoWithRoundCrop(UserInfoAct.this);
                        break;
                    case 2://从相册选取
                        Tools.choosePhotoWithRoundCorp(UserInfoAct.this);
                        break;
                }
            }
        }, new SheetItemBean("拍照"), new SheetItemBean("从相册选取"));
    }

    private void chooseSex() {
        // Skips the sheet while the activity is finishing, since showing a dialog on a closing
        // window can fail.
        if (!this.isFinishing()) {
            showActionSheet("", new ActionSheetDialog.OnSheetItemClickListener() {
                @Override
                public void onClick(int which) {
                    switch (which) {
                        case 1://男
                            // Stores "1" or "2", the codes initUserInfo reads back.
                            userInfoBean.setSex("1");
                            oprSexTv.setText("男");
                            break;
                        case 2://女
                            userInfoBean.setSex("2");
                            oprSexTv.setText("女");
                            break;
                    }
                    // This runs after the switch, so any sheet choice, even one outside 1 and 2,
                    // sends the profile. The value passed becomes the request's type parameter.
                    changeUserInfo(CHANGE_USERINFO_FAIL);
                }
            }, new SheetItemBean("男"), new SheetItemBean("女"));
        }
    }

    private void chooseBirthday() {
        Tools.showChooseDateDialog(this, new TimePickerView.OnTimeSelectListener() {
            @Override
            public void onTimeSelect(Date date, View v) {
                // The chosen date is kept in the text form from Tools.getDateFormatText, and that
                // same string is shown in the row and sent as birthday.
                String dateTxt = Tools.getDateFormatText(date);
                userInfoBean.setBirthday(dateTxt);
                oprBirthdayTv.setText(userInfoBean.getBirthday());
                changeUserInfo(CHANGE_USERINFO_FAIL);
            }
        });
    }

    private void showChangeNickNameDialog() {
        NoticeWithEditDialog noticeWithEditDialog = new NoticeWithEditDialog(this, R.style.ActionSheetDialogStyle);
        noticeWithEditDialog.setDialogTitleTv(R.string.nickname_dialog_str);
        // Fills the editor with the current name.
        noticeWithEditDialog.setDialogContentTv(userInfoBean.getName());
        noticeWithEditDialog.setDialogBtnClick(new NoticeWithEditDialog.DialogBtnClickListener() {
            @Override
            public void cancelBtn() {

            }

            @Override
            public void sureBtn(String resultStr) {
                // The returned text is taken as is, empty included, shown at once and then sent
                // with the rest of the profile.
                userInfoBean.setName(resultStr);
                oprNicknameTv.setText(resultStr);
                changeUserInfo(CHANGE_USERINFO_FAIL);
            }
        });
        noticeWithEditDialog.show();
    }

    /**
     * Posts queryUserInfo with ContactUtils.USERKEY and reports back through mHandler. A network
     * failure, a non-2xx status or an unparsable body sends GET_USER_INFO_FAIL; otherwise
     * GET_USER_INFO_SUCCESS carries the parsed UserInfoResultBean, whose result code is checked
     * later on the main thread.
     */
    private void getUserInfo() {
        HashMap<String, String> params = new HashMap<>();
        params.put("userKey", ContactUtils.USERKEY);
        // Both mHandler branches for these two codes run the matching hideLoading.
        showLoading();
        OkHttpUtils.getInstance().doPost("https://read.shop.example/read_interface/cmd/", "useraccount", "queryUserInfo", params, new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                mHandler.sendEmptyMessage(GET_USER_INFO_FAIL);
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                // This local shadows the field, so parsing here never touches the profile the
                // views use; the swap happens in mHandler.
                UserInfoResultBean userInfoBean = null;
                try {
                    if (response.isSuccessful()) {
                        userInfoBean = JSON.parseObject(response.body().string(), UserInfoResultBean.class);
                    }
                } catch (Exception e) {
                    // A read or parse exception is folded into the same null check as a non-2xx
                    // status.
                    userInfoBean = null;
                }
                if (userInfoBean == null) {
                    mHandler.sendEmptyMessage(GET_USER_INFO_FAIL);
                    return;
                }
                // obtainMessage ties the message to mHandler, so sendToTarget delivers it on the
                // thread mHandler was created on, where views may be touched.
                Message msg = mHandler.obtainMessage();
                msg.what = GET_USER_INFO_SUCCESS;
                msg.obj = userInfoBean;
                msg.sendToTarget();
            }
        });
    }

    /**
     * Built with the no-argument constructor while the activity is being constructed, so it uses
     * the main thread's Looper and every branch below can update views. Each branch hides the
     * loading indicator first.
     */
    private Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                case UPLOAD_HEADPORT_SUCCESS://上传头像成功
                    hideLoading();
                    String url = (String) msg.obj;
                    Tools.loadRoundImg(UserInfoAct.this, url, userHeadIv);
                    userInfoBean.setHeadPortrait(url);
                    // The upload reply text is used as the avatar URL: it is shown, stored in
                    // userInfoBean, and then the whole profile is sent so the server keeps the new
                    // avatar.
                    changeUserInfo(CHANGE_USERINFO_FAIL);
                    break;
                case UPLOAD_HEADPORT_FAIL://上传头像失败
                    hideLoading();
                    toast(R.string.upload_img_fail_str);
                    break;
                case CHANGE_USERINFO_SUCCESS://修改个人信息成功
                    hideLoading();
                    ResultBean rb = (ResultBean) msg.obj;
                    // A code of "0" fetches again so the screen matches the server. Any other code
                    // only shows its description, and the local edit stays in userInfoBean until
                    // the next fetch replaces it.
                    if (rb.getResultcode().equals("0")) {
                        getUserInfo();
                    } else {
                        toast(rb.getResultdesc());
                    }
                    break;
                case CHANGE_USERINFO_FAIL:
                    hideLoading();
                    toast(getString(R.string.change_userinfo_fail_str));
                    break;
                case GET_USER_INFO_FAIL:
                    hideLoading();
                    toast(R.string.bad_network);
                    break;
                case GET_USER_INFO_SUCCESS://获取用户信息成功
                    hideLoading();
                    UserInfoResultBean userInfoResultBean = (UserInfoResultBean) msg.obj;
                    // Only a code of "0" replaces userInfoBean; otherwise the previous profile and
                    // views remain.
                    if ("0".equals(userInfoResultBean.getResultcode())) {
                        userInfoBean = userInfoResultBean.getResult();
                        initUserInfo();
                    } else {
                        toast(userInfoResultBean.getResultdesc());
                    }
                    break;
            }
        }
    };

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Forwarded before the resultCode check, so UMShareAPI also sees cancelled or failed
        // authorization results and can finish the getPlatformInfo listeners.
        UMShareAPI.get(this).onActivityResult(requestCode, resultCode, data);
        if (resultCode == RESULT_OK) {
            switch (requestCode) {
                case PictureConfig.CHOOSE_REQUEST:
                    //上传头像
                    List<LocalMedia> selectList = PictureSelector.obtainMultipleResult(data);
                    // Only the first selected item is used. When it is not compressed, nothing is
                    // uploaded and the avatar stays as it was.
                    LocalMedia media = selectList.get(0);
                    if (media.isCompressed()) {
                        String path = media.getCompressPath();
                        uploadImg(path);
                    }
                    break;
                case BIND_ACCOUNT:
                    // Reads the profile again after RegisterAct binds an account, so the phone and
                    // password rows leave their unbound state.
                    getUserInfo();
                    break;
            }
        }
    }

    /**
     * Uploads the file at path and reports through mHandler: UPLOAD_HEADPORT_SUCCESS with the raw
     * reply text, or UPLOAD_HEADPORT_FAIL on a network error, a non-2xx status or an empty body.
     */
    private void uploadImg(String path) {
        showLoading();
        OkHttpUtils.getInstance().doFile("https://comm.shop.example/universal_interface/upload", path, new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                mHandler.sendEmptyMessage(UPLOAD_HEADPORT_FAIL);
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                if (response.isSuccessful()) {
                    // The body is taken as plain text rather than parsed, so any non-empty reply
                    // counts as the uploaded image's URL.
                    String rv = response.body().string();
                    if (!TextUtils.isEmpty(rv)) {
                        Message msg = mHandler.obtainMessage();
                        msg.what = UPLOAD_HEADPORT_SUCCESS;
                        msg.obj = rv;
                        msg.sendToTarget();
                    } else {
                        mHandler.sendEmptyMessage(UPLOAD_HEADPORT_FAIL);
                    }
                } else {
                    mHandler.sendEmptyMessage(UPLOAD_HEADPORT_FAIL);
                }
            }
        });
    }

    /**
     * Sends every editable field from userInfoBean in one request, so a single change such as a
     * new nickname also resends sex, birthday, avatar and both binding ids. Callers change
     * userInfoBean first; mHandler handles the reply under CHANGE_USERINFO_SUCCESS or
     * CHANGE_USERINFO_FAIL.
     */
    public void changeUserInfo(int type) {
        showLoading();
        Map<String, String> params = new HashMap<>();
        params.put("type", String.valueOf(type));
        params.put("account", userInfoBean.getAccount());
        params.put("name", userInfoBean.getName());
        params.put("headPortrait", userInfoBean.getHeadPortrait());
        params.put("birthday", userInfoBean.getBirthday());
        params.put("sex", userInfoBean.getSex());
        params.put("wechatId",userInfoBean.getWechatId());
        params.put("qqId",userInfoBean.getQqId());
        OkHttpUtils.getInstance().doPost("https://write.shop.example/write_interface/cmd/", "wuseraccount", "updateAccountByUserKey", params, new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                mHandler.sendEmptyMessage(CHANGE_USERINFO_FAIL);
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                // A non-2xx status, a read error or a body that fails to parse all end as
                // CHANGE_USERINFO_FAIL. A parsed ResultBean is passed on even with a non-zero
                // code, so mHandler can show its description.
                if (response.isSuccessful()) {
                    ResultBean rb = null;
                    try {
                        rb = JSON.parseObject(response.body().string(), ResultBean.class);
                    } catch (Exception e) {
                        rb = null;
                    }
                    if (rb == null) {
                        mHandler.sendEmptyMessage(CHANGE_USERINFO_FAIL);
                        return;
                    }
                    Message msg = mHandler.obtainMessage();
                    msg.what = CHANGE_USERINFO_SUCCESS;
                    msg.obj = rb;
                    msg.sendToTarget();
                } else {
                    mHandler.sendEmptyMessage(CHANGE_USERINFO_FAIL);
                }
            }
        });
    }

    /**
     * Binds or unbinds one third-party id. way sets the type value and decides whether the id goes
     * under qqId or wechatId, and a way matching neither sends only type. isBind does not change
     * the request; it only decides whether the id is then saved to or cleared from SPreUtils.
     */
    private void updateThirdAccount(int way, String openId, boolean isBind) {
        HashMap<String, Object> params = new HashMap<>(10);
        params.put("type", String.valueOf(way));
        if (way == AuthLogin.QQ.getWay()) {
            params.put("qqId", openId);
        } else if (way == AuthLogin.WECHAT.getWay()) {
            params.put("wechatId", openId);
        }
        // GeneralOnSubscribe performs the call on the io scheduler, and results are observed on
        // the main thread, so the callbacks below can update views.
        Observable.create(new GeneralOnSubscribe<>("https://write.shop.example/write_interface/cmd/",
                "wuseraccount", "updateAccountByUserKey",
                params, Object.class))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<GeneralResultBean<Object>>() {
                    @Override
                    public void onSubscribe(@NonNull Disposable d) {
                        // Adding the Disposable lets onDestroy cancel the chain; showLoading here
                        // pairs with hideLoading in onError or onComplete.
                        disposables.add(d);
                        showLoading();
                    }

                    @Override
                    public void onNext(@NonNull GeneralResultBean<Object> resultBean) {
                        // Fetching again refreshes the bound or not-bound label, and the reply
                        // description is shown whatever it says. The SPreUtils entry then keeps
                        // the id saved on the device in step with the binding.
                        getUserInfo();
                        toast(resultBean.getResultdesc());
                        if (isBind) {
                            if (way == AuthLogin.QQ.getWay()) {
                                SPreUtils.setParam(getApplicationContext(), SPreUtils.QQ_WAY, openId);
                            } else if (way == AuthLogin.WECHAT.getWay()) {
                                SPreUtils.setParam(getApplicationContext(), SPreUtils.WECHAT_WAY, openId);
                            }
                        } else {
                            if (way == AuthLogin.QQ.getWay()) {
                                SPreUtils.clearDataByKey(getApplicationContext(), SPreUtils.QQ_WAY);
                            } else if (way == AuthLogin.WECHAT.getWay()) {
                                SPreUtils.clearDataByKey(getApplicationContext(), SPreUtils.WECHAT_WAY);
                            }
                        }
                    }

                    @Override
                    public void onError(@NonNull Throwable e) {
                        // IOException means a network failure. InterfaceFailException carries a
                        // server error code, and code "2002" is shown in a dialog with only a
                        // confirm button instead of a toast. Anything else gets the generic change
                        // failure message.
                        hideLoading();
                        if (e instanceof IOException) {
                            toast(R.string.bad_network);
                        } else if (e instanceof InterfaceFailException) {
                            if ("2002".equals(((InterfaceFailException) e).getErrorCode())) {
                                NoticeDialog noticeDialog = new NoticeDialog(UserInfoAct.this, R.style.MyDialogStyle);
                                noticeDialog.setTitleContent("", 0, e.getMessage(), 0);
                                noticeDialog.setBtnTv(0, 0, R.string.sure, 0);
                                noticeDialog.show();
                            } else {
                                toast(e.getMessage());
                            }
                        } else {
                            toast(R.string.change_userinfo_fail_str);
                        }
                    }

                    @Override
                    public void onComplete() {
                        hideLoading();
                    }
                });
    }

    /**
     * 微信是否安装
     */
    private boolean isWechatInstalled() {
        // Scans every installed package for an exact package-name match and stops at the first
        // one; a null list reads as not installed.
        List<PackageInfo> packages = getPackageManager().getInstalledPackages(0);
        boolean isWeChatInstall = false;
        if (packages != null) {
            for (PackageInfo pi :
                    packages) {
                String packageName = pi.packageName;
                if ("com.tencent.mm".equals(packageName)) {
                    isWeChatInstall = true;
                    break;
                }
            }
        }
        return isWeChatInstall;
    }

    /**
     * qq是否安装
     */
    private boolean isQQInstalled() {
        // Same scan as isWechatInstalled, with a different package name.
        List<PackageInfo> packages = getPackageManager().getInstalledPackages(0);
        boolean isQQInstall = false;
        if (packages != null) {
            for (PackageInfo pi :
                    packages) {
                String packageName = pi.packageName;
                if ("com.tencent.mobileqq".equals(packageName)) {
                    isQQInstall = true;
                    break;
                }
            }
        }
        return isQQInstall;
    }

    /**
     * Holds the subscriptions made by updateThirdAccount so onDestroy can dispose of them
     * together.
     */
    private CompositeDisposable disposables = new CompositeDisposable();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Binds the @BindView fields to this activity's views.
        ButterKnife.bind(this);
    }
}

/*
 * Base for the app's activities: onCreate registers the activity with CommonApplication and builds
 * the page through the subclass hooks, and onDestroy closes the loading dialog and undoes the
 * registration. Clicks from views that use this activity as their listener pass a repeat-click
 * guard before reaching widgetClick. The remaining members are helpers for subclasses: closing
 * activities through the application's container, status bar styling through ImmersionBar,
 * launching pages with an optional Bundle or a login gate, toasts, a reused loading dialog, share
 * and photo sheets, notice dialogs built on one shared NoticeDialog, and runtime permission
 * requests through RxPermissions.
 */
package com.norsalia.users.base;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.ColorRes;
import android.support.annotation.NonNull;
import android.support.annotation.StringRes;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;

import butterknife.ButterKnife;

import com.gyf.barlibrary.ImmersionBar;
import com.tbruyelle.rxpermissions2.RxPermissions;
import com.norsalia.users.R;
import com.norsalia.users.activitys.LoginByCodeAct;
import com.norsalia.users.beans.SheetItemBean;
import com.norsalia.users.interfaces.PermissionListener;
import com.norsalia.users.tools.ToastUtils;
import com.norsalia.users.tools.Tools;
import com.norsalia.users.ui.ActionSheetDialog;
import com.norsalia.users.ui.ChooseHeadDialog;
import com.norsalia.users.ui.LoadingUtils;
import com.norsalia.users.ui.NoticeDialog;
import com.norsalia.users.ui.PhoneNoticeDialog;
import com.norsalia.users.ui.SharePopupWindow;
import com.norsalia.users.ui.ShareTcPopupWindow;

import io.reactivex.functions.Consumer;

import me.yokeyword.fragmentation.SupportActivity;

/**
 * Activity基类：onCreate里依次调用 initParms(有参数时) -> getLayout -> initView -> doBusiness
 */
public abstract class BaseActivity extends SupportActivity implements View.OnClickListener {

    public Context mContext;
    public CommonApplication application;
    public LayoutInflater mInflater;
    /**
     * 当前Activity渲染的视图View
     **/
    private View mContextView;

    /**
     * [初始化参数]
     */
    public abstract void initParms(Bundle parms);

    /**
     * [绑定布局]
     */
    public abstract int getLayout();

    /**
     * [初始化控件]
     */
    public abstract void initView(final View view);

    /**
     * [业务操作]
     */
    public abstract void doBusiness(Context mContext);

    /**
     * View点击
     **/
    public abstract void widgetClick(View v);

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // These fields are set before any hook runs, so initParms, initView and doBusiness can all
        // use mContext, mInflater and application.
        mContext = this;
        mInflater = LayoutInflater.from(this);
        application = (CommonApplication) getApplication();
        // 每个页面都进容器，以便按类关闭或只保留首页
        application.addOneActivity(this);
        Bundle bundle = getIntent().getExtras();
        // initParms is skipped entirely when the intent carries no extras, so subclasses cannot
        // rely on it to set defaults.
        if (bundle != null) {
            initParms(bundle);
        }
        // The layout is inflated first so the same root view can be handed to initView; with a
        // null parent the root's own layout_ attributes are not applied.
        mContextView = mInflater.inflate(getLayout(), null);
        setContentView(mContextView);
        // 子类的@BindView在initView之前就绑定好
        ButterKnife.bind(this);
        initView(mContextView);
        doBusiness(this);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // A dialog still showing when the activity is destroyed is dismissed here so it does not
        // outlive its window.
        if (loadingDialog != null && loadingDialog.isShowing()) {
            loadingDialog.dismiss();
        }
        // Pairs with the addOneActivity call in onCreate.
        application.removeOneActivity(this);
    }

    @Override
    public void onClick(View v) {
        // 与BaseFragment一致：防止快速重复点击
        if (Tools.fastClick()) {
            // widgetClick runs only when Tools.fastClick returns true; a click it rejects is
            // dropped, not delayed.
            widgetClick(v);
        }
    }

    /**
     * 加入Activity容器
     */
    public void addActivity() {
        // Repeats the registration that onCreate already makes.
        application.addOneActivity(this);
    }

    /**
     * 关闭指定类的Activity
     */
    public void removeActivity(Class<?> cls) {
        application.finishSingleActivityByClass(cls);
    }

    public boolean isClassExist(Class<?> cls) {
        return application.isClassExist(cls);
    }

    /**
     * 关闭除首页外的所有Activity
     */
    public void removeALLActivityWithoutMain() {
        application.removeALLActivityWithOutMain();
    }

    /**
     * 关闭除指定类外的所有Activity
     */
    public void removeALLActivityWithOutSpecial(Class<?>... classes) {
        application.removeALLActivityWithOutSpecial(classes);
    }

    /**
     * 状态栏
     */
    public void setSheetStatusBar() {
        // Same result as setWhiteBar: white bar, dark icons, and content kept below the status
        // bar.
        setSheetStatusBar(R.color.color_ffffff);
    }

    public void setSheetStatusBar(@ColorRes int color) {
        setBarColor(color, true);
    }

    public void setWhiteBar() {
        setBarColor(R.color.color_ffffff, true);
    }

    public void setBarColor(@ColorRes int color, boolean isDarkFont) {
        setBarColor(color, isDarkFont, true);
    }

    /**
     * fitsSystemWindows true pads the content below the status bar; false lets the content draw
     * underneath it.
     */
    public void setBarColor(@ColorRes int color, boolean isDarkFont, boolean fitsSystemWindows) {
        ImmersionBar.with(this)
                .statusBarColor(color)
                .fitsSystemWindows(fitsSystemWindows)
                .statusBarDarkFont(isDarkFont)
                .init();
    }

    public void setTransBar() {
        ImmersionBar.with(this).transparentStatusBar()
                .init();
    }

    /**
     * 启动Activity
     */
    public void startActivity(Class<?> clz) {
        startActivity(clz, null);
    }

    /**
     * 携带数据启动Activity
     */
    public void startActivity(Class<?> clz, Bundle bundle) {
        // With a null bundle the intent carries no extras, so the target's initParms is skipped.
        Intent intent = new Intent();
        intent.setClass(this, clz);
        if (bundle != null) {
            intent.putExtras(bundle);
        }
        startActivity(intent);
    }

    public void startActivityForResult(@NonNull Class<?> cls, int requestCode) {
        startActivityForResult(cls, null, requestCode);
    }

    public void startActivityForResult(@NonNull Class<?> cls, Bundle bundle, int requestCode) {
        Intent intent = new Intent();
        intent.setClass(this, cls);
        if (bundle != null) {
            intent.putExtras(bundle);
        }
        startActivityForResult(intent, requestCode);
    }

    /**
     * 启动Activity并关闭当前页
     */
    public void startActivityFinishThis(Class<?> clz) {
        startActivityFinishThis(clz, null);
    }

    public void startActivityFinishThis(Class<?> clz, Bundle bundle) {
        startActivity(clz, bundle);
        // finish comes after startActivity, so the new page is launched from a still-running
        // activity.
        finish();
    }

    /**
     * 已登录时启动Activity，否则跳转登录
     */
    public void startActivityIfLogined(@NonNull Class<?> className, Bundle bundle) {
        // 与BaseFragment相同：USERKEY为空或"0"视为未登录，以请求码LOGIN_RESULT打开登录页
        if (TextUtils.isEmpty(ContactUtils.USERKEY) || ContactUtils.USERKEY.equals("0")) {
            // The target class and bundle are not remembered; the caller has to handle the
            // LOGIN_RESULT result and start the page again.
            startActivityForResult(LoginByCodeAct.class, ContactUtils.LOGIN_RESULT);
        } else {
            startActivity(className, bundle);
        }
    }

    /**
     * 显示Toast提示
     */
    public void toast(String text) {
        ToastUtils.getInstance(this).showMessage(text);
    }

    public void toast(@StringRes int resId) {
        ToastUtils.getInstance(this).showMessage(resId);
    }

    /**
     * 加载动画
     */
    private Dialog loadingDialog;

    public void showLoading() {
        if (loadingDialog == null) {
            // Created once per activity and reused; the isFinishing check keeps it from showing on
            // an activity that is closing.
            loadingDialog = LoadingUtils.LoadingDialog(this);
        }
        if (!isFinishing() && !loadingDialog.isShowing()) {
            loadingDialog.show();
        }
    }

    public void hideLoading() {
        // Does nothing when no dialog was ever created or it is already hidden.
        if (!isFinishing() && loadingDialog != null && loadingDialog.isShowing()) {
            loadingDialog.dismiss();
        }
    }

    /**
     * 显示ActionSheet
     */
    public void showActionSheet(String title, ActionSheetDialog.OnSheetItemClickListener onSheetItemClickListener, SheetItemBean... beens) {
        Tools.showActionSheet(this, title, onSheetItemClickListener, beens);
    }

    /**
     * 分享（不含QQ）
     */
    public void showShareActionSheet(Activity activity, boolean isShowBbs, SharePopupWindow.OnShareClickListener onShareClickListener) {
        Tools.showActionSheet(activity, false, isShowBbs, onShareClickListener);
    }

    /**
     * 分享（含QQ）
     */
    public void showShareActionSheetWithQQ(Activity activity, SharePopupWindow.OnShareClickListener onShareClickListener) {
        Tools.showActionSheet(activity, true, true, onShareClickListener);
    }

    public void showShareActionSheetWithQQ(Activity activity, boolean isShowBbs, SharePopupWindow.OnShareClickListener onShareClickListener) {
        // Same as the overload above, but the caller decides whether the Bbs entry shows.
        Tools.showActionSheet(activity, true, isShowBbs, onShareClickListener);
    }

    /**
     * 同城砍价分享
     */
    public void showTcShareActionSheetWithQQ(Activity activity, boolean isShowBbs, ShareTcPopupWindow.OnShareClickListener onShareClickListener) {
        // A new popup is built on each call, with QQ always on.
        ShareTcPopupWindow shareTcPopupWindow = new ShareTcPopupWindow(activity);
        shareTcPopupWindow.isShowQq(true);
        shareTcPopupWindow.isShowBbs(isShowBbs);
        shareTcPopupWindow.setOnShareClickListener(onShareClickListener);
        shareTcPopupWindow.show();
    }

    /**
     * 选择头像（拍照/相册）
     */
    public void showChooseHeadDialog(ChooseHeadDialog.OnShareClickListener onShareClickListener) {
        ChooseHeadDialog chooseHeadDialog = new ChooseHeadDialog(this);
        chooseHeadDialog.setOnShareClickListener(onShareClickListener);
        chooseHeadDialog.show();
    }

    /***显示自定义NoticeDialog，各重载共用一个***/
    private NoticeDialog nd;

    /**
     * Built lazily and shared by every showNoticeDialog overload, so each call overwrites the
     * text, colours and listener left by the previous one.
     */
    private NoticeDialog noticeDialog() {
        if (nd == null) {
            nd = new NoticeDialog(this, R.style.ActionSheetDialogStyle)
                    .setCancelTxtColor(R.string.cancel_str, R.color.color_34AEFF)
                    .setSureTxtColor(R.string.sure_str, R.color.color_34AEFF);
        }
        return nd;
    }

    /**
     * 通告对话框：只有内容，取消和确定
     */
    public void showNoticeDialog(@NonNull String contentStr, NoticeDialog.DialogBtnClickListener dialogBtnClickListener) {
        showNoticeDialog("", contentStr, dialogBtnClickListener);
    }

    /**
     * 通告对话框：标题和内容，取消和确定
     */
    public void showNoticeDialog(String titleStr, @NonNull String contentStr, NoticeDialog.DialogBtnClickListener dialogBtnClickListener) {
        showNoticeDialog(titleStr, contentStr, 0, 0, true, true, dialogBtnClickListener);
    }

    public void showNoticeDialog(String contentStr, boolean cancelVisiable, boolean sureVisiable, NoticeDialog.DialogBtnClickListener dialogBtnClickListener) {
        showNoticeDialog("", contentStr, 0, 0, cancelVisiable, sureVisiable, dialogBtnClickListener);
    }

    public void showNoticeDialog(String titleStr, String contentStr, @ColorRes int titleColor, @ColorRes int contentColor, boolean cancelVisiable, boolean sureVisiable
            , NoticeDialog.DialogBtnClickListener dialogBtnClickListener) {
        // Always resets both buttons to the default cancel and sure texts in blue before applying
        // the requested visibility.
        NoticeDialog dialog = noticeDialog();
        dialog.setBtnTv(R.string.cancel_str, R.color.color_34AEFF, R.string.sure_str, R.color.color_34AEFF);
        dialog.setTitleContent(titleStr, titleColor, contentStr, contentColor);
        dialog.setBtnVisiable(cancelVisiable, sureVisiable);
        dialog.setDialogBtnClick(dialogBtnClickListener);
        dialog.show();
    }

    /**
     * 只有一个按钮（如“知道了”）的通告对话框
     */
    public void showNoticeDialog(@NonNull String contentStr, @StringRes int sureStr, @ColorRes int sureColor, NoticeDialog.DialogBtnClickListener dialogBtnClickListener) {
        // Passes 0 for the cancel text and colour and an empty title to the nine-argument
        // overload.
        showNoticeDialog(0, 0, sureStr, sureColor, "", 0, contentStr, 0, dialogBtnClickListener);
    }

    public void showNoticeDialog(@StringRes int cancelStr, @ColorRes int cancelColor, @StringRes int sureStr
            , @ColorRes int sureColor, @NonNull String titleStr, @ColorRes int titleColor, @NonNull String contentStr
            , @ColorRes int contentColor, NoticeDialog.DialogBtnClickListener dialogBtnClickListener) {
        // This path does not call setBtnVisiable or setGravity, so button visibility and gravity
        // left on the shared dialog by an earlier call stay in effect.
        NoticeDialog dialog = noticeDialog();
        dialog.setBtnTv(cancelStr, cancelColor, sureStr, sureColor);
        dialog.setTitleContent(titleStr, titleColor, contentStr, contentColor);
        dialog.setDialogBtnClick(dialogBtnClickListener);
        dialog.show();
    }

    public void showNoticeDialog(@StringRes int cancelStr, @ColorRes int cancelColor, @StringRes int sureStr
            , @ColorRes int sureColor, @NonNull String titleStr, @ColorRes int titleColor, @NonNull String contentStr
            , @ColorRes int contentColor, int gravity, NoticeDialog.DialogBtnClickListener dialogBtnClickListener) {
        // The gravity stays on the shared dialog for later notice dialogs too.
        noticeDialog().setGravity(gravity);
        showNoticeDialog(cancelStr, cancelColor, sureStr, sureColor, titleStr, titleColor, contentStr, contentColor, dialogBtnClickListener);
    }

    /**
     * 提交订单时的提示：只有确定按钮
     */
    public void showCommitDialog(String contentStr, NoticeDialog.DialogBtnClickListener dialogBtnClickListener) {
        // Hides cancel and shows only the sure button.
        showNoticeDialog(contentStr, false, true, dialogBtnClickListener);
    }

    /**
     * 地址超出配送范围：取消保留地址，确定重新选择
     */
    public void showAddressOutNoticeDialog(String contentStr, NoticeDialog.DialogBtnClickListener dialogBtnClickListener) {
        showNoticeDialog(R.string.cancel_str, R.color.color_34AEFF, R.string.sure_str, R.color.color_34AEFF, "", 0, contentStr, 0, dialogBtnClickListener);
    }

    /**
     * 地址数量已满：确定去管理地址
     */
    public void showAddressOutNumDialog(String contentStr, NoticeDialog.DialogBtnClickListener dialogBtnClickListener) {
        // Makes the same call as showAddressOutNoticeDialog; only the listener the caller passes
        // differs.
        showNoticeDialog(R.string.cancel_str, R.color.color_34AEFF, R.string.sure_str, R.color.color_34AEFF, "", 0, contentStr, 0, dialogBtnClickListener);
    }

    /**
     * 拨打电话
     */
    public void showPhoneNoticeDialog(int sureText, @NonNull String contentStr, final PhoneNoticeDialog.DialogBtnClickListener dialogBtnClickListener) {
        // A new dialog per call rather than the shared one; setSureTxt below replaces the sure
        // text set here.
        final PhoneNoticeDialog phoneNoticeDialog = new PhoneNoticeDialog(this, R.style.ActionSheetDialogStyle)
                .setCancelTxtColor(R.string.cancel_str, R.color.color_34AEFF)
                .setSureTxtColor(R.string.sure_str, R.color.color_34AEFF);
        phoneNoticeDialog.setTitleContent("", 0, contentStr, 0);
        phoneNoticeDialog.setDialogBtnClick(dialogBtnClickListener);
        phoneNoticeDialog.setSureTxt(sureText);
        phoneNoticeDialog.show();
    }

    public void requestPermissions(final PermissionListener permissionListener, String... permissions) {
        RxPermissions rxPermission = new RxPermissions(this);
        // RxPermissions emits one Boolean that is true only when every requested permission is
        // granted, so a single denial calls onDenied; permissionListener must be non-null.
        rxPermission.request(permissions).subscribe(new Consumer<Boolean>() {
            @Override
            public void accept(Boolean aBoolean) throws Exception {
                if (aBoolean) {
                    permissionListener.onGranted();
                } else {
                    permissionListener.onDenied();
                }
            }
        });
    }
}

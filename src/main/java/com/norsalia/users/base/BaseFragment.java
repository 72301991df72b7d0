/*
 * Base fragment that inflates and binds a layout, hands saved state or arguments to initParms, and
 * runs initData lazily the first time the fragment becomes visible to the user. The view lifecycle
 * hooks and setUserVisibleHint share the flags isFirstVisible, isFragmentVisible and rootView.
 * Whichever of them runs first with a view present and a true visibility hint fires
 * onFragmentFirstVisible once, and onDestroyView resets the flags. Alongside this sit helpers that
 * start activities (through login when no USERKEY is set), show toasts, a reused loading dialog, a
 * shared NoticeDialog and permission requests.
 */
package com.norsalia.users.base;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.ColorRes;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.annotation.StringRes;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;

import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.gyf.barlibrary.ImmersionBar;
import com.tbruyelle.rxpermissions2.RxPermissions;
import com.norsalia.users.R;
import com.norsalia.users.activitys.LoginByCodeAct;
import com.norsalia.users.beans.SheetItemBean;
import com.norsalia.users.interfaces.FragemtsClickListener;
import com.norsalia.users.interfaces.PermissionListener;
import com.norsalia.users.tools.ToastUtils;
import com.norsalia.users.tools.Tools;
import com.norsalia.users.ui.ActionSheetDialog;
import com.norsalia.users.ui.LoadingUtils;
import com.norsalia.users.ui.NoticeDialog;
import com.norsalia.users.ui.PhoneNoticeDialog;
import com.norsalia.users.ui.PublicSayDialog;
import com.norsalia.users.ui.SharePopupWindow;

import io.reactivex.functions.Consumer;

import me.yokeyword.fragmentation.SupportFragment;

/**
 * Fragment基类
 */

public abstract class BaseFragment extends SupportFragment implements View.OnClickListener {

    /**
     * Set in onCreateView and released in onDestroyView, so it is non-null only between those two
     * callbacks.
     */
    Unbinder unbinder;
    protected boolean isVisible;

    /**
     * Both are captured in onAttach and are null before the fragment is first attached; the
     * activity-start and dialog helpers rely on mActivity.
     */
    public Context mContext;
    public Activity mActivity;
    protected abstract int getLayoutId();

    protected abstract void initView(View root, Bundle savedInstanceState);

    protected abstract void initData();

    public abstract void widgetClick(View v);

    public abstract void initParms(Bundle parms);

    /**
     * Non-null only when the host activity implements FragemtsClickListener; sendClick does
     * nothing otherwise.
     */
    public FragemtsClickListener fragemtsClickListener;
    private static final String TAG = BaseFragment.class.getSimpleName();
    public LayoutInflater mInflater;

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        mContext = getContext();
        mActivity = getActivity();
        // The host itself becomes the click listener, so activities that want sendClick events
        // just implement the interface.
        if (mActivity instanceof FragemtsClickListener) {
            fragemtsClickListener = (FragemtsClickListener) mActivity;
        }
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Resets the lazy-load flags before any view exists, so a freshly created fragment starts
        // with isFirstVisible true and rootView null.
        initVariable();
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflated against the activity with attachToRoot false, because the fragment manager
        // attaches the returned view itself.
        View view = LayoutInflater.from(mActivity).inflate(getLayoutId(), container, false);
        unbinder = ButterKnife.bind(this, view);
        mInflater = LayoutInflater.from(mContext);
        // initView runs before initParms, so views are bound but parameters from the bundle are
        // not yet applied when initView executes.
        initView(view, savedInstanceState);

        // Saved state takes precedence over the original arguments; when both are null, initParms
        // is never called.
        if (savedInstanceState != null) {
            initParms(savedInstanceState);
        } else if (getArguments() != null) {
            initParms(getArguments());
        }
        return view;
    }

    public void setDarkBar() {
        ImmersionBar.with(_mActivity)
                .statusBarColor(R.color.color_000000)
                .fitsSystemWindows(true)
                .statusBarDarkFont(false)
                .init();
    }

    public void setWhiteBar() {
        ImmersionBar.with(_mActivity)
                .statusBarColor(R.color.color_ffffff)
                .fitsSystemWindows(true)
                .statusBarDarkFont(true)
                .init();
    }

    public void setTransBar() {
        ImmersionBar.with(_mActivity).transparentStatusBar()
                .init();
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        // rootView is only recorded the first time, so this branch fires once per view. It covers
        // fragments whose visibility hint was already true before the view existed, because
        // setUserVisibleHint returns early while rootView is null.
        if (rootView == null) {
            rootView = view;
            if (getUserVisibleHint()) {
                if (isFirstVisible) {
                    // Clearing the flag after the callback keeps a later setUserVisibleHint(true)
                    // from calling initData a second time.
                    onFragmentFirstVisible();
                    isFirstVisible = false;
                }
                onFragmentVisibleChange(true);
                isFragmentVisible = true;
            }
        }
        super.onViewCreated(view, savedInstanceState);
    }

    /**
     * Together with isFragmentVisible and rootView, this is the lazy-load state read by
     * onViewCreated and setUserVisibleHint and reset by initVariable.
     */
    private boolean isFirstVisible;
    private boolean isFragmentVisible;
    private boolean isReuseView;
    public View rootView;

    private void initVariable() {
        isFirstVisible = true;
        isFragmentVisible = false;
        rootView = null;
        isReuseView = true;
    }

    /**
     * 设置是否使用 view 的复用，默认开启
     *
     * @param isReuse
     */
    protected void reuseView(boolean isReuse) {
        isReuseView = isReuse;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();

        // Resetting here means a recreated view, for example after a pager drops and rebuilds this
        // page, counts as first-visible again and reloads data through initData.
        initVariable();
        unbinder.unbind();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // loadingDialog is created once and reused, so it is dismissed here to avoid leaving it on
        // screen after the fragment is gone.
        if (loadingDialog != null && loadingDialog.isShowing()) {
            loadingDialog.dismiss();
        }
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        // Hints that arrive before the view exists are not lost: onViewCreated checks
        // getUserVisibleHint() when the view appears.
        if (rootView == null) {
            return;
        }
        if (isFirstVisible && isVisibleToUser) {
            onFragmentFirstVisible();
            isFirstVisible = false;
        }
        // Each visible hint reports onFragmentVisibleChange(true), while first-visible fires only
        // once, so a page shown, hidden and shown again gets two true callbacks and one initData.
        if (isVisibleToUser) {
            onFragmentVisibleChange(true);
            isFragmentVisible = true;
            return;
        }
        // Only a transition from visible reports false, so repeated false hints on a page that was
        // never shown trigger no callback.
        if (isFragmentVisible) {
            isFragmentVisible = false;
            onFragmentVisibleChange(false);
        }
    }

    protected void onFragmentVisibleChange(boolean isVisible) {
    }

    /**
     * 在 Fragment 首次可见时回调，可在这里进行加载数据，保证只在第一次打开 Fragment 时才会加载该 Fragment
     */
    protected void onFragmentFirstVisible() {
        // Subclasses that override this must call super or initData to keep their data loading.
        initData();
    }

    /**
     * 得到当前界面的可见状态
     */
    protected boolean isFragmentVisible() {
        return isFragmentVisible;
    }

    @Override
    public void onClick(View v) {
        // widgetClick runs only when Tools.fastClick() returns true; otherwise the click is
        // dropped.
        if (Tools.fastClick()) {
            widgetClick(v);
        }
    }

    public void sendClick(int pos, Bundle bundle) {
        if (fragemtsClickListener != null) {
            fragemtsClickListener.sendOnClick(pos, bundle);
        }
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
        Intent intent = new Intent();
        // Uses mActivity as the context, so this must be called only while the fragment is
        // attached.
        intent.setClass(mActivity, clz);
        if (bundle != null) {
            intent.putExtras(bundle);
        }
        startActivity(intent);
    }

    /**
     * 启动Activity
     */
    public void startActivityForResult(@NonNull Class<?> cls, int requestCode) {
        Intent intent = new Intent();
        intent.setClass(mActivity, cls);
        startActivityForResult(intent, requestCode);
    }

    /**
     * 携带数据启动Activity
     */
    public void startActivityForResult(@NonNull Class<?> cls, Bundle bundle, int requestCode) {
        Intent intent = new Intent();
        intent.setClass(mActivity, cls);
        if (bundle != null) {
            intent.putExtras(bundle);
        }
        startActivityForResult(intent, requestCode);
    }

    /**
     * 已登录时启动Activity，否则跳转登录
     */
    public void startActivityIfLogined(@NonNull Class<?> className) {
        // An empty USERKEY or "0" counts as not logged in. The login screen opens with request
        // code LOGIN_RESULT and className is not started.
        if (TextUtils.isEmpty(ContactUtils.USERKEY) || ContactUtils.USERKEY.equals("0")) {
            // The login screen is started for a result so the caller can react in onActivityResult
            // when login finishes.
            startActivityForResult(LoginByCodeAct.class, ContactUtils.LOGIN_RESULT);
        } else {
            startActivity(className);
        }
    }

    public void startActivityIfLogined(@NonNull Class<?> className, Bundle bundle) {
        if (TextUtils.isEmpty(ContactUtils.USERKEY) || ContactUtils.USERKEY.equals("0")) {
            startActivityForResult(LoginByCodeAct.class, ContactUtils.LOGIN_RESULT);
        } else {
            // A null bundle falls back to the plain start, giving the same result as the
            // one-argument overload.
            if (bundle != null) {
                startActivity(className, bundle);
            } else {
                startActivity(className);
            }
        }
    }

    /**
     * 显示Toast提示
     */
    public void toast(String text) {
        ToastUtils.getInstance(mContext).showMessage(text);
    }

    public void toast(@StringRes int resId) {
        ToastUtils.getInstance(mContext).showMessage(resId);
    }

    /**
     * 显示加载动画
     */
    private Dialog loadingDialog;

    /**
     * The dialog is built once from mActivity and reused; it is shown only if the activity is
     * still alive and the dialog is not already visible, so repeated calls do not stack dialogs.
     */
    public void showLoading() {
        if (loadingDialog == null && mActivity != null) {
            loadingDialog = LoadingUtils.LoadingDialog(mActivity);
        }
        if (loadingDialog != null && mActivity != null && !mActivity.isFinishing() && !loadingDialog.isShowing()) {
            loadingDialog.show();
        }
    }

    public void showLoading(Activity activity) {
        // The given activity is used only when no dialog exists yet; if showLoading() ran earlier,
        // the existing dialog is reused and this argument has no effect.
        if (loadingDialog == null) {
            loadingDialog = LoadingUtils.LoadingDialog(activity);
        }
        if (mActivity != null && !mActivity.isFinishing() && !loadingDialog.isShowing()) {
            loadingDialog.show();
        }
    }

    /**
     * 关闭
     */
    public void hideLoading() {
        // Dismissal is skipped when the activity is gone or finishing, so the dialog stays owned
        // by that window until onDestroy runs.
        if (mActivity != null && !mActivity.isFinishing()) {
            if (loadingDialog != null && loadingDialog.isShowing()) {
                loadingDialog.dismiss();
            }
        }
    }

    /**
     * 显示ActionSheet
     */
    public void showActionSheet(String title, ActionSheetDialog.OnSheetItemClickListener onSheetItemClickListener, SheetItemBean... beens) {
        Tools.showActionSheet(mActivity, title, onSheetItemClickListener, beens);
    }

    /***显示自定义NoticeDialog***/
    private NoticeDialog nd;

    /**
     * 通告对话框
     *
     * @param cancelStr
     * @param cancelColor
     * @param sureStr
     * @param sureColor
     * @param titleStr
     * @param titleColor
     * @param contentStr
     * @param contentColor
     * @param DialogBtnClickListener
     */
    public void showNoticeDialog(@StringRes int cancelStr, @ColorRes int cancelColor, @StringRes int sureStr
            , @ColorRes int sureColor, @NonNull String titleStr, @ColorRes int titleColor, @NonNull String contentStr
            , @ColorRes int contentColor, @NonNull NoticeDialog.DialogBtnClickListener DialogBtnClickListener) {
        // The first showNoticeDialog or showPhoneNoticeDialog call creates nd with its style and
        // button texts; later calls reuse that one instance and only reapply what they set
        // themselves.
        if (nd == null) {
            nd = new NoticeDialog(mActivity, R.style.ActionSheetDialogStyle);
        }
        nd.setBtnTv(cancelStr, cancelColor, sureStr, sureColor);
        nd.setTitleContent(titleStr, titleColor, contentStr, contentColor);
        nd.setDialogBtnClick(DialogBtnClickListener);
        nd.show();
    }

    /**
     * 通告对话框
     *
     * @param title                  标题
     * @param contentStr             内容
     * @param cancelVisiable         是否显示取消按钮
     * @param sureVisiable           是否显示确定按钮
     * @param DialogBtnClickListener
     */
    public void showNoticeDialog(String title, String contentStr, boolean cancelVisiable, boolean sureVisiable
            , @NonNull NoticeDialog.DialogBtnClickListener DialogBtnClickListener) {
        if (nd == null) {
            nd = new NoticeDialog(mActivity, R.style.CommonDialogStyle);
        }
        nd.setTitleStr(title, 0);
        nd.setContentStr(contentStr);
        nd.setBtnVisiable(cancelVisiable, sureVisiable);
        nd.setDialogBtnClick(DialogBtnClickListener);
        nd.show();
    }

    /**
     * @param contentStr
     * @param DialogBtnClickListener
     */
    public void showNoticeDialog(@NonNull String contentStr, NoticeDialog.DialogBtnClickListener DialogBtnClickListener) {
        if (nd == null) {
            // Only this branch and the one in showPhoneNoticeDialog(String, listener) set button
            // texts at creation. If showPhoneNoticeDialog ran first, nd keeps R.string.call on its
            // sure button when this method later reuses it.
            nd = new NoticeDialog(mActivity, R.style.ActionSheetDialogStyle)
                    .setCancelTxtColor(R.string.cancel_str, R.color.color_34AEFF)
                    .setSureTxtColor(R.string.sure_str, R.color.color_34AEFF);
        }
        nd.setTitleContent("", 0, contentStr, 0);
        nd.setDialogBtnClick(DialogBtnClickListener);
        nd.show();
    }

    /**
     * @param sureText
     * @param contentStr
     * @param DialogBtnClickListener
     */
    public void showPhoneNoticeDialog(int sureText, @NonNull String contentStr, final PhoneNoticeDialog.DialogBtnClickListener DialogBtnClickListener) {
        // Unlike the other dialog helpers, this one builds a new PhoneNoticeDialog on each call;
        // the local nd hides the shared field.
        final PhoneNoticeDialog nd = new PhoneNoticeDialog(mActivity, R.style.ActionSheetDialogStyle)
                .setCancelTxtColor(R.string.cancel_str, R.color.color_34AEFF)
                .setSureTxtColor(R.string.sure_str, R.color.color_34AEFF);
        nd.setTitleContent("", 0, contentStr, 0);
        nd.setDialogBtnClick(DialogBtnClickListener);
        // Runs after the chained setSureTxtColor call, so the caller's sureText is applied last.
        nd.setSureTxt(sureText);
        nd.show();
    }

    /**
     * 拨打电话
     *
     * @param contentStr
     * @param DialogBtnClickListener
     */
    public void showPhoneNoticeDialog(@NonNull String contentStr, @NonNull NoticeDialog.DialogBtnClickListener DialogBtnClickListener) {
        if (nd == null) {
            nd = new NoticeDialog(mActivity, R.style.MyDialogStyle)
                    .setCancelTxtColor(R.string.cancel_str, R.color.color_34AEFF)
                    .setSureTxtColor(R.string.call, R.color.color_34AEFF);
        }
        nd.setTitleContent("", 0, contentStr, 0);
        nd.setDialogBtnClick(DialogBtnClickListener);
        nd.show();
    }

    /**
     * 通告对话框
     *
     * @param contentStr
     * @param cancelVisiable
     * @param sureVisiable
     * @param DialogBtnClickListener
     */
    public void showNoticeDialog(String contentStr, boolean cancelVisiable, boolean sureVisiable, @NonNull NoticeDialog.DialogBtnClickListener DialogBtnClickListener) {
        if (nd == null) {
            nd = new NoticeDialog(mActivity, R.style.ActionSheetDialogStyle);
        }
        nd.setContentStr(contentStr);
        nd.setBtnVisiable(cancelVisiable, sureVisiable);
        nd.setDialogBtnClick(DialogBtnClickListener);
        nd.show();
    }

    /**
     * Nothing happens, and no listener callback runs, if the fragment is not attached.
     * RxPermissions' request emits a single Boolean for the whole set, true only when every listed
     * permission is granted.
     */
    public void requestPermissions(final PermissionListener permissionListener, String... permissions) {
        if (getActivity() != null) {
            RxPermissions rxPermission = new RxPermissions(getActivity());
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

    // 解除绑定避免内存泄漏
    public void unbindDrawables(View view) {
        // Clearing the background callback releases the drawable's reference back to this view.
        if (view.getBackground() != null) {
            view.getBackground().setCallback(null);
        }
        // AdapterView does not support removeAllViews, so its children are neither walked nor
        // removed. Other groups are cleared depth-first, children before their parent.
        if (view instanceof ViewGroup && !(view instanceof AdapterView)) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                unbindDrawables(((ViewGroup) view).getChildAt(i));
            }
            ((ViewGroup) view).removeAllViews();
        }
    }

    public void showNoticeDialog(@StringRes int cancelStr, @ColorRes int cancelColor, @StringRes int sureStr
            , @ColorRes int sureColor, @NonNull String titleStr, @ColorRes int titleColor, @NonNull String contentStr
            , @ColorRes int contentColor, int gravity, @NonNull NoticeDialog.DialogBtnClickListener dialogBtnClickListener) {
        if (nd == null) {
            nd = new NoticeDialog(mActivity, R.style.CommonDialogStyle);
        }
        // Gravity is set on the shared dialog and not reset by the other overloads, so a later
        // showNoticeDialog call keeps this gravity.
        nd.setGravity(gravity);
        nd.setBtnTv(cancelStr, cancelColor, sureStr, sureColor);
        nd.setTitleContent(titleStr, titleColor, contentStr, contentColor);
        nd.setDialogBtnClick(dialogBtnClickListener);
        nd.show();
    }

    public void showPublicSayDialog(PublicSayDialog.OnShareClickListener listener) {
        // A new dialog is created on every call, so nothing is shared between calls.
        PublicSayDialog asd = new PublicSayDialog(mActivity);
        asd.setOnShareClickListener(listener);
        asd.show();
    }


    @Override
    public void onResume() {
        super.onResume();
        // onVisible fires on resume only for an added fragment that is not hidden, matching
        // onHiddenChanged, which covers show and hide transactions.
        if (isAdded() && !isHidden()) {
            onVisible();
        }
    }

    public void showShareActionSheetWithQQ(Activity activity, final SharePopupWindow.OnShareClickListener onSheetItemClickListener) {
        // Both flags are passed as true; the BBS variant below lets the caller choose the second
        // flag.
        Tools.showActionSheet(getActivity(), true, true, onSheetItemClickListener);
    }

    public void showShareActionSheetWithBBS(Activity activity, boolean isShareP, final SharePopupWindow.OnShareClickListener onSheetItemClickListener) {
        Tools.showActionSheet(getActivity(), true, isShareP, onSheetItemClickListener);
    }

    @Override
    public void onPause() {
        // Fragment.isVisible() requires the fragment to be added, not hidden and its view attached
        // and visible, so hidden fragments do not get a second onHidden on pause.
        if (isVisible()) {
            onHidden();
        }
        super.onPause();
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        if (!hidden) {
            onVisible();
        } else {
            onHidden();
        }
    }

    /**
     * Hook called from onResume, and from onHiddenChanged when the fragment is shown; this
     * visibility path is separate from the setUserVisibleHint lazy-load path.
     */
    protected void onVisible() {

    }

    protected void onHidden() {
    }
}

/*
 * Static helpers for unit conversion, a click throttle, string and image-URL handling, dates,
 * device and network queries, Glide image loading, PictureSelector launches, dialogs and product
 * sharing. fastClick keeps its state in lastClickTime. showActionSheet and closeActionSheet share
 * the sharePopupWindow and shareActivity pair, so at most one share popup is tracked at a time.
 * Kshare routes a share choice either to a login or posting screen by class name or to ShareUtils,
 * using isUserLogined, isWeixinAvilible and ToastUtils along the way.
 */
package com.norsalia.users.tools;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.Bundle;
import android.provider.Settings;
import android.text.Html;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;

import com.bigkoo.pickerview.TimePickerView;
import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.bumptech.glide.request.target.SimpleTarget;
import com.bumptech.glide.load.resource.bitmap.RoundedCorners;
import com.luck.picture.lib.PictureSelector;
import com.luck.picture.lib.config.PictureConfig;
import com.luck.picture.lib.config.PictureMimeType;
import com.makeramen.roundedimageview.RoundedImageView;
import com.norsalia.users.R;
import com.norsalia.users.base.ContactUtils;
import com.norsalia.users.beans.EnlosureType;
import com.norsalia.users.beans.SheetItemBean;
import com.norsalia.users.db.SPreUtils;
import com.norsalia.users.ui.ActionSheetDialog;
import com.norsalia.users.ui.BbsSharePopupWindow;
import com.norsalia.users.ui.SharePopupWindow;
import com.umeng.socialize.bean.SHARE_MEDIA;

import java.lang.ref.WeakReference;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.Locale;

/**
 * 通用工具类
 */
public class Tools {

    /**
     * 两次点击之间的最短间隔（毫秒）
     */
    private static final int MIN_CLICK_DELAY_TIME = 500;
    /**
     * Starts at 0, so the first fastClick call passes; it moves only on accepted clicks, so taps
     * at 0, 300 and 600 ms give true, false, true. Static, so one accepted tap anywhere blocks
     * every caller for 500 ms.
     */
    private static long lastClickTime;

    /**
     * 当前显示的分享弹窗，closeActionSheet关闭它
     */
    private static SharePopupWindow sharePopupWindow;
    /**
     * Identity of the activity that opened sharePopupWindow; set and cleared together with it, so
     * it is non-null whenever sharePopupWindow is.
     */
    private static WeakReference<Activity> shareActivity;

    /**
     * Compared by exact package name against the installed list in isAppInstalled.
     */
    public static final String WEIXIN_PACKAGE = "com.tencent.mm";
    public static final String PDD_PACKAGE = "com.xunmeng.pinduoduo";

    /**
     * Screens Kshare opens, named so that this class does not need them to compile.
     */
    private static final String LOGIN_ACT = "com.norsalia.users.activitys.LoginByCodeAct";
    /**
     * Both names are resolved only when Kshare starts them, so a renamed screen shows up then as
     * ActivityNotFoundException rather than at build time.
     */
    private static final String PUBLIC_SAY_ACT = "com.norsalia.users.activitys.PublicSayAct";

    /*==================*尺寸*=================*/

    public static int dip2px(Context context, float dpValue) {
        final float scale = context.getResources().getDisplayMetrics().density;
        // Adding 0.5 before the int cast rounds non-negative results to nearest: 10 dp at density
        // 2.75 is 27.5, then 28.0, giving 28.
        return (int) (dpValue * scale + 0.5f);
    }

    public static int dp2px(Context context, float dpValue) {
        return dip2px(context, dpValue);
    }

    public static int px2dp(Context context, float pxValue) {
        final float scale = context.getResources().getDisplayMetrics().density;
        // Same rounding the other way: 100 px at density 3 is 33.33 plus 0.5, cast to 33, so a px
        // to dp to px round trip need not return the start value.
        return (int) (pxValue / scale + 0.5f);
    }

    public static int getScreenWidth(Context context) {
        // Taken from the current resources, so the value follows the current orientation.
        return context.getResources().getDisplayMetrics().widthPixels;
    }

    public static int getScreenHeight(Context context) {
        return context.getResources().getDisplayMetrics().heightPixels;
    }

    /**
     * 防止快速重复点击：距上一次点击不到MIN_CLICK_DELAY_TIME时返回false
     */
    public static boolean fastClick() {
        long curClickTime = System.currentTimeMillis();
        if (curClickTime - lastClickTime < MIN_CLICK_DELAY_TIME) {
            return false;
        }
        lastClickTime = curClickTime;
        return true;
    }

    /*==================*字符串*=================*/

    /**
     * 32位小写md5
     */
    public static String md5(String string) {
        // Null and empty input both return "" instead of a digest.
        if (TextUtils.isEmpty(string)) {
            return "";
        }
        try {
            // Hashes the UTF-8 bytes, so non-ASCII text gives the same digest on every device
            // whatever its default charset.
            byte[] bytes = MessageDigest.getInstance("MD5").digest(string.getBytes("UTF-8"));
            StringBuilder result = new StringBuilder();
            for (byte b : bytes) {
                // b & 0xff maps the signed byte to 0-255, so -1 gives "ff"; one-digit results get
                // a leading 0 ("0a" for 10), making each of the 16 digest bytes exactly two chars
                // and the whole result 32.
                String temp = Integer.toHexString(b & 0xff);
                if (temp.length() == 1) {
                    result.append("0");
                }
                result.append(temp);
            }
            return result.toString();
        } catch (NoSuchAlgorithmException e) {
            e.printStackTrace();
        } catch (java.io.UnsupportedEncodingException e) {
            e.printStackTrace();
        }
        // Either caught exception is only printed, and the method falls through to "".
        return "";
    }

    public static Spanned getHtmlStr(String html) {
        // Null becomes empty text rather than being passed to Html.fromHtml.
        return Html.fromHtml(html == null ? "" : html);
    }

    /**
     * 为空时返回默认值
     */
    public static String getNoEmptyStr(CharSequence str, String defaultStr) {
        // A non-empty CharSequence is returned through toString, so any spans it carried are
        // dropped.
        return TextUtils.isEmpty(str) ? defaultStr : str.toString();
    }

    /**
     * 关键字高亮
     */
    public static SpannableString matcherKeyWord(int color, String text, String keyword) {
        // Both highlight methods delegate to the same KeywordUtil call with the same arguments.
        return KeywordUtil.matcherSearchTitle(color, text, keyword);
    }

    public static SpannableString matcherSearchTitle(int color, String text, String keyword) {
        return KeywordUtil.matcherSearchTitle(color, text, keyword);
    }

    /*==================*图片地址*=================*/

    /**
     * 图片地址（null时为空串）
     */
    public static String getPngUrl(CharSequence url) {
        return url == null ? "" : url.toString();
    }

    /**
     * 原图地址：去掉图片处理参数（"?"之后的部分）
     */
    public static String getOrignalUrl(String url) {
        if (TextUtils.isEmpty(url)) {
            return "";
        }
        // Cuts at the first '?': "a.png?x=1&y=2" gives "a.png"; a URL with no '?' comes back
        // unchanged.
        int index = url.indexOf('?');
        return index >= 0 ? url.substring(0, index) : url;
    }

    public static String getOriginalImgUrl(String url) {
        return getOrignalUrl(url);
    }

    /*==================*日期*=================*/

    /**
     * 今天之后第days天的日期 yyyy-MM-dd（0为今天）
     */
    public static String getOldDate(int days) {
        Calendar calendar = Calendar.getInstance();
        // Calendar.add carries past month and year ends, and negative days give earlier dates, so
        // -1 is yesterday in the default time zone.
        calendar.add(Calendar.DAY_OF_MONTH, days);
        return new SimpleDateFormat("yyyy-MM-dd", Locale.CHINA).format(calendar.getTime());
    }

    /**
     * yyyy-MM-dd日期是星期几，如"周一"
     */
    public static String getDayofWeek(String date) {
        String[] weeks = {"周日", "周一", "周二", "周三", "周四", "周五", "周六"};
        try {
            Calendar calendar = Calendar.getInstance();
            calendar.setTime(new SimpleDateFormat("yyyy-MM-dd", Locale.CHINA).parse(date));
            // DAY_OF_WEEK runs from 1 for Sunday to 7 for Saturday, so subtracting 1 indexes
            // weeks, which starts on Sunday.
            return weeks[calendar.get(Calendar.DAY_OF_WEEK) - 1];
        } catch (ParseException e) {
            e.printStackTrace();
            // Only ParseException is caught; text not in yyyy-MM-dd form returns "".
            return "";
        }
    }

    public static String getDateFormatText(Date date) {
        // A new formatter per call means no SimpleDateFormat instance is shared between threads.
        return new SimpleDateFormat("yyyy-MM-dd", Locale.CHINA).format(date);
    }

    /**
     * 选择日期（生日）
     */
    public static void showChooseDateDialog(Activity activity, TimePickerView.OnTimeSelectListener listener) {
        // The six flags pick the picker columns in the order year, month, day, hour, minute,
        // second, so only the date columns show.
        TimePickerView pvTime = new TimePickerView.Builder(activity, listener)
                .setType(new boolean[]{true, true, true, false, false, false})
                .build();
        // Opens with today selected.
        pvTime.setDate(Calendar.getInstance());
        pvTime.show();
    }

    /*==================*设备*=================*/

    public static String getDeviceId(Context context) {
        String androidId = Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
        // Maps a missing ANDROID_ID to "" so callers never receive null.
        return androidId == null ? "" : androidId;
    }

    /**
     * 网络状态：-1 无网络，0 移动网络，1 wifi
     */
    public static int getNetWorkState(Context context) {
        ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo info = cm == null ? null : cm.getActiveNetworkInfo();
        // No ConnectivityManager, no active network or a network that is not yet connected all
        // give -1.
        if (info == null || !info.isConnected()) {
            return -1;
        }
        // Any connected type other than wifi reports 0, not just mobile data.
        return info.getType() == ConnectivityManager.TYPE_WIFI ? 1 : 0;
    }

    public static String getVersion(Context context) {
        try {
            PackageInfo info = context.getPackageManager().getPackageInfo(context.getPackageName(), 0);
            return info.versionName;
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
            return "";
        }
    }

    public static boolean isWeixinAvilible(Context context) {
        return isAppInstalled(context, WEIXIN_PACKAGE);
    }

    public static boolean isPddAvilible(Context context) {
        return isAppInstalled(context, PDD_PACKAGE);
    }

    private static boolean isAppInstalled(Context context, String packageName) {
        // Scans the whole installed list for an exact package match; a null list counts as not
        // installed.
        List<PackageInfo> infos = context.getPackageManager().getInstalledPackages(0);
        if (infos != null) {
            for (PackageInfo info : infos) {
                if (packageName.equals(info.packageName)) {
                    return true;
                }
            }
        }
        return false;
    }

    /**
     * 已登录：userKey不为空且不是"0"
     */
    public static boolean isUserLogined() {
        // USERKEY is static state; null, empty and "0" all mean logged out.
        return !TextUtils.isEmpty(ContactUtils.USERKEY) && !"0".equals(ContactUtils.USERKEY);
    }

    /**
     * 设置屏幕亮度 0-255
     */
    public static void setLight(Activity context, int brightness) {
        WindowManager.LayoutParams lp = context.getWindow().getAttributes();
        // Maps 0-255 onto 0.0-1.0 for this activity's window only: 128 gives about 0.502; values
        // outside 0-255 are not clamped.
        lp.screenBrightness = Float.valueOf(brightness) * (1f / 255f);
        context.getWindow().setAttributes(lp);
    }

    /**
     * 拨打电话（打开拨号界面）
     */
    public static void callPhone(Context context, String phone) {
        // ACTION_DIAL only fills in the number on the dialer; the user still places the call. The
        // number is joined in as given, without encoding.
        Intent intent = new Intent(Intent.ACTION_DIAL, Uri.parse("tel:" + phone));
        if (!(context instanceof Activity)) {
            // Starting an activity from a non-Activity context needs FLAG_ACTIVITY_NEW_TASK, or
            // startActivity throws.
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
    }

    /**
     * 高德地图网页导航，坐标为"经度,纬度"
     */
    public static void wapNavigation(Context context, String fromPoint, String fromName, String toPoint, String toName) {
        StringBuilder url = new StringBuilder("https://uri.amap.com/navigation?");
        if (!TextUtils.isEmpty(fromPoint)) {
            // The start point is added only when fromPoint is non-empty; names are URL-encoded
            // while points are appended raw, so a point must already be plain "lng,lat" text.
            url.append("from=").append(fromPoint).append(",").append(Uri.encode(fromName)).append("&");
        }
        url.append("to=").append(toPoint).append(",").append(Uri.encode(toName))
                .append("&mode=car&callnative=1&src=").append(Uri.encode(context.getPackageName()));
        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url.toString()));
        // Same NEW_TASK rule as callPhone for non-Activity contexts.
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
    }

    public static Bitmap convertViewToBitmap(View view) {
        // UNSPECIFIED specs with size 0 let the view take its natural size; it must then be laid
        // out at that size, or draw would paint at zero size.
        view.measure(View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED),
                View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED));
        view.layout(0, 0, view.getMeasuredWidth(), view.getMeasuredHeight());
        // Bitmap.createBitmap rejects a zero width or height, so an empty view still yields a 1x1
        // bitmap.
        Bitmap bitmap = Bitmap.createBitmap(Math.max(1, view.getMeasuredWidth()), Math.max(1, view.getMeasuredHeight()), Bitmap.Config.ARGB_8888);
        view.draw(new Canvas(bitmap));
        return bitmap;
    }

    /*==================*图片加载*=================*/

    public static void loadImg(Context context, String url, ImageView imageView) {
        // Glide.with(context) ties the request to that context's lifecycle; the same holds for
        // every loader below.
        Glide.with(context).load(url).into(imageView);
    }

    public static void loadImg(Context context, String url, SimpleTarget<Bitmap> target) {
        Glide.with(context).asBitmap().load(url).into(target);
    }

    public static void loadRoundImg(Context context, String url, RoundedImageView imageView) {
        // dontAnimate shows the loaded image at once, without Glide's fade-in.
        Glide.with(context).load(url).apply(new RequestOptions().dontAnimate()).into(imageView);
    }

    public static void loadRoundImgWithDimen(String url, int width, int height, RoundedImageView imageView) {
        // Takes the context from the target view itself.
        loadRoundImgWithDimen(imageView.getContext(), url, width, height, imageView);
    }

    public static void loadRoundImgWithDimen(Context context, String url, int width, int height, RoundedImageView imageView) {
        // override makes Glide decode the image at width by height pixels instead of the view's
        // size.
        Glide.with(context).load(url).apply(new RequestOptions().override(width, height).dontAnimate()).into(imageView);
    }

    public static void loadCircelImage(Context context, String url, ImageView imageView) {
        Glide.with(context).load(url).apply(RequestOptions.circleCropTransform()).into(imageView);
    }

    /**
     * 圆角图片，radius单位dp
     */
    public static void loadImgWithRoundCorners(Context context, String url, ImageView imageView, int radius) {
        // radius is in dp; it is converted to pixels and held at a minimum of 1, so radius 0 still
        // gives RoundedCorners a positive value.
        Glide.with(context).load(url).apply(RequestOptions.bitmapTransform(new RoundedCorners(Math.max(1, dip2px(context, radius))))).into(imageView);
    }

    /*==================*选择图片*=================*/

    /**
     * 多选图片（带拍照），结果在onActivityResult的PictureConfig.CHOOSE_REQUEST
     */
    public static void chooseMutiPhotoWithTakeIconAndMaxNum(Activity activity, int maxNum) {
        // All three pickers return under the same request code, so onActivityResult cannot tell
        // them apart by code alone.
        PictureSelector.create(activity)
                .openGallery(PictureMimeType.ofImage())
                .maxSelectNum(maxNum)
                .isCamera(true)
                .compress(true)
                .forResult(PictureConfig.CHOOSE_REQUEST);
    }

    /**
     * 从相册选一张图，圆形裁剪（头像）
     */
    public static void choosePhotoWithRoundCorp(Activity activity) {
        PictureSelector.create(activity)
                .openGallery(PictureMimeType.ofImage())
                .selectionMode(PictureConfig.SINGLE)
                .isCamera(false)
                .enableCrop(true)
                .circleDimmedLayer(true)
                .compress(true)
                .forResult(PictureConfig.CHOOSE_REQUEST);
    }

    /**
     * 拍照，圆形裁剪（头像）
     */
    public static void takePhotoWithRoundCrop(Activity activity) {
        PictureSelector.create(activity)
                .openCamera(PictureMimeType.ofImage())
                .enableCrop(true)
                .circleDimmedLayer(true)
                .compress(true)
                .forResult(PictureConfig.CHOOSE_REQUEST);
    }

    /*==================*弹窗*=================*/

    public static void showActionSheet(Activity activity, String title, ActionSheetDialog.OnSheetItemClickListener listener, SheetItemBean... beens) {
        ActionSheetDialog dialog = new ActionSheetDialog(activity);
        // The title must be set before items are added, since addSheetItem decides whether the
        // first item gets a divider from the title's visibility at that moment.
        dialog.setTitle(title);
        if (beens != null) {
            for (SheetItemBean bean : beens) {
                // Only each bean's name is used; every item shares one listener and is told apart
                // by its 1-based position in beens.
                dialog.addSheetItem(bean.getName(), listener);
            }
        }
        dialog.show();
    }

    /**
     * 分享弹窗
     *
     * @param isShowQq  是否显示QQ、QQ空间
     * @param isShowBbs 是否显示"说说"
     */
    public static void showActionSheet(Activity activity, boolean isShowQq, boolean isShowBbs, SharePopupWindow.OnShareClickListener listener) {
        // Closes an earlier popup only if this same activity opened it; one from another activity
        // stays open while its reference is overwritten below.
        closeActionSheet(activity);
        sharePopupWindow = new SharePopupWindow(activity);
        shareActivity = new WeakReference<>(activity);
        sharePopupWindow.setOnShareClickListener(listener);
        sharePopupWindow.isShowQq(isShowQq);
        sharePopupWindow.isShowBbs(isShowBbs);
        sharePopupWindow.setCanceledOnTouchOutside(true);
        sharePopupWindow.show();
    }

    /**
     * 关闭这个页面用showActionSheet打开的分享弹窗
     */
    public static void closeActionSheet(Activity activity) {
        // Compares activities by identity, so a call from any other activity leaves the tracked
        // popup alone.
        if (sharePopupWindow != null && shareActivity.get() == activity) {
            sharePopupWindow.close();
            sharePopupWindow = null;
            shareActivity = null;
        }
    }

    public static void showBbsActionSheet(Activity activity, BbsSharePopupWindow.OnShareClickListener listener) {
        // Not kept in the static fields, so closeActionSheet never closes this popup.
        BbsSharePopupWindow popupWindow = new BbsSharePopupWindow(activity);
        popupWindow.setOnShareClickListener(listener);
        popupWindow.setCanceledOnTouchOutside(true);
        popupWindow.show();
    }

    /**
     * 选择号码拨打
     */
    public static void showCallActionSheet(final Activity activity, String[] phones) {
        ActionSheetDialog dialog = new ActionSheetDialog(activity);
        for (final String phone : phones) {
            // Each item's listener captures its own number; the index passed to onClick is
            // ignored.
            dialog.addSheetItem(phone, R.color.color_34AEFF, new ActionSheetDialog.OnSheetItemClickListener() {
                @Override
                public void onClick(int which) {
                    callPhone(activity, phone);
                }
            });
        }
        dialog.show();
    }

    /**
     * 砍价商品分享
     *
     * @param flag    发说说时的请求码
     * @param id      分享方式：0 说说，1 微信好友，2 朋友圈，3 QQ好友，4 QQ空间
     * @param goodsId 砍价商品ID
     */
    public static void Kshare(Activity activity, int flag, int id, String url, String pic, String title, String desc, String goodsId) {
        // Ids outside 0-4 match no case and do nothing.
        switch (id) {
            case 0: {
                if (!isUserLogined()) {
                    // A logged-out user is sent to the login screen under the same request code,
                    // so onActivityResult sees flag either way.
                    activity.startActivityForResult(new Intent().setClassName(activity, LOGIN_ACT), flag);
                } else {
                    // The posting screen reads these extras by key, so the key strings must match
                    // what it expects.
                    Bundle bundle = new Bundle();
                    bundle.putString("shopLogo", pic);
                    bundle.putString("shopName", title);
                    bundle.putString("shopDesc", desc);
                    bundle.putString("shopId", goodsId);
                    bundle.putBoolean("isShare", true);
                    bundle.putSerializable("enlosureType", EnlosureType.KANGOOD);
                    Intent intent = new Intent().setClassName(activity, PUBLIC_SAY_ACT);
                    intent.putExtras(bundle);
                    activity.startActivityForResult(intent, flag);
                }
                break;
            }
            case 1: {
                if (isWeixinAvilible(activity)) {
                    String userName = (String) SPreUtils.getParam(activity, SPreUtils.SHARE_KP, "");
                    // An empty stored SHARE_KP value means a plain web-link share; otherwise it is
                    // used as the UMMin user name, with the page path made from SHARE_URL plus
                    // goodsId.
                    if (TextUtils.isEmpty(userName)) {
                        ShareUtils.shareWeb(activity, url, title, desc, pic, R.drawable.share_app_logo, SHARE_MEDIA.WEIXIN);
                    } else {
                        ShareUtils.shareApplet(activity, pic, url, title, ContactUtils.SHARE_URL + goodsId, userName, SHARE_MEDIA.WEIXIN);
                    }
                } else {
                    ToastUtils.getInstance(activity).showMessage("请安装微信客户端");
                }
                break;
            }
            case 2: {
                if (isWeixinAvilible(activity)) {
                    ShareUtils.shareWeb(activity, url, title, desc, pic, R.drawable.share_app_logo, SHARE_MEDIA.WEIXIN_CIRCLE);
                } else {
                    ToastUtils.getInstance(activity).showMessage("请安装微信客户端");
                }
                break;
            }
            // Cases 3 and 4 share straight away, with no installed-app check as in cases 1 and 2.
            case 3:
                ShareUtils.shareWeb(activity, url, title, desc, pic, R.drawable.share_app_logo, SHARE_MEDIA.QQ);
                break;
            case 4:
                ShareUtils.shareWeb(activity, url, title, desc, pic, R.drawable.share_app_logo, SHARE_MEDIA.QZONE);
                break;
        }
    }
}

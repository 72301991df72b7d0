/*
 * Wraps the Umeng share SDK: every public method builds a media object (web link, UMMin card or
 * image), attaches a thumbnail, and hands it to a ShareAction that shares at once on the given
 * SHARE_MEDIA platform. thumb picks the thumbnail source for the web-link shares.
 */
package com.norsalia.users.tools;

import android.app.Activity;
import android.graphics.Bitmap;
import android.text.TextUtils;

import com.umeng.socialize.ShareAction;
import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.media.UMImage;
import com.umeng.socialize.media.UMMin;
import com.umeng.socialize.media.UMWeb;

/**
 * 友盟分享工具类
 */
public class ShareUtils {

    /**
     * 分享网页链接
     *
     * @param url        链接
     * @param title      标题
     * @param desc       描述
     * @param imgUrl     缩略图地址，为空时用defaultRes
     * @param defaultRes 默认缩略图
     * @param media      分享平台
     */
    public static void shareWeb(Activity activity, String url, String title, String desc, String imgUrl, int defaultRes, SHARE_MEDIA media) {
        UMWeb web = new UMWeb(url);
        web.setTitle(title);
        web.setDescription(desc);
        web.setThumb(thumb(activity, imgUrl, defaultRes));
        new ShareAction(activity).setPlatform(media).withMedia(web).share();
    }

    /**
     * 砍价分享的网页链接，与shareWeb相同
     */
    public static void shareWeb1(Activity activity, String url, String title, String desc, String imgUrl, int defaultRes, SHARE_MEDIA media) {
        // Delegates with the same arguments, so both names behave the same.
        shareWeb(activity, url, title, desc, imgUrl, defaultRes, media);
    }

    /**
     * 分享微信小程序，低版本微信打开url
     *
     * @param path     小程序页面路径
     * @param userName 小程序原始ID
     */
    public static void shareApplet(Activity activity, String imgUrl, String url, String title, String path, String userName, SHARE_MEDIA media) {
        UMMin min = new UMMin(url);
        // Unlike shareWeb, imgUrl has no fallback drawable here; it goes to UMImage even when
        // empty.
        min.setThumb(new UMImage(activity, imgUrl));
        min.setTitle(title);
        min.setDescription(title);
        min.setPath(path);
        min.setUserName(userName);
        new ShareAction(activity).setPlatform(media).withMedia(min).share();
    }

    /**
     * 分享图片到微信
     */
    public static void WxBitmapShare(Activity activity, Bitmap bitmap, SHARE_MEDIA media) {
        UMImage image = new UMImage(activity, bitmap);
        // The same bitmap serves as both the shared image and its thumbnail.
        image.setThumb(new UMImage(activity, bitmap));
        new ShareAction(activity).setPlatform(media).withMedia(image).share();
    }

    private static UMImage thumb(Activity activity, String imgUrl, int defaultRes) {
        // TextUtils.isEmpty treats null and "" alike, so both take the drawable resource.
        return TextUtils.isEmpty(imgUrl) ? new UMImage(activity, defaultRes) : new UMImage(activity, imgUrl);
    }
}

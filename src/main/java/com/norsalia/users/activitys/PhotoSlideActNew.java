/*
 * Reuses PhotoSlideAct's image paging unchanged and adds a static saveImageToGallery that passes
 * the bitmap to WeiChatServiceAct.saveImageToGallery.
 */
package com.norsalia.users.activitys;

import android.content.Context;
import android.graphics.Bitmap;

/**
 * 大图浏览（带保存图片）；保存到相册与客服微信页的做法相同
 */
public class PhotoSlideActNew extends PhotoSlideAct {

    /**
     * 保存bitmap到相册
     */
    public static void saveImageToGallery(Context context, Bitmap bitmap) {
        WeiChatServiceAct.saveImageToGallery(context, bitmap);
    }
}

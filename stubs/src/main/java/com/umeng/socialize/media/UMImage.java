// Plain stand-in of Umeng share for this app: an image (URL, resource or bitmap) to share; the system's text share sheet cannot carry it, so nothing of it is kept.
package com.umeng.socialize.media;

import android.content.Context;
import android.graphics.Bitmap;

public class UMImage extends BaseMediaObject {

    public UMImage(Context context, String imageUrl) {
        super(null);
    }

    public UMImage(Context context, int imageResId) {
        super(null);
    }

    public UMImage(Context context, Bitmap bitmap) {
        super(null);
    }
}

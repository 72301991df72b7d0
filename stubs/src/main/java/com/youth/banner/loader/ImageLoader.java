// Replacement of youth Banner 1.4 for this app: loads one banner image into its view; the app supplies it.
package com.youth.banner.loader;

import android.content.Context;
import android.widget.ImageView;

public abstract class ImageLoader {
    public abstract void displayImage(Context context, Object path, ImageView imageView);
}

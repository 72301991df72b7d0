// Replacement of PictureSelector 2 for this app: the kinds of media a pick may ask for.
package com.luck.picture.lib.config;

public class PictureMimeType {

    private static final int TYPE_IMAGE = 1;

    public static int ofImage() {
        return TYPE_IMAGE;
    }
}

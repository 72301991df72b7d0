// Replacement of PictureSelector 2 for this app: the request code and selection mode the app uses.
package com.luck.picture.lib.config;

public class PictureConfig {

    /** Request code of a pick from the gallery. */
    public static final int CHOOSE_REQUEST = 188;

    /** Selection mode: one image. */
    public static final int SINGLE = 1;
}

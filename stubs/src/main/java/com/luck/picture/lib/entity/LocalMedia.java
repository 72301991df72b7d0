// Replacement of PictureSelector 2 for this app: one picked image, with the path of its compressed copy.
package com.luck.picture.lib.entity;

public class LocalMedia {

    private String path;
    private String compressPath;
    private boolean compressed;

    public LocalMedia(String path, String compressPath) {
        this.path = path;
        this.compressPath = compressPath;
        this.compressed = compressPath != null;
    }

    /** Where the picked image came from (a content or file URI). */
    public String getPath() {
        return path;
    }

    public String getCompressPath() {
        return compressPath;
    }

    public boolean isCompressed() {
        return compressed;
    }
}

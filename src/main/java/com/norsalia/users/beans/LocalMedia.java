/*
 * Holds two paths for one picked image: the local file after compression and the address after
 * upload. Each stays null until its setter runs.
 */
package com.norsalia.users.beans;

/**
 * 选中的图片，从图片选择器的结果按同名字段转来
 */
public class LocalMedia {
    private String compressPath; //压缩后的本地路径
    private String cloudUrl; //上传后的地址

    public String getCompressPath() {
        return compressPath;
    }

    public void setCompressPath(String compressPath) {
        this.compressPath = compressPath;
    }

    public String getCloudUrl() {
        return cloudUrl;
    }

    public void setCloudUrl(String cloudUrl) {
        this.cloudUrl = cloudUrl;
    }
}

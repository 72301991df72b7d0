/*
 * Empties the app's internal cache directory and, when external storage is mounted, the external
 * one, recursing so each subdirectory is emptied before it is deleted.
 */
package com.norsalia.users.tools;

import android.content.Context;
import android.os.Environment;

import java.io.File;

/**
 * 缓存清理
 */
public class DataCleanManager {

    /**
     * 清除内部缓存和外部缓存目录里的所有文件（目录本身保留）
     */
    public static void clearAllCache(Context context) {
        deleteDir(context.getCacheDir());
        if (Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState())) {
            deleteDir(context.getExternalCacheDir());
        }
    }

    private static void deleteDir(File dir) {
        if (dir == null || !dir.isDirectory()) {
            return;
        }
        File[] children = dir.listFiles();
        if (children == null) {
            return;
        }
        for (File child : children) {
            if (child.isDirectory()) {
                deleteDir(child);
            }
            // File.delete fails on a non-empty directory, hence the recursion first; its false
            // result is ignored, so undeletable files stay without notice.
            child.delete();
        }
    }
}

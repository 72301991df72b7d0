/*
 * Stores one string per name as a UTF-8 file under the app's files directory: save overwrites it,
 * load reads it back and clearData deletes it. All three lock the single shared instance, so calls
 * from different threads run one at a time.
 */
package com.norsalia.users.db;

import android.content.Context;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

/**
 * 文件存储：每个名字一个应用私有文件（如搜索历史 home_search_history）
 */
public class FileDbUtils {

    private static FileDbUtils instance;

    private FileDbUtils() {
    }

    public static synchronized FileDbUtils getInstance() {
        if (instance == null) {
            instance = new FileDbUtils();
        }
        return instance;
    }

    /**
     * 保存内容，覆盖原有内容
     */
    public synchronized void save(Context context, String name, String content) {
        OutputStream out = null;
        try {
            // FileOutputStream without append truncates the file, so a shorter save leaves no old
            // tail; if the constructor throws, out stays null and close skips it.
            out = new FileOutputStream(new File(context.getFilesDir(), name));
            out.write((content == null ? "" : content).getBytes("UTF-8"));
        } catch (IOException e) {
            // Errors, including UnsupportedEncodingException from getBytes, are only printed; the
            // caller gets no signal.
            e.printStackTrace();
        } finally {
            close(out);
        }
    }

    /**
     * 读取内容，没有时为空串
     */
    public synchronized String load(Context context, String name) {
        File file = new File(context.getFilesDir(), name);
        if (!file.exists()) {
            return "";
        }
        InputStream in = null;
        try {
            in = new FileInputStream(file);
            ByteArrayOutputStream bos = new ByteArrayOutputStream();
            byte[] buffer = new byte[1024];
            int len;
            // Bytes are collected first and decoded once, so a multi-byte character split across
            // two 1024-byte reads still decodes whole.
            while ((len = in.read(buffer)) != -1) {
                bos.write(buffer, 0, len);
            }
            return bos.toString("UTF-8");
        } catch (IOException e) {
            e.printStackTrace();
            // A read failure, a missing file and an empty file all yield "".
            return "";
        } finally {
            close(in);
        }
    }

    /**
     * 清空内容
     */
    public synchronized void clearData(Context context, String name) {
        // The delete result is ignored; a missing file is not an error.
        new File(context.getFilesDir(), name).delete();
    }

    private static void close(java.io.Closeable closeable) {
        if (closeable != null) {
            try {
                closeable.close();
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
    }
}

// Replacement of PictureSelector 2 for this app: picks images through the system's gallery or camera and turns their answer into LocalMedia, compressed copies included.
package com.luck.picture.lib;

import android.app.Activity;
import android.content.ClipData;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;

import com.luck.picture.lib.entity.LocalMedia;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.ArrayList;
import java.util.List;

public final class PictureSelector {

    /** Longest side of a compressed copy, in pixels. */
    private static final int COMPRESS_SIZE = 1280;

    private static Context sAppContext;
    /** Settings of the last pick, which its answer is read with. */
    static int sMaxSelectNum = 9;
    static boolean sCompress;
    /** The app reads one answer several times; it is turned into files once. */
    private static Intent sLastData;
    private static List<LocalMedia> sLastResult;

    private final Activity mActivity;

    private PictureSelector(Activity activity) {
        mActivity = activity;
    }

    public static PictureSelector create(Activity activity) {
        sAppContext = activity.getApplicationContext();
        return new PictureSelector(activity);
    }

    /**
     * The mime type is ignored and only images are offered, where the library picks images, video
     * or audio by it.
     */
    public PictureSelectionModel openGallery(int mimeType) {
        return new PictureSelectionModel(mActivity, false);
    }

    public PictureSelectionModel openCamera(int mimeType) {
        return new PictureSelectionModel(mActivity, true);
    }

    /** The images in a picker's answer: its URIs, or the camera's picture, which is saved to a file first. */
    public static synchronized List<LocalMedia> obtainMultipleResult(Intent data) {
        if (data == null) {
            return new ArrayList<>();
        }
        if (data == sLastData) {
            return sLastResult;
        }
        List<Uri> uris = new ArrayList<>();
        ClipData clip = data.getClipData();
        if (clip != null) {
            for (int i = 0; i < clip.getItemCount(); i++) {
                if (clip.getItemAt(i).getUri() != null) {
                    uris.add(clip.getItemAt(i).getUri());
                }
            }
        } else if (data.getData() != null) {
            uris.add(data.getData());
        }
        List<LocalMedia> result = new ArrayList<>();
        for (int i = 0; i < uris.size() && i < sMaxSelectNum; i++) {
            Uri uri = uris.get(i);
            result.add(new LocalMedia(uri.toString(), sCompress ? compress(uri) : null));
        }
        // A camera started without an output file gives only a small thumbnail, not the full photo
        // the library saves.
        Object picture = data.getExtras() == null ? null : data.getExtras().get("data");
        if (result.isEmpty() && picture instanceof Bitmap) {
            String path = save((Bitmap) picture);
            if (path != null) {
                result.add(new LocalMedia(path, sCompress ? path : null));
            }
        }
        sLastData = data;
        sLastResult = result;
        return result;
    }

    private static String compress(Uri uri) {
        if (sAppContext == null) {
            return null;
        }
        try {
            BitmapFactory.Options options = new BitmapFactory.Options();
            options.inJustDecodeBounds = true;
            InputStream in = sAppContext.getContentResolver().openInputStream(uri);
            if (in == null) {
                return null;
            }
            BitmapFactory.decodeStream(in, null, options);
            in.close();
            options.inSampleSize = 1;
            while (Math.max(options.outWidth, options.outHeight) / options.inSampleSize > COMPRESS_SIZE) {
                options.inSampleSize *= 2;
            }
            options.inJustDecodeBounds = false;
            in = sAppContext.getContentResolver().openInputStream(uri);
            Bitmap bitmap = BitmapFactory.decodeStream(in, null, options);
            if (in != null) {
                in.close();
            }
            return bitmap == null ? null : save(bitmap);
        } catch (IOException | SecurityException e) {
            return null;
        }
    }

    private static String save(Bitmap bitmap) {
        if (sAppContext == null) {
            return null;
        }
        File file = new File(sAppContext.getCacheDir(), "picture_" + System.nanoTime() + ".jpg");
        try (OutputStream out = new FileOutputStream(file)) {
            bitmap.compress(Bitmap.CompressFormat.JPEG, 80, out);
            return file.getAbsolutePath();
        } catch (IOException e) {
            return null;
        }
    }
}

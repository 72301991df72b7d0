// Replacement of PictureSelector 2 for this app: the options of one pick, which forResult hands to the system's gallery or camera.
package com.luck.picture.lib;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.os.Parcelable;
import android.provider.MediaStore;
import android.widget.Toast;

import com.luck.picture.lib.config.PictureConfig;

public class PictureSelectionModel {

    private final Activity mActivity;
    private final boolean mCamera;
    private int mMaxSelectNum = 9;
    private boolean mSingle;
    private boolean mWithCamera = true;
    private boolean mCompress;

    PictureSelectionModel(Activity activity, boolean camera) {
        mActivity = activity;
        mCamera = camera;
    }

    public PictureSelectionModel maxSelectNum(int maxSelectNum) {
        mMaxSelectNum = maxSelectNum;
        return this;
    }

    /** PictureConfig.SINGLE: one image only. */
    public PictureSelectionModel selectionMode(int selectionMode) {
        mSingle = selectionMode == PictureConfig.SINGLE;
        return this;
    }

    /** Also offers the camera next to the gallery. */
    public PictureSelectionModel isCamera(boolean isCamera) {
        mWithCamera = isCamera;
        return this;
    }

    /** The picked images are also saved as smaller JPEG copies (LocalMedia.getCompressPath). */
    public PictureSelectionModel compress(boolean compress) {
        mCompress = compress;
        return this;
    }

    /** There is no crop screen here: the picked image is used whole. */
    public PictureSelectionModel enableCrop(boolean enableCrop) {
        return this;
    }

    /** There is no crop screen here, so no round crop frame either. */
    public PictureSelectionModel circleDimmedLayer(boolean circleDimmedLayer) {
        return this;
    }

    /** Opens the system's picker; its answer reaches onActivityResult with this request code. */
    public void forResult(int requestCode) {
        PictureSelector.sMaxSelectNum = mSingle ? 1 : mMaxSelectNum;
        PictureSelector.sCompress = mCompress;
        Intent camera = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
        Intent intent;
        if (mCamera) {
            intent = camera;
        } else {
            Intent gallery = new Intent(Intent.ACTION_GET_CONTENT);
            gallery.setType("image/*");
            gallery.addCategory(Intent.CATEGORY_OPENABLE);
            gallery.putExtra(Intent.EXTRA_ALLOW_MULTIPLE, !mSingle && mMaxSelectNum > 1);
            intent = gallery;
            if (mWithCamera) {
                intent = Intent.createChooser(gallery, null);
                intent.putExtra(Intent.EXTRA_INITIAL_INTENTS, new Parcelable[]{camera});
            }
        }
        try {
            mActivity.startActivityForResult(intent, requestCode);
        } catch (ActivityNotFoundException e) {
            Toast.makeText(mActivity, "没有可用的相册或相机", Toast.LENGTH_SHORT).show();
        }
    }
}

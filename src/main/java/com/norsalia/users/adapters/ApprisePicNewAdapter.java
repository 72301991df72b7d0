/*
 * Adds nothing to ApprisePicAdapter; the constructor passes straight through, so cells, binding
 * and count are inherited.
 */
package com.norsalia.users.adapters;

import android.content.Context;

import com.norsalia.users.beans.PictureListBean;

import java.util.List;

/**
 * 外卖评价里的图片网格，the same cells as ApprisePicAdapter.
 */
public class ApprisePicNewAdapter extends ApprisePicAdapter {

    public ApprisePicNewAdapter(Context context, int layoutId, List<PictureListBean> pictureList) {
        super(context, layoutId, pictureList);
    }
}

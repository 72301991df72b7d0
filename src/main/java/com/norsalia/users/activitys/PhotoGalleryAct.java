/*
 * Shows a titled two-column grid of images from a URL list passed in the intent extras, and opens
 * PhotoSlideAct at the tapped image. initView configures the grid and turns off both pull gestures
 * of the refresh container. doBusiness reads "title" and "urls" and attaches a PhotoGalleryAdapter
 * only if none is attached yet. onPhotoClick forwards the tapped position and the adapter's URL
 * list.
 */
package com.norsalia.users.activitys;

import android.content.Context;
import android.os.Bundle;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;

import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.norsalia.users.R;
import com.norsalia.users.adapters.PhotoGalleryAdapter;
import com.norsalia.users.base.BaseActivity;
import com.norsalia.users.tools.Tools;
import com.norsalia.users.ui.GridSpacingItemDecoration;

import java.util.ArrayList;

public class PhotoGalleryAct extends BaseActivity implements PhotoGalleryAdapter.OnPhotoClickListener {
  @BindView(R.id.back_iv) ImageView backIv;
  @BindView(R.id.back_tv) TextView backTv;
  @BindView(R.id.title_tv) TextView titleTv;
  @BindView(R.id.right_iv) ImageView rightIv;
  @BindView(R.id.right_tv) TextView rightTv;
  @BindView(R.id.title_fg) View titleFg;
  @BindView(R.id.gallery_rv) RecyclerView galleryRv;
  @BindView(R.id.spring_view) SmartRefreshLayout springView;
  private final int spanCount = 2;
  private final int dividerInDp = 15;

  @Override public void initParms(Bundle parms) {

  }

  @Override public int getLayout() {
    // Called here so the status bar style is applied before the layout is inflated from the
    // returned id.
    setSheetStatusBar();
    return R.layout.act_photo_gallery;
  }

  @Override public void initView(View view) {
    springView.setEnableLoadmore(false);
    springView.setEnableRefresh(false);
    backIv.setOnClickListener(this);
    // spanCount is shared by the layout manager and the spacing decoration, so both use two
    // columns; dividerInDp is passed through Tools.dip2px before it reaches the decoration.
    galleryRv.setLayoutManager(new GridLayoutManager(this, spanCount));
    galleryRv.addItemDecoration(
        new GridSpacingItemDecoration(spanCount, Tools.dip2px(this, dividerInDp), false));
  }

  @Override public void doBusiness(Context mContext) {
    Bundle extras = getIntent().getExtras();
    // Without extras the title and grid stay empty; a missing "urls" key passes null to the
    // adapter.
    if (extras != null) {
      String title = extras.getString("title");
      titleTv.setText(title);
      ArrayList<String> urls = extras.getStringArrayList("urls");
      PhotoGalleryAdapter adapter = getPhotoGalleryAdapter();
      // Checking for an attached adapter keeps a repeated doBusiness call from replacing the list
      // already shown.
      if (adapter == null) {
        int height = getResources().getDimensionPixelOffset(R.dimen.dp_120);
        adapter = new PhotoGalleryAdapter(this, urls, height);
        adapter.setListener(this);
        galleryRv.setAdapter(adapter);
      }
    }
  }

  @Override public void widgetClick(View v) {
    switch (v.getId()) {
      case R.id.back_iv:
        finish();
        break;
    }
  }

  @Override protected void onDestroy() {
    super.onDestroy();
  }

  /**
   * 获取 PhotoGalleryAdapter
   */
  private PhotoGalleryAdapter getPhotoGalleryAdapter() {
    RecyclerView.Adapter adapter = galleryRv.getAdapter();
    // Returns null both when no adapter is attached and when the adapter is of another type, so
    // callers must check the result.
    if (adapter != null && adapter instanceof PhotoGalleryAdapter) {
      return (PhotoGalleryAdapter) adapter;
    }
    return null;
  }

  @Override public void onPhotoClick(int position) {
    PhotoGalleryAdapter adapter = getPhotoGalleryAdapter();
    if (adapter != null) {
      // The URLs come from the adapter, not the intent, so the slide screen gets exactly the list
      // the grid is showing.
      ArrayList<String> urls = adapter.getUrls();
      Bundle b = new Bundle();
      b.putInt("position", position);
      b.putStringArrayList("urls", urls);
      startActivity(PhotoSlideAct.class, b);
    }
  }
}

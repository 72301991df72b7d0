/*
 * Lets the user compose a house-for-sale listing from up to nine photos in a four-column grid and
 * a room-layout choice made in a wheel dialog. Picked photos come back in onActivityResult and
 * each is uploaded on its own through OkHttpUtils. Only uploads that return a non-empty body reach
 * selectList, through mHandler. selectList is the one list behind the grid, so both the add path
 * and the delete path hand it back to the adapter. The chooser lists are built on the first tap of
 * the first choice row.
 */
package com.norsalia.users.activitys;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;

import com.alibaba.fastjson.JSON;
import com.luck.picture.lib.PictureSelector;
import com.luck.picture.lib.config.PictureConfig;
import com.norsalia.users.R;
import com.norsalia.users.adapters.GridImageAdapter;
import com.norsalia.users.base.BaseActivity;
import com.norsalia.users.beans.LocalMedia;
import com.norsalia.users.net.AbstractPriorityRunnable;
import com.norsalia.users.net.MyThreadPoolExecutor;
import com.norsalia.users.net.OkHttpUtils;
import com.norsalia.users.tools.Tools;
import com.norsalia.users.ui.GridSpacingItemDecoration;
import com.norsalia.users.ui.WheelViewHouseDialog;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.TimeUnit;

import okhttp3.Call;
import okhttp3.Response;

public class IssueHouseSellAct extends BaseActivity {
    @BindView(R.id.back_iv)
    ImageView backIv;
    @BindView(R.id.title_tv)
    TextView titleTv;
    @BindView(R.id.right_iv)
    ImageView rightIv;
    @BindView(R.id.house_img_rv)
    RecyclerView houseImgRv;
    @BindView(R.id.choose1_tv)
    TextView chooseTv1;
    @BindView(R.id.choose_ll1)
    LinearLayout chooseLayout1;
    @BindView(R.id.choose2_tv)
    TextView chooseTv2;
    @BindView(R.id.choose_ll2)
    LinearLayout chooseLayout2;

    /**
     * Upper bound on photos in the grid; the add callback in doBusiness subtracts the current
     * count from it.
     */
    private int maxSelectNum = 9;
    private List<LocalMedia> selectList = new ArrayList<>();
    private GridImageAdapter gridImageAdapter;
    /**
     * Message codes passed from the upload callback to mHandler.
     */
    private static final int UPLOAD_IMG_SUCCESS = 1;
    private static final int UPLOAD_IMG_FAIL = 2;
    /**
     * Wheel dialog columns, empty until initChooseData runs: room, hall and bath counts, four
     * orientations, then floor and total-floor labels.
     */
    private List<String> list1 = new ArrayList<>();
    private List<String> list12 = new ArrayList<>();
    private List<String> list13 = new ArrayList<>();
    private List<String> list2 = new ArrayList<>();
    private List<String> list3 = new ArrayList<>();
    private List<String> list32 = new ArrayList<>();

    @Override
    public void initParms(Bundle parms) {

    }

    @Override
    public int getLayout() {
        return R.layout.issue_house_sell;
    }

    @Override
    public void initView(View view) {
        titleTv.setText("发布售房");
        chooseLayout1.setOnClickListener(this);
        chooseLayout2.setOnClickListener(this);
        backIv.setOnClickListener(this);
        GridLayoutManager layoutManager = new GridLayoutManager(this, 4, GridLayoutManager.VERTICAL, false);
        houseImgRv.setLayoutManager(layoutManager);
        houseImgRv.addItemDecoration(new GridSpacingItemDecoration(4, Tools.dip2px(this,5), true));
    }

    @Override
    public void doBusiness(Context mContext) {
        gridImageAdapter = new GridImageAdapter(this, new GridImageAdapter.onAddPicClickListener() {
            @Override
            public void onAddPicClick() {
                // Asks the picker only for the remaining slots; for example, with 3 photos
                // selected it allows 9 - 3 = 6 more.
                Tools.chooseMutiPhotoWithTakeIconAndMaxNum(IssueHouseSellAct.this, maxSelectNum - selectList
                        .size());
            }
        },true);
        gridImageAdapter.setDelImgClickListener(new GridImageAdapter.delImgClickListener() {
            @Override
            public void delImgClick(LocalMedia localMedia, int index) {
                // Removes the item from the backing list first, then tells the adapter which slot
                // vanished. The range update rebinds the following items so their positions shift
                // down; deleting index 1 of 5 leaves 4 items and notifies from index 1 with a
                // count of 4.
                selectList.remove(index);
                gridImageAdapter.setList(selectList);
                gridImageAdapter.notifyItemRemoved(index);
                gridImageAdapter.notifyItemRangeChanged(index, selectList.size());
            }
        });
        houseImgRv.setAdapter(gridImageAdapter);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // 909: taken photo, CHOOSE_REQUEST: picked from gallery
        if (resultCode == RESULT_OK && (requestCode == 909 || requestCode == PictureConfig.CHOOSE_REQUEST)) {
            for (int i = 0; i < PictureSelector.obtainMultipleResult(data).size(); i++) {
                // Round-trips the picker's media object through JSON to copy its fields into the
                // app's own LocalMedia type, which can hold the cloud URL.
                final LocalMedia localMedia = JSON.parseObject(JSON.toJSONString(PictureSelector.obtainMultipleResult(data).get(i)), LocalMedia.class);
                // A one-thread executor per picked item runs a task that hands the upload call
                // straight back to the UI thread.
                ExecutorService singleThreadPool = new MyThreadPoolExecutor(1, 1, 0, TimeUnit.SECONDS, new LinkedBlockingQueue<Runnable>());
                singleThreadPool.execute(new AbstractPriorityRunnable(android.R.attr.priority) {
                    @Override
                    public void doSth() {
                        runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                uploadImg(localMedia);
                            }
                        });
                    }
                });
                // shutdown lets the already queued task finish and stops the executor from
                // accepting more.
                singleThreadPool.shutdown();
            }
        }
    }

    private void uploadImg(final LocalMedia localMedia) {
        // Each image shows the loading indicator, and its matching success or failure message
        // hides it.
        showLoading();
        OkHttpUtils.getInstance().doFile("http://api.example/universal_interface/upload", localMedia.getCompressPath(), new okhttp3.Callback() {

            @Override
            public void onFailure(Call call, IOException e) {
                System.out.println(e.toString());
                // The callback may run off the main thread, so results are handed to mHandler
                // instead of touching views here.
                mHandler.sendEmptyMessage(UPLOAD_IMG_FAIL);
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                if (response.isSuccessful()) {
                    // string() reads the whole body and closes it; the text becomes the image's
                    // cloud URL, and an empty body counts as a failure.
                    String rv = response.body().string();
                    if (!TextUtils.isEmpty(rv)) {
                        localMedia.setCloudUrl(rv);
                        Message msg = mHandler.obtainMessage();
                        msg.what = UPLOAD_IMG_SUCCESS;
                        msg.obj = localMedia;
                        msg.sendToTarget();
                    } else {
                        mHandler.sendEmptyMessage(UPLOAD_IMG_FAIL);
                    }
                } else {
                    // Closed here because this branch never reads the body.
                    response.body().close();
                    mHandler.sendEmptyMessage(UPLOAD_IMG_FAIL);
                }
            }
        });
    }

    /**
     * Created when the field is initialised, so it binds to the thread that constructs the
     * activity, and handleMessage runs there.
     */
    private Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                case UPLOAD_IMG_SUCCESS:
                    hideLoading();
                    LocalMedia cloudMedia = (LocalMedia) msg.obj;
                    // Appended only after its upload succeeds, so the grid order follows
                    // completion order and failed images never enter selectList.
                    selectList.add(cloudMedia);
                    gridImageAdapter.setList(selectList);
                    gridImageAdapter.notifyDataSetChanged();
                    break;
                case UPLOAD_IMG_FAIL:
                    hideLoading();
                    toast(R.string.upload_img_fail_str);
                    break;
            }
        }
    };

    private void initChooseData() {
        // Five entries per list, numbered 1 to 5, each with its room, hall or bath suffix.
        for (int i = 0; i < 5; i++) {
            list1.add((i+1)+"室");
            list12.add((i+1)+"厅");
            list13.add((i+1)+"卫");
        }
        list2.add("东南");
        list2.add("东北");
        list2.add("西南");
        list2.add("西北");
        // Twenty floor labels and twenty matching total-floor labels, numbered 1 to 20.
        for (int i = 0; i < 20; i++) {
            list3.add((i+1)+"楼");
            list32.add("共"+(i+1)+"楼");
        }
    }

    @Override
    public void widgetClick(View v) {
        switch (v.getId()) {
            case R.id.back_iv:
                finish();
                break;
            case R.id.choose_ll1:
                // Builds the lists only once; without this check each tap would append a duplicate
                // set.
                if (list1.isEmpty()) initChooseData();
                WheelViewHouseDialog dialog = new WheelViewHouseDialog(mContext,list1,list12,list13,list2,list3,list32);
                dialog.setOnSelectedListener(new WheelViewHouseDialog.OnSelectedListener() {
                    @Override
                    public void getData(String data, String data1, String data2) {
                        // The dialog returns three picks joined with slashes, so picks a, b and c
                        // show as "a/b/c" in the first choice row.
                        String str = data+"/"+data1+"/"+data2;
                        chooseTv1.setText(str);
                    }
                });
                dialog.show();
                break;
        }
    }
}

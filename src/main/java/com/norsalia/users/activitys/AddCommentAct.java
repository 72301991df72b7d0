/*
 * Lets the user post a follow-up review, with text and up to three photos, for an item reviewed
 * earlier, identified by the evalId extra. Photos picked in the gallery are uploaded one at a
 * time. Each upload's returned URL is kept on its LocalMedia and shown in the grid. On submit, the
 * text and the comma-joined URLs go to the review endpoint. OkHttp callbacks run off the UI thread
 * and only pass results to mHandler as messages, and the UI is changed there.
 */
package com.norsalia.users.activitys;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.GridLayoutManager;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.Log;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;

import com.alibaba.fastjson.JSON;
import com.luck.picture.lib.PictureSelector;
import com.luck.picture.lib.config.PictureConfig;
import com.makeramen.roundedimageview.RoundedImageView;
import com.norsalia.users.R;
import com.norsalia.users.adapters.GridImageAdapter;
import com.norsalia.users.base.BaseActivity;
import com.norsalia.users.beans.DelOrderBean;
import com.norsalia.users.beans.LocalMedia;
import com.norsalia.users.net.OkHttpUtils;
import com.norsalia.users.tools.JsonHelper;
import com.norsalia.users.tools.MaxRecyclerView;
import com.norsalia.users.tools.Tools;
import com.norsalia.users.ui.GridSpacingItemDecoration;

import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.Response;

/**
 * Description: 添加评论
 */
public class AddCommentAct extends BaseActivity {

    @BindView(R.id.back_iv)
    ImageView backIv;
    @BindView(R.id.title_tv)
    TextView titleTv;
    @BindView(R.id.right_tv)
    TextView rightTv;
    @BindView(R.id.et_count)
    EditText et_count;
    @BindView(R.id.tv_number)
    TextView tv_number;
    @BindView(R.id.tv_goodsname)
    TextView tv_goodsname;
    @BindView(R.id.user_head_iv)
    RoundedImageView user_head_iv;

    @BindView(R.id.apprise_img_rv)
    MaxRecyclerView appriseImgRv;

    private LocalMedia[] array = new LocalMedia[10];
    /**
     * Holds only images whose upload succeeded, each with its cloud URL set. Its order is the grid
     * order and the order of URLs sent on submit.
     */
    private List<LocalMedia> selectList = new ArrayList<>();
    private GridImageAdapter gridImageAdapter;

    /**
     * evalId, goodsName and picture are read from the launch extras in initParms. A missing key
     * leaves the field null.
     */
    private String evalId;
    private String goodsName;
    private String picture;

    private static final int UPLOAD_IMG_SUCCESS = 1;    //上传图片成功
    private static final int UPLOAD_IMG_FAIL = 2;       //上传图片失败
    private static final int COMMENT_SUCCESS = 3;       //评论成功
    private static final int COMMENT_FAIL = 4;  //评论失败
    /**
     * The Handler is built during activity construction on the main thread, so it binds to the
     * main looper. That is why the network callbacks post messages here instead of touching views.
     */
    private Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                // Each finished upload appends one entry, so the grid follows completion order
                // rather than pick order when several images upload at once.
                case UPLOAD_IMG_SUCCESS: {
                    hideLoading();
                    LocalMedia cloudMedia = (LocalMedia) msg.obj;
                    selectList.add(cloudMedia);
                    gridImageAdapter.setList(selectList);
                    gridImageAdapter.notifyDataSetChanged();
                    break;
                }
                case UPLOAD_IMG_FAIL: {
                    hideLoading();
                    toast(R.string.bad_network);
                    break;
                }
                // The screen closes only when resultcode is "0". The server's resultdesc is shown
                // as a toast in either case.
                case COMMENT_SUCCESS: {
                    DelOrderBean orderBean = (DelOrderBean) msg.obj;
                    if ("0".equals(orderBean.resultcode)) {
                        finish();
                    }
                    toast(orderBean.resultdesc);
                    break;
                }
                case COMMENT_FAIL: {
                    hideLoading();
                    toast(R.string.bad_network);
                    break;
                }
            }
        }
    };

    @Override
    public void initParms(Bundle parms) {
        evalId = parms.getString("evalId");
        goodsName = parms.getString("goodsName");
        picture = parms.getString("picture");
    }

    @Override
    public int getLayout() {
        return R.layout.act_add_comment;
    }

    @Override
    public void initView(View view) {
        backIv.setOnClickListener(this);
        rightTv.setOnClickListener(this);
        titleTv.setText("发表追评");

        rightTv.setText("发表");
        rightTv.setTextColor(ContextCompat.getColor(mContext, R.color.color_ff314a));
        rightTv.setVisibility(View.VISIBLE);
    }

    @Override
    public void doBusiness(Context mContext) {
        Tools.loadRoundImg(mContext, picture, user_head_iv);
        tv_goodsname.setText(goodsName);
        // Four-column vertical grid of image thumbnails, with 5dp spacing converted to pixels for
        // the decoration.
        GridLayoutManager layoutManager = new GridLayoutManager(this, 4, GridLayoutManager.VERTICAL, false);
        appriseImgRv.setLayoutManager(layoutManager);
        appriseImgRv.addItemDecoration(new GridSpacingItemDecoration(4, Tools.dip2px(this, 5.0F), true));
        gridImageAdapter = new GridImageAdapter(this, new GridImageAdapter.onAddPicClickListener() {
            @Override
            public void onAddPicClick() {
                // Only uploaded images count toward the cap, and the picker is limited to the
                // slots left. For example, with 1 image already uploaded, 3 - 1 = 2 more may be
                // picked.
                if (selectList.size() >= 3) {
                    toast("最多上传3张图片");
                } else {
                    Tools.chooseMutiPhotoWithTakeIconAndMaxNum(AddCommentAct.this, selectList != null ? 3 - selectList.size() : 3);
                }
            }
        }, true);
        gridImageAdapter.setDelImgClickListener(new GridImageAdapter.delImgClickListener() {
            @Override
            public void delImgClick(LocalMedia localMedia, int position) {
                // The entry is removed by adapter position. The removal and the range change after
                // it are notified so that later items rebind with their new positions.
                selectList.remove(position);
                gridImageAdapter.setList(selectList);
                gridImageAdapter.notifyItemRemoved(position);
                gridImageAdapter.notifyItemRangeChanged(position, selectList.size());
            }
        });
        appriseImgRv.setAdapter(gridImageAdapter);

        et_count.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {
                // Updates the counter on every edit, e.g. typing "hello" shows "5/140".
                tv_number.setText(charSequence.length() + "/140");
            }

            @Override
            public void afterTextChanged(Editable editable) {

            }
        });
    }

    @Override
    public void widgetClick(View v) {
        switch (v.getId()) {
            case R.id.back_iv: {
                finish();
                break;
            }
            case R.id.right_tv: {
                // Each URL is followed by a comma, so two images give "u1,u2," with a trailing
                // comma, and no images give an empty string.
                StringBuffer pictureSb = new StringBuffer();
                for (LocalMedia lm : selectList) {
                    pictureSb.append(lm.getCloudUrl());
                    pictureSb.append(",");
                }
                String count =et_count.getText().toString();
                // Submission needs at least 3 characters of input. Spaces count toward the length.
                if (count.length()<3){
                    toast("输入文字不少于3个字");
                    return;
                }
                addPEvalappend(count, evalId, pictureSb.toString());
                break;
            }

        }
    }

    /**
     * Shows the loading state and posts the text, the review id and the joined picture URLs as
     * form parameters. The outcome reaches the UI only through COMMENT_SUCCESS or COMMENT_FAIL
     * messages.
     */
    private void addPEvalappend(String count, String evalId, String goodsPic) {
        showLoading();
        Map<String, String> params = new HashMap<>();
        params.put("content", count);
        params.put("evalId", evalId);
        params.put("picture", "" + goodsPic);
        OkHttpUtils.getInstance().doPost("http://write.example/api/cmd/", "commect", "addPEvalappend", params, new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                mHandler.sendEmptyMessage(COMMENT_FAIL);
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                // A non-successful status closes the response and reports failure, and so does an
                // empty body. Otherwise the body is parsed into a DelOrderBean, and its resultcode
                // decides in the handler whether the screen closes.
                if (response.isSuccessful()) {
                    hideLoading();
                    String rv = response.body().string();
                    if (!TextUtils.isEmpty(rv)) {
                        DelOrderBean orderBean = new DelOrderBean();
                        JsonHelper.JSON(orderBean, rv);
                        Message msg = mHandler.obtainMessage();
                        msg.what = COMMENT_SUCCESS;
                        msg.obj = orderBean;
                        msg.sendToTarget();
                    } else {
                        mHandler.sendEmptyMessage(COMMENT_FAIL);
                    }
                } else {
                    response.close();
                    mHandler.sendEmptyMessage(COMMENT_FAIL);
                }
            }
        });
    }

    /**
     * 上传图片
     *
     * @param localMedia
     */
    private void uploadImg(final LocalMedia localMedia) {
        showLoading();
        // Uploads the compressed file from the picker, not the original. Loading is shown once per
        // image, so several picks start several uploads at once.
        OkHttpUtils.getInstance().doFile("http://comm.example/api/upload", localMedia.getCompressPath(), new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                System.out.println(e.toString());
                mHandler.sendEmptyMessage(UPLOAD_IMG_FAIL);
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                if (response.isSuccessful()) {
                    String rv = response.body().string();
                    Log.i("test2",rv);
                    if (!TextUtils.isEmpty(rv)) {
                        // The raw response body is used as the image's cloud URL. It is stored on
                        // the same LocalMedia object that is then handed to the handler and added
                        // to selectList.
                        localMedia.setCloudUrl(rv);
                        Message msg = mHandler.obtainMessage();
                        msg.what = UPLOAD_IMG_SUCCESS;
                        msg.obj = localMedia;
                        msg.sendToTarget();
                    } else {
                        mHandler.sendEmptyMessage(UPLOAD_IMG_FAIL);
                    }
                } else {
                    response.close();
                    mHandler.sendEmptyMessage(UPLOAD_IMG_FAIL);
                }
            }
        });
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only successful picks are handled. PictureConfig.CHOOSE_REQUEST and 909 take the same
        // path.
        if (resultCode == RESULT_OK) {
            switch (requestCode) {
                case PictureConfig.CHOOSE_REQUEST:
                case 909: {
                    // Each picked item is copied into the app's own LocalMedia type by serializing
                    // it to JSON and parsing it back. Only fields with matching names carry over.
                    // Each copy is uploaded on its own.
                    for (int i = 0; i < PictureSelector.obtainMultipleResult(data).size(); i++) {
                        LocalMedia localMedia = JSON.parseObject(JSON.toJSONString(PictureSelector.obtainMultipleResult(data).get(i)), LocalMedia.class);
                        uploadImg(localMedia);
                    }
                }
            }
        }
    }
}

/*
 * Screen where a user reviews an order with a shop rating, an optional dispatch rating, a text of
 * at least three characters and up to three photos. Photos picked in the gallery come back through
 * onActivityResult, and uploadImg uploads each one separately; a photo enters selectList through
 * mHandler only after the server returns its URL. On the publish click, widgetClick joins those
 * URLs with commas and calls addPComment, whose OkHttp callback hands the reply to mHandler, and
 * mHandler closes the screen when resultcode is "0". orderId, dispatchMode and picture come from
 * the start bundle in initParms and are read later by initView, doBusiness and addPComment.
 */
package com.norsalia.users.activitys;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v7.widget.GridLayoutManager;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.Log;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RatingBar;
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

public class PinTuanWriteAppriseAct extends BaseActivity {

    @BindView(R.id.back_iv)
    ImageView backIv;
    @BindView(R.id.title_tv)
    TextView titleTv;
    @BindView(R.id.right_tv)
    TextView rightTv;
    @BindView(R.id.pf_rb)
    RatingBar pfRb;
    @BindView(R.id.tv_evaluate)
    TextView tv_evaluate;
    @BindView(R.id.pf_rb1)
    RatingBar pfRb1;
    @BindView(R.id.tv_evaluate1)
    TextView tv_evaluate1;
    @BindView(R.id.et_count)
    EditText et_count;
    @BindView(R.id.tv_number)
    TextView tv_number;
    @BindView(R.id.lin_dispatch)
    LinearLayout lin_dispatch;
    @BindView(R.id.user_head_iv)
    RoundedImageView user_head_iv;
    @BindView(R.id.apprise_img_rv)
    MaxRecyclerView appriseImgRv;

    /**
     * Shows selectList as thumbnails; each time the list changes it receives the list again
     * through setList.
     */
    private GridImageAdapter gridImageAdapter;
    private String orderId;//订单id
    private String dispatchMode;// 配送方式
    /**
     * Avatar URL, loaded into user_head_iv in doBusiness.
     */
    private String picture;//头像
    /**
     * Rebuilt on every publish click as the comma-joined cloud URLs of selectList, or "" when no
     * photo is uploaded.
     */
    private String goodsPic;//评论图片
    /**
     * Both scores start at 5 and are sent as they are if the user never moves a bar.
     */
    private int shopScore = 5;
    private int dispatchScore = 5;

    private LocalMedia[] array = new LocalMedia[10];
    /**
     * Holds only photos whose upload succeeded, so each entry has a cloud URL; list order follows
     * upload completion order, not pick order.
     */
    private List<LocalMedia> selectList = new ArrayList<>();
    private List<LocalMedia> tempList = new ArrayList<>();

    /**
     * What codes in mHandler messages; the network callbacks only post these, and the UI work runs
     * in handleMessage.
     */
    private static final int UPLOAD_IMG_SUCCESS = 1;
    private static final int UPLOAD_IMG_FAIL = 2;
    private static final int COMMENT_SUCCESS = 3;
    private static final int COMMENT_FAIL = 4;
    @Override
    public void initParms(Bundle parms) {
        orderId = parms.getString("orderId");
        // "1" shows the dispatch rating row and makes addPComment send dispatchScore.
        dispatchMode = parms.getString("dispatchMode");
        picture = parms.getString("picture");
    }

    @Override
    public int getLayout() {
        return R.layout.act_pintuan_wirte_apprise;
    }

    @Override
    public void initView(View view) {
        backIv.setOnClickListener(this);
        rightTv.setOnClickListener(this);

        titleTv.setText("\u53d1\u8868\u8bc4\u4ef7");
        rightTv.setText("\u53d1\u8868");
        rightTv.setVisibility(View.VISIBLE);
        rightTv.setTextColor(getResources().getColor(R.color.color_ff314a));

        pfRb.setOnRatingBarChangeListener(new RatingBar.OnRatingBarChangeListener() {
            @Override
            public void onRatingChanged(RatingBar ratingBar, float rating, boolean fromUser) {
                // A value below 1 (for example 0 from clearing the bar) is pushed back to 1; since
                // 0 matches none of the branches below, shopScore is also set here.
                if(rating<1.0f){
                    ratingBar.setRating(1.0f);
                    toast(R.string.min_score_str);
                    shopScore = 1;
                }
                // Only whole-star values map to a label and score, with 2 and 3 sharing one label
                // and 4 and 5 another; a value such as 2.5 matches no branch and keeps the
                // previous shopScore.
                if (rating == 1.0f) {
                    tv_evaluate.setText("\u5dee\u8bc4");
                    shopScore = 1;
                } else if (rating == 2.0f) {
                    tv_evaluate.setText("\u4e2d\u8bc4");
                    shopScore = 2;
                } else if (rating == 3.0f) {
                    tv_evaluate.setText("\u4e2d\u8bc4");
                    shopScore = 3;
                } else if (rating == 4.0f) {
                    tv_evaluate.setText("\u597d\u8bc4");
                    shopScore = 4;
                } else if (rating == 5.0f) {
                    tv_evaluate.setText("\u597d\u8bc4");
                    shopScore = 5;
                }
            }
        });

        // Same rules as the shop bar, written to tv_evaluate1 and dispatchScore.
        pfRb1.setOnRatingBarChangeListener(new RatingBar.OnRatingBarChangeListener() {
            @Override
            public void onRatingChanged(RatingBar ratingBar, float rating, boolean fromUser) {
                if(rating<1.0f){
                    ratingBar.setRating(1.0f);
                    toast(R.string.min_score_str);
                    dispatchScore = 1;
                }
                if (rating == 1.0f) {
                    tv_evaluate1.setText("\u5dee\u8bc4");
                    dispatchScore = 1;
                } else if (rating == 2.0f) {
                    tv_evaluate1.setText("\u4e2d\u8bc4");
                    dispatchScore = 2;
                } else if (rating == 3.0f) {
                    tv_evaluate1.setText("\u4e2d\u8bc4");
                    dispatchScore = 3;
                } else if (rating == 4.0f) {
                    tv_evaluate1.setText("\u597d\u8bc4");
                    dispatchScore = 4;
                } else if (rating == 5.0f) {
                    tv_evaluate1.setText("\u597d\u8bc4");
                    dispatchScore = 5;
                }
            }
        });

        // The same "1" check in addPComment decides whether dispatchScore is sent, so the visible
        // row and the request stay in step.
        if("1".equals(dispatchMode)){
            lin_dispatch.setVisibility(View.VISIBLE);
        }else {
            lin_dispatch.setVisibility(View.GONE);
        }

        et_count.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {
                // Counter shows the current length over 140, for example 25 characters gives
                // "25/140"; this listener does not cap the input.
                tv_number.setText(charSequence.length()+"/140");
            }

            @Override
            public void afterTextChanged(Editable editable) {

            }
        });
        // Four-column vertical grid; the 5dp gap is converted to pixels for the spacing
        // decoration.
        GridLayoutManager layoutManager = new GridLayoutManager(this, 4, GridLayoutManager.VERTICAL, false);
        appriseImgRv.setLayoutManager(layoutManager);
        appriseImgRv.addItemDecoration(new GridSpacingItemDecoration(4, Tools.dip2px(this, 5), true));
        gridImageAdapter = new GridImageAdapter(this, new GridImageAdapter.onAddPicClickListener() {
            @Override
            public void onAddPicClick() {
                // The cap counts only uploaded photos, and the picker is asked for the remainder:
                // with 1 uploaded, at most 2 more can be picked.
                if (selectList.size() >= 3) {
                    toast("\u6700\u591a\u4e0a\u4f203\u5f20\u56fe\u7247");
                } else {
                    Tools.chooseMutiPhotoWithTakeIconAndMaxNum(PinTuanWriteAppriseAct.this, selectList != null ? 3-selectList.size() : 3);
                }
            }
        }, true);
        gridImageAdapter.setDelImgClickListener(new GridImageAdapter.delImgClickListener() {
            @Override
            public void delImgClick(LocalMedia localMedia, int position) {
                //在集合中删除该对象
                selectList.remove(position);
                gridImageAdapter.setList(selectList);
                //刷新移除的这个view
                gridImageAdapter.notifyItemRemoved(position);
                //通知recyclerView对item重新编号
                gridImageAdapter.notifyItemRangeChanged(position, selectList.size());

            }
        });
        appriseImgRv.setAdapter(gridImageAdapter);
    }

    @Override
    public void doBusiness(Context mContext) {
        // Loads the avatar URL from the start bundle into the round image view.
        Tools.loadRoundImg(mContext,picture,user_head_iv);
    }

    @Override
    public void widgetClick(View v) {
        switch (v.getId()) {
            case R.id.back_iv:
                finish();
                break;
            case R.id.right_tv:
                // Reset on every click so URLs from an earlier attempt do not carry over.
                goodsPic="";
                StringBuffer stringBuffer= new StringBuffer();
                if(selectList.size()>0){
                    // Appends each URL plus a comma, then drops the last comma: URLs a and b give
                    // "a,b," and then "a,b".
                    for (int i = 0; i < selectList.size(); i++) {
                        LocalMedia localMedia = selectList.get(i);
                        stringBuffer.append(localMedia.getCloudUrl()).append(",");
                    }
                    if(stringBuffer.length()>0)
                        goodsPic = stringBuffer.deleteCharAt(stringBuffer.length()-1).toString();
                }

                String countent = et_count.getText().toString();
                // Fewer than 3 UTF-16 characters blocks the request before any network call.
                if(countent.length()<3){
                    toast("\u8f93\u5165\u6587\u5b57\u4e0d\u5c11\u4e8e3\u4e2a\u5b57");
                    return;
                }
                // Passes the current field values; the parameters of addPComment shadow the fields
                // of the same name.
                addPComment(countent,shopScore,dispatchScore,goodsPic);
                break;
        }
    }

    //发表评论
    private void addPComment(String content,int shopScore,int dispatchScore,String picture) {
        // The loading state ends in onResponse on a successful reply or in the COMMENT_FAIL
        // branch.
        showLoading();
        Map<String,String> params = new HashMap<>();
        params.put("orderId",orderId);
        params.put("content",content);
        params.put("shopScore",shopScore+"");
        // dispatchScore is sent only for dispatch mode "1", matching the visibility of the
        // dispatch row.
        if("1".equals(dispatchMode))
            params.put("dispatchScore",dispatchScore+"");
        // The picture key is left out when no photo was uploaded.
        if(!TextUtils.isEmpty(picture))
            params.put("picture",picture);
        OkHttpUtils.getInstance().doPost("http://write.shopservice.example/xtwl_write_interface/cmd/", "commect", "addPComment", params, new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                mHandler.sendEmptyMessage(COMMENT_FAIL);
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                // A non-2xx reply closes the body and is reported as a failure; a 2xx reply is
                // parsed into DelOrderBean by JsonHelper and passed to mHandler.
                if (response.isSuccessful()) {
                    hideLoading();
                    String rv = response.body().string();
                    // An empty body counts as a failure even when the status is 2xx.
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
                    response.body().close();
                    mHandler.sendEmptyMessage(COMMENT_FAIL);
                }
            }
        });
    }

    /**
     * Uploads the compressed file of one picked photo; each call shows loading on its own, and a
     * success message carries the same LocalMedia back to mHandler.
     */
    private void uploadImg(final LocalMedia localMedia) {
        showLoading();
        OkHttpUtils.getInstance().doFile("http://comm.shopservice.example/xtwl_universal_interface/upload", localMedia.getCompressPath(), new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                System.out.println(e.toString());
                mHandler.sendEmptyMessage(UPLOAD_IMG_FAIL);
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                if (response.isSuccessful()) {
                    String rv = response.body().string();
                    Log.i("test2", rv);
                    if (!TextUtils.isEmpty(rv)) {
                        // The raw response body is stored as the photo's cloud URL and later
                        // joined into goodsPic in widgetClick.
                        localMedia.setCloudUrl(rv);
                        Message msg = mHandler.obtainMessage();
                        msg.what = UPLOAD_IMG_SUCCESS;
                        msg.obj = localMedia;
                        msg.sendToTarget();
                    } else {
                        mHandler.sendEmptyMessage(UPLOAD_IMG_FAIL);
                    }
                } else {
                    response.body().close();
                    mHandler.sendEmptyMessage(UPLOAD_IMG_FAIL);
                }
            }
        });
    }

    /**
     * Built without a Looper argument, so it binds to the looper of the thread that creates the
     * activity (the main thread); network callbacks post here to touch views.
     */
    private Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                case UPLOAD_IMG_SUCCESS:
                    hideLoading();
                    LocalMedia cloudMedia = (LocalMedia) msg.obj;
                    // The photo is added to selectList only after its upload succeeds, so a failed
                    // upload leaves the list unchanged.
                    selectList.add(cloudMedia);
                    gridImageAdapter.setList(selectList);
                    gridImageAdapter.notifyDataSetChanged();
                    break;
                case UPLOAD_IMG_FAIL:
                    hideLoading();
                    toast(R.string.bad_network);
                    break;
                case COMMENT_SUCCESS:
                    DelOrderBean orderBean = (DelOrderBean) msg.obj;
                    // resultcode "0" closes the screen; resultdesc is shown as a toast either way.
                    if ("0".equals(orderBean.resultcode))
                        finish();
                    toast(orderBean.resultdesc);
                    break;
                case COMMENT_FAIL:
                    hideLoading();
                    toast(R.string.bad_network);
                    break;
            }
        }
    };

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode == RESULT_OK) {
            switch (requestCode) {
                // Request code 909 and the picker's request code are handled the same way.
                case 909:
                case PictureConfig.CHOOSE_REQUEST:
                    //图片选择结果回调
                    for (int i=0;i<PictureSelector.obtainMultipleResult(data).size();i++){
                        LocalMedia localMedia  = JSON.parseObject(JSON.toJSONString(PictureSelector.obtainMultipleResult(data).get(i)),LocalMedia.class);
                        uploadImg(localMedia);
                    }
                    break;
            }
        }
    }
}

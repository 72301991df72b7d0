/*
 * Collects a written after-sales feedback of at least five characters and up to nine photos for
 * the order passed in as "info", then posts it to the server. Photos picked in the chooser come
 * back through onActivityResult, and uploadImg sends each one by itself. Only when the upload
 * server returns a non-empty body is that picture added to selectList, through mHandler, so the
 * grid shows uploaded pictures only. Pressing the right title button joins their cloud URLs and
 * calls addPComment. Both network callbacks run off the main thread and report only by sending
 * mHandler messages, which also hide the loading indicator.
 */
package com.norsalia.users.activitys;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v7.widget.GridLayoutManager;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;

import com.alibaba.fastjson.JSON;
import com.luck.picture.lib.PictureSelector;
import com.luck.picture.lib.config.PictureConfig;
import com.norsalia.users.R;
import com.norsalia.users.adapters.GridImageAdapter;
import com.norsalia.users.base.BaseActivity;
import com.norsalia.users.beans.DelOrderBean;
import com.norsalia.users.beans.LocalMedia;
import com.norsalia.users.beans.UserOrderPInfo;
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

public class PinTuanFeedBackAct extends BaseActivity {
    @BindView(R.id.back_iv)
    ImageView backIv;
    @BindView(R.id.apprise_img_rv)
    MaxRecyclerView appriseImgRv;
    @BindView(R.id.title_tv)
    TextView titleTv;
    @BindView(R.id.right_tv)
    TextView rightTv;
    @BindView(R.id.et_count)
    TextView et_count;
    /**
     * Holds only pictures whose upload succeeded, each with its cloud URL set; the adapter shows
     * this same list, and its size drives the nine-picture limit in the add listener.
     */
    private List<LocalMedia> selectList = new ArrayList<>();//选择的图片
    private List<LocalMedia> tempList = new ArrayList<>();
    private GridImageAdapter gridImageAdapter;//里面的图片
    /**
     * What codes for mHandler; the four values must stay distinct because handleMessage switches
     * on them.
     */
    private final static int UPLOAD_IMG_SUCCESS = 1;//上传图片成功
    private static final int UPLOAD_IMG_FAIL = 2;//上传图片失败
    private final static int COMMENT_SUCCESS = 3;//提交评价成功
    private final static int COMMENT_FAIL = 4;//评价失败
    private String goodsPic;
    /**
     * Read from the serializable "info" extra; addPComment takes orderId and shopId from it.
     */
    private UserOrderPInfo.Result bean;
    @Override
    public void initParms(Bundle parms) {
        bean =(UserOrderPInfo.Result)parms.getSerializable("info");
    }

    @Override
    public int getLayout() {
        return R.layout.act_pintuan_feedback;
    }

    @Override
    public void initView(View view) {
        backIv.setOnClickListener(this);
        rightTv.setOnClickListener(this);
        titleTv.setText("售后反馈");
        rightTv.setVisibility(View.VISIBLE);
        rightTv.setText("提交");
        rightTv.setTextColor(getResources().getColor(R.color.color_ff2422));
        //九宫格图片
        GridLayoutManager layoutManager = new GridLayoutManager(this, 4, GridLayoutManager.VERTICAL, false);
        appriseImgRv.setLayoutManager(layoutManager);
        // Four columns to match the GridLayoutManager span, with a 5dp gap converted to pixels for
        // this screen.
        appriseImgRv.addItemDecoration(new GridSpacingItemDecoration(4, Tools.dip2px(this, 5), true));
        //点击添加图片的监听器
        gridImageAdapter = new GridImageAdapter(this, new GridImageAdapter.onAddPicClickListener() {
            @Override
            public void onAddPicClick() {
                // The chooser is opened with the remaining room, e.g. with 6 pictures already
                // uploaded it allows at most 3 more.
                if(selectList.size()>=9){
                    toast("最多只能上传9张图片");
                }else{
                    //工具类
                    Tools.chooseMutiPhotoWithTakeIconAndMaxNum(PinTuanFeedBackAct.this, selectList != null ? 9 - selectList.size() : 9);
                }
            }
        }, true);
        //点击x删除监听器
        gridImageAdapter.setDelImgClickListener(new GridImageAdapter.delImgClickListener() {
            @Override
            public void delImgClick(LocalMedia localMedia, int pos) {
                //删除掉点击的图片
                selectList.remove(pos);
                //重新设置数据
                gridImageAdapter.setList(selectList);
                // After the removal, the items from pos onward are rebound so their positions stay
                // right; e.g. deleting index 2 of five pictures refreshes 4 items starting at
                // index 2.
                gridImageAdapter.notifyItemRemoved(pos);
                gridImageAdapter.notifyItemRangeChanged(pos, selectList.size());
            }
        });
        appriseImgRv.setAdapter(gridImageAdapter);
    }

    @Override
    public void doBusiness(Context mContext) {

    }

    @Override
    public void widgetClick(View v) {
        switch (v.getId()) {
            case R.id.back_iv:
                finish();
                break;
            case R.id.right_tv:
                // Reset on every press so URLs from an earlier attempt are not sent again.
                goodsPic = "";
                StringBuffer stringBuffer = new StringBuffer();
                if (selectList.size() > 9) {
                    toast("最多只能上传9张图片");
                } else {

                    if (selectList.size() > 0) {
                        for (int i = 0; i < selectList.size(); i++) {
                            LocalMedia localMedia = selectList.get(i);
                            // Each URL is followed by a comma and the last comma is then cut, e.g.
                            // "a,b," becomes "a,b"; with no pictures goodsPic stays empty and
                            // addPComment leaves out the picture field.
                            stringBuffer.append(localMedia.getCloudUrl()).append(",");
                        }
                        if (stringBuffer.length() > 0) {
                            goodsPic = stringBuffer.deleteCharAt(stringBuffer.length() - 1).toString();
                        }

                    }
                    String count=et_count.getText().toString();
                    // Length counts UTF-16 chars: empty asks for text, 1 to 4 chars asks for at
                    // least five, and 5 or more submits.
                    if(count.length()==0){
                        toast("请输入要反馈的问题");
                    }else if(count.length()<5){
                        toast("最少输入5个字");
                    }else{
                        addPComment(count,goodsPic);
                    }
                }
                break;
        }
    }
    /**
     * Sends the feedback as form fields with orderType fixed at "4"; the callback runs off the
     * main thread, so it only posts COMMENT_SUCCESS with the parsed bean or COMMENT_FAIL.
     */
    private void addPComment(String cause, String picture) {
        showLoading();
        Map<String, String> params = new HashMap<>();
        params.put("orderId", bean.orderId);
        params.put("shopId", bean.shopId);
        params.put("cause", "" + cause);//原因
        params.put("orderType", "4");
        if (!TextUtils.isEmpty(picture)) {
            params.put("picture", picture);
        }
        OkHttpUtils.getInstance().doPost("http://write.shop.example/write_interface/cmd/", "orderafter", "addPKOrderAfter", params, new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                mHandler.sendEmptyMessage(COMMENT_FAIL);
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                if (response.isSuccessful()) {
                    // The body is read once as text; an empty body is treated as a failure, like a
                    // network error.
                    String rv = response.body().string();
                    if (!TextUtils.isEmpty(rv)) {
                        DelOrderBean orderBean = new DelOrderBean();
                        // JsonHelper fills the bean in place from the reply text; handleMessage
                        // then reads resultcode and resultdesc from it.
                        JsonHelper.JSON(orderBean, rv);
                        Message msg = mHandler.obtainMessage();
                        msg.what = COMMENT_SUCCESS;
                        msg.obj = orderBean;
                        msg.sendToTarget();
                    } else {
                        mHandler.sendEmptyMessage(COMMENT_FAIL);
                    }

                } else {
                    // The unsuccessful response is closed so its connection is released, since its
                    // body is never read.
                    response.close();
                    mHandler.sendEmptyMessage(COMMENT_FAIL);
                }
            }
        });
    }
    /**
     * Created with the no-argument constructor, so it runs on the Looper of the thread that builds
     * the activity, the main thread; every view and list change from network callbacks goes
     * through here.
     */
    private Handler mHandler = new Handler() {
        public void handleMessage(android.os.Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                case UPLOAD_IMG_SUCCESS://上传图片成功
                    hideLoading();
                    LocalMedia cloudMedia = (LocalMedia) msg.obj;
                    // Each upload adds its own picture when it finishes, so several picked
                    // pictures appear in the order their uploads end.
                    selectList.add(cloudMedia);
                    gridImageAdapter.setList(selectList);
                    gridImageAdapter.notifyDataSetChanged();
                    break;
                case UPLOAD_IMG_FAIL:
                    hideLoading();
                    toast(R.string.bad_network);
                    break;
                case COMMENT_SUCCESS:
                    hideLoading();
                    DelOrderBean orderBean=(DelOrderBean)msg.obj;
                    // "0" is taken as accepted: the screen closes and shows a confirmation; any
                    // other code shows the server's resultdesc.
                    if ("0".equals(orderBean.resultcode)) {
                        finish();
                        toast("反馈已提交");
                    } else {
                        toast(orderBean.resultdesc);
                    }
                    break;
                case COMMENT_FAIL:
                    hideLoading();
                    toast(R.string.bad_network);
                    break;
            }
        }
    };
    /**
     * Uploads the compressed file and shows the loading indicator once for each picture; the
     * callback stores the reply and sends it back to mHandler.
     */
    private void uploadImg(final LocalMedia localMedia) {
        showLoading();
        OkHttpUtils.getInstance().doFile("http://comm.shop.example/universal_interface/upload", localMedia.getCompressPath(), new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                System.out.println(e.toString());
                mHandler.sendEmptyMessage(UPLOAD_IMG_FAIL);
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                if (response.isSuccessful()) {
                    String rv = response.body().string();
                    if (!TextUtils.isEmpty(rv)) {
                        // The whole reply text is stored as the picture's cloud URL, which
                        // widgetClick later joins into the picture field.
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
        // Request code 909 and the chooser's own code are handled alike; each picked item is
        // copied into the app's LocalMedia by a JSON round trip, which carries over fields with
        // matching names, then uploaded.
        if (resultCode == RESULT_OK) {
            switch (requestCode) {
                case 909:
                case PictureConfig.CHOOSE_REQUEST:
                    for (int i = 0; i < PictureSelector.obtainMultipleResult(data).size(); i++) {
                        LocalMedia localMedia = JSON.parseObject(JSON.toJSONString(PictureSelector.obtainMultipleResult(data).get(i)), LocalMedia.class);
                        uploadImg(localMedia);
                    }
                    break;
            }
        }
    }
}

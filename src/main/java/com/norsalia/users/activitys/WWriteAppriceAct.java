/*
 * Screen where a customer rates and reviews an order. Each time the screen resumes it fetches the
 * order's delivery info, and the delivery type decides which delivery or shop section is shown.
 * Picked photos are uploaded one at a time, and each is added to the grid list only once the
 * server returns its URL. Submitting checks the text length and the scores, then posts everything
 * in one request. Network callbacks run on OkHttp threads and report back only through mHandler's
 * message codes, so UI and field changes happen on the main thread.
 */
package com.norsalia.users.activitys;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RatingBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.alibaba.fastjson.JSON;
import com.luck.picture.lib.PictureSelector;
import com.luck.picture.lib.config.PictureConfig;
import com.makeramen.roundedimageview.RoundedImageView;
import com.norsalia.users.R;
import com.norsalia.users.adapters.GridImageAdapter;
import com.norsalia.users.base.BaseActivity;
import com.norsalia.users.beans.AppriseOrderResult;
import com.norsalia.users.beans.AppriseResult;
import com.norsalia.users.beans.LocalMedia;
import com.norsalia.users.net.AbstractPriorityRunnable;
import com.norsalia.users.net.MyThreadPoolExecutor;
import com.norsalia.users.net.OkHttpUtils;
import com.norsalia.users.tools.Tools;
import com.norsalia.users.ui.GridSpacingItemDecoration;
import com.norsalia.users.ui.NoticeDialog;

import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.TimeUnit;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.Response;

/**
 *
 * 写评论
 *
 */
public class WWriteAppriceAct extends BaseActivity {

    @BindView(R.id.back_iv)
    ImageView backIv;
    @BindView(R.id.title_tv)
    TextView  titleTv;
    @BindView(R.id.right_tv)
    TextView  rightTv;

    @BindView(R.id.shoplogo_iv)
    RoundedImageView shoplogoIv;
    @BindView(R.id.shopname_tv)
    TextView         shopnameTv;

    @BindView(R.id.shop_pf_rb)
    RatingBar shopPfRb;
    @BindView(R.id.dispatch_pf_rb)
    RatingBar dispatchPfRb;
    @BindView(R.id.package_pf_rb)
    RatingBar packagePfRb;
    @BindView(R.id.taste_pf_rb)
    RatingBar tastePfRb;

    @BindView(R.id.apprise_content_et)
    EditText     appriseContentEt;
    @BindView(R.id.apprise_img_rv)
    RecyclerView appriseImgRv;
    @BindView(R.id.checkBox)
    CheckBox     checkBox;
    @BindView(R.id.current_length_tv)
    TextView     currentLengthTv;
    @BindView(R.id.commit_tv)
    TextView     commitTv;
    @BindView(R.id.image_ll)
    LinearLayout imageLl;

    @BindView(R.id.ll_package)
    LinearLayout ll_package;
    @BindView(R.id.ll_taste)
    LinearLayout ll_taste;

    @BindView(R.id.dispatchtime_tv)
    TextView dispatchtime_tv;
    @BindView(R.id.shoptime_tv)
    TextView shoptime_tv;

    @BindView(R.id.dispatchname_tv)
    TextView dispatchname_tv;
    @BindView(R.id.shopbname_tv)
    TextView shopbname_tv;

    @BindView(R.id.rl_dispatch)
    RelativeLayout rl_dispatch;
    @BindView(R.id.ll_shop)
    LinearLayout ll_shop;
    @BindView(R.id.ll_dispatch_content)
    LinearLayout ll_dispatch_content;
    @BindView(R.id.dispatch_content_et)
    EditText dispatch_content_et;
    @BindView(R.id.dispatch_current_length_tv)
    TextView dispatch_current_length_tv;

    @BindView(R.id.dispatch_pf_rb1)
    com.hedgehog.ratingbar.RatingBar dispatchPfRb1;
    @BindView(R.id.shop_pf_rb1)
    com.hedgehog.ratingbar.RatingBar shopPfRb1;
    @BindView(R.id.package_pf_rb1)
    com.hedgehog.ratingbar.RatingBar packagePfRb1;
    @BindView(R.id.taste_pf_rb1)
    com.hedgehog.ratingbar.RatingBar tastePfRb1;

    /**
     * Upper bound on photos per review. The picker is opened for this number minus the photos
     * already uploaded, so with 3 uploaded it allows 6 more.
     */
    private int maxSelectNum = 9;
    /**
     * Holds only media whose upload succeeded and which carry a cloud URL. Its order is the grid's
     * order and also the order of URLs in the submitted picture list.
     */
    private List<LocalMedia> selectList = new ArrayList<>();
    private GridImageAdapter gridImageAdapter;

    /**
     * Message codes sent from network callbacks to mHandler. Each pair is the success and the
     * failure of one request.
     */
    private static final int UPLOAD_IMG_SUCCESS = 1;
    private static final int UPLOAD_IMG_FAIL    = 2;

    private static final int ADD_COMMENT_SUCCESS = 3;
    private static final int ADD_COMMENT_FAIL    = 4;

    private static final int GET_DISPATCH_SUCCESS = 5;
    private static final int GET_DISPATCH_FAIL    = 6;

    /**
     * Filled from the launch bundle in initParms. orderId keys both the delivery query and the
     * submission, while shopId goes only with the submission.
     */
    private String shopName, shopLogo, shopId, orderId;

    private AppriseOrderResult.AppriceResultBean mAppriceResultBean;
    /**
     * Delivery type from the server. "1" shows the dispatch rating and comment and makes the
     * dispatch score required at submit, while "2" and "3" show the shop section instead.
     */
    private String deliveryType;

    /**
     * Each score stays 0 until the matching hedgehog bar reports a change. Submission rejects 0
     * for the required ones, so 0 means "not rated yet".
     */
    private float dispatchStar = 0; //配送评分
    private float shopStar     = 0; //店铺评分 必填
    private float packageStar  = 0; //包装分  必填
    private float tasteStar    = 0; //味道分 必填

    /**
     * Applies the fetched delivery info to the layout. The same time text goes to both the
     * dispatch and shop rows, and only the row made visible is seen. For type "3" the shop time
     * text is overwritten with the pickup wording. Any other type leaves visibility as the layout
     * sets it.
     */
    private void setData() {
        if (mAppriceResultBean != null) {
            deliveryType = mAppriceResultBean.getDeliveryType();
            dispatchtime_tv.setText(mAppriceResultBean.getTime() + "左右送达");
            shoptime_tv.setText(mAppriceResultBean.getTime() + "左右送达");
            if (deliveryType.equals("1")) {
                dispatchname_tv.setText("平台专送");
                rl_dispatch.setVisibility(View.VISIBLE);
                ll_shop.setVisibility(View.GONE);
                ll_dispatch_content.setVisibility(View.VISIBLE);
            } else if (deliveryType.equals("2")) {
                shopbname_tv.setText("商家配送");
                rl_dispatch.setVisibility(View.GONE);
                ll_shop.setVisibility(View.VISIBLE);
                ll_dispatch_content.setVisibility(View.GONE);

            } else if (deliveryType.equals("3")) {
                shopbname_tv.setText("到店自取");
                rl_dispatch.setVisibility(View.GONE);
                ll_shop.setVisibility(View.VISIBLE);
                ll_dispatch_content.setVisibility(View.GONE);

                shoptime_tv.setText(mAppriceResultBean.getTime() + "自取");
            }
        }
    }

    /**
     * Created along with the activity on the main thread, so every message posted from the OkHttp
     * callback threads is handled there. hideLoading runs first for every code, which also closes
     * the spinner opened by getOrderDetailById.
     */
    private Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            hideLoading();
            switch (msg.what) {
                case UPLOAD_IMG_SUCCESS://上传图片成功
                    hideLoading();
                    LocalMedia cloudMedia = (LocalMedia) msg.obj;
                    // Appending only after upload keeps selectList limited to images that have a
                    // cloud URL. Resetting the adapter list and refreshing the whole grid shows
                    // the new tile.
                    selectList.add(cloudMedia);
                    gridImageAdapter.setList(selectList);
                    gridImageAdapter.notifyDataSetChanged();
                    break;
                case UPLOAD_IMG_FAIL://上传图片失败
                    hideLoading();
                    toast(R.string.upload_img_fail_str);
                    break;
                case ADD_COMMENT_SUCCESS://提交评论成功
                    hideLoading();
                    AppriseResult appriseResult = (AppriseResult) msg.obj;
                    // A result code of "0" means the server accepted the review. Any other code
                    // shows the server's description and keeps the screen open for another try.
                    if ("0".equals(appriseResult.getResultcode())) {

                        Bundle bundle = new Bundle();
                        bundle.putString("shopLogo", appriseResult.getResult().getPic());
                        bundle.putString("jifen", String.valueOf(appriseResult.getResult().getIntegral()));
                        bundle.putString("showContent", appriseResult.getResult().getPing().getContent());
                        // The float score is cast, so 4.5 stars is passed on as 4.
                        bundle.putInt("starNum", (int) shopStar);
                        startActivity(WAppriseSuccessAct.class, bundle);
                        finish();
                    } else {
                        toast(appriseResult.getResultdesc());
                    }
                    break;
                case ADD_COMMENT_FAIL://提交评论失败
                    hideLoading();
                    toast(R.string.bad_network);
                    break;
                // The fetch repeats on every resume, so setData runs again after returning from
                // the photo picker and the sections are reapplied.
                case GET_DISPATCH_SUCCESS://获取订单配送信息成功
                    AppriseOrderResult appriseOrderResult = (AppriseOrderResult) msg.obj;
                    if ("0".equals(appriseOrderResult.getResultcode())) {
                        mAppriceResultBean = appriseOrderResult.getResult();
                        setData();
                    } else {
                        toast(appriseOrderResult.getResultdesc());
                    }

                    break;
                case GET_DISPATCH_FAIL:
                    break;
            }
        }
    };

    @Override
    public void initParms(Bundle parms) {
        // orderId must be present for both requests. shopName and shopLogo are only displayed, in
        // doBusiness.
        shopId = parms.getString("shopId");
        orderId = parms.getString("orderId");
        shopName = parms.getString("shopName");
        shopLogo = parms.getString("shopLogo");
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Runs on the first show and on every return to this screen, each time opening the spinner
        // and sending a new query.
        getOrderDetailById();
    }

    @Override
    public int getLayout() {
        return R.layout.act_w_write_apprise;
    }

    @Override
    public void initView(View view) {
        setSheetStatusBar();
        titleTv.setText(R.string.comment_str);
        rightTv.setVisibility(View.VISIBLE);
        rightTv.setText(R.string.send_str);
        rightTv.setTextColor(ContextCompat.getColor(mContext, R.color.color_ff2422));
        // The title-bar text and the commit button both route to widgetClick and submit the same
        // way.
        rightTv.setOnClickListener(this);
        backIv.setOnClickListener(this);
        commitTv.setOnClickListener(this);
        // Four-column grid with 5 dp spacing, converted to pixels for the device density.
        GridLayoutManager layoutManager = new GridLayoutManager(this, 4, GridLayoutManager.VERTICAL, false);
        appriseImgRv.setLayoutManager(layoutManager);
        appriseImgRv.addItemDecoration(new GridSpacingItemDecoration(4, Tools.dip2px(this, 5), true));

        initListener();

    }

    /**
     * Hooks up the second set of rating bars, which are the only source of the score fields sent
     * at submit. Each listener stores at least 1, so a reported 0.5 is saved as 1.0. It then lets
     * ratingCheck correct the bar itself.
     */
    private void initListener() {
        dispatchPfRb1.setOnRatingChangeListener(new com.hedgehog.ratingbar.RatingBar.OnRatingChangeListener() {
            @Override
            public void onRatingChange(float RatingCount) {
                dispatchStar = RatingCount < 1 ? 1.0f : RatingCount;
                ratingCheck(RatingCount,dispatchPfRb1);
            }
        });
        shopPfRb1.setOnRatingChangeListener(new com.hedgehog.ratingbar.RatingBar.OnRatingChangeListener() {
            @Override
            public void onRatingChange(float RatingCount) {
                shopStar = RatingCount < 1 ? 1.0f : RatingCount;
                ratingCheck(RatingCount,shopPfRb1);
            }
        });
        packagePfRb1.setOnRatingChangeListener(new com.hedgehog.ratingbar.RatingBar.OnRatingChangeListener() {
            @Override
            public void onRatingChange(float RatingCount) {
                packageStar = RatingCount < 1 ? 1.0f : RatingCount;
                ratingCheck(RatingCount,packagePfRb1);

            }
        });
        tastePfRb1.setOnRatingChangeListener(new com.hedgehog.ratingbar.RatingBar.OnRatingChangeListener() {
            @Override
            public void onRatingChange(float RatingCount) {
                tasteStar = RatingCount < 1 ? 1.0f : RatingCount;
                ratingCheck(RatingCount,tastePfRb1);
            }
        });
    }

    /**
     * Snaps a bar below one star back to one and tells the user. When the shop bar changes while
     * the package and taste fields are both still 0, it reveals those two rows and presets both
     * bars and fields to 4. A user who rates only the shop therefore still passes the package and
     * taste checks.
     */
    private void ratingCheck(float RatingCount ,com.hedgehog.ratingbar.RatingBar ratingBar){
        if (RatingCount < 1) {
            ratingBar.setStar(1.0f);
            toast(R.string.min_score_str);
        }
        // The following if is the body of this one, so the reveal happens only for the shop bar.
        if (ratingBar.equals(shopPfRb1))
        if (packageStar == 0 && tasteStar == 0) {
            ll_taste.setVisibility(View.VISIBLE);
            ll_package.setVisibility(View.VISIBLE);

            packagePfRb1.setStar(4);
            tastePfRb1.setStar(4);
            packageStar = 4;
            tasteStar = 4;
        }
    }

    @Override
    public void doBusiness(Context mContext) {
        shopnameTv.setText(shopName);
        Tools.loadRoundImg(this, shopLogo, shoplogoIv);
        gridImageAdapter = new GridImageAdapter(this, new GridImageAdapter.onAddPicClickListener() {
            @Override
            public void onAddPicClick() {
                // The picker limit shrinks with each uploaded image. Uploads still in progress are
                // not yet in selectList and do not count toward the limit.
                Tools.chooseMutiPhotoWithTakeIconAndMaxNum(WWriteAppriceAct.this, maxSelectNum - selectList.size());
            }
        }, true);
        gridImageAdapter.setDelImgClickListener(new GridImageAdapter.delImgClickListener() {
            @Override
            public void delImgClick(LocalMedia localMedia, int position) {
                // Removes by adapter position. Notifying the removal animates it, and refreshing
                // the range from that position rebinds the later tiles with their shifted
                // positions. For example, removing index 1 of 4 leaves 3 images and refreshes from
                // position 1 with a count of 3.
                selectList.remove(position);
                gridImageAdapter.setList(selectList);
                gridImageAdapter.notifyItemRemoved(position);
                gridImageAdapter.notifyItemRangeChanged(position, selectList.size());
            }
        });
        appriseContentEt.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // Shows the character count of the full main comment text after each edit.
                currentLengthTv.setText(appriseContentEt.getText().toString().length() + "");
            }
        });
        dispatch_content_et.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // Same counter for the dispatch comment box.
                dispatch_current_length_tv.setText(dispatch_content_et.getText().toString().length() + "");
            }
        });
        appriseImgRv.setAdapter(gridImageAdapter);

        appriseImgRv.setVisibility(View.VISIBLE);

        // The first set of bars shares one listener, and their values are never copied into the
        // score fields.
        shopPfRb.setOnRatingBarChangeListener(ratingBarChangeListener);
        dispatchPfRb.setOnRatingBarChangeListener(ratingBarChangeListener);
        packagePfRb.setOnRatingBarChangeListener(ratingBarChangeListener);
        tastePfRb.setOnRatingBarChangeListener(ratingBarChangeListener);
    }

    /**
     * Applies the same rules as ratingCheck to the first set. A value below one is reset to one
     * with a notice. Changing the shop bar while the package and taste bars both read 0 reveals
     * those rows and presets them to 4.
     */
    private RatingBar.OnRatingBarChangeListener ratingBarChangeListener = new RatingBar.OnRatingBarChangeListener() {
        @Override
        public void onRatingChanged(RatingBar ratingBar, float rating, boolean fromUser) {
            if (rating < 1.0f) {
                ratingBar.setRating(1.0f);
                toast(R.string.min_score_str);
            }

            // The following if is the body of this one, so only the shop bar triggers the reveal.
            if (ratingBar.equals(shopPfRb))
            if (packagePfRb.getRating() == 0 && tastePfRb.getRating() == 0) {
                ll_taste.setVisibility(View.VISIBLE);
                ll_package.setVisibility(View.VISIBLE);

                packagePfRb.setRating(4);
                tastePfRb.setRating(4);
            }
        }
    };


    @Override
    public void widgetClick(View v) {
        // The back icon asks before leaving, and both publish controls call the same submit.
        switch (v.getId()) {
            case R.id.back_iv:
                finishThis();
                break;
            case R.id.commit_tv://发布
                sendApprise();
                break;
            case R.id.right_tv://发布
                sendApprise();
                break;
        }
    }

    /**
     * @Title: finishThis
     * @Description: 放弃评论，退出界面
     */
    private void finishThis() {
        // Only the main comment text triggers the confirmation, so text typed only in the dispatch
        // box is dropped without asking. Cancel leaves the screen as it is.
        if (appriseContentEt.getText().toString().length() > 0) {
            showNoticeDialog("确定放弃此次评价？", new NoticeDialog.DialogBtnClickListener() {
                @Override
                public void cancelBtn() {

                }

                @Override
                public void sureBtn() {
                    finish();
                }
            });
        } else {
            finish();
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Any other result, such as a cancelled picker, is ignored.
        if (resultCode == RESULT_OK) {
            switch (requestCode) {
                case PictureConfig.CHOOSE_REQUEST:
                // Both request codes are handled the same way.
                case 909:
                    for (int i = 0; i < PictureSelector.obtainMultipleResult(data).size(); i++) {
                        // A JSON round trip turns the picker's media object into the app's own
                        // LocalMedia bean, copying the fields whose names match.
                        final LocalMedia localMedia = JSON.parseObject(JSON.toJSONString(PictureSelector.obtainMultipleResult(data).get(i)), LocalMedia.class);
                        // A one-thread pool is created per picked item and shut down right after
                        // queuing, and shutdown still lets the queued task run. The task only
                        // posts uploadImg back to the UI thread, where the request is started. The
                        // order in which success messages arrive decides each image's place in
                        // selectList.
                        ExecutorService singleThreadPool = new MyThreadPoolExecutor(1, 1, 0L, TimeUnit.SECONDS, new LinkedBlockingQueue<Runnable>());
                        singleThreadPool.execute(new AbstractPriorityRunnable(android.R.attr.priority) {//带优先级的上传任务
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
                        singleThreadPool.shutdown();
                    }

                    break;
            }
        }
    }

    /**
     * 上传图片
     */
    private void uploadImg(final LocalMedia localMedia) {
        // Each upload opens the spinner, and the first message to reach mHandler closes it even if
        // other uploads are still running.
        showLoading();
        OkHttpUtils.getInstance().doFile("http://comm.shop.example/xtwl_universal_interface/upload", localMedia.getCompressPath(), new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                System.out.println(e.toString());
                mHandler.sendEmptyMessage(UPLOAD_IMG_FAIL);
            }
            @Override
            public void onResponse(Call call, Response response) throws IOException {
                // The response body is taken as the image's cloud URL. An empty body or a non-2xx
                // status counts as failure and only shows the failure toast.
                if (response.isSuccessful()) {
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
                    mHandler.sendEmptyMessage(UPLOAD_IMG_FAIL);
                }
            }
        });
    }

    /**
     * 获取订单的配送信息
     */
    private void getOrderDetailById() {
        // mHandler closes the spinner for both outcomes.
        showLoading();
        Map<String, String> params = new HashMap<String, String>();
        params.put("orderId", orderId);
        OkHttpUtils.getInstance().doPost("http://read.shop.example/xtwl_read_interface/cmd/", "commect", "queryCommentByOrderId", params, new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                mHandler.sendEmptyMessage(GET_DISPATCH_FAIL);
            }
            @Override
            public void onResponse(Call call, Response response) throws IOException {
                // A successful HTTP status is parsed as AppriseOrderResult, and its result code is
                // checked later on the main thread. A network failure sends GET_DISPATCH_FAIL,
                // which only closes the spinner.
                if (response.isSuccessful()) {
                    String rv = response.body().string();
                    AppriseOrderResult appriseOrderResult = JSON.parseObject(rv, AppriseOrderResult.class);
                    Message msg = mHandler.obtainMessage();
                    msg.what = GET_DISPATCH_SUCCESS;
                    msg.obj = appriseOrderResult;
                    msg.sendToTarget();
                } else {
                    mHandler.sendEmptyMessage(GET_DISPATCH_FAIL);
                }
            }
        });
    }


    /**
     * 发布评论
     */
    private void sendApprise() {
        // Checks run in this order, and the first failure shows a toast and stops: empty text,
        // fewer than 3 characters, no shop score, no dispatch score on platform delivery, no
        // package score, no taste score. For example, "ok" fails the length check before any score
        // is looked at.
        String appriseContentStr = appriseContentEt.getText().toString();

        if (TextUtils.isEmpty(appriseContentStr)) {
            toast(R.string.apprise_error_str1);
        }
        else if (appriseContentStr.length() < 3) {
            toast(R.string.apprise_error_str3);
        }
        else if (shopStar <= 0) {
            toast(R.string.apprise_error_str5);
        }
        else if ("1".equals(deliveryType) && dispatchStar <= 0) {
            // Reached only when deliveryType is "1". For other types dispatchStar is not checked
            // and may be sent as 0.
            toast(R.string.apprise_error_str4);
        }
        else if (packageStar <= 0) {
            toast(R.string.apprise_error_str5);
        } else if (tasteStar <= 0) {
            toast(R.string.apprise_error_str5);
        } else {
            showLoading();
            // Each URL is followed by a comma, so two images give "u1,u2," and no images give an
            // empty string.
            StringBuffer pictureSb = new StringBuffer();
            for (LocalMedia lm : selectList) {
                pictureSb.append(lm.getCloudUrl());
                pictureSb.append(",");
            }

            String isAnonymous = checkBox.isChecked() ? "1" : "0";//是否匿名评论  0表示不匿名，1表示匿名
            Map<String, Object> params = new HashMap<String, Object>();
            params.put("orderId", orderId);
            params.put("shopId", shopId);
            params.put("content", appriseContentStr);
            params.put("shopScore", shopStar);//店铺评分
            params.put("picture", pictureSb.toString());//图片地址，多个用逗号隔开
            params.put("tasteScore", tasteStar);//口味评分
            params.put("dispatchScore", dispatchStar);//配送评分
            params.put("packingScore", packageStar);//包装评分
            params.put("isAnonymous", isAnonymous);//是否匿名评论  0表示不匿名，1表示匿名

            // The dispatch comment is sent trimmed and may be empty, since it has no length check.
            params.put("dispatchContent", dispatch_content_et.getText().toString().trim());//配送评论

            OkHttpUtils.getInstance().doPostWithObject("http://write.shop.example/xtwl_write_interface/cmd/", "commect", "addComment", params, new Callback() {
                @Override
                public void onFailure(Call call, IOException e) {
                    mHandler.sendEmptyMessage(ADD_COMMENT_FAIL);
                }

                @Override
                public void onResponse(Call call, Response response) throws IOException {
                    // Only a non-empty 2xx body becomes ADD_COMMENT_SUCCESS, and its result code
                    // is checked in mHandler. Everything else shows the network error toast.
                    if (response.isSuccessful()) {
                        String rv = response.body().string();
                        if (!TextUtils.isEmpty(rv)) {
                            Message msg = mHandler.obtainMessage();
                            msg.what = ADD_COMMENT_SUCCESS;
                            msg.obj = JSON.parseObject(rv, AppriseResult.class);
                            msg.sendToTarget();
                        } else {
                            mHandler.sendEmptyMessage(ADD_COMMENT_FAIL);
                        }
                    } else {
                        mHandler.sendEmptyMessage(ADD_COMMENT_FAIL);
                    }
                }
            });
        }
    }


    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // The back key goes through the same confirmation as the back icon and is consumed. Other
        // keys keep their default handling.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            finishThis();
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Fills the @BindView fields from this activity's views.
        ButterKnife.bind(this);
    }
}

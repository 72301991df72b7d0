/*
 * Lets the user compose and publish a post made of text plus either up to nine picked pictures or
 * an attached shop, goods or activity card, chosen by the EnlosureType in the launch bundle.
 * initParms reads the bundle, initView picks the card or image-grid layout, and doBusiness wires
 * the image adapter and text watcher, then fetches the tag list. On send, any picked images are
 * uploaded first; each upload reports to mHandler on the main thread, and only once every upload
 * has reported success is addSay called to post the form. The network callbacks touch no views
 * themselves: they post Message codes to mHandler, which applies all UI changes and updates the
 * shared lists and flags.
 */
package com.norsalia.users.activitys;

import android.content.Context;
import android.content.Intent;
import android.os.Build;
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
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.alibaba.fastjson.JSON;
import com.luck.picture.lib.PictureSelector;
import com.luck.picture.lib.config.PictureConfig;
import com.makeramen.roundedimageview.RoundedImageView;
import com.norsalia.users.R;
import com.norsalia.users.adapters.GridImageAdapter;
import com.norsalia.users.adapters.TagGridAdapter;
import com.norsalia.users.base.BaseActivity;
import com.norsalia.users.base.ContactUtils;
import com.norsalia.users.beans.EnlosureType;
import com.norsalia.users.beans.LocalMedia;
import com.norsalia.users.beans.ResultBean;
import com.norsalia.users.beans.TagBean;
import com.norsalia.users.beans.TagResultBean;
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
 * Implements TagGridAdapter.GetTagListener so the tag grid reports the user's pick through
 * getTagSelect, which feeds selectTagId.
 */
public class PublicSayAct extends BaseActivity implements TagGridAdapter.GetTagListener {
    
    @BindView(R.id.title_tv)
    TextView titleTv;
    @BindView(R.id.back_iv)
    ImageView backIv;
    @BindView(R.id.right_tv)
    TextView rightTv;
    @BindView(R.id.say_content_et)
    EditText sayContentEt;
    @BindView(R.id.current_length_tv)
    TextView currentLengthTv;
    @BindView(R.id.shop_iv)
    RoundedImageView shopIv;
    @BindView(R.id.shop_name)
    TextView shopNameTv;
    @BindView(R.id.shop_desc)
    TextView shopDescTv;
    @BindView(R.id.shop_info_ll)
    LinearLayout shopInfoLl;
    @BindView(R.id.apprise_img_rv)
    RecyclerView appriseImgRv;
    @BindView(R.id.image_ll)
    LinearLayout imageLl;
    @BindView(R.id.tag_ll)
    LinearLayout tagLl;
    @BindView(R.id.tag_grid)
    RecyclerView tagGrid;
    @BindView(R.id.report_ll)
    LinearLayout reportLl;
    @BindView(R.id.close_iv)
    ImageView closeIv;
    /**
     * Decides the layout, whether send starts enabled, and which relation fields addSay sends;
     * falls back to DEFAULT when the bundle has none.
     */
    private EnlosureType enlosureType;
    
    /**
     * Bundle key that callers use to pass the EnlosureType; initParms reads it as a Serializable.
     */
    public static final String KEY_ENLOSURE_TYPE = "enlosureType";
    private GridImageAdapter gridImageAdapter;
    private String shopName;
    private String shopId;
    private String shopLogo;
    private String shopDesc;
    private String activityId;
    private String activityPic;
    private String activityDesc;
    private String activityName;
    /**
     * When true the tag section is hidden, no tag is required and addSay sends isShare "1".
     */
    private boolean isShare = false;
    
    // Uploaded images indexed by their position in tempList, so the picture order is kept
    private LocalMedia[] array = new LocalMedia[10];
    /**
     * Uploaded images in the order their uploads finished; it is cleared at each send, so its size
     * counts the uploads that have succeeded so far.
     */
    private List<LocalMedia> selectList = new ArrayList<>();
    /**
     * Images picked and shown in the grid, in display order; the position of an image here is the
     * index its upload reports back in arg1.
     */
    private List<LocalMedia> tempList = new ArrayList<>();
    private List<TagBean> tagBeens = new ArrayList<>();
    /**
     * Id of the chosen tag; an empty string means no tag is chosen.
     */
    private String selectTagId = "";
    /**
     * Server flag from the tag query; "1" shows the report bar, any other value hides it.
     */
    private String isShow = "1";
    /**
     * Set only when the tag query returns a non-empty list; while true, a non-share post cannot be
     * sent without a tag.
     */
    private boolean isHaveTag = false;
    
    /**
     * Message "what" codes for mHandler; each network callback posts exactly one of them.
     */
    private static final int UPLOAD_IMG_SUCCESS = 1;
    private static final int UPLOAD_IMG_FAIL = 2;
    private static final int ADD_COMMENT_SUCCESS = 3;
    private static final int ADD_COMMENT_FAIL = 4;
    private static final int GET_TAG_LIST = 5;
    private static final int CLOSE_TIP_SUCCESS = 6;
    private static final int CLOSE_TIP_FAIL = 7;
    
    @Override
    public void initParms(Bundle parms) {
        // getSerializable yields null when the extra is absent, so the null check maps a missing
        // type to DEFAULT.
        enlosureType = (EnlosureType) parms.getSerializable(KEY_ENLOSURE_TYPE);
        if (enlosureType == null) {
            enlosureType = EnlosureType.DEFAULT;
        }
        shopName = parms.getString("shopName");
        shopLogo = parms.getString("shopLogo");
        shopDesc = parms.getString("shopDesc");
        shopId = parms.getString("shopId");
        // getBoolean returns false when the extra is absent, so a post is not a share unless the
        // caller says so.
        isShare = parms.getBoolean("isShare");
        activityId = parms.getString("activityId");
        activityPic = parms.getString("activityPic");
        activityDesc = parms.getString("activityDesc");
        activityName = parms.getString("activityName");
    }
    
    @Override
    public int getLayout() {
        return R.layout.act_add_say;
    }
    
    @Override
    public void initView(View view) {
        setSheetStatusBar();
        titleTv.setText(R.string.publish_say);
        rightTv.setVisibility(View.VISIBLE);
        rightTv.setText(R.string.send_str);
        rightTv.setOnClickListener(this);
        backIv.setOnClickListener(this);
        closeIv.setOnClickListener(this);
        // Four-column image grid with equal 5dp spacing, converted to pixels for the current
        // screen density.
        GridLayoutManager layoutManager = new GridLayoutManager(this, 4, GridLayoutManager.VERTICAL, false);
        appriseImgRv.setLayoutManager(layoutManager);
        appriseImgRv.addItemDecoration(new GridSpacingItemDecoration(4, Tools.dip2px(this, 5.0f), true));
        // Card types show the attached card and hide the image grid; send starts enabled because
        // the attachment counts as content even with empty text.
        switch (enlosureType) {
            case KANSHOP:
            case PINSHOP:
            case PINGOOD:
            case KANGOOD:
            case SHARETCKJ:
            case PINGROUP:
            case PINDUODUO:
                shopInfoLl.setVisibility(View.VISIBLE);
                imageLl.setVisibility(View.GONE);
                shopNameTv.setText(shopName);
                // These types show only the name and logo, with no description line.
                shopDescTv.setVisibility(View.GONE);
                Tools.loadImg(mContext, Tools.getPngUrl(shopLogo), shopIv);
                rightTv.setEnabled(true);
                rightTv.setTextColor(ContextCompat.getColor(mContext, R.color.color_5cc0bd));
                break;
            case WAIMAI:
            case TUANGOU:
                shopInfoLl.setVisibility(View.VISIBLE);
                imageLl.setVisibility(View.GONE);
                shopNameTv.setText(shopName);
                if (!TextUtils.isEmpty(shopDesc)) {
                    // Commas in the description are shown as '|' separators, e.g. "A,B" becomes
                    // "A|B"; an empty or null description leaves the view untouched.
                    shopDescTv.setText(shopDesc.replace(',', '|'));
                }
                Tools.loadImg(mContext, Tools.getPngUrl(shopLogo), shopIv);
                rightTv.setEnabled(true);
                rightTv.setTextColor(ContextCompat.getColor(mContext, R.color.color_5cc0bd));
                break;
            case ACTIVITY:
                shopInfoLl.setVisibility(View.VISIBLE);
                imageLl.setVisibility(View.GONE);
                shopNameTv.setText(activityName);
                shopDescTv.setText(activityDesc);
                Tools.loadImg(mContext, Tools.getPngUrl(activityPic), shopIv);
                rightTv.setEnabled(true);
                rightTv.setTextColor(ContextCompat.getColor(mContext, R.color.color_5cc0bd));
                break;
            case MONEY:
                shopInfoLl.setVisibility(View.VISIBLE);
                imageLl.setVisibility(View.GONE);
                shopNameTv.setText(shopName);
                shopDescTv.setText(shopDesc);
                Tools.loadImg(mContext, Tools.getPngUrl(shopLogo), shopIv);
                rightTv.setEnabled(true);
                rightTv.setTextColor(ContextCompat.getColor(mContext, R.color.color_5cc0bd));
                break;
            // Plain post: images can be picked, and send stays disabled until there is text or at
            // least one image.
            default:
                shopInfoLl.setVisibility(View.GONE);
                imageLl.setVisibility(View.VISIBLE);
                rightTv.setEnabled(false);
                rightTv.setTextColor(ContextCompat.getColor(mContext, R.color.color_aae0de));
                break;
        }
        tagGrid.setLayoutManager(new GridLayoutManager(this, 4));
        // Shared posts hide the tag section, which matches addSay and the send path skipping the
        // tag check when isShare is set.
        if (isShare) {
            tagLl.setVisibility(View.GONE);
        } else {
            tagLl.setVisibility(View.VISIBLE);
        }
    }
    
    @Override
    public void doBusiness(Context mContext) {
        // The add tile opens the picker with the remaining quota, 9 minus the images already held,
        // e.g. 3 picked allows 6 more; tempList is created with the field, so the null branch
        // falls back to a full 9.
        gridImageAdapter = new GridImageAdapter(this, new GridImageAdapter.onAddPicClickListener() {
            @Override
            public void onAddPicClick() {
                Tools.chooseMutiPhotoWithTakeIconAndMaxNum(PublicSayAct.this, (tempList == null) ? 9 : 9 - tempList.size());
            }
        }, true);
        gridImageAdapter.setDelImgClickListener(new GridImageAdapter.delImgClickListener() {
            @Override
            public void delImgClick(LocalMedia localMedia, int position) {
                // Removes the image, then notifies the removal and a range change from that
                // position so the following tiles rebind with their shifted positions.
                tempList.remove(position);
                gridImageAdapter.setList(tempList);
                gridImageAdapter.notifyItemRemoved(position);
                gridImageAdapter.notifyItemRangeChanged(position, tempList.size());
                // Send is disabled only when both the image list and the text are empty; otherwise
                // it is enabled.
                if (tempList.size() == 0 && TextUtils.isEmpty(sayContentEt.getText().toString())) {
                    rightTv.setEnabled(false);
                    rightTv.setTextColor(ContextCompat.getColor(mContext, R.color.color_aae0de));
                } else {
                    rightTv.setEnabled(true);
                    rightTv.setTextColor(ContextCompat.getColor(mContext, R.color.color_5cc0bd));
                }
            }
        });
        sayContentEt.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {
            
            }
            
            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {
                // For card types the text does not affect the send button, which stays enabled
                // from initView.
                switch (enlosureType) {
                    case KANSHOP:
                    case PINSHOP:
                    case PINGOOD:
                    case KANGOOD:
                    case SHARETCKJ:
                    case PINGROUP:
                    case PINDUODUO:
                    case MONEY:
                    case WAIMAI:
                    case TUANGOU:
                    case ACTIVITY:
                        break;
                    default:
                        // The text is trimmed here, so whitespace-only text with no images keeps
                        // send disabled.
                        if (charSequence.toString().trim().length() == 0 && tempList.size() == 0) {
                            rightTv.setEnabled(false);
                            rightTv.setTextColor(ContextCompat.getColor(mContext, R.color.color_aae0de));
                        } else {
                            rightTv.setEnabled(true);
                            rightTv.setTextColor(ContextCompat.getColor(mContext, R.color.color_5cc0bd));
                        }
                        break;
                }
                
            }
            
            @Override
            public void afterTextChanged(Editable editable) {
                // The counter shows the raw character count, spaces included.
                currentLengthTv.setText(sayContentEt.getText().toString().length() + "");
            }
        });
        appriseImgRv.setAdapter(gridImageAdapter);
        // Tags are queried once; the answer arrives in mHandler as GET_TAG_LIST.
        getSayTag();
    }
    
    @Override
    public void widgetClick(View view) {
        switch (view.getId()) {
            case R.id.close_iv:
                closeTip();
                break;
            case R.id.back_iv:
                finishThis();
                break;
            case R.id.right_tv:
                // With images pending, they are uploaded first and mHandler calls addSay once all
                // succeed; selectList is cleared so the completion count restarts at 0 for this
                // attempt and every image is uploaded again.
                if (tempList.size() != 0) {
                    selectList.clear();
                    addPic();
                } else {
                    // Without images the post goes out at once; a tag is demanded only for
                    // non-share posts when the server returned tags.
                    if (isShare) {
                        addSay();
                    } else {
                        if (isHaveTag) {
                            if (!TextUtils.isEmpty(selectTagId)) {
                                addSay();
                            } else {
                                toast("请选择标签");
                            }
                        } else {
                            addSay();
                        }
                    }
                    
                }
                break;
        }
        
        
    }
    
    /**
     * Asks the server to close the notice with no parameters; mHandler hides the report bar when
     * the result code is "0".
     */
    private void closeTip() {
        Map<String, String> params = new HashMap<>();
        OkHttpUtils.getInstance().doPost("http://write.api.example/write_interface/cmd/", "writeSquareSay", "closeSquareInform", params, new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                mHandler.sendEmptyMessage(CLOSE_TIP_FAIL);
            }
            
            @Override
            public void onResponse(Call call, Response response) throws IOException {
                if (response.isSuccessful()) {
                    // The body is read and parsed on OkHttp's callback thread, and the parsed bean
                    // is handed to mHandler; an empty body counts as failure.
                    String s = response.body().string();
                    if (!TextUtils.isEmpty(s)) {
                        ResultBean resultBean = JSON.parseObject(s, ResultBean.class);
                        Message message = mHandler.obtainMessage();
                        message.what = CLOSE_TIP_SUCCESS;
                        message.obj = resultBean;
                        message.sendToTarget();
                    } else {
                        mHandler.sendEmptyMessage(CLOSE_TIP_FAIL);
                    }
                } else {
                    mHandler.sendEmptyMessage(CLOSE_TIP_FAIL);
                }
            }
        });
    }
    
    /**
     * For each image a one-thread executor runs a single task that hops back to the UI thread to
     * start uploadImg with the image's index; shutdown right after submit lets that thread end
     * once its task runs. Each upload is its own async call, so they can finish in any order.
     */
    private void addPic() {
        for (int i = 0; i < tempList.size(); i++) {
            final LocalMedia localMedia = tempList.get(i);
            ExecutorService singleThreadPool = new MyThreadPoolExecutor(1, 1, 0L, TimeUnit.SECONDS,
                    new LinkedBlockingQueue<Runnable>());
            // Copied into a final local so the inner task can capture it; it becomes message.arg1
            // and the slot in array.
            final int finalI = i;
            singleThreadPool.execute(new AbstractPriorityRunnable(android.R.attr.priority) {

                @Override
                public void doSth() {
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            uploadImg(localMedia, finalI);
                        }
                    });
                }
            });
            singleThreadPool.shutdown();
        }
    }
    
    /**
     * Loads the tag list and the report-bar flag; a failed call or empty body posts
     * ContactUtils.ON_FAIL instead of GET_TAG_LIST.
     */
    private void getSayTag() {
        Map<String, String> params = new HashMap<>();
        OkHttpUtils.getInstance().doPost("http://read.api.example/read_interface/cmd/", "readSquareSay", "querySayTypeList", params, new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                mHandler.sendEmptyMessage(ContactUtils.ON_FAIL);
            }
            
            @Override
            public void onResponse(Call call, Response response) throws IOException {
                if (response.isSuccessful()) {
                    String s = response.body().string();
                    if (!TextUtils.isEmpty(s)) {
                        TagResultBean tagResultBean = JSON.parseObject(s, TagResultBean.class);
                        Message message = mHandler.obtainMessage();
                        message.what = GET_TAG_LIST;
                        message.obj = tagResultBean;
                        message.sendToTarget();
                    } else {
                        mHandler.sendEmptyMessage(ContactUtils.ON_FAIL);
                    }
                } else {
                    mHandler.sendEmptyMessage(ContactUtils.ON_FAIL);
                }
            }
        });
    }
    
    /**
     * Joins the cloud URLs from array slots 0 to selectList.size() minus 1, so the order follows
     * tempList rather than upload completion, e.g. three uploads give "u0,u1,u2,".
     */
    private void addSay() {
        String singleUrl = "";
        for (int i = 0; i < selectList.size(); i++) {
            LocalMedia localMedia = array[i];
            singleUrl += localMedia.getCloudUrl() + ",";
        }
        // Drops the trailing comma; with no uploads the string stays empty.
        if (singleUrl.endsWith(",")) {
            singleUrl = singleUrl.substring(0, singleUrl.length() - 1);
        }
        Map<String, String> params = new HashMap<>();
        params.put("content", sayContentEt.getText().toString());
        // The user key comes from ContactUtils and the device model from Build.MODEL.
        params.put("userId", ContactUtils.USERKEY);
        params.put("deviceType", Build.MODEL);
        // typeId is sent only for non-share posts when tags exist; selectTagId has already been
        // checked non-empty on every send path that reaches here.
        if (isShare) {
            params.put("isShare", "1");
        } else {
            if (isHaveTag) {
                params.put("typeId", selectTagId);
            }
            params.put("isShare", "0");
        }
        // Card types send their type code and related id; most shop and goods types also send the
        // shop name as activityDescription and the logo as activityBanner, while PINDUODUO sends
        // the logo as picture.
        switch (enlosureType) {
            case KANSHOP:
            case PINSHOP:
            case PINGOOD:
            case KANGOOD:
            case SHARETCKJ:
            case PINGROUP:
                params.put("enlosureType", enlosureType.getType());
                params.put("relId", shopId);
                params.put("activityDescription", shopName);
                params.put("activityBanner", shopLogo);
                break;
            case PINDUODUO:
                params.put("enlosureType", enlosureType.getType());
                params.put("relId", shopId);
                params.put("activityDescription", shopName);
                params.put("picture", shopLogo);
                break;
            case WAIMAI:
            case TUANGOU:
                params.put("enlosureType", enlosureType.getType());
                params.put("relId", shopId);
                break;
            case ACTIVITY:
                params.put("enlosureType", enlosureType.getType());
                params.put("relId", activityId);
                break;
            case MONEY:
                params.put("enlosureType", enlosureType.getType());
                params.put("relId", shopId);
                break;
            // Plain posts send type "1" with the comma-joined picture URLs when images were
            // uploaded, or type "0" for text only.
            default:
                if (!TextUtils.isEmpty(singleUrl)) {
                    params.put("enlosureType", "1");
                    params.put("picture", singleUrl);
                } else {
                    params.put("enlosureType", "0");
                }
                break;
        }
        // Hidden again by ADD_COMMENT_SUCCESS or ADD_COMMENT_FAIL in mHandler.
        showLoading();
        OkHttpUtils.getInstance().doPost("http://write.api.example/write_interface/cmd/", "writeSquareSay", "addSquareSay", params, new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                mHandler.sendEmptyMessage(ADD_COMMENT_FAIL);
            }
            
            @Override
            public void onResponse(Call call, Response response) throws IOException {
                if (response.isSuccessful()) {
                    String s = response.body().string();
                    if (!TextUtils.isEmpty(s)) {
                        ResultBean resultBean = JSON.parseObject(s, ResultBean.class);
                        Message message = mHandler.obtainMessage();
                        message.what = ADD_COMMENT_SUCCESS;
                        message.obj = resultBean;
                        message.sendToTarget();
                    } else {
                        mHandler.sendEmptyMessage(ADD_COMMENT_FAIL);
                    }
                } else {
                    mHandler.sendEmptyMessage(ADD_COMMENT_FAIL);
                }
            }
        });
    }
    
    /**
     * Asks for confirmation only when text has been typed; picked images alone do not trigger the
     * dialog.
     */
    private void finishThis() {
        if (sayContentEt.getText().toString().length() > 0) {
            showNoticeDialog("确定放弃此次编辑？", new NoticeDialog.DialogBtnClickListener() {
                @Override
                public void cancelBtn() {
                
                }
                
                @Override
                public void sureBtn() {
                    PublicSayAct.this.finish();
                }
            });
        } else {
            PublicSayAct.this.finish();
        }
    }
    
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode == RESULT_OK) {
            // Accepts results from request code 909 or the picker's CHOOSE_REQUEST; other codes
            // are ignored.
            if (requestCode == 909 || requestCode == PictureConfig.CHOOSE_REQUEST) {
                for (int i = 0; i < PictureSelector.obtainMultipleResult(data).size(); i++) {
                    // Round-trips each picked item through JSON to turn the picker's media object
                    // into this app's LocalMedia bean, matching fields by name.
                    LocalMedia localMedia = JSON.parseObject(JSON.toJSONString(PictureSelector.obtainMultipleResult(data).get(i)), LocalMedia.class);
                    tempList.add(localMedia);
                    if (tempList.size() == 0 && sayContentEt.getText().length() == 0) {
                        rightTv.setEnabled(false);
                        rightTv.setTextColor(ContextCompat.getColor(mContext, R.color.color_aae0de));
                    } else {
                        rightTv.setEnabled(true);
                        rightTv.setTextColor(ContextCompat.getColor(mContext, R.color.color_5cc0bd));
                    }
                }
                // The grid is fully refreshed once after all new items are appended.
                gridImageAdapter.setList(tempList);
                gridImageAdapter.notifyDataSetChanged();
            }
            
        }
    
    }
    
    /**
     * Uploads the compressed file; the response body text is stored as the image's cloud URL, and
     * the index rides in arg1 so mHandler can keep picture order. Loading is shown per upload and
     * hidden by each success or failure message.
     */
    private void uploadImg(final LocalMedia localMedia, final int index) {
        showLoading();
        OkHttpUtils.getInstance().doFile("http://comm.api.example/universal_interface/upload", localMedia.getCompressPath(), new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                // The exception is printed to standard output before the failure is posted.
                System.out.println(e.toString());
                mHandler.sendEmptyMessage(UPLOAD_IMG_FAIL);
            }
            
            @Override
            public void onResponse(Call call, Response response) throws IOException {
                if (response.isSuccessful()) {
                    String rv = response.body().string();
                    if (!TextUtils.isEmpty(rv)) {
                        localMedia.setCloudUrl(rv);
                        Message message = mHandler.obtainMessage();
                        message.what = UPLOAD_IMG_SUCCESS;
                        message.obj = localMedia;
                        message.arg1 = index;
                        message.sendToTarget();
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
     * Created on the thread that builds the activity, so every message runs on the main thread;
     * all view changes and list updates from network results happen here.
     */
    private Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                case CLOSE_TIP_SUCCESS:
                    ResultBean resultBean = (ResultBean) msg.obj;
                    // Result code "0" means the notice was closed; any other code leaves the
                    // report bar as it is.
                    if ("0".equals(resultBean.getResultcode())) {
                        reportLl.setVisibility(View.GONE);
                    }
                    break;
                case CLOSE_TIP_FAIL:
                    toast(R.string.close_fail);
                    break;
                case UPLOAD_IMG_SUCCESS:
                    hideLoading();
                    LocalMedia cloudUrlLocalMedia = (LocalMedia) msg.obj;
                    // The media goes into selectList to count completions and into array at its
                    // tempList index to keep order. Example: three images finishing in order 2, 0,
                    // 1 fill array[2], array[0], array[1], and the third arrival makes the count
                    // 3, matching tempList, which triggers publishing.
                    selectList.add(cloudUrlLocalMedia);
                    array[msg.arg1] = cloudUrlLocalMedia;
                    // Publish once every selected image has been uploaded
                    if (selectList.size() == tempList.size()) {
                        // Same tag rule as the send button; if a required tag is missing the
                        // uploads are kept but nothing is posted, and the next send clears
                        // selectList and uploads every image again.
                        if (isShare) {
                            addSay();
                        } else {
                            if (isHaveTag) {
                                if (!TextUtils.isEmpty(selectTagId)) {
                                    addSay();
                                } else {
                                    toast("请选择标签");
                                }
                            } else {
                                addSay();
                            }
                        }
                    }
                    break;
                
                // A failed upload is never added to selectList, so the count cannot reach
                // tempList's size and this attempt does not publish.
                case UPLOAD_IMG_FAIL:
                    hideLoading();
                    toast(R.string.upload_img_fail_str);
                    break;
                
                case ADD_COMMENT_SUCCESS:
                    hideLoading();
                    ResultBean addCommentResultBean = (ResultBean) msg.obj;
                    // On result code "0" the caller gets RESULT_OK and the screen closes;
                    // otherwise the server's description is shown as a toast.
                    if ("0".equals(addCommentResultBean.getResultcode())) {
                        toast(R.string.public_success);
                        setResult(RESULT_OK);
                        PublicSayAct.this.finish();
                    } else {
                        toast(addCommentResultBean.getResultdesc());
                    }
                    break;
                
                case ADD_COMMENT_FAIL:
                    hideLoading();
                    toast(R.string.bad_network);
                    break;
                case GET_TAG_LIST:
                    TagResultBean tagResultBean = (TagResultBean) msg.obj;
                    // Only a result code of "0" updates state; a non-empty list makes a tag
                    // mandatory and installs the grid adapter with this activity as its listener.
                    if ("0".equals(tagResultBean.getResultcode())) {
                        tagBeens = tagResultBean.getResult().getList();
                        if (tagBeens.size() != 0) {
                            isHaveTag = true;
                            TagGridAdapter tagGridAdapter = new TagGridAdapter(tagBeens);
                            tagGridAdapter.setGetTagListener(PublicSayAct.this);
                            tagGrid.setAdapter(tagGridAdapter);
                        } else {
                            isHaveTag = false;
                        }
                        // When info is absent the report bar keeps whatever visibility the layout
                        // gave it.
                        if (tagResultBean.getResult().getInfo() != null) {
                            isShow = tagResultBean.getResult().getInfo().getIsShow();
                            if ("1".equals(isShow)) {
                                reportLl.setVisibility(View.VISIBLE);
                            } else {
                                reportLl.setVisibility(View.GONE);
                            }
                        }
                    }
                    break;
            }
        }
    };
    
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        switch (keyCode) {
            // The back key goes through the same discard check as the back icon and is consumed,
            // so the system does not also close the activity.
            case KeyEvent.KEYCODE_BACK:
                finishThis();
                return true;
        }
        return super.onKeyDown(keyCode, event);
    }
    
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Fills the @BindView fields from the activity's content view.
        ButterKnife.bind(this);
    }
    
    @Override
    public void getTagSelect(TagBean tagBean) {
        // A null tag means the selection was cleared, so selectTagId goes back to empty and a tag
        // is demanded again when tags exist.
        if (tagBean != null) {
            selectTagId = tagBean.getTypeId();
        } else {
            selectTagId = "";
        }
    }
}

/*
 * Shows a share screen for one goods item passed in through the "shareBean" extra. initView fills
 * the name and price views from that bean, then sends a request for the item's order link. The
 * network callbacks do not touch views; they pass the parsed reply to mHandler, which sets the
 * link text and a QR image. The radio group switches between an image panel and a text panel. The
 * copy button puts assembled text on the clipboard, while the WeChat and save buttons render the
 * imgLl panel to a bitmap and either share it or write it to public Pictures storage.
 */
package com.norsalia.users.activitys;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.Message;
import android.provider.MediaStore;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.alibaba.fastjson.JSON;
import com.makeramen.roundedimageview.RoundedImageView;
import com.umeng.socialize.bean.SHARE_MEDIA;
import com.norsalia.users.R;
import com.norsalia.users.base.BaseActivity;
import com.norsalia.users.beans.PddGoodsListBean;
import com.norsalia.users.beans.PddShareUrlBean;
import com.norsalia.users.net.OkHttpUtils;
import com.norsalia.users.tools.ShareUtils;
import com.norsalia.users.tools.ToastUtils;
import com.norsalia.users.tools.Tools;
import com.norsalia.users.tools.ZXingUtils;
import com.norsalia.users.base.ContactUtils;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import okhttp3.Call;
import okhttp3.Response;

public class SharePddAct extends BaseActivity {

    @BindView(R.id.back_iv)
    ImageView backIv;
    @BindView(R.id.radio_img)
    RadioButton radioImg;
    @BindView(R.id.radio_txt)
    RadioButton radioTxt;
    @BindView(R.id.rg_px)
    RadioGroup rgPx;
    @BindView(R.id.tip_tv)
    TextView tipTv;
    @BindView(R.id.content_tv)
    TextView contentTv;
    @BindView(R.id.copy_btn)
    Button copyBtn;
    @BindView(R.id.share_txt_ll)
    LinearLayout shareTxtLl;
    @BindView(R.id.content_iv)
    RoundedImageView contentIv;
    @BindView(R.id.wei_friend_tv)
    TextView weiFriendTv;
    @BindView(R.id.wei_circle_tv)
    TextView weiCircleTv;
    @BindView(R.id.save_tv)
    TextView saveTv;
    @BindView(R.id.share_img_ll)
    LinearLayout shareImgLl;
    @BindView(R.id.old_price_tv)
    TextView oldPriceTv;
    @BindView(R.id.new_price_tv)
    TextView newPriceTv;
    @BindView(R.id.pick_order_tv)
    TextView pickOrderTv;
    @BindView(R.id.name_tv)
    TextView nameTv;
    @BindView(R.id.old_price)
    TextView oldPrice;
    @BindView(R.id.youhui_tv)
    TextView youhuiTv;
    @BindView(R.id.new_price)
    TextView newPrice;
    @BindView(R.id.ewm_iv)
    ImageView ewmIv;
    @BindView(R.id.img_ll)
    LinearLayout imgLl;

    /**
     * Text lines kept after initData so the copy button can rebuild the clipboard text.
     * pickOrderStr is set only once the link reply is handled; until then string concatenation
     * writes it as the text null.
     */
    private String nameStr;
    private String oldPriceStr;
    private String nowPriceStr;
    private String pickOrderStr;
    private String contentTxtStr = "";

    /**
     * Goods item read from the extras. When the "shareBean" entry is absent this stays null and
     * initData leaves the views as laid out.
     */
    private PddGoodsListBean shareGoodsBean = null;

    /**
     * Message code for a parsed share-URL response. Failures post ON_FAIL, which mHandler has no
     * case for, so the screen stays as it was before the link.
     */
    private static final int QUERY_SHARE_URL_SUCCESS = 5;

    @Override
    public void initParms(Bundle parms) {
        // getSerializable returns null for a missing key and casting null succeeds, so a missing
        // extra shows up later as a null bean rather than failing here.
        shareGoodsBean = (PddGoodsListBean) parms.getSerializable("shareBean");
    }

    @Override
    public int getLayout() {
        return R.layout.act_share_pdd;
    }

    @Override
    public void initView(View view) {
        // The activity is registered as listener for these five views; their ids are the cases
        // handled in widgetClick.
        backIv.setOnClickListener(this);
        copyBtn.setOnClickListener(this);
        weiCircleTv.setOnClickListener(this);
        weiFriendTv.setOnClickListener(this);
        saveTv.setOnClickListener(this);

        // Views are filled before the request is sent, so the item shows at once and only the link
        // text and QR image wait for the network.
        initData();
        queryPddExtensionUrl();

    }

    private void initData() {
        if (shareGoodsBean != null) {
            nameStr = shareGoodsBean.getGoodsName();
            // Both price lines carry a bracketed label prefix because they are reused as they are
            // in the copied text.
            oldPriceStr = "【原价】" + shareGoodsBean.getOriginalPrice();
            nowPriceStr = "【现价】" + shareGoodsBean.getAfterPrice();

            tipTv.setText("分享链接购买成功，您将获得：" + shareGoodsBean.getReturnPrice() + "元");
            contentTv.setText(shareGoodsBean.getGoodsName());
            oldPriceTv.setText(oldPriceStr);//原价
            newPriceTv.setText(nowPriceStr);//现价

            Tools.loadRoundImg(mContext, shareGoodsBean.getGoodsThumbnailUrl(), contentIv);

            nameTv.setText(shareGoodsBean.getGoodsName());

            oldPrice.setText("¥" + shareGoodsBean.getOriginalPrice());
            // Paint.setFlags replaces every paint flag with the strike-through flag alone, which
            // is why anti-aliasing is switched back on right after.
            oldPrice.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG);
            oldPrice.getPaint().setAntiAlias(true);// 抗锯齿
            // The coupon label is hidden only when the discount string is exactly "0"; a value
            // such as "0.00" is not equal and is still shown with the currency sign.
            if (!TextUtils.equals("0", shareGoodsBean.getCouponDiscount())) {
                youhuiTv.setText("¥" + shareGoodsBean.getCouponDiscount());
            } else {
                youhuiTv.setVisibility(View.GONE);
            }

            newPrice.setText("¥" + shareGoodsBean.getAfterPrice());
        }
    }

    @Override
    public void doBusiness(Context mContext) {
        // Any checked id other than radio_img, including the text button, shows the text panel and
        // hides the image panel, so one of the two panels is visible after each change.
        rgPx.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup radioGroup, int i) {
                if (i == R.id.radio_img) {
                    shareImgLl.setVisibility(View.VISIBLE);
                    shareTxtLl.setVisibility(View.GONE);
                } else {
                    shareTxtLl.setVisibility(View.VISIBLE);
                    shareImgLl.setVisibility(View.GONE);
                }
            }
        });
    }

    private void queryPddExtensionUrl() {
        // The request takes a list of goods ids; only this item's id is sent.
        List<Long> goodsIdList = new ArrayList<>();
        goodsIdList.add(shareGoodsBean.getGoodsId());
        HashMap<String, Object> params = new HashMap<>();
        params.put("type", "9");
        params.put("goodsIdList", goodsIdList);
        // Neither callback updates views directly; both post to mHandler, so screen changes happen
        // on the thread mHandler is bound to.
        OkHttpUtils.getInstance().doPostWithObject("http://api.example/xtwl_read_interface/cmd/", "pdd",
                "queryPddExtensionUrl", params, new okhttp3.Callback() {
                    @Override
                    public void onFailure(Call call, IOException e) {
                        mHandler.sendEmptyMessage(ContactUtils.ON_FAIL);
                    }

                    @Override
                    public void onResponse(Call call, Response response) throws IOException {
                        try {
                            if (response.isSuccessful()) {
                                // body().string() reads the whole reply and closes the body; the
                                // else branch closes the response itself because its body is never
                                // read.
                                String rv = response.body().string();
                                PddShareUrlBean pddShareUrlBean = JSON.parseObject(rv, PddShareUrlBean.class);
                                // obtainMessage returns a Message whose target is already
                                // mHandler, which sendToTarget then uses to deliver the parsed
                                // bean.
                                Message msg = mHandler.obtainMessage();
                                msg.obj = pddShareUrlBean;
                                msg.what = QUERY_SHARE_URL_SUCCESS;
                                msg.sendToTarget();
                            } else {
                                response.close();
                                mHandler.sendEmptyMessage(ContactUtils.ON_FAIL);
                            }
                        } catch (IOException e) {
                            e.printStackTrace();
                        }
                    }
                });
    }

    /**
     * A Handler built without a Looper argument binds to the Looper of the thread that constructs
     * it. This field is set when the activity object is created, so handleMessage runs on that
     * thread and may update views.
     */
    private Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                case QUERY_SHARE_URL_SUCCESS:
                    PddShareUrlBean pddShareUrlBean = (PddShareUrlBean) msg.obj;
                    // The screen changes only when resultcode is the string "0" and a result
                    // object is present; otherwise pickOrderStr keeps its previous value.
                    if ("0".equals(pddShareUrlBean.getResultcode())) {
                        if (pddShareUrlBean.getResult() != null) {
                            // When Tools.isPddAvilible returns true getMobileUrl is used,
                            // otherwise getUrl. In both branches the same string feeds the link
                            // text and a 200 by 200 QR image, so the copied text and the shared
                            // picture carry one link.
                            if (Tools.isPddAvilible(mContext)) {//判断是否安装了拼多多
                                // 安装
                                pickOrderStr = "【下单链接】" + pddShareUrlBean.getResult().getMobileUrl();
                                ewmIv.setImageBitmap(ZXingUtils.createQRImage(pddShareUrlBean.getResult().getMobileUrl(), 200, 200));
                            } else {
                                // 未安装
                                pickOrderStr = "【下单链接】" + pddShareUrlBean.getResult().getUrl();
                                ewmIv.setImageBitmap(ZXingUtils.createQRImage(pddShareUrlBean.getResult().getUrl(), 200, 200));
                            }
                            pickOrderTv.setText(pickOrderStr);//下单链接
                        }
                    }
                    break;
            }

        }
    };

    @Override
    public void widgetClick(View v) {
        switch (v.getId()) {
            case R.id.back_iv:
                finish();
                break;
            case R.id.copy_btn:
                // The clipboard text is rebuilt on every click from the stored lines joined by
                // newlines, followed by a dashed separator and a closing line. A link that arrives
                // after the first copy is therefore picked up by the next one.
                contentTxtStr = nameStr + "\n" + oldPriceStr + "\n" + nowPriceStr + "\n" + pickOrderStr + "\n------------\n" +
                        "点击链接即可购买\n";
                ClipboardManager cm = (ClipboardManager) mContext.getSystemService(Context.CLIPBOARD_SERVICE);
                // 将文本内容放到系统剪贴板里。
                ClipData mClipData = ClipData.newPlainText("Label", contentTxtStr);
                cm.setPrimaryClip(mClipData);
                Toast.makeText(mContext, "已复制", Toast.LENGTH_SHORT).show();
                break;
            case R.id.wei_friend_tv:
                if (Tools.isWeixinAvilible(this)) {//判断是否安装了微信
                    // The picture is captured from imgLl at click time, so it contains the QR
                    // image only if the link reply has already been handled; the save button uses
                    // the same capture.
                    ShareUtils.WxBitmapShare(this, loadBitmapFromView(imgLl), SHARE_MEDIA.WEIXIN);
                } else {
                    toast("请安装微信客户端");
                }
                break;
            case R.id.wei_circle_tv:
                if (Tools.isWeixinAvilible(this)) {//判断是否安装了微信
                    ShareUtils.WxBitmapShare(this, loadBitmapFromView(imgLl), SHARE_MEDIA.WEIXIN_CIRCLE);
                } else {
                    toast("请安装微信客户端");
                }
                break;
            case R.id.save_tv:
                saveImageToGallery(mContext, loadBitmapFromView(imgLl));
                break;
        }
    }

    /**
     * Renders a view into a new ARGB_8888 bitmap of its current size. Bitmap.createBitmap rejects
     * a zero width or height, so this must only be called after the view has been laid out.
     */
    private Bitmap loadBitmapFromView(View v) {
        int w = v.getWidth();
        int h = v.getHeight();

        Bitmap bmp = Bitmap.createBitmap(w, h, Bitmap.Config.ARGB_8888);
        Canvas c = new Canvas(bmp);
        c.drawColor(Color.WHITE);
        // 如果不设置canvas画布为白色，则生成透明

        v.layout(0, 0, w, h);
        // draw paints in the view's own coordinates onto a canvas whose origin is the bitmap's
        // top-left, so the whole view lands inside the w by h bitmap.
        v.draw(c);

        return bmp;
    }

    /**
     * Writes the bitmap as a PNG into a folder under the public Pictures directory, registers it
     * with MediaStore, then asks the media scanner to index the file. A failure in writing or in
     * the insert shows a failure toast and returns early, so the success toast appears only after
     * both have completed.
     */
    public static void saveImageToGallery(Context context, Bitmap bmp) {
        // 首先保存图片
        File appDir = new File(Environment.getExternalStoragePublicDirectory(
                Environment.DIRECTORY_PICTURES), "幸福城市");
        if (!appDir.exists()) {
            // mkdir creates only the last path segment and its result is not checked, so if the
            // folder cannot be created the failure surfaces as FileNotFoundException below.
            appDir.mkdir();
        }
        // Names come from the current time in milliseconds, e.g. 1234567890123.png, so two saves
        // in the same millisecond would target the same file.
        String fileName = System.currentTimeMillis() + ".png";
        File file = new File(appDir, fileName);
        try {
            FileOutputStream fos = new FileOutputStream(file);
            // PNG is lossless, so the quality value 100 does not change the output.
            bmp.compress(Bitmap.CompressFormat.PNG, 100, fos);
            fos.flush();
            fos.close();
        } catch (FileNotFoundException e) {
            e.printStackTrace();
            ToastUtils.getInstance(context).showMessage("保存失败");
            return;
        } catch (IOException e) {
            e.printStackTrace();
            ToastUtils.getInstance(context).showMessage("保存失败");
            return;
        }

        // 其次把文件插入到系统图库
        try {
            // insertImage opens the saved file by its path and adds it under fileName; it throws
            // FileNotFoundException if that file cannot be opened.
            MediaStore.Images.Media.insertImage(context.getContentResolver(),
                    file.getAbsolutePath(), fileName, null);
        } catch (FileNotFoundException e) {
            e.printStackTrace();
            ToastUtils.getInstance(context).showMessage("保存失败");
            return;
        }
        // 最后通知图库更新
        Intent intent = new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE);
        Uri uri = Uri.fromFile(file);
        intent.setData(uri);
        context.sendBroadcast(intent);

        ToastUtils.getInstance(context).showMessage("保存成功");

    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // ButterKnife.bind fills the @BindView fields from this activity's views; those fields are
        // null before this call.
        ButterKnife.bind(this);

    }
}

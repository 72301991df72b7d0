/*
 * Shows a full-screen share dialog for a poster image loaded from posterPickUrl, offering share,
 * save and scan actions. The constructor that takes posterPickUrl runs init, which binds the
 * views, sizes the window and calls doBusiness to wire the actions and load the poster. The share
 * views dismiss the dialog and report type 1 or 2 to SharePopupWindow.OnShareClickListener. Saving
 * reloads the image from Tools.getOriginalImgUrl and writes it to the gallery. A long press offers
 * a scan that decodes a QR code from the displayed bitmap in the background and toasts its text.
 */
package com.norsalia.users.ui;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.os.AsyncTask;
import android.support.annotation.NonNull;
import android.support.annotation.StyleRes;
import android.view.Display;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.bumptech.glide.request.target.SimpleTarget;
import com.bumptech.glide.request.transition.Transition;
import com.google.zxing.BinaryBitmap;
import com.google.zxing.ChecksumException;
import com.google.zxing.FormatException;
import com.google.zxing.NotFoundException;
import com.google.zxing.RGBLuminanceSource;
import com.google.zxing.common.HybridBinarizer;
import com.google.zxing.qrcode.QRCodeReader;
import com.umeng.socialize.utils.DeviceConfig;
import com.norsalia.users.R;
import com.norsalia.users.activitys.PhotoSlideActNew;
import com.norsalia.users.tools.Tools;

/**
 * 分享
 */
public class SharePinPopupWindow extends Dialog{

    @BindView(R.id.wei_friend_tv)
    TextView weiFriend;
    @BindView(R.id.wei_circle_tv)
    TextView weiCircle;
    @BindView(R.id.close_iv)
    ImageView closeIv;
    @BindView(R.id.save_picture_tv)
    TextView save_picture_tv;
    private LayoutInflater mInflater;
    /**
     * Set it through setOnShareClickListener before a share view is tapped, because both share
     * handlers call it directly.
     */
    private SharePopupWindow.OnShareClickListener onShareClickListener = null;
    @BindView(R.id.good_img)
    ImageView goodImg;
    /**
     * Only the three-argument constructor sets this value. It feeds both the displayed poster and
     * the save action.
     */
    private String posterPickUrl;
    private Context mContext;

    public SharePinPopupWindow(@NonNull Context context) {
        super(context);
        mContext = context;
    }

    public SharePinPopupWindow(@NonNull Context context, @StyleRes int themeResId, String posterPickUrl) {
        super(context, themeResId);
        mContext = context;
        this.posterPickUrl = posterPickUrl;
        init();
    }

    private void init() {
        mInflater = LayoutInflater.from(getContext());
        View view = mInflater.inflate(R.layout.share_pin_view, null);
        ButterKnife.bind(this, view);
        setContentView(view);
        Window dialogWindow = getWindow();
        dialogWindow.setGravity(Gravity.CENTER);
        WindowManager m = dialogWindow.getWindowManager();
        Display d = m.getDefaultDisplay();
        WindowManager.LayoutParams lp = dialogWindow.getAttributes();
        // Full display width with a height that matches the parent, so the dialog covers the
        // screen.
        lp.width = d.getWidth();
        lp.height = ViewGroup.LayoutParams.MATCH_PARENT;
        dialogWindow.setAttributes(lp);
        setCanceledOnTouchOutside(false);

        doBusiness();
    }

    /**
     * 业务逻辑
     */
    private void doBusiness() {
        //关闭
        closeIv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
        // 微信好友
        weiFriend.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Type 1 comes from wei_friend_tv and type 2 from wei_circle_tv. In both cases the
                // dialog is dismissed before the listener is told.
                dismiss();
                onShareClickListener.onClick(1);
            }
        });
        // 微信朋友圈
        weiCircle.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
                getOnShareClickListener().onClick(2);
            }
        });

        // The URL is copied into a local so the anonymous listeners can capture it; it is read
        // once, when the actions are wired.
        String picUrl = posterPickUrl;
        save_picture_tv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Saving loads the URL returned by Tools.getOriginalImgUrl rather than the
                // displayed picUrl. It writes to the gallery only when the load delivers a bitmap
                // to onResourceReady.
                Tools.loadImg(mContext,Tools.getOriginalImgUrl(picUrl),new SimpleTarget<Bitmap>() {
                    @Override
                    public void onResourceReady(Bitmap resource, Transition<? super Bitmap> glideAnimation) {
                        // 保存图片
                        PhotoSlideActNew.saveImageToGallery(mContext,resource);
                    }
                });
            }
        });

        // This is the displayed poster, which the scan later reads back from goodImg.
        Tools.loadImg(mContext, picUrl, goodImg);

        goodImg.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View v) {
                // Offers one positive button labeled with R.string.zxing; choosing it converts the
                // current bitmap and starts the decode. Returning true consumes the long press.
                new AlertDialog.Builder(mContext)
                        .setPositiveButton(R.string.zxing, new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                // Scans what goodImg currently shows, so it returns unless its drawable
                                // is a BitmapDrawable, which means the poster has loaded. A 1080 x 1920
                                // bitmap gives 2,073,600 ARGB ints.
                                if (!(goodImg.getDrawable() instanceof BitmapDrawable)) {
                                    return;
                                }
                                Bitmap bmp = ((BitmapDrawable) goodImg.getDrawable()).getBitmap();
                                if (bmp == null) {
                                    return;
                                }
                                int width = bmp.getWidth();
                                int height = bmp.getHeight();
                                int[] data = new int[width * height];
                                // getPixels fills data row by row with a stride of width.
                                // RGBLuminanceSource turns those ARGB ints into luminance values,
                                // and HybridBinarizer thresholds them for QRCodeReader.
                                bmp.getPixels(data, 0, width, 0, 0, width, height);
                                RGBLuminanceSource source = new RGBLuminanceSource(width, height, data);
                                BinaryBitmap bitmap = new BinaryBitmap(new HybridBinarizer(source));
                                // A new task is created for each scan because an AsyncTask
                                // instance can execute only once. The decode itself runs in
                                // doInBackground, off the calling thread.
                                new QrCodeAsyncTask().execute(bitmap);
                            }
                        }).show();
                return true;
            }
        });

    }

    public SharePopupWindow.OnShareClickListener getOnShareClickListener() {
        return onShareClickListener;
    }

    public void setOnShareClickListener(SharePopupWindow.OnShareClickListener onShareClickListener) {
        this.onShareClickListener = onShareClickListener;
    }

    public interface OnShareClickListener{
        void onClick(int type);
    }

    /**
     * An inner class, so each task holds a reference to this dialog until it finishes.
     */
    class QrCodeAsyncTask extends AsyncTask<BinaryBitmap, Void, com.google.zxing.Result> {

        @Override
        protected com.google.zxing.Result doInBackground(BinaryBitmap... params) {
            QRCodeReader reader = new QRCodeReader();
            com.google.zxing.Result result = null;
            try {
                result = reader.decode(params[0]);
            }catch (NotFoundException e) {
                e.printStackTrace();
            }catch (ChecksumException e) {
                e.printStackTrace();
            }catch (FormatException e) {
                e.printStackTrace();
            }
            return result;
        }

        @Override
        protected void onPostExecute(com.google.zxing.Result result) {
            super.onPostExecute(result);
            // A null result shows nothing. Otherwise the decoded text is toasted through
            // DeviceConfig.context rather than the dialog's own context.
            if (result != null) {

                String text = result.getText();
                Toast.makeText(DeviceConfig.context, text, Toast.LENGTH_SHORT).show();
            }
        }
    }

}

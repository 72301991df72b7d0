/*
 * Shows customer service contact details taken from static ContactUtils values: a QR image, an
 * account id and a phone number. Clicks go through widgetClick, which copies the id, asks before
 * calling the number, or saves the displayed QR bitmap through saveImageToGallery. That helper
 * writes a PNG under the public Pictures folder, adds it to the media store and broadcasts a scan
 * request so galleries list it.
 */
package com.norsalia.users.activitys;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.provider.MediaStore;
import android.text.ClipboardManager;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.norsalia.users.R;
import com.norsalia.users.base.BaseActivity;
import com.norsalia.users.base.ContactUtils;
import com.norsalia.users.tools.ToastUtils;
import com.norsalia.users.tools.Tools;
import com.norsalia.users.ui.PhoneNoticeDialog;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;

public class WeiChatServiceAct extends BaseActivity {

    @BindView(R.id.back_iv)
    ImageView backIv;
    @BindView(R.id.title_tv)
    TextView titleTv;
    @BindView(R.id.back_tv)
    TextView backTv;
    @BindView(R.id.erwei_iv)
    ImageView ewmIv;
    @BindView(R.id.service_tv)
    TextView serviceTv;
    @BindView(R.id.service_call)
    TextView serviceCall;
    @BindView(R.id.weichat_copy)
    TextView weiChatCopy;
    @BindView(R.id.save)
    TextView save;
    @BindView(R.id.weichat_tv)
    TextView weiChatTv;

    @Override
    public void initParms(Bundle parms) {

    }

    @Override
    public int getLayout() {
        return R.layout.act_weichat_service;
    }

    @Override
    public void initView(View view) {
        backIv.setOnClickListener(this);
        titleTv.setText("客服微信");
        weiChatCopy.setOnClickListener(this);
        serviceCall.setOnClickListener(this);
        save.setOnClickListener(this);
    }

    @Override
    public void doBusiness(Context mContext) {
        // The image loads only when a QR address is set; otherwise the view keeps whatever its
        // layout shows.
        if (!TextUtils.isEmpty(ContactUtils.wechatCode)) {
            Tools.loadImg(mContext, ContactUtils.wechatCode, ewmIv);
        }

        weiChatTv.setText(ContactUtils.wechatNo);
        serviceTv.setText(ContactUtils.SERVICE_TEL);
    }

    @Override
    public void widgetClick(View v) {
        switch (v.getId()) {
            case R.id.back_iv:
                finish();
                break;
            case R.id.weichat_copy:
                //获取剪贴板管理器：
                ClipboardManager cm = (ClipboardManager) getSystemService(Context.CLIPBOARD_SERVICE);
                // Copies the text the id view shows, which doBusiness set from
                // ContactUtils.wechatNo.
                cm.setText(weiChatTv.getText());
                toast("复制成功");
                break;
            case R.id.service_call:
                final String call = ContactUtils.SERVICE_TEL;
                // An empty number shows an error dialog; otherwise the call starts only after the
                // user confirms, and cancel does nothing.
                if (!TextUtils.isEmpty(call)) {
                    showPhoneNoticeDialog(R.string.call, call, new PhoneNoticeDialog.DialogBtnClickListener() {

                        @Override
                        public void sureBtn() {
                            // Reads ContactUtils.SERVICE_TEL again at confirm time rather than
                            // using the captured call value.
                            Tools.callPhone(WeiChatServiceAct.this, ContactUtils.SERVICE_TEL);
                        }

                        @Override
                        public void cancelBtn() {

                        }
                    });
                } else {
                    showNoticeDialog(getString(R.string.phone_error), null);
                }
                break;
            case R.id.save:
                // Takes the bitmap currently displayed in the QR view, so the saved file matches
                // what the user sees.
                BitmapDrawable bmpDrawable = (BitmapDrawable) ewmIv.getDrawable();
                Bitmap bmp = bmpDrawable.getBitmap();
                WeiChatServiceAct.saveImageToGallery(mContext, bmp);
                break;
        }
    }

    /**
     * 保存bitmap到本地
     *
     * @param context
     * @param mBitmap
     */
    public static void saveImageToGallery(Context context, Bitmap mBitmap) {
        // The folder under public Pictures is made with mkdir, which creates only that one level;
        // the file name is the current time in milliseconds plus .png.
        File appDir = new File(Environment.getExternalStoragePublicDirectory(
                Environment.DIRECTORY_PICTURES), "幸福城市");
        if (!appDir.exists()) {
            appDir.mkdir();
        }
        String fileName = System.currentTimeMillis() + ".png";
        File file = new File(appDir, fileName);
        try {
            FileOutputStream fos = new FileOutputStream(file);
            // PNG is lossless, so the quality argument 100 does not change the output.
            mBitmap.compress(Bitmap.CompressFormat.PNG, 100, fos);
            fos.flush();
            fos.close();
        } catch (FileNotFoundException e) {
            // Any write failure shows a failure toast and returns before the media store and scan
            // steps run.
            e.printStackTrace();
            ToastUtils.getInstance(context).showMessage("保存失败");
            return;
        } catch (IOException e) {
            e.printStackTrace();
            ToastUtils.getInstance(context).showMessage("保存失败");
            return;
        }
        try {
            // Registers the written file with the media store under fileName; a failure here also
            // returns before the scan broadcast.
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
        // The success toast appears only after the write, the media store insert and the broadcast
        // have all run.
        ToastUtils.getInstance(context).showMessage("保存成功");
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Fills the @BindView fields; they are null before this call.
        ButterKnife.bind(this);
    }
}

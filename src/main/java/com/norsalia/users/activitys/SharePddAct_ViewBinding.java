/*
 * Fills and clears SharePddAct's view fields for ButterKnife. The constructor looks up each bound
 * id under a source view and stores the view in the matching field of the target, and unbind sets
 * the same fields back to null. ButterKnife.bind(activity) finds this class by the target's class
 * name plus the _ViewBinding suffix. unbind may be called only once per instance.
 */
package com.norsalia.users.activitys;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.makeramen.roundedimageview.RoundedImageView;
import com.norsalia.users.R;

public class SharePddAct_ViewBinding<T extends SharePddAct> implements Unbinder {
    /**
     * Set by the constructor and cleared by unbind; a null value means the bindings were already
     * released.
     */
    protected T target;

    @UiThread
    public SharePddAct_ViewBinding(T target, View source) {
        this.target = target;

        // Each lookup treats the view as required and casts it to the given class; the quoted
        // field name appears in the error raised when the id is absent or of another type.
        target.backIv = Utils.findRequiredViewAsType(source, R.id.back_iv, "field 'backIv'", ImageView.class);
        target.radioImg = Utils.findRequiredViewAsType(source, R.id.radio_img, "field 'radioImg'", RadioButton.class);
        target.radioTxt = Utils.findRequiredViewAsType(source, R.id.radio_txt, "field 'radioTxt'", RadioButton.class);
        target.rgPx = Utils.findRequiredViewAsType(source, R.id.rg_px, "field 'rgPx'", RadioGroup.class);
        target.tipTv = Utils.findRequiredViewAsType(source, R.id.tip_tv, "field 'tipTv'", TextView.class);
        target.contentTv = Utils.findRequiredViewAsType(source, R.id.content_tv, "field 'contentTv'", TextView.class);
        target.copyBtn = Utils.findRequiredViewAsType(source, R.id.copy_btn, "field 'copyBtn'", Button.class);
        target.shareTxtLl = Utils.findRequiredViewAsType(source, R.id.share_txt_ll, "field 'shareTxtLl'", LinearLayout.class);
        target.contentIv = Utils.findRequiredViewAsType(source, R.id.content_iv, "field 'contentIv'", RoundedImageView.class);
        target.weiFriendTv = Utils.findRequiredViewAsType(source, R.id.wei_friend_tv, "field 'weiFriendTv'", TextView.class);
        target.weiCircleTv = Utils.findRequiredViewAsType(source, R.id.wei_circle_tv, "field 'weiCircleTv'", TextView.class);
        target.saveTv = Utils.findRequiredViewAsType(source, R.id.save_tv, "field 'saveTv'", TextView.class);
        target.shareImgLl = Utils.findRequiredViewAsType(source, R.id.share_img_ll, "field 'shareImgLl'", LinearLayout.class);
        target.oldPriceTv = Utils.findRequiredViewAsType(source, R.id.old_price_tv, "field 'oldPriceTv'", TextView.class);
        target.newPriceTv = Utils.findRequiredViewAsType(source, R.id.new_price_tv, "field 'newPriceTv'", TextView.class);
        target.pickOrderTv = Utils.findRequiredViewAsType(source, R.id.pick_order_tv, "field 'pickOrderTv'", TextView.class);
        target.nameTv = Utils.findRequiredViewAsType(source, R.id.name_tv, "field 'nameTv'", TextView.class);
        target.oldPrice = Utils.findRequiredViewAsType(source, R.id.old_price, "field 'oldPrice'", TextView.class);
        target.youhuiTv = Utils.findRequiredViewAsType(source, R.id.youhui_tv, "field 'youhuiTv'", TextView.class);
        target.newPrice = Utils.findRequiredViewAsType(source, R.id.new_price, "field 'newPrice'", TextView.class);
        target.ewmIv = Utils.findRequiredViewAsType(source, R.id.ewm_iv, "field 'ewmIv'", ImageView.class);
        target.imgLl = Utils.findRequiredViewAsType(source, R.id.img_ll, "field 'imgLl'", LinearLayout.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        // The target is read into a local first so the null check and all the clearing use one
        // reference.
        T target = this.target;
        // A second call finds target null and throws, so each binding can be released only once.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");

        // The 22 fields cleared here are the same ones set in the constructor, so after unbind the
        // activity no longer holds any of these views.
        target.backIv = null;
        target.radioImg = null;
        target.radioTxt = null;
        target.rgPx = null;
        target.tipTv = null;
        target.contentTv = null;
        target.copyBtn = null;
        target.shareTxtLl = null;
        target.contentIv = null;
        target.weiFriendTv = null;
        target.weiCircleTv = null;
        target.saveTv = null;
        target.shareImgLl = null;
        target.oldPriceTv = null;
        target.newPriceTv = null;
        target.pickOrderTv = null;
        target.nameTv = null;
        target.oldPrice = null;
        target.youhuiTv = null;
        target.newPrice = null;
        target.ewmIv = null;
        target.imgLl = null;

        // Clearing target last is what makes the check above fail on a repeated call.
        this.target = null;
    }
}

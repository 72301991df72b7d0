/*
 * Links the many view fields of PinTuanOrderSureAct to views in its layout and clears them again.
 * The constructor resolves each id under the source view and assigns it to the field named in the
 * message string; unbind nulls every field set there and then the target, so a later unbind
 * throws. A view added to the activity needs one line in each of the two methods.
 */
package com.norsalia.users.activitys.pintuan;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.makeramen.roundedimageview.RoundedImageView;
import com.norsalia.users.R;

public class PinTuanOrderSureAct_ViewBinding<T extends PinTuanOrderSureAct> implements Unbinder {
  protected T target;

  @UiThread
  public PinTuanOrderSureAct_ViewBinding(T target, View source) {
    this.target = target;

    // Title bar views, the same set of ids that PinTuanCouponListAct_ViewBinding binds.
    target.backIv = Utils.findRequiredViewAsType(source, R.id.back_iv, "field 'backIv'", ImageView.class);
    target.backTv = Utils.findRequiredViewAsType(source, R.id.back_tv, "field 'backTv'", TextView.class);
    target.titleTv = Utils.findRequiredViewAsType(source, R.id.title_tv, "field 'titleTv'", TextView.class);
    target.rightIv = Utils.findRequiredViewAsType(source, R.id.right_iv, "field 'rightIv'", ImageView.class);
    target.rightTv = Utils.findRequiredViewAsType(source, R.id.right_tv, "field 'rightTv'", TextView.class);
    // titleFg, sjpsFg and ddzqFg are plain Views, so their lookups skip the type check used for
    // every other field.
    target.titleFg = Utils.findRequiredView(source, R.id.title_fg, "field 'titleFg'");
    // Address, name and phone text views; a missing id or wrong type makes findRequiredViewAsType
    // throw IllegalStateException naming the field.
    target.addressTv = Utils.findRequiredViewAsType(source, R.id.address_tv, "field 'addressTv'", TextView.class);
    target.nameTv = Utils.findRequiredViewAsType(source, R.id.name_tv, "field 'nameTv'", TextView.class);
    target.phoneTv = Utils.findRequiredViewAsType(source, R.id.phone_tv, "field 'phoneTv'", TextView.class);
    target.priceLl = Utils.findRequiredViewAsType(source, R.id.price_ll, "field 'priceLl'", LinearLayout.class);
    // goodsIv is a RoundedImageView from the makeramen library, so goods_iv in the layout must be
    // that class or the lookup throws.
    target.goodsIv = Utils.findRequiredViewAsType(source, R.id.goods_iv, "field 'goodsIv'", RoundedImageView.class);
    target.goodsnameTv = Utils.findRequiredViewAsType(source, R.id.goodsname_tv, "field 'goodsnameTv'", TextView.class);
    target.goodskuTv = Utils.findRequiredViewAsType(source, R.id.goodsku_tv, "field 'goodskuTv'", TextView.class);
    target.priceTv = Utils.findRequiredViewAsType(source, R.id.price_tv, "field 'priceTv'", TextView.class);
    target.shopnameTv = Utils.findRequiredViewAsType(source, R.id.shopname_tv, "field 'shopnameTv'", TextView.class);
    target.shopaddressTv = Utils.findRequiredViewAsType(source, R.id.shopaddress_tv, "field 'shopaddressTv'", TextView.class);
    target.callIv = Utils.findRequiredViewAsType(source, R.id.call_iv, "field 'callIv'", ImageView.class);
    target.jianTv = Utils.findRequiredViewAsType(source, R.id.jian_tv, "field 'jianTv'", TextView.class);
    target.numberTv = Utils.findRequiredViewAsType(source, R.id.number_tv, "field 'numberTv'", TextView.class);
    target.jiaTv = Utils.findRequiredViewAsType(source, R.id.jia_tv, "field 'jiaTv'", TextView.class);
    target.remarkEt = Utils.findRequiredViewAsType(source, R.id.remark_et, "field 'remarkEt'", EditText.class);
    // Price lines: each value TextView is bound next to the LinearLayout row that holds it
    // (goodsPrice, psf, yhje), followed by totalPriceTv and topayTv.
    target.goodsPriceTv = Utils.findRequiredViewAsType(source, R.id.goods_price_tv, "field 'goodsPriceTv'", TextView.class);
    target.goodsPriceLl = Utils.findRequiredViewAsType(source, R.id.goods_price_ll, "field 'goodsPriceLl'", LinearLayout.class);
    target.psfTv = Utils.findRequiredViewAsType(source, R.id.psf_tv, "field 'psfTv'", TextView.class);
    target.psfLl = Utils.findRequiredViewAsType(source, R.id.psf_ll, "field 'psfLl'", LinearLayout.class);
    target.yhjeTv = Utils.findRequiredViewAsType(source, R.id.yhje_tv, "field 'yhjeTv'", TextView.class);
    target.yhjeLl = Utils.findRequiredViewAsType(source, R.id.yhje_ll, "field 'yhjeLl'", LinearLayout.class);
    target.totalPriceTv = Utils.findRequiredViewAsType(source, R.id.total_price_tv, "field 'totalPriceTv'", TextView.class);
    target.topayTv = Utils.findRequiredViewAsType(source, R.id.topay_tv, "field 'topayTv'", TextView.class);
    // sjps and ddzq each bind a plain-View marker and a LinearLayout, plus their own address
    // containers at ddzq_address_ll and sjps_address_ll, with psfs_ll bound between them.
    target.sjpsFg = Utils.findRequiredView(source, R.id.sjps_fg, "field 'sjpsFg'");
    target.sjpsLl = Utils.findRequiredViewAsType(source, R.id.sjps_ll, "field 'sjpsLl'", LinearLayout.class);
    target.ddzqFg = Utils.findRequiredView(source, R.id.ddzq_fg, "field 'ddzqFg'");
    target.ddzqLl = Utils.findRequiredViewAsType(source, R.id.ddzq_ll, "field 'ddzqLl'", LinearLayout.class);
    target.psfsLl = Utils.findRequiredViewAsType(source, R.id.psfs_ll, "field 'psfsLl'", LinearLayout.class);
    target.ddzqAddressLl = Utils.findRequiredViewAsType(source, R.id.ddzq_address_ll, "field 'ddzqAddressLl'", LinearLayout.class);
    target.sjpsAddressLl = Utils.findRequiredViewAsType(source, R.id.sjps_address_ll, "field 'sjpsAddressLl'", LinearLayout.class);
    target.addressRl = Utils.findRequiredViewAsType(source, R.id.address_rl, "field 'addressRl'", RelativeLayout.class);
    target.chooseAddressTipTv = Utils.findRequiredViewAsType(source, R.id.choose_address_tip_tv, "field 'chooseAddressTipTv'", TextView.class);
    // checkbox must be a CheckBox; couponTv and couponLl hold the coupon row's text and container.
    target.checkbox = Utils.findRequiredViewAsType(source, R.id.checkbox, "field 'checkbox'", CheckBox.class);
    target.couponTv = Utils.findRequiredViewAsType(source, R.id.coupon_tv, "field 'couponTv'", TextView.class);
    target.couponLl = Utils.findRequiredViewAsType(source, R.id.coupon_ll, "field 'couponLl'", LinearLayout.class);
    target.lin = Utils.findRequiredViewAsType(source, R.id.lin, "field 'lin'", LinearLayout.class);
    // qhrxmEt and qhrdhEt are bound as EditTexts, so the activity can read typed text from them.
    target.qhrxmEt = Utils.findRequiredViewAsType(source, R.id.qhrxm_et, "field 'qhrxmEt'", EditText.class);
    target.qhrdhEt = Utils.findRequiredViewAsType(source, R.id.qhrdh_et, "field 'qhrdhEt'", EditText.class);
    target.zqfwxyTv = Utils.findRequiredViewAsType(source, R.id.zqfwxy_tv, "field 'zqfwxyTv'", TextView.class);
    // lin_shop_address and tv_shop_address keep underscore field names, and the field strings in
    // their error messages use those same names.
    target.lin_shop_address = Utils.findRequiredViewAsType(source, R.id.lin_shop_address, "field 'lin_shop_address'", LinearLayout.class);
    target.tv_shop_address = Utils.findRequiredViewAsType(source, R.id.tv_shop_address, "field 'tv_shop_address'", TextView.class);
    target.linTitle = Utils.findRequiredViewAsType(source, R.id.lin_title, "field 'linTitle'", LinearLayout.class);
    target.limitNumberTv = Utils.findRequiredViewAsType(source, R.id.limit_number_tv, "field 'limitNumberTv'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // target is null only after an earlier unbind, so a second call throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    // Fields are cleared in the same order they were set, each one assigned in the constructor
    // having a matching null here; a field in only one of the two lists would either go unbound or
    // keep its view after unbind.
    target.backIv = null;
    target.backTv = null;
    target.titleTv = null;
    target.rightIv = null;
    target.rightTv = null;
    target.titleFg = null;
    target.addressTv = null;
    target.nameTv = null;
    target.phoneTv = null;
    target.priceLl = null;
    target.goodsIv = null;
    target.goodsnameTv = null;
    target.goodskuTv = null;
    target.priceTv = null;
    target.shopnameTv = null;
    target.shopaddressTv = null;
    target.callIv = null;
    target.jianTv = null;
    target.numberTv = null;
    target.jiaTv = null;
    target.remarkEt = null;
    target.goodsPriceTv = null;
    target.goodsPriceLl = null;
    target.psfTv = null;
    target.psfLl = null;
    target.yhjeTv = null;
    target.yhjeLl = null;
    target.totalPriceTv = null;
    target.topayTv = null;
    target.sjpsFg = null;
    target.sjpsLl = null;
    target.ddzqFg = null;
    target.ddzqLl = null;
    target.psfsLl = null;
    target.ddzqAddressLl = null;
    target.sjpsAddressLl = null;
    target.addressRl = null;
    target.chooseAddressTipTv = null;
    target.checkbox = null;
    target.couponTv = null;
    target.couponLl = null;
    target.lin = null;
    target.qhrxmEt = null;
    target.qhrdhEt = null;
    target.zqfwxyTv = null;
    target.lin_shop_address = null;
    target.tv_shop_address = null;
    target.linTitle = null;
    target.limitNumberTv = null;

    // Dropping the target last makes the state check above reject any further unbind.
    this.target = null;
  }
}

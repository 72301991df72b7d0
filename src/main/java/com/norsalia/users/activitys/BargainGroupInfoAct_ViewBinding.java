/*
 * Binds the views of BargainGroupInfoAct to its fields in the same way. The constructor looks up
 * each id under source and stores the view in the target field with the given name. unbind nulls
 * every field that the constructor set, then drops target. The two methods have to stay in step: a
 * view added to one and not the other is either never cleared or never set. Every named field must
 * exist in BargainGroupInfoAct and be visible from this package.
 */
package com.norsalia.users.activitys;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.norsalia.users.R;
import com.norsalia.users.tools.MaxRecyclerView;
import com.norsalia.users.ui.DefineErrorLayout;
import com.youth.banner.Banner;

public class BargainGroupInfoAct_ViewBinding<T extends BargainGroupInfoAct> implements Unbinder {
  protected T target;

  @UiThread
  public BargainGroupInfoAct_ViewBinding(T target, View source) {
    this.target = target;

    // The lookups run in order, and the first missing or mistyped id throws. For example, if
    // R.id.collect_iv were absent, list_rv, backIv and titleTv would already be set and the rest
    // would stay null.
    target.list_rv = Utils.findRequiredViewAsType(source, R.id.list_rv, "field 'list_rv'", MaxRecyclerView.class);
    target.backIv = Utils.findRequiredViewAsType(source, R.id.back_iv, "field 'backIv'", ImageView.class);
    target.titleTv = Utils.findRequiredViewAsType(source, R.id.title_tv, "field 'titleTv'", TextView.class);
    target.collectIv = Utils.findRequiredViewAsType(source, R.id.collect_iv, "field 'collectIv'", ImageView.class);
    target.operateIv = Utils.findRequiredViewAsType(source, R.id.operate_iv, "field 'operateIv'", ImageView.class);
    target.tv_original_price = Utils.findRequiredViewAsType(source, R.id.tv_original_price, "field 'tv_original_price'", TextView.class);
    target.lin_pay_price = Utils.findRequiredViewAsType(source, R.id.lin_pay_price, "field 'lin_pay_price'", LinearLayout.class);
    target.tv_chop_down_price = Utils.findRequiredViewAsType(source, R.id.tv_chop_down_price, "field 'tv_chop_down_price'", TextView.class);
    target.content_all = Utils.findRequiredViewAsType(source, R.id.content_all, "field 'content_all'", FrameLayout.class);
    // The capital E in Error_layout is the real field name in the target. The quoted text in the
    // lookup only feeds the error message, so it has to match the field name for that message to
    // point the right way.
    target.Error_layout = Utils.findRequiredViewAsType(source, R.id.error_layout, "field 'Error_layout'", DefineErrorLayout.class);
    target.tv_shop_name = Utils.findRequiredViewAsType(source, R.id.tv_shop_name, "field 'tv_shop_name'", TextView.class);
    target.tv_shop_info = Utils.findRequiredViewAsType(source, R.id.tv_shop_info, "field 'tv_shop_info'", TextView.class);
    target.lin_into_shop = Utils.findRequiredViewAsType(source, R.id.lin_into_shop, "field 'lin_into_shop'", LinearLayout.class);
    target.tv_address = Utils.findRequiredViewAsType(source, R.id.tv_address, "field 'tv_address'", TextView.class);
    target.shop_name_tv = Utils.findRequiredViewAsType(source, R.id.shop_name_tv, "field 'shop_name_tv'", TextView.class);
    target.tv_pay_price = Utils.findRequiredViewAsType(source, R.id.tv_pay_price, "field 'tv_pay_price'", TextView.class);
    target.tv_look_all_member = Utils.findRequiredViewAsType(source, R.id.tv_look_all_member, "field 'tv_look_all_member'", TextView.class);
    target.shop_call_iv = Utils.findRequiredViewAsType(source, R.id.shop_call_iv, "field 'shop_call_iv'", ImageView.class);
    target.pic_num_tv = Utils.findRequiredViewAsType(source, R.id.pic_num_tv, "field 'pic_num_tv'", TextView.class);
    target.tv_entryfee = Utils.findRequiredViewAsType(source, R.id.tv_entryfee, "field 'tv_entryfee'", TextView.class);
    target.tv_juan_name = Utils.findRequiredViewAsType(source, R.id.tv_juan_name, "field 'tv_juan_name'", TextView.class);
    // These two use findRequiredView without a type, so view and lin_time are kept as plain View
    // objects and no cast is checked.
    target.view = Utils.findRequiredView(source, R.id.view, "field 'view'");
    target.lin_time = Utils.findRequiredView(source, R.id.lin_time, "field 'lin_time'");
    target.shop_pic_iv = Utils.findRequiredViewAsType(source, R.id.shop_pic_iv, "field 'shop_pic_iv'", ImageView.class);
    // The field name need not follow the id: good_pic_ll lands in goodPicLl, and ind_tv lands in
    // indTv further down.
    target.goodPicLl = Utils.findRequiredViewAsType(source, R.id.good_pic_ll, "field 'goodPicLl'", LinearLayout.class);
    target.lin_into_sy = Utils.findRequiredViewAsType(source, R.id.lin_into_sy, "field 'lin_into_sy'", LinearLayout.class);
    target.lin_rule = Utils.findRequiredViewAsType(source, R.id.lin_rule, "field 'lin_rule'", LinearLayout.class);
    target.lin_shop = Utils.findRequiredViewAsType(source, R.id.lin_shop, "field 'lin_shop'", LinearLayout.class);
    target.lin_submit = Utils.findRequiredViewAsType(source, R.id.lin_submit, "field 'lin_submit'", LinearLayout.class);
    target.tv_need_member = Utils.findRequiredViewAsType(source, R.id.tv_need_member, "field 'tv_need_member'", TextView.class);
    target.tv_group_price = Utils.findRequiredViewAsType(source, R.id.tv_group_price, "field 'tv_group_price'", TextView.class);
    target.tv_group_number1 = Utils.findRequiredViewAsType(source, R.id.tv_group_number1, "field 'tv_group_number1'", TextView.class);
    target.tv_sale_number = Utils.findRequiredViewAsType(source, R.id.tv_sale_number, "field 'tv_sale_number'", TextView.class);
    // The lookup requires a ProgressBar here, so a layout that puts another widget type under this
    // id fails at bind time.
    target.progress = Utils.findRequiredViewAsType(source, R.id.progress, "field 'progress'", ProgressBar.class);
    target.img_dian = Utils.findRequiredViewAsType(source, R.id.img_dian, "field 'img_dian'", ImageView.class);
    target.img_yuan = Utils.findRequiredViewAsType(source, R.id.img_yuan, "field 'img_yuan'", ImageView.class);
    target.indTv = Utils.findRequiredViewAsType(source, R.id.ind_tv, "field 'indTv'", TextView.class);
    target.hour_tv = Utils.findRequiredViewAsType(source, R.id.hour_tv, "field 'hour_tv'", TextView.class);
    target.minute_tv = Utils.findRequiredViewAsType(source, R.id.minute_tv, "field 'minute_tv'", TextView.class);
    target.second_tv = Utils.findRequiredViewAsType(source, R.id.second_tv, "field 'second_tv'", TextView.class);
    target.tv_day = Utils.findRequiredViewAsType(source, R.id.tv_day, "field 'tv_day'", TextView.class);
    target.tv_t1 = Utils.findRequiredViewAsType(source, R.id.tv_t1, "field 'tv_t1'", TextView.class);
    target.tv_tian = Utils.findRequiredViewAsType(source, R.id.tv_tian, "field 'tv_tian'", TextView.class);
    target.tv_jifen = Utils.findRequiredViewAsType(source, R.id.tv_jifen, "field 'tv_jifen'", TextView.class);
    target.tv_discount_count = Utils.findRequiredViewAsType(source, R.id.tv_discount_count, "field 'tv_discount_count'", TextView.class);
    // The banner field is found by the id goods_iv_banner, not by an id named banner, and must be
    // of the library's Banner type.
    target.banner = Utils.findRequiredViewAsType(source, R.id.goods_iv_banner, "field 'banner'", Banner.class);
    target.lin_group_info = Utils.findRequiredViewAsType(source, R.id.lin_group_info, "field 'lin_group_info'", LinearLayout.class);
    target.tv_already_number = Utils.findRequiredViewAsType(source, R.id.tv_already_number, "field 'tv_already_number'", TextView.class);
    target.tv_group_number = Utils.findRequiredViewAsType(source, R.id.tv_group_number, "field 'tv_group_number'", TextView.class);
    target.user_head_iv = Utils.findRequiredViewAsType(source, R.id.user_head_iv, "field 'user_head_iv'", ImageView.class);
    // This is the second MaxRecyclerView bound on this screen, next to list_rv. Each is looked up
    // by its own id.
    target.rv_itemlist = Utils.findRequiredViewAsType(source, R.id.rv_itemlist, "field 'rv_itemlist'", MaxRecyclerView.class);
    target.lin_discount_info = Utils.findRequiredViewAsType(source, R.id.lin_discount_info, "field 'lin_discount_info'", LinearLayout.class);
    target.lin_jifen = Utils.findRequiredViewAsType(source, R.id.lin_jifen, "field 'lin_jifen'", LinearLayout.class);
    target.lin_juan = Utils.findRequiredViewAsType(source, R.id.lin_juan, "field 'lin_juan'", LinearLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // A null target means bindings were already cleared, and a second unbind throws instead of
    // nulling again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Each field is cleared in the same order the constructor set it, so comparing the two blocks
    // side by side shows any view that was added to one but not the other.
    target.list_rv = null;
    target.backIv = null;
    target.titleTv = null;
    target.collectIv = null;
    target.operateIv = null;
    target.tv_original_price = null;
    target.lin_pay_price = null;
    target.tv_chop_down_price = null;
    target.content_all = null;
    target.Error_layout = null;
    target.tv_shop_name = null;
    target.tv_shop_info = null;
    target.lin_into_shop = null;
    target.tv_address = null;
    target.shop_name_tv = null;
    target.tv_pay_price = null;
    target.tv_look_all_member = null;
    target.shop_call_iv = null;
    target.pic_num_tv = null;
    target.tv_entryfee = null;
    target.tv_juan_name = null;
    // The plain View fields are cleared like the typed ones.
    target.view = null;
    target.lin_time = null;
    target.shop_pic_iv = null;
    target.goodPicLl = null;
    target.lin_into_sy = null;
    target.lin_rule = null;
    target.lin_shop = null;
    target.lin_submit = null;
    target.tv_need_member = null;
    target.tv_group_price = null;
    target.tv_group_number1 = null;
    target.tv_sale_number = null;
    target.progress = null;
    target.img_dian = null;
    target.img_yuan = null;
    target.indTv = null;
    target.hour_tv = null;
    target.minute_tv = null;
    target.second_tv = null;
    target.tv_day = null;
    target.tv_t1 = null;
    target.tv_tian = null;
    target.tv_jifen = null;
    target.tv_discount_count = null;
    target.banner = null;
    target.lin_group_info = null;
    target.tv_already_number = null;
    target.tv_group_number = null;
    target.user_head_iv = null;
    target.rv_itemlist = null;
    target.lin_discount_info = null;
    target.lin_jifen = null;
    target.lin_juan = null;

    // Clearing target last means any later unbind call fails the check at the top.
    this.target = null;
  }
}

/*
 * Connects MineFragment's 40 view fields to views in its inflated layout and later clears them.
 * The constructor looks each id up in source and writes the result into the matching field on
 * target. unbind nulls the same 40 fields in the same order, then drops target so a repeated call
 * fails at once. Any view missing from the layout stops construction with an exception.
 */
package com.norsalia.users.fragments;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.makeramen.roundedimageview.RoundedImageView;
import com.norsalia.users.R;

/**
 * The type parameter lets one binding serve MineFragment or any subclass, since only the fields
 * declared there are touched.
 */
public class MineFragment_ViewBinding<T extends MineFragment> implements Unbinder {
  /**
   * Non-null between construction and unbind; unbind checks it to detect a repeated call.
   */
  protected T target;

  /**
   * Annotated to run on the UI thread. Each findRequiredViewAsType call casts the found view to
   * the given class and throws IllegalStateException if the id is absent or the class does not
   * match. The quoted text names the field in that error.
   */
  @UiThread
  public MineFragment_ViewBinding(T target, View source) {
    // target is stored first so unbind can later clear the same instance.
    this.target = target;

    target.settingIv = Utils.findRequiredViewAsType(source, R.id.setting_iv, "field 'settingIv'", ImageView.class);
    target.messageIv = Utils.findRequiredViewAsType(source, R.id.message_iv, "field 'messageIv'", ImageView.class);
    target.noReadIv = Utils.findRequiredViewAsType(source, R.id.no_read_iv, "field 'noReadIv'", ImageView.class);
    // The head image is bound as a RoundedImageView, so the layout must use that class at
    // user_head_iv or the type check throws.
    target.userHeadIv = Utils.findRequiredViewAsType(source, R.id.user_head_iv, "field 'userHeadIv'", RoundedImageView.class);
    target.userInfoLayout = Utils.findRequiredViewAsType(source, R.id.user_info_layout, "field 'userInfoLayout'", LinearLayout.class);
    target.nicknameTv = Utils.findRequiredViewAsType(source, R.id.nickname_tv, "field 'nicknameTv'", TextView.class);
    target.loginNameLayout = Utils.findRequiredViewAsType(source, R.id.login_name_layout, "field 'loginNameLayout'", LinearLayout.class);
    target.loginTv = Utils.findRequiredViewAsType(source, R.id.login_tv, "field 'loginTv'", TextView.class);
    target.pointsNumTv = Utils.findRequiredViewAsType(source, R.id.points_num_tv, "field 'pointsNumTv'", TextView.class);
    target.jifenLl = Utils.findRequiredViewAsType(source, R.id.jifen_ll, "field 'jifenLl'", LinearLayout.class);
    target.collectNumTv = Utils.findRequiredViewAsType(source, R.id.collect_num_tv, "field 'collectNumTv'", TextView.class);
    target.shoucangLl = Utils.findRequiredViewAsType(source, R.id.shoucang_ll, "field 'shoucangLl'", LinearLayout.class);
    target.appriseNumTv = Utils.findRequiredViewAsType(source, R.id.apprise_num_tv, "field 'appriseNumTv'", TextView.class);
    target.pingjiaLl = Utils.findRequiredViewAsType(source, R.id.pingjia_ll, "field 'pingjiaLl'", LinearLayout.class);
    target.sayNumTv = Utils.findRequiredViewAsType(source, R.id.say_num_tv, "field 'sayNumTv'", TextView.class);
    target.shuoshuoLl = Utils.findRequiredViewAsType(source, R.id.shuoshuo_ll, "field 'shuoshuoLl'", LinearLayout.class);
    target.remainLl = Utils.findRequiredViewAsType(source, R.id.remain_ll, "field 'remainLl'", LinearLayout.class);
    target.youhuiLl = Utils.findRequiredViewAsType(source, R.id.youhui_ll, "field 'youhuiLl'", LinearLayout.class);
    target.receiveAddressLl = Utils.findRequiredViewAsType(source, R.id.receive_address_ll, "field 'receiveAddressLl'", LinearLayout.class);
    target.myActivityLl = Utils.findRequiredViewAsType(source, R.id.my_activity_ll, "field 'myActivityLl'", LinearLayout.class);
    target.myRecommendLl = Utils.findRequiredViewAsType(source, R.id.my_recommend_ll, "field 'myRecommendLl'", LinearLayout.class);
    target.feedbackLl = Utils.findRequiredViewAsType(source, R.id.feedback_ll, "field 'feedbackLl'", LinearLayout.class);
    target.shopJoinLl = Utils.findRequiredViewAsType(source, R.id.shop_join_ll, "field 'shopJoinLl'", LinearLayout.class);
    target.lxkfLl = Utils.findRequiredViewAsType(source, R.id.lxkf_ll, "field 'lxkfLl'", LinearLayout.class);
    target.collectIv = Utils.findRequiredViewAsType(source, R.id.collect_iv, "field 'collectIv'", ImageView.class);
    target.appriseIv = Utils.findRequiredViewAsType(source, R.id.apprise_iv, "field 'appriseIv'", ImageView.class);
    target.valueNumTv = Utils.findRequiredViewAsType(source, R.id.value_num_tv, "field 'valueNumTv'", TextView.class);
    target.newValueIv = Utils.findRequiredViewAsType(source, R.id.new_value_iv, "field 'newValueIv'", ImageView.class);
    target.jifenExchangeLl = Utils.findRequiredViewAsType(source, R.id.jifen_exchange_ll, "field 'jifenExchangeLl'", LinearLayout.class);
    target.arrowIv = Utils.findRequiredViewAsType(source, R.id.arrow_iv, "field 'arrowIv'", ImageView.class);
    target.riderJoinLl = Utils.findRequiredViewAsType(source, R.id.rider_join_ll, "field 'riderJoinLl'", LinearLayout.class);
    target.xzdlLl = Utils.findRequiredViewAsType(source, R.id.xzdl_ll, "field 'xzdlLl'", LinearLayout.class);
    // riderLine, xzdlLine, phoneLine and zhyeFg use findRequiredView, which only checks that the
    // id exists and returns a plain View. These four fields therefore accept any widget class.
    target.riderLine = Utils.findRequiredView(source, R.id.rider_line, "field 'riderLine'");
    target.xzdlLine = Utils.findRequiredView(source, R.id.xzdl_line, "field 'xzdlLine'");
    target.changeNumTv = Utils.findRequiredViewAsType(source, R.id.change_num_tv, "field 'changeNumTv'", TextView.class);
    target.phoneLine = Utils.findRequiredView(source, R.id.phone_line, "field 'phoneLine'");
    target.yeNumTv = Utils.findRequiredViewAsType(source, R.id.ye_num_tv, "field 'yeNumTv'", TextView.class);
    target.zhyeLl = Utils.findRequiredViewAsType(source, R.id.zhye_ll, "field 'zhyeLl'", LinearLayout.class);
    target.zhyeFg = Utils.findRequiredView(source, R.id.zhye_fg, "field 'zhyeFg'");
    // Lookups run in order, so if one throws, the fields before it on target are already assigned
    // while the rest stay unset.
    target.weichatTv = Utils.findRequiredViewAsType(source, R.id.weichat_tv, "field 'weichatTv'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // Guards against a second unbind: target is null after the first call, so another call throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    // The order matches the constructor, and a field added there needs a matching null here.
    target.settingIv = null;
    target.messageIv = null;
    target.noReadIv = null;
    target.userHeadIv = null;
    target.userInfoLayout = null;
    target.nicknameTv = null;
    target.loginNameLayout = null;
    target.loginTv = null;
    target.pointsNumTv = null;
    target.jifenLl = null;
    target.collectNumTv = null;
    target.shoucangLl = null;
    target.appriseNumTv = null;
    target.pingjiaLl = null;
    target.sayNumTv = null;
    target.shuoshuoLl = null;
    target.remainLl = null;
    target.youhuiLl = null;
    target.receiveAddressLl = null;
    target.myActivityLl = null;
    target.myRecommendLl = null;
    target.feedbackLl = null;
    target.shopJoinLl = null;
    target.lxkfLl = null;
    target.collectIv = null;
    target.appriseIv = null;
    target.valueNumTv = null;
    target.newValueIv = null;
    target.jifenExchangeLl = null;
    target.arrowIv = null;
    target.riderJoinLl = null;
    target.xzdlLl = null;
    target.riderLine = null;
    target.xzdlLine = null;
    target.changeNumTv = null;
    target.phoneLine = null;
    target.yeNumTv = null;
    target.zhyeLl = null;
    target.zhyeFg = null;
    target.weichatTv = null;

    // Clearing target last makes the null check above reject any repeated call.
    this.target = null;
  }
}

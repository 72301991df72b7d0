package com.norsalia.users.activitys;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.norsalia.users.R;
import com.norsalia.users.ui.CountTimerTextView;

/**
 * Binds the views of the order payment layout into fields of WOrderPayAct. The lookups are
 * required, so every id must exist in the layout.
 */
public class WOrderPayAct_ViewBinding<T extends WOrderPayAct> implements Unbinder {
  protected T target;

  @UiThread
  public WOrderPayAct_ViewBinding(T target, View source) {
    this.target = target;

    target.backIv = Utils.findRequiredViewAsType(source, R.id.back_iv, "field 'backIv'", ImageView.class);
    target.titleTv = Utils.findRequiredViewAsType(source, R.id.title_tv, "field 'titleTv'", TextView.class);
    // The layout view under lesstime_tv must be a CountTimerTextView, or binding throws.
    target.lesstimeTv = Utils.findRequiredViewAsType(source, R.id.lesstime_tv, "field 'lesstimeTv'", CountTimerTextView.class);
    target.mealNameTv = Utils.findRequiredViewAsType(source, R.id.meal_name_tv, "field 'mealNameTv'", TextView.class);
    target.orderPrice = Utils.findRequiredViewAsType(source, R.id.order_price, "field 'orderPrice'", TextView.class);
    // The field name tv_Order_Code does not follow the id tv_order_code. The quoted string must
    // name the field for the error message.
    target.tv_Order_Code = Utils.findRequiredViewAsType(source, R.id.tv_order_code, "field 'tv_Order_Code'", TextView.class);
    target.alipayCb = Utils.findRequiredViewAsType(source, R.id.alipay_cb, "field 'alipayCb'", RadioButton.class);
    target.huabeiCb = Utils.findRequiredViewAsType(source, R.id.huabei_cb, "field 'huabeiCb'", RadioButton.class);
    target.weixinCb = Utils.findRequiredViewAsType(source, R.id.weixin_cb, "field 'weixinCb'", RadioButton.class);
    target.qianbaoCb = Utils.findRequiredViewAsType(source, R.id.qianbao_cb, "field 'qianbaoCb'", RadioButton.class);
    // Each of the four payment radio buttons is bound separately from the group that holds them.
    target.paymethodRg = Utils.findRequiredViewAsType(source, R.id.paymethod_rg, "field 'paymethodRg'", RadioGroup.class);
    target.sureBtn = Utils.findRequiredViewAsType(source, R.id.sure_btn, "field 'sureBtn'", Button.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // Only one unbind is allowed. The target is cleared at the end, so a second call throws here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.backIv = null;
    target.titleTv = null;
    target.lesstimeTv = null;
    target.mealNameTv = null;
    target.orderPrice = null;
    target.tv_Order_Code = null;
    target.alipayCb = null;
    target.huabeiCb = null;
    target.weixinCb = null;
    target.qianbaoCb = null;
    target.paymethodRg = null;
    target.sureBtn = null;

    this.target = null;
  }
}

/*
 * Wires the add-address screen's views into its activity. The constructor looks up each view by
 * resource id in the given source tree, checks its type, and writes it into the matching field of
 * the target. unbind nulls those same fields and then drops the target. The two methods must stay
 * in step, so every field bound in the constructor needs a matching null assignment in unbind.
 * Construction is marked for the UI thread, and unbind may succeed only once per instance.
 */
package com.norsalia.users.activitys;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioGroup;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.norsalia.users.R;
import com.norsalia.users.ui.ToggleRadioButton;

public class RunAddAddressAct_ViewBinding<T extends RunAddAddressAct> implements Unbinder {
  /**
   * Held until unbind runs; a null value here means the bindings have already been cleared.
   */
  protected T target;

  /**
   * Binding stops at the first view that is missing from source or has the wrong class, throwing
   * with a message built from the quoted field description, so the layout must contain every id
   * below.
   */
  @UiThread
  public RunAddAddressAct_ViewBinding(T target, View source) {
    this.target = target;

    target.backIv = Utils.findRequiredViewAsType(source, R.id.back_iv, "field 'backIv'", ImageView.class);
    target.backTv = Utils.findRequiredViewAsType(source, R.id.back_tv, "field 'backTv'", TextView.class);
    target.titleTv = Utils.findRequiredViewAsType(source, R.id.title_tv, "field 'titleTv'", TextView.class);
    target.rightIv = Utils.findRequiredViewAsType(source, R.id.right_iv, "field 'rightIv'", ImageView.class);
    target.rightTv = Utils.findRequiredViewAsType(source, R.id.right_tv, "field 'rightTv'", TextView.class);
    target.linkmanEt = Utils.findRequiredViewAsType(source, R.id.linkman_et, "field 'linkmanEt'", EditText.class);
    target.manCb = Utils.findRequiredViewAsType(source, R.id.man_cb, "field 'manCb'", CheckBox.class);
    target.womanCb = Utils.findRequiredViewAsType(source, R.id.woman_cb, "field 'womanCb'", CheckBox.class);
    target.phoneEt = Utils.findRequiredViewAsType(source, R.id.phone_et, "field 'phoneEt'", EditText.class);
    target.addressTv = Utils.findRequiredViewAsType(source, R.id.address_tv, "field 'addressTv'", TextView.class);
    target.addressNameTv = Utils.findRequiredViewAsType(source, R.id.address_name_tv, "field 'addressNameTv'", TextView.class);
    target.addressDescTv = Utils.findRequiredViewAsType(source, R.id.address_desc_tv, "field 'addressDescTv'", TextView.class);
    target.detailAddressLayout = Utils.findRequiredViewAsType(source, R.id.detail_address_layout, "field 'detailAddressLayout'", LinearLayout.class);
    target.goChooseAddressIv = Utils.findRequiredViewAsType(source, R.id.go_choose_address_iv, "field 'goChooseAddressIv'", ImageView.class);
    target.addressLayout = Utils.findRequiredViewAsType(source, R.id.address_layout, "field 'addressLayout'", LinearLayout.class);
    target.doorNumberEt = Utils.findRequiredViewAsType(source, R.id.door_number_et, "field 'doorNumberEt'", EditText.class);
    target.sureBtn = Utils.findRequiredViewAsType(source, R.id.sure_btn, "field 'sureBtn'", Button.class);
    // These four fields and tagRg come from the same source tree; ToggleRadioButton is cast like
    // any other view, so the layout must declare that class, or a subclass of it, at each of these
    // ids.
    target.changyongRb = Utils.findRequiredViewAsType(source, R.id.changyong_rb, "field 'changyongRb'", ToggleRadioButton.class);
    target.gongsiRb = Utils.findRequiredViewAsType(source, R.id.gongsi_rb, "field 'gongsiRb'", ToggleRadioButton.class);
    target.xuexiaoRb = Utils.findRequiredViewAsType(source, R.id.xuexiao_rb, "field 'xuexiaoRb'", ToggleRadioButton.class);
    target.jiaRb = Utils.findRequiredViewAsType(source, R.id.jia_rb, "field 'jiaRb'", ToggleRadioButton.class);
    target.tagRg = Utils.findRequiredViewAsType(source, R.id.tag_rg, "field 'tagRg'", RadioGroup.class);
    target.chooseMapTv = Utils.findRequiredViewAsType(source, R.id.choose_map_tv, "field 'chooseMapTv'", TextView.class);
    target.linkManIv = Utils.findRequiredViewAsType(source, R.id.link_man_iv, "field 'linkManIv'", ImageView.class);
  }

  /**
   * Subclasses that override unbind must call this version, as the CallSuper annotation requires,
   * so that these fields are released too.
   */
  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // A second call finds the target null and throws IllegalStateException rather than silently
    // doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.backIv = null;
    target.backTv = null;
    target.titleTv = null;
    target.rightIv = null;
    target.rightTv = null;
    target.linkmanEt = null;
    target.manCb = null;
    target.womanCb = null;
    target.phoneEt = null;
    target.addressTv = null;
    target.addressNameTv = null;
    target.addressDescTv = null;
    target.detailAddressLayout = null;
    target.goChooseAddressIv = null;
    target.addressLayout = null;
    target.doorNumberEt = null;
    target.sureBtn = null;
    target.changyongRb = null;
    target.gongsiRb = null;
    target.xuexiaoRb = null;
    target.jiaRb = null;
    target.tagRg = null;
    target.chooseMapTv = null;
    target.linkManIv = null;

    // Dropping the target last lets the activity be collected once it is unbound, and it arms the
    // guard above.
    this.target = null;
  }
}

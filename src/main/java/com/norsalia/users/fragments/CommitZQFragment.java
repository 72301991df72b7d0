/*
 * Shows the self-pickup store address, the pickup agreement link and checkbox, the pickup time row
 * and a phone field inside a CommitOrderAct host. Data flows both ways: the checkbox writes the
 * static CommitOrderAct.isChecked, each phone edit is pushed to the host, and tapping the time row
 * asks the host for times. The host calls setZQTimeListener and setDispatchTime to update this
 * view.
 */
package com.norsalia.users.fragments;

import android.os.Bundle;
import android.support.v4.content.ContextCompat;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;

import com.amap.api.maps.TextureMapView;
import com.norsalia.users.R;
import com.norsalia.users.activitys.CommitOrderAct;
import com.norsalia.users.activitys.WebViewAct;
import com.norsalia.users.base.BaseFragment;
import com.norsalia.users.base.ContactUtils;
import com.norsalia.users.beans.CheckOrderResult;
import com.norsalia.users.db.SPreUtils;

/**
 * 提交外卖订单-到店自取：店铺地址、自取服务协议、取货时间和预留电话，宿主是 CommitOrderAct
 */
public class CommitZQFragment extends BaseFragment {
    @BindView(R.id.map)
    TextureMapView textureMapView;
    @BindView(R.id.shop_address_tv)
    TextView shopAddressTv;
    @BindView(R.id.zqfwxy_tv)
    TextView zqfwxyTv;
    @BindView(R.id.checkbox)
    CheckBox checkbox;
    @BindView(R.id.layout_ziti)
    RelativeLayout chooseTimeLayout;
    @BindView(R.id.timeArrowRIv)
    ImageView timeArrowRIv;
    @BindView(R.id.edit_phone_et)
    EditText phoneEt;
    @BindView(R.id.ziti_time_tv)
    TextView zitiTimeTv;

    /**
     * 只有 "1" 表示可以预定取货时间
     */
    private String isPreDelivery = "0";
    private CheckOrderResult checkOrder;
    private String shopName;

    /**
     * bundleExtras 是 CommitOrderAct 收到的参数（其中有 checkOrder）
     */
    public static CommitZQFragment newInstance(Bundle bundleExtras, String shopName) {
        CommitZQFragment fragment = new CommitZQFragment();
        Bundle bundle = new Bundle();
        // All host extras are copied so initParms can read checkOrder; shopName is put after
        // putAll, so it replaces any shopName among the extras.
        if (bundleExtras != null) {
            bundle.putAll(bundleExtras);
        }
        bundle.putString("shopName", shopName);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.frag_commit_zq;
    }

    @Override
    protected void initView(View view, Bundle savedInstanceState) {
        zqfwxyTv.setOnClickListener(this);
        chooseTimeLayout.setOnClickListener(this);
        // The checkbox mirrors the static field both ways, so a new instance starts with the last
        // choice.
        checkbox.setChecked(CommitOrderAct.isChecked);
        checkbox.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                CommitOrderAct.isChecked = isChecked;
            }
        });
        phoneEt.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            // mActivity must be a CommitOrderAct; each edit sends the trimmed text, so " 138 "
            // arrives as "138".
            @Override
            public void afterTextChanged(Editable s) {
                ((CommitOrderAct) mActivity).setZQPhone(s.toString().trim());
            }
        });
    }

    @Override
    protected void initData() {
        if (checkOrder != null) {
            // A non-empty shopName argument wins over checkOrder's name; the line is name, two
            // spaces, then the address.
            shopAddressTv.setText(String.format("%s  %s", TextUtils.isEmpty(shopName) ? checkOrder.getShopName() : shopName,
                    checkOrder.getShopAddress()));
        }
        // 预留电话默认是登录的手机号
        String account = (String) SPreUtils.getParam(mContext, "account", "");
        // Only an empty field gets the stored account, so a number already typed is kept.
        if (TextUtils.isEmpty(phoneEt.getText()) && !TextUtils.isEmpty(account)) {
            phoneEt.setText(account);
        }
    }

    @Override
    public void initParms(Bundle parms) {
        // checkOrder is null when the extras lack it, and initData then leaves the address empty.
        checkOrder = parms.getParcelable("checkOrder");
        shopName = parms.getString("shopName");
    }

    @Override
    public void widgetClick(View v) {
        switch (v.getId()) {
            case R.id.zqfwxy_tv:
                Bundle bundle = new Bundle();
                bundle.putString("title", zqfwxyTv.getText().toString());
                bundle.putString("url", ContactUtils.getZqfwxyUrl());
                startActivity(WebViewAct.class, bundle);
                break;
            case R.id.layout_ziti:
                //取货时间
                ((CommitOrderAct) mActivity).getZQDispatchTimeList(1, 0);
                break;
            default:
                break;
        }
    }

    /**
     * 取货方式的类型改变，"1" 时可以选择时间
     */
    public void setZQTimeListener(String isPreDelivery) {
        this.isPreDelivery = isPreDelivery;
        // Any value other than "1", null included, hides the arrow.
        timeArrowRIv.setVisibility("1".equals(isPreDelivery) ? View.VISIBLE : View.GONE);
    }

    public void setDispatchTime(String date, String week, String time, String nextDate, boolean isFastest) {
        // isFastest or a date of 今日 gives the short form, so time 12:00 shows 今日12:00; otherwise
        // date 明日, week 周三 and time 12:00 show 明日（周三）12:00.
        if (isFastest || "今日".equals(date)) {
            zitiTimeTv.setText(String.format("今日%s", time));
        } else {
            zitiTimeTv.setText(String.format("%s（%s）%s", date, week, time));
        }
        zitiTimeTv.setTextColor(ContextCompat.getColor(mContext, R.color.color_333333));
    }
}

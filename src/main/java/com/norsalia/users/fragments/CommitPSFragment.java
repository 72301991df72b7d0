/*
 * Fills in the delivery-address and dispatch-time parts of an order screen and keeps them current.
 * The address starts out as MainTabAct's static chosen address, read in initParms and drawn by
 * initData. It is then replaced each time an AddressItemBean with a non-empty id is posted on the
 * default EventBus, which doEvent receives while the view exists. Clicks hand address choice and
 * the time lookup to the hosting CommitOrderAct. The public setTimeListener, setDispatchTime and
 * clearAddressInfo methods update the time row or reset the address from outside.
 */
package com.norsalia.users.fragments;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Bundle;
import android.support.v4.content.ContextCompat;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.norsalia.users.R;
import com.norsalia.users.activitys.CommitOrderAct;
import com.norsalia.users.activitys.MainTabAct;
import com.norsalia.users.base.BaseFragment;
import com.norsalia.users.beans.AddressItemBean;
import com.norsalia.users.beans.CheckOrderResult;

import io.reactivex.disposables.CompositeDisposable;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

public class CommitPSFragment extends BaseFragment {

    /**
     * Set in onCreateView and released in onDestroyView; after release every bound view field is
     * null, so view-touching methods must not run then.
     */
    Unbinder unbinder;

    @BindView(R.id.choose_time_layout)
    LinearLayout chooseTimeLayout;
    @BindView(R.id.day_time_tv)
    TextView dayTimeTv;
    @BindView(R.id.detail_time_info)
    TextView detailTimeInfo;
    @BindView(R.id.time_arrow_r_iv)
    ImageView timeArrowRIv;
    @BindView(R.id.choose_address_bt)
    Button chooseAddressBt;
    @BindView(R.id.address_main_layout)
    LinearLayout addressMainLayout;
    @BindView(R.id.address_tv)
    TextView addressTv;
    @BindView(R.id.name_tv)
    TextView nameTv;
    @BindView(R.id.tel_tv)
    TextView telTv;
    @BindView(R.id.addressHeaderLayout)
    FrameLayout addressHeaderLayout;
    String isPreDelivery = "0";//默认非预定送
    private String date;
    private String time;
    private boolean isFastest;
    /**
     * The current address, or null when none is chosen; widgetClick reads it to decide whether a
     * time request may be sent.
     */
    AddressItemBean address = null;
    CheckOrderResult checkOrder = null;
    private CompositeDisposable disposables = new CompositeDisposable();

    /**
     * Stores the order result under the "checkOrder" key, which is the same key initParms reads
     * back.
     */
    public static CommitPSFragment newInstance(CheckOrderResult checkOrder) {
        CommitPSFragment fragment = new CommitPSFragment();
        Bundle bundle = new Bundle();
        bundle.putParcelable("checkOrder", checkOrder);

        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public void onDestroy() {
        disposables.clear();
        super.onDestroy();
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_commit_ps;
    }

    @Override
    protected void initView(View view, Bundle savedInstanceState) {
        // All three views share this fragment as listener, and widgetClick tells them apart by
        // view id.
        addressMainLayout.setOnClickListener(this);
        chooseAddressBt.setOnClickListener(this);
        chooseTimeLayout.setOnClickListener(this);
    }

    @Override
    protected void initData() {
        // A usable address needs a non-empty id; then the pick button is hidden but keeps its
        // space, and the detail block is shown.
        if (address != null && address.getAddressId() != null && !TextUtils.isEmpty(address.getAddressId())) {
            chooseAddressBt.setVisibility(View.INVISIBLE);
            addressMainLayout.setVisibility(View.VISIBLE);
            StringBuilder sb = new StringBuilder();
            // Place name and house number are joined with no separator, so "Tower A" plus "3-201"
            // gives "Tower A3-201", and an empty house number adds nothing.
            sb.append(address.getLbsName()).append(TextUtils.isEmpty(address.getHouseNum()) ? "" : address.getHouseNum());
            addressTv.setText(sb.toString());
            String myName = address.getName();
            String male = "1";
            String female = "2";
            // Sex "1" adds the （先生） suffix and "2" adds （女士）; any other value, null included,
            // leaves the name unchanged.
            if (male.equals(address.getSex())) {
                myName = myName.concat("（先生）");
            } else if (female.equals(address.getSex())) {
                myName = myName.concat("（女士）");
            }
            nameTv.setText(myName);
            telTv.setText(address.getPhone());
        } else {
            // Only the texts are cleared here; the visibility of the button and the detail block
            // stays whatever the layout set.
            addressTv.setText("");
            nameTv.setText("");
            telTv.setText("");
        }
    }

    @Override
    public void initParms(Bundle parms) {
        Log.i("setAddressInfo", "initParms");
        // Reads the address shared through MainTabAct at argument time, so a later change to that
        // static field is not seen unless an event arrives.
        address = MainTabAct.mWaimaiChoosedAddress;
        checkOrder = parms.getParcelable("checkOrder");
    }

    @Override
    public void widgetClick(View v) {
        switch (v.getId()) {
            case R.id.choose_address_bt:
            case R.id.address_main_layout:
                //选择地址
                ConnectivityManager connectivityManager = (ConnectivityManager) mContext.getSystemService(Context.CONNECTIVITY_SERVICE);
                NetworkInfo activeNetworkInfo = connectivityManager.getActiveNetworkInfo();
                // A null active network counts as offline, so the activity is only called when a
                // connection is reported as connected.
                if (activeNetworkInfo == null || !activeNetworkInfo.isConnected()) {
                    toast(R.string.bad_network);
                } else {
                    ((CommitOrderAct) mActivity).goToChooseAddress();
                }

                break;
            case R.id.choose_time_layout://发货时间
                // Without an address id the time list is not requested and a toast asks the user
                // to pick an address first; the activity cast needs the host to be a
                // CommitOrderAct.
                if (address != null && !TextUtils.isEmpty(address.getAddressId())) {
                    ((CommitOrderAct) mActivity).getPSDispatchTimeList(1, address.getAddressId(), 0);
                } else {
                    toast("请先选择收货地址");
                }

                break;
        }
    }

    /**
     * 配送方式的类型改变
     *
     * @param isPreDelivery 配送方式的类型
     */
    public void setTimeListener(String isPreDelivery) {
        this.isPreDelivery = isPreDelivery;
        // Only "1" shows the arrow and any other value hides it; a null argument throws here.
        if (isPreDelivery.equals("1")) {
            timeArrowRIv.setVisibility(View.VISIBLE);
        } else {
            timeArrowRIv.setVisibility(View.GONE);
        }
    }

    /*
   * 一键清除所有地址信息
   */
    public void clearAddressInfo() {
        clearAddressInfos();
    }


    private void clearAddressInfos() {
        //清空已选中的地址信息
        chooseAddressBt.setVisibility(View.VISIBLE);
        addressMainLayout.setVisibility(View.INVISIBLE);
        addressTv.setText("");
        nameTv.setText("");
        telTv.setText("");
        // After the reset, time clicks show the toast until doEvent supplies a new address, and
        // the activity's coupon discount is set with two nulls.
        address = null;
        ((CommitOrderAct) mActivity).setDiscountByCoupon(null, null);

    }


    public void setDispatchTime(String date, String week, String time, String nextDate, boolean isFastest) {
        // isFastest is tested first, so date may be null only when isFastest is true. For "今日" and
        // time "12:30", the text reads "预计12:30" and the detail is emptied; for any other date it
        // reads "date（week）" with the time in the detail.
        if (isFastest || (date.equals("今日"))) {
            dayTimeTv.setText(String.format("预计%s", time));
            detailTimeInfo.setText("");
        } else {
            dayTimeTv.setText(String.format("%s（%s）", date, week));
            detailTimeInfo.setTextColor(ContextCompat.getColor(mContext, R.color.color_333333));
            detailTimeInfo.setText(String.format("%s", time));
        }

    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = super.onCreateView(inflater, container, savedInstanceState);
        // The bind must follow super.onCreateView, because the views it looks up come from the
        // view that call returns.
        unbinder = ButterKnife.bind(this, view);

        // Registration here is paired with unregister in onDestroyView, because EventBus refuses a
        // second registration of the same subscriber.
        EventBus.getDefault().register(this);
        return view;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Unbinding nulls the view fields, and unregistering stops doEvent so it cannot touch them
        // afterwards.
        unbinder.unbind();
        EventBus.getDefault().unregister(this);
    }

    @Subscribe
    public void doEvent(Object object) {
        // With an Object parameter this method receives every posted event, so it filters for
        // addresses and ignores everything else. It runs on the posting thread and sets views, so
        // posts must come from the main thread.
        if (object instanceof AddressItemBean) {
            AddressItemBean address = (AddressItemBean) object;
            // An empty id is ignored, so the current address and its display stay as they were.
            if (!TextUtils.isEmpty(address.getAddressId())) {
                this.address = address;
                chooseAddressBt.setVisibility(View.INVISIBLE);
                addressMainLayout.setVisibility(View.VISIBLE);
                StringBuilder sb = new StringBuilder();
                sb.append(address.getLbsName()).append(TextUtils.isEmpty(address.getHouseNum()) ? "" : address.getHouseNum());
                addressTv.setText(sb.toString());
                String myName = address.getName();
                String male = "1";
                String female = "2";
                if (male.equals(address.getSex())) {
                    myName = myName.concat("（先生）");
                } else if (female.equals(address.getSex())) {
                    myName = myName.concat("（女士）");
                }
                nameTv.setText(myName);
                telTv.setText(address.getPhone());
            }

        }

    }
}

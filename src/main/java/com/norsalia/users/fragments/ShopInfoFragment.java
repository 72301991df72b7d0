/*
 * Shows one shop's details (address, business hours, delivery mode, announcement, phone numbers
 * and photo galleries) and reacts to taps on them. Nothing is shown until a caller passes a Bundle
 * to setShopInfo, using the KEY_ constants as its keys. setShopInfo fills the views and also keeps
 * the phone string, the two image lists and the shop coordinates in fields. widgetClick later
 * reads those fields. It dials a number through a chooser and a confirmation dialog, opens
 * PhotoGalleryAct with one of the lists, or starts navigation from the current location to the
 * shop.
 */
package com.norsalia.users.fragments;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;

import com.norsalia.users.R;
import com.norsalia.users.activitys.PhotoGalleryAct;
import com.norsalia.users.base.BaseFragment;
import com.norsalia.users.base.ContactUtils;
import com.norsalia.users.tools.Tools;
import com.norsalia.users.ui.ActionSheetDialog;
import com.norsalia.users.ui.NoticeDialog;

import java.util.ArrayList;

public class ShopInfoFragment extends BaseFragment {
    @BindView(R.id.shop_address_tv)
    TextView shopAddressTv;
    @BindView(R.id.call_shop_iv)
    ImageView callShopIv;
    @BindView(R.id.shop_quality_layout)
    FrameLayout shopQualityLayout;
    @BindView(R.id.shop_photo_layout)
    FrameLayout shopPhotoLayout;
    @BindView(R.id.shop_time_tv)
    TextView shopTimeTv;
    @BindView(R.id.shop_dispatch_tv)
    TextView shopDispatchTv;
    @BindView(R.id.shop_announce_tv)
    TextView shopAnnounceTv;
    @BindView(R.id.announce_layout)
    LinearLayout announceLayout;
    /* 电话号码*/
    private String linkTel;
    /* 环境列表*/
    private ArrayList<String> environmentList;
    /* 营业资格列表*/
    private ArrayList<String> cetificateList;
    /* 门店经纬度*/
    private String shopPoint;

    /*门店地址*/
    public static final String KEY_SHOP_ADDRESS = "shopAddress";
    /*门店营业资格证*/
    public static final String KEY_CERTIFICATES = "shopCertificates";
    /*门店环境*/
    public static final String KEY_ENVIRONMENTS = "shopEnvironment";
    /*门店电话*/
    public static final String KEY_LINK_TEL = "shopTel";
    /*门店公告*/
    public static final String KEY_ANNOUNCE = "shopAnnounce";
    /*营业时间*/
    public static final String KEY_BUSINESS_WEEK = "shopBusinessWeek";
    /*营业时间*/
    public static final String KEY_BUSINESS_TIME = "shopBusinessTime";
    /*门店配送方式*/
    public static final String KEY_DISPATCH = "shopDispatch";
    /*门店经纬度*/
    public static final String KEY_SHOP_POINT = "shopPoint";

    /**
     * The bundle is only attached with setArguments and is not read anywhere in this class, so the
     * views are filled only when setShopInfo is called.
     */
    public static ShopInfoFragment newInstance(Bundle arguments) {
        ShopInfoFragment fragment = new ShopInfoFragment();
        fragment.setArguments(arguments);
        return fragment;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_shop_info;
    }

    /**
     * The fragment itself is set as the listener for these four views, whose ids are the cases
     * handled in widgetClick.
     */
    @Override
    protected void initView(View view, Bundle savedInstanceState) {
        shopPhotoLayout.setOnClickListener(this);
        shopQualityLayout.setOnClickListener(this);
        callShopIv.setOnClickListener(this);
        shopAddressTv.setOnClickListener(this);
    }

    @Override
    protected void initData() {

    }

    @Override
    public void initParms(Bundle parms) {

    }

    @Override
    public void widgetClick(View v) {
        switch (v.getId()) {
            case R.id.call_shop_iv: {
                // linkTel is set only by setShopInfo, so a tap before that, or with no phone key
                // in the bundle, shows the no-phone toast.
                if (!TextUtils.isEmpty(linkTel)) {
                    showCallDialog(linkTel);
                } else {
                    toast(R.string.no_shop_tel);
                }
                break;
            }

            case R.id.shop_photo_layout: {
                // The gallery gets a "title" and "urls" pair; the list passed is the one
                // setShopInfo stored, and its layout is hidden when that list was null or empty.
                Bundle arguments = new Bundle();
                arguments.putString("title", "店铺门面照");
                arguments.putStringArrayList("urls", environmentList);
                startActivity(PhotoGalleryAct.class, arguments);
                break;
            }

            case R.id.shop_quality_layout: {
                Bundle arguments = new Bundle();
                arguments.putString("title", "商家营业资格");
                arguments.putStringArrayList("urls", cetificateList);
                startActivity(PhotoGalleryAct.class, arguments);
                break;
            }

            case R.id.shop_address_tv: {

                // Navigation needs both a known current location and the shop coordinates; if
                // either is missing, the tap does nothing.
                if (ContactUtils.baseLocation != null && !TextUtils.isEmpty(shopPoint)) {
                    String myLon = String.valueOf(ContactUtils.baseLocation.getLongitude());
                    String myLat = String.valueOf(ContactUtils.baseLocation.getLatitude());
                    if (!TextUtils.isEmpty(myLon) && !TextUtils.isEmpty(myLat)) {
                        // The origin is longitude first, then latitude, joined by a comma; for
                        // example longitude 120.1 and latitude 30.2 give "120.1,30.2". shopPoint
                        // is passed on exactly as it came from the bundle.
                        String myPosition = String.format("%s,%s", myLon, myLat);
                        Tools.wapNavigation(getContext(), myPosition, "我的位置", shopPoint, shopAddressTv.getText().toString());
                    }
                }

                break;
            }
        }
    }


    /**
     * Writes straight into the bound views, so it must be called after the view has been bound; a
     * null bundle leaves everything unchanged.
     */
    public void setShopInfo(Bundle arguments) {
        if (arguments != null) {
            String address = arguments.getString(KEY_SHOP_ADDRESS);
            shopAddressTv.setText(address);

            cetificateList = arguments.getStringArrayList(KEY_CERTIFICATES);
            // A null or empty list hides the tile with GONE, so the layout closes the gap. This
            // method only hides the tile and never sets it back to visible.
            if (cetificateList == null || cetificateList.size() == 0) {
                shopQualityLayout.setVisibility(View.GONE);
            }
            environmentList = arguments.getStringArrayList(KEY_ENVIRONMENTS);
            if (environmentList == null || environmentList.size() == 0) {
                shopPhotoLayout.setVisibility(View.GONE);
            }

            String business_time = arguments.getString(KEY_BUSINESS_TIME);
            String business_week = arguments.getString(KEY_BUSINESS_WEEK);
            // Week and time go on two lines in one TextView; for example "Mon-Fri" and
            // "09:00-18:00" show as "Mon-Fri" above "09:00-18:00".
            shopTimeTv.setText(business_week + "\n"+ business_time);

            String type = arguments.getString(KEY_DISPATCH);
            String dispatch;
            // Only the code "1" maps to platform delivery; any other non-empty value, such as "2",
            // maps to self delivery, and a missing value leaves the text blank.
            if (TextUtils.isEmpty(type)){
                dispatch = "";
            } else if ("1".equals(type)) {
                dispatch = "平台配送";
            } else {
                dispatch = "自行配送";
            }
            shopDispatchTv.setText(dispatch);

            String announce = arguments.getString(KEY_ANNOUNCE);
            if (TextUtils.isEmpty(announce)) {
                // INVISIBLE rather than GONE keeps the announcement row's space in the layout when
                // there is no announcement.
                announceLayout.setVisibility(View.INVISIBLE);
            } else {
                announceLayout.setVisibility(View.VISIBLE);
                shopAnnounceTv.setText(String.format("公告：%s",announce));
            }

            // These two values are only stored here; they are read when the phone icon or the
            // address is tapped.
            linkTel = arguments.getString(KEY_LINK_TEL);
            shopPoint = arguments.getString(KEY_SHOP_POINT);
        }
    }

    /**
     * phones may hold several numbers separated by commas, and each one becomes its own item in
     * the action sheet.
     */
    private void showCallDialog(String phones) {
        String[] split = phones.split(",");

        // 拨号按钮
        ActionSheetDialog dialog = new ActionSheetDialog(getContext());
        // Empty pieces are skipped, so "123,,456" splits into three parts but gives two items,
        // "123" and "456".
        for (String s : split) {
            if (!TextUtils.isEmpty(s)) {
                dialog.addSheetItem(s, new ActionSheetDialog.OnSheetItemClickListener() {
                            @Override
                            public void onClick(int which) {
                                // Picking an item does not dial right away: it opens a
                                // confirmation, and only the sure button calls the chosen number;
                                // cancel does nothing.
                                showPhoneNoticeDialog(s, new NoticeDialog.DialogBtnClickListener() {

                                    @Override
                                    public void cancelBtn() {

                                    }

                                    @Override
                                    public void sureBtn() {
                                        Tools.callPhone(mActivity, s);
                                    }
                                });

                            }
                        });
            }
        }
        dialog.show();
    }
}

/*
 * Shows one group-buy order's group. It fetches the group info by order, payment or group id, then
 * fills the header, the member avatars, the countdown and a grid of more goods, and turns one
 * bottom button into an invite, join, view-order or new-group action. OkHttp replies arrive off
 * the main thread and are posted to mHandler, which applies them on the main thread. SUCCESS leads
 * to setData, which stores bean and status and then fetches the goods detail into goodsDetailBean.
 * A purchase either opens PinTuanChooseSkuDialog, whose confirmation returns as a
 * PinTuanSureOrderEvent through EventBus, or goes straight to createOrderInfo, which opens the
 * order-confirm screen.
 */
package com.norsalia.users.activitys;

import android.content.Context;
import android.graphics.Paint;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.os.Handler;
import android.os.Message;
import android.support.v4.widget.NestedScrollView;
import android.support.v7.widget.GridLayoutManager;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;

import com.alibaba.fastjson.JSON;
import com.liaoinstan.springview.container.DefaultFooter;
import com.liaoinstan.springview.widget.SpringView;
import com.makeramen.roundedimageview.RoundedImageView;
import com.umeng.socialize.bean.SHARE_MEDIA;
import com.norsalia.users.R;
import com.norsalia.users.activitys.pintuan.PinTuanOrderSureAct;
import com.norsalia.users.adapters.PinTuanGoodsAdapter;
import com.norsalia.users.base.BaseActivity;
import com.norsalia.users.base.ContactUtils;
import com.norsalia.users.beans.EnlosureType;
import com.norsalia.users.beans.PGoodsDetailResult;
import com.norsalia.users.beans.UserMorePGoodsListBean;
import com.norsalia.users.beans.UserPKGroupInfo;
import com.norsalia.users.beans.enumbeens.PinTuanBuyType;
import com.norsalia.users.db.SPreUtils;
import com.norsalia.users.event.PinTuanSureOrderEvent;
import com.norsalia.users.fragments.pintuan.PintuanGoodsDetailAct;
import com.norsalia.users.interfaces.OkHttpListener;
import com.norsalia.users.net.OkHttpUtils;
import com.norsalia.users.tools.JsonHelper;
import com.norsalia.users.tools.MaxRecyclerView;
import com.norsalia.users.tools.ShareUtils;
import com.norsalia.users.tools.Tools;
import com.norsalia.users.ui.DefineErrorLayout;
import com.norsalia.users.ui.PinTuanChooseSkuDialog;
import com.norsalia.users.ui.SharePopupWindow;

import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import okhttp3.Call;
import okhttp3.Response;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

/**
 * Fills BaseActivity's hooks: initParms reads the lookup ids, getLayout names the layout, initView
 * wires the views, doBusiness starts the group query, and widgetClick dispatches clicks by view
 * id.
 */
public class PinTuanDetailAct extends BaseActivity {

    @BindView(R.id.back_iv)
    ImageView backIv;
    @BindView(R.id.title_tv)
    TextView titleTv;
    @BindView(R.id.img_goods)
    RoundedImageView img_goods;
    @BindView(R.id.tv_person)
    TextView tv_person;
    @BindView(R.id.tv_price)
    TextView tv_price;
    @BindView(R.id.tv_missing_number)
    TextView tv_missing_number;
    @BindView(R.id.lin_member)
    LinearLayout lin_member;
    @BindView(R.id.tv_goods)
    TextView tv_goods;
    @BindView(R.id.list_rv)
    MaxRecyclerView list_rv;
    @BindView(R.id.error_layout)
    DefineErrorLayout error_layout;
    @BindView(R.id.home_spring_view)
    SpringView homeSpringView;

    @BindView(R.id.tv0)
    TextView tv0;
    @BindView(R.id.tv1)
    TextView tv1;
    @BindView(R.id.tv2)
    TextView tv2;
    @BindView(R.id.tv_count_down)
    TextView tv_count_down;
    @BindView(R.id.tv_button)
    TextView tv_button;
    @BindView(R.id.lin_suc)
    LinearLayout lin_suc;
    @BindView(R.id.lin_top)
    LinearLayout lin_top;
    @BindView(R.id.lin_countdown)
    LinearLayout lin_countdown;
    @BindView(R.id.tv_group_price)
    TextView tv_group_price;
    @BindView(R.id.lin_goods_name)
    LinearLayout lin_goods_name;
    @BindView(R.id.tv_goods_name)
    TextView tv_goods_name;
    @BindView(R.id.main_content_sv)
    NestedScrollView main_content_sv;


    /**
     * Lookup keys from the start bundle. Any of them may be absent and stay null. queryType
     * decides which ones the request sends.
     */
    private String orderId;
    private String payId;
    private String groupId;
    /**
     * Raw queryType string from the bundle. When it is non-empty, it replaces the default
     * queryType of 2 in queryUserPKGroupInfo.
     */
    String Type;

    /**
     * Built anew in setData and null until the group info arrives. GOODS_SUCCESS appends pages
     * only while it is set.
     */
    private PinTuanGoodsAdapter goodsAdapter = null;

    /**
     * what codes for mHandler. SUCCESS and FAIL answer the group query; GOODS_SUCCESS and
     * GOODS_FAIL answer the load-more goods query.
     */
    private static final int SUCCESS = 1;
    private static final int FAIL = 2;
    private static final int GOODS_SUCCESS = 3;
    private static final int GOODS_FAIL = 4;
    /**
     * Created during field initialisation on the main thread, so it is bound to the main looper.
     * The OkHttp callbacks run on other threads and post here, so views are changed only on the
     * main thread.
     */
    private Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                case SUCCESS:
                    UserPKGroupInfo userPKGroupInfo = (UserPKGroupInfo) msg.obj;
                    // Any resultcode other than "0" shows the server's resultdesc in the empty
                    // state and never reaches setData, so status, type and bean keep their
                    // defaults.
                    if ("0".equals(userPKGroupInfo.resultcode)) {
                        error_layout.showSuccess();
                        setData(userPKGroupInfo.result);
                    } else {
                        error_layout.setEmptyTextView(userPKGroupInfo.resultdesc);
                        error_layout.showEmpty();
                    }
                    break;
                case FAIL:
                    hideLoading();
                    error_layout.showError();
                    toast(R.string.bad_network);
                    break;
                // Handles a reply to the load-more request made from the SpringView footer.
                case GOODS_SUCCESS: {
                    homeSpringView.onFinishFreshAndLoad();
                    UserMorePGoodsListBean userMorePGoodsListBean = (UserMorePGoodsListBean) msg.obj;
                    if ("0".equals(userMorePGoodsListBean.resultcode)) {
                        if (goodsAdapter != null) {
                            // An empty or missing list leaves page unchanged, so the next
                            // load-more asks for the same page again.
                            if (userMorePGoodsListBean.result.list != null && userMorePGoodsListBean.result.list.size() > 0) {
                                goodsAdapter.addmore(userMorePGoodsListBean.result.list);
                                page++;
                            }
                        }
                    }
                }
                break;
                case GOODS_FAIL:
                    // Ends the footer's loading state so the user can pull again after a failure.
                    homeSpringView.onFinishFreshAndLoad();
                    hideLoading();
                    toast(R.string.bad_network);
                    break;

            }
        }
    };

    /**
     * Empty placeholder until setData replaces it with the server result. The share text, the
     * goods-name click and both goods queries read bean.info, so they rely on setData having run.
     */
    UserPKGroupInfo.Result bean = new UserPKGroupInfo.Result();
    /**
     * Mirrors info.status: "1" ongoing, "2" succeeded, "3" failed. "4" is set locally in setData
     * when the goods is off sale.
     */
    private String status = "1";
    private int type = 1;//判断是pin的哪一步
    /**
     * Selects the lookup key in queryUserPKGroupInfo: 1 sends orderId and payId, 2 sends orderId,
     * 3 sends groupId. Defaults to 2 unless the bundle gives a value.
     */
    private int queryType = 2;

    @Override
    public void initParms(Bundle parms) {
        orderId = parms.getString("orderId");
        payId = parms.getString("payId");
        groupId = parms.getString("groupId");
        Type = parms.getString("queryType");
    }

    @Override
    public int getLayout() {
        return R.layout.act_pintuan_detail;
    }

    @Override
    public void initView(View view) {
        setSheetStatusBar();
        // Guarded because EventBus throws when the same subscriber registers twice, and onRestart
        // registers again as well.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
        error_layout.bindView(homeSpringView);
        backIv.setOnClickListener(this);
        titleTv.setText("拼团详情");
        tv_button.setOnClickListener(this);
        // Two-column grid. Nested scrolling is off so the list moves with main_content_sv instead
        // of scrolling on its own.
        GridLayoutManager manager = new GridLayoutManager(mContext, 2);
        list_rv.setLayoutManager(manager);
        list_rv.setNestedScrollingEnabled(false);
        lin_goods_name.setOnClickListener(this);


        homeSpringView.setFooter(new DefaultFooter(mContext));
        // Only the bottom edge can be pulled, which matches the empty onRefresh: the list supports
        // load-more but not refresh.
        homeSpringView.setGive(SpringView.Give.BOTTOM);

        homeSpringView.setListener(new SpringView.OnFreshListener() {
            @Override
            public void onRefresh() {

            }

            @Override
            public void onLoadmore() {
                // false keeps the current page counter and adapter, so the results are appended to
                // the existing grid.
                queryUserMorePGoodsList(false);
            }
        });
    }


    @Override
    public void doBusiness(Context mContext) {
        // Starts the request chain. The group info comes first; setData then requests the goods
        // detail.
        queryUserPKGroupInfo(orderId);
    }

    /**
     * Turns the member list into one inflated avatar view per entry in lin_member. It pads short
     * groups with empty seats and shortens large ones around an ellipsis entry.
     */
    public void setMember(List<UserPKGroupInfo.Result.Info.OrderList> orderLists, String missingNumber) {

        //处理成员数据，为显示做准备
        List<UserPKGroupInfo.Result.Info.OrderList> neworderList = new ArrayList<>();
        // Example: with 10 members the row holds members 0 to 2, one ellipsis entry and members 7
        // to 9, seven avatars in all. Missing seats are not shown in this case.
        if (orderLists.size() > 6) {  //成员多于6人时，只显示前3人、省略号和后3人
            List<UserPKGroupInfo.Result.Info.OrderList> startlist = orderLists.subList(0, 3);
            List<UserPKGroupInfo.Result.Info.OrderList> endlist = orderLists.subList(orderLists.size() - 3, orderLists.size());
            for (UserPKGroupInfo.Result.Info.OrderList bean : startlist) {
                neworderList.add(bean);
            }
            //添加省略号部分的参数
            UserPKGroupInfo.Result.Info.OrderList order = new UserPKGroupInfo.Result.Info.OrderList();
            order.state = 1; //1表示省略号状态
            neworderList.add(order);
            for (UserPKGroupInfo.Result.Info.OrderList bean : endlist) {
                neworderList.add(bean);
            }
        } else if (!TextUtils.isEmpty(missingNumber)) {   //成员数不到7，则创建缺少人数的列表
            // A missingNumber that does not parse leaves number at 0, so no empty seats are added.
            int number = 0;
            try {
                number = Integer.parseInt(missingNumber);
            } catch (Exception e) {
            }
            for (int i = 0; i < number; i++) {
                UserPKGroupInfo.Result.Info.OrderList order = new UserPKGroupInfo.Result.Info.OrderList();
                order.state = 1; //1表示虚位状态
                // Empty seats are appended to the caller's list itself, so reslut.info.orderList
                // grows too. Example: 2 members and missingNumber "3" give 5 entries, the last 3
                // drawn as empty seats.
                orderLists.add(order);
            }
            neworderList = orderLists;
        } else {
            neworderList = orderLists;
        }


        for (int i = 0; i < neworderList.size(); i++) {
            LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(
                    ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT
            );
            View view = mInflater.inflate(R.layout.item_bargain_group_member1, null);
            RelativeLayout rel_creator = view.findViewById(R.id.rel_creator);
            RoundedImageView user_head_iv = view.findViewById(R.id.user_head_iv);
            rel_creator.setBackgroundResource(R.drawable.shape_round_ff2422_corners100_bg);
            // State 1 covers both the ellipsis entry and empty seats, and both draw the same
            // member_xu image. Real members load their userPic.
            if (neworderList.get(i).state == 1) {
                user_head_iv.setImageResource(R.drawable.member_xu);
            } else {
                Tools.loadRoundImg(mContext, neworderList.get(i).userPic, user_head_iv);
            }
            // Only the first entry keeps rel_creator, with the background set just above, visible.
            if (i == 0) {
                rel_creator.setVisibility(View.VISIBLE);
            } else {
                rel_creator.setVisibility(View.GONE);
            }

            lin_member.addView(view);
        }


    }


    @Override
    public void widgetClick(View v) {
        switch (v.getId()) {
            // The action depends on status and type, both set in setData. Status "4" (off sale)
            // matches no branch, so the button does nothing then.
            case R.id.tv_button:
                if ("1".equals(status)) {//拼团中
                    if (type == 1) {//邀请好友参团
                        showshare();
                    } else {//立即参团
                        isSingle = false;
                        // An empty USERKEY or the value "0" counts as not logged in and sends the
                        // user to the code-login screen.
                        if (TextUtils.isEmpty(ContactUtils.USERKEY) || ContactUtils.USERKEY.equals("0")) {
                            toast("请先登录");
                            startActivity(LoginByCodeAct.class);
                        } else {
                            // goodsDetailBean is filled asynchronously by getGoodsDetailById after
                            // setData. A tap before it arrives does nothing.
                            if (goodsDetailBean != null) {
                                // The dialog path leaves isSingle false. Its confirmation comes
                                // back through doEvent, which passes isSingle on as isSingleBuy.
                                if (goodsDetailBean.getGoodsInfo().getIsSingle() == 0) {    //单独购买不支持
                                    isSingle = false;
                                    showSkuDialog(PinTuanBuyType.PINTUANGOU, true);

                                } else {  //单独购买支持
                                    // When single purchase is supported, the first spec of the
                                    // first spec list and the group price go straight to the order
                                    // screen with isSingleBuy false. createOrderInfo then attaches
                                    // this group's groupId while status is "1".
                                    String skuStr = goodsDetailBean.getGoodsInfo().getSpecList().get(0).getSpecs().get(0);
                                    String goodsPrice = goodsDetailBean.getGoodsInfo().getGroupPrice();
                                    createOrderInfo("", skuStr, goodsPrice, false, false, 1);
                                }
                            }
                        }
                    }
                } else if ("2".equals(status)) {   //1拼团中。2拼团成功，3拼团失败
                    // Type 3 means the user belongs to this succeeded group; type 4 means they do
                    // not. setData chooses between them.
                    if (type == 3) {   // 查看订单
                        Bundle bundle = new Bundle();
                        bundle.putString("orderId", orderId + "");
                        startActivity(PinTuanOrderDetailAct.class, bundle);
                    } else if (type == 4) {  //我也去开个团
                        // isSingle starts true here, but both purchase routes below end as a
                        // non-single order: the dialog path resets it to false, and the direct
                        // path passes false explicitly.
                        isSingle = true;
                        if (TextUtils.isEmpty(ContactUtils.USERKEY) || ContactUtils.USERKEY.equals("0")) {
                            toast("请先登录");
                            startActivity(LoginByCodeAct.class);
                        } else {
                            if (goodsDetailBean != null) {
                                if (goodsDetailBean.getGoodsInfo().getIsSingle() == 0) {    //单独购买不支持
                                    isSingle = false;
                                    showSkuDialog(PinTuanBuyType.PINTUANGOU, true);

                                } else {  //单独购买支持
                                    String skuStr = goodsDetailBean.getGoodsInfo().getSpecList().get(0).getSpecs().get(0);
                                    String goodsPrice = goodsDetailBean.getGoodsInfo().getGroupPrice();
                                    createOrderInfo("", skuStr, goodsPrice, false, false, 1);
                                }
                            }
                        }

                    }
                } else if ("3".equals(status)) {   //1拼团中。2拼团成功，3拼团失败
                    // Same purchase flow as the type 4 case above. setData does not change type
                    // for failed groups, and this branch does not read it.
                    isSingle = true;
                    if (TextUtils.isEmpty(ContactUtils.USERKEY) || ContactUtils.USERKEY.equals("0")) {
                        toast("请先登录");
                        startActivity(LoginByCodeAct.class);
                    } else {
                        if (goodsDetailBean != null) {
                            if (goodsDetailBean.getGoodsInfo().getIsSingle() == 0) {    //单独购买不支持
                                isSingle = false;
                                showSkuDialog(PinTuanBuyType.PINTUANGOU, true);

                            } else {  //单独购买支持
                                String skuStr = goodsDetailBean.getGoodsInfo().getSpecList().get(0).getSpecs().get(0);
                                String goodsPrice = goodsDetailBean.getGoodsInfo().getGroupPrice();
                                createOrderInfo("", skuStr, goodsPrice, false, false, 1);
                            }
                        }
                    }
                }

                break;
            case R.id.lin_goods_name:
                Bundle goodsbundle = new Bundle();
                // Opens the goods page for the goods in the stored group info, which requires
                // setData to have run.
                goodsbundle.putString("goodsId", bean.info.goodsId);
                startActivity(PintuanGoodsDetailAct.class, goodsbundle);
                break;
            case R.id.back_iv:
                finish();
                break;
        }
    }

    /**
     * Maps the group state to status, type, button text and visible sections, then fills the
     * header. It also restarts the countdown, builds the member row and a fresh goods adapter, and
     * finally requests the goods detail.
     */
    public void setData(UserPKGroupInfo.Result reslut) {
        status = reslut.info.status;
        bean = reslut;
        // For an ongoing group, a member gets type 1 (invite friends) and a non-member gets type 2
        // (join now).
        if ("1".equals(reslut.info.status)) {
            if ("1".equals(reslut.info.isInGroup)) {   //已参加本团
                tv_button.setText("邀请好友参团");
                type = 1;
            } else {   //没参加本团
                tv_button.setText("立即参团");
                type = 2;
            }
            lin_goods_name.setVisibility(View.GONE);
        } else if ("2".equals(reslut.info.status)) {
            // A succeeded group swaps the top section for the success section and hides the
            // countdown.
            lin_top.setVisibility(View.GONE);
            lin_suc.setVisibility(View.VISIBLE);
            lin_countdown.setVisibility(View.GONE);
            tv_button.setText("查看订单");
            lin_goods_name.setVisibility(View.VISIBLE);
            type = 3;
        } else if ("3".equals(reslut.info.status)) {
            // Failed groups keep the previous type and only relabel the texts and the button.
            tv1.setText("人，拼团失败");
            tv2.setText("历时");
            tv_button.setText("重新开团");
        }


        // Runs after the branch above so that a non-member of a succeeded group gets type 4
        // instead of 3. Only members are offered the view-order action.
        if ("2".equals(reslut.info.status) && !"1".equals(reslut.info.isInGroup)) {
            tv_button.setText("我也去开个团");
            tv0.setText("拼团成功啦");
            type = 4;
        }

        //判断商品是否上架
        if ("0".equals(reslut.info.isForSale)) {//商品下架时，状态改成自定义状态
            tv_button.setText("商品已下架");
            reslut.info.status = "4";//自定义状态
            status = "4";
        }

        Tools.loadRoundImg(mContext, reslut.info.picture, img_goods);
        tv_person.setText(reslut.info.groupNumber + "人团");
        tv_group_price.setText(reslut.info.minGroupPrice);
        tv_price.setText("¥" + reslut.info.minSinglePrice);
        tv_goods.setText(reslut.info.goodsName);
        tv_goods_name.setText(reslut.info.goodsName);

        // Strikes through the single price so it reads as the crossed-out comparison to
        // tv_group_price.
        tv_price.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG);
        tv_missing_number.setText(reslut.info.missingNumber);
        // Cancels the previous timer so that a repeated setData does not leave two timers writing
        // to tv_count_down.
        if (countDownTimer != null) {
            countDownTimer.cancel();
        }
        // remainingTime + "" is never empty, so only remainingTime > 0 decides. The value is in
        // seconds, scaled to milliseconds, with one tick per second.
        if (!TextUtils.isEmpty(reslut.info.remainingTime + "") && reslut.info.remainingTime > 0) {
            countDownTimer = new CountDownTimer(reslut.info.remainingTime * 1000, 1000) {
                @Override
                public void onTick(long l) {
                    // Splits the remaining milliseconds into hours, minutes and seconds. Example:
                    // 3725000 ms gives hour 1, minute (3725000 - 3600000) / 60000 = 2 and second
                    // 5000 / 1000 = 5, shown as 01 : 02 : 05.
                    long hour = l / (1000 * 60 * 60);
                    long minute = (l - hour * (1000 * 60 * 60)) / (1000 * 60);
                    long second = (l - hour * (1000 * 60 * 60) - minute * (1000 * 60)) / 1000;
                    if ((hour + "").length() == 1) {
                        strhour = "0" + hour;
                    }
                    if ((minute + "").length() == 1) {
                        strminute = "0" + minute;
                    }
                    if ((second + "").length() == 1) {
                        strsecond = "0" + second;
                    }
                    // Only single-digit values get a leading zero. Hours of 100 or more stay
                    // unpadded and the text grows longer.
                    strhour = (hour + "").length() == 1 ? "0" + hour : hour + "";
                    strminute = (minute + "").length() == 1 ? "0" + minute : minute + "";
                    strsecond = (second + "").length() == 1 ? "0" + second : second + "";
                    tv_count_down.setText(strhour + " : " + strminute + " : " + strsecond);
                }

                @Override
                public void onFinish() {
                    tv_count_down.setText("00 : 00 : 00");
                }
            };
        }
        // When remainingTime is not positive and no timer has been created, countDownTimer is
        // null. The catch turns any failure of start into a zero display.
        try {
            countDownTimer.start();
        } catch (Exception e) {
            tv_count_down.setText("00 : 00 : 00");
        }

        // For failed groups the countdown area shows groupValidity as whole hours, padded to two
        // digits. Example: "5" becomes "05:00:00".
        if ("3".equals(reslut.info.status)) {
            if (reslut.info.groupValidity.length() == 1) {
                reslut.info.groupValidity = "0" + reslut.info.groupValidity;
            }

            tv_count_down.setText(reslut.info.groupValidity + ":00:00");
        }
        setMember(reslut.info.orderList, reslut.info.missingNumber);

        // A new adapter on every call, seeded with reslut.list. Load-more pages are appended to
        // this instance, and its click listener opens the tapped goods.
        goodsAdapter = new PinTuanGoodsAdapter(mContext, reslut.list, 0);
        goodsAdapter.setOrderClick(new PinTuanGoodsAdapter.OrderClick() {
            @Override
            public void click(String goodsId) {
                Bundle bundle = new Bundle();
                bundle.putString("goodsId", goodsId);
                startActivity(PintuanGoodsDetailAct.class, bundle);
            }
        });
        list_rv.setAdapter(goodsAdapter);

        // Must come after bean is stored, because the request reads bean.info.goodsId.
        getGoodsDetailById();
    }


    /**
     * Shared with the timer's callbacks. It is replaced and cancelled in setData and cancelled in
     * onDestroy.
     */
    CountDownTimer countDownTimer;
    String strhour, strminute, strsecond;

    /**
     * Posts the group query. The answer reaches mHandler as SUCCESS with the parsed
     * UserPKGroupInfo, or as FAIL.
     */
    private void queryUserPKGroupInfo(String orderId) {
        showLoading();
        Map<String, String> params = new HashMap<>();
        if (!TextUtils.isEmpty(Type)) {
            queryType = Integer.parseInt(Type);
        }
        params.put("orderType", "4");
        // Any queryType other than 1, 2 or 3 sends only orderType and queryType.
        if (queryType == 1) {
            params.put("orderId", orderId);
            params.put("payId", payId);

        } else if (queryType == 2) {
            params.put("orderId", orderId);

        } else if (queryType == 3) {
            params.put("groupId", groupId);
        }
        params.put("queryType", queryType + "");
        OkHttpUtils.getInstance().doPost("https://read.shop.example/read_interface/cmd/", "orderpk", "queryUserPKGroupInfo", params, new okhttp3.Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                mHandler.sendEmptyMessage(FAIL);
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                if (response.isSuccessful()) {
                    hideLoading();
                    // OkHttp's string() reads the body and closes it. The non-success branch below
                    // closes the response itself.
                    String rv = response.body().string();
                    if (!TextUtils.isEmpty(rv)) {
                        UserPKGroupInfo userPKGroupInfo = new UserPKGroupInfo();
                        JsonHelper.JSON(userPKGroupInfo, rv);
                        Message msg = mHandler.obtainMessage();
                        msg.what = SUCCESS;
                        msg.obj = userPKGroupInfo;
                        msg.sendToTarget();
                    } else {
                        // An empty body is treated like a network failure: the error state and the
                        // bad-network toast.
                        mHandler.sendEmptyMessage(FAIL);
                    }
                } else {
                    response.close();
                    mHandler.sendEmptyMessage(FAIL);
                }
            }
        });
    }


    /**
     * Null until getGoodsDetailById succeeds. The purchase paths in widgetClick, and showSkuDialog
     * and createOrderInfo after them, read it.
     */
    private PGoodsDetailResult.PGoodsDetailBean goodsDetailBean;

    /**
     * Created on the first showSkuDialog call and reused afterwards.
     */
    private PinTuanChooseSkuDialog mPinTuanChooseSkuDialog;

    /**
     * Set in widgetClick before a purchase starts and read in doEvent when the SKU dialog
     * confirms, so the choice survives the round trip through the dialog.
     */
    boolean isSingle = false;//是否是单独购买

    /**
     * Requests the group-buy goods detail for bean.info.goodsId. The listener's start and end
     * hooks show and hide loading. Success parses the reply with fastjson and stores the result.
     * fail and connectFail only toast the given text.
     */
    private void getGoodsDetailById() {
        Map<String, String> params = new HashMap<>();
        params.put("goodsId", bean.info.goodsId);
        OkHttpUtils.getInstance().doPost("https://read.shop.example/read_interface/cmd/", "rpgoods", "queryPTGoodsDetailForClient", params, new OkHttpListener() {
            @Override
            public void start() {
                showLoading();
            }

            @Override
            public void logout() {

            }

            @Override
            public void success(String rv) {
                PGoodsDetailResult pGoodsDetailResult = JSON.parseObject(rv, PGoodsDetailResult.class);
                setGoodsDetail(pGoodsDetailResult.getResult());

            }

            @Override
            public void fail(String resultCode, String failReason) {
                toast(failReason);

            }

            @Override
            public void connectFail(String msg) {
                toast(msg);

            }

            @Override
            public void end() {
                hideLoading();
            }
        });
    }

    private void setGoodsDetail(PGoodsDetailResult.PGoodsDetailBean goodsDetailBean) {
        this.goodsDetailBean = goodsDetailBean;
    }


    private void showSkuDialog(PinTuanBuyType buyType, boolean isOpenGroup) {
        Bundle bundle = new Bundle();
        bundle.putSerializable("goodsInfoBean", goodsDetailBean.getGoodsInfo());
        bundle.putSerializable("buyType", buyType);
        bundle.putBoolean("isOpenGroup", isOpenGroup);
        // setDatas runs only when the dialog is first created. Later calls reuse the first bundle,
        // so their buyType and isOpenGroup do not reach the dialog.
        if (mPinTuanChooseSkuDialog == null) {
            mPinTuanChooseSkuDialog = new PinTuanChooseSkuDialog(this, R.style.dialog_fragment_style);
            mPinTuanChooseSkuDialog.setDatas(bundle);
        }
        mPinTuanChooseSkuDialog.show();
    }


    /**
     * Packs the chosen SKU, price, quantity and goods detail for PinTuanOrderSureAct, then
     * registers this activity through application.addOneOrderActivity.
     */
    private void createOrderInfo(String skuId, String skuStr, String price, boolean isopen, boolean isSingleBuy, int goodsNumber) {
        Bundle bundle = new Bundle();
        // Opening a new group sends "0.00" as the price and ignores the price passed in.
        bundle.putString("goodsPrice", isopen ? "0.00" : price);
        bundle.putBoolean("isGroupOpen", isopen);
        bundle.putBoolean("isSingleBuy", isSingleBuy);
        bundle.putString("choosedSkuStrs", skuStr);
        // groupId goes along only for group buys into this group while it is ongoing, so a single
        // purchase or a new group opened from a finished one is not tied to this group.
        if (!isSingleBuy && "1".equals(status)) {
            bundle.putString("groupId", groupId);
        }
        bundle.putString("skuId", skuId);
        bundle.putInt("goodsNumber", goodsNumber);
        bundle.putSerializable("goodsDetailBean", goodsDetailBean);
        startActivity(PinTuanOrderSureAct.class, bundle);
        application.addOneOrderActivity(this);
    }


    /**
     * 分享
     */

    //分享
    public void showshare() {
        // The flag passed to the sheet is true only when ContactUtils.IsShareGroupP equals "1".
        showShareActionSheetWithQQ(this, ContactUtils.IsShareGroupP.equals("1"), new SharePopupWindow.OnShareClickListener() {
            @Override
            public void onClick(int id) {

                if (bean.info != null) {
                    String shareWebUrl = ContactUtils.getPUrl(bean.info.groupId);
                    // The title combines the missing member count, the group price, the app name
                    // and the goods name. The content combines the group size and the lowest group
                    // price.
                    String shareTitle = "还差" + bean.info.missingNumber + "人，我" + bean.info.groupPrice + "元在" + getString(R.string.app_name) + "购买了“" + bean.info.goodsName + "”";// 标题
                    String shareContent = bean.info.groupNumber + "成团  ¥" + bean.info.minGroupPrice; // 内容
                    String shareImg = bean.info.picture;
                    share(id, shareWebUrl, shareImg, shareTitle, shareContent, bean.info.groupId);
                }
            }
        });
    }


    /**
     * id is the index of the picked sheet item: 0 posts to PublicSayAct, 1 shares to WeChat chat,
     * 2 to WeChat Moments, 3 to QQ and 4 to QZone. Any other id does nothing.
     */
    private void share(int id, String url, String pic, String title, String desc, String shopId) {
        switch (id) {
            case 0://我要评论

                Bundle bundle = new Bundle();
                bundle.putString("shopLogo", bean.info.picture);
                bundle.putString("shopName", bean.info.goodsName);
                bundle.putString("shopId", bean.info.groupId);
                bundle.putBoolean("isShare", true);
                // This second shopName replaces the goods name put above, so PublicSayAct receives
                // the title under that key.
                bundle.putString("shopName", title);
                bundle.putString("shopDesc", title);
                bundle.putSerializable("enlosureType", EnlosureType.PINGROUP);
                startActivity(PublicSayAct.class, bundle);


                break;
            case 1:
                // A stored wxPPRimevalId switches WeChat sharing from a web link to a mini-program
                // card whose path carries this groupId.
                String userName = (String) SPreUtils.getParam(this, "wxPPRimevalId", String.class);
                if (Tools.isWeixinAvilible(this)) {
                    if (TextUtils.isEmpty(userName)) {
                        ShareUtils.shareWeb(this, url, title, desc, pic, R.drawable.share_app_logo, SHARE_MEDIA.WEIXIN);
                    } else {
                        ShareUtils.shareApplet(this, pic, url, title, "pages/orderDetail/orderDetail?app=true&groupId=" + bean.info.groupId, userName, SHARE_MEDIA.WEIXIN);
                    }
                } else
                    toast("请安装微信客户端");
                break;
            case 2:
                if (Tools.isWeixinAvilible(this)) {
                    ShareUtils.shareWeb(this, url, title, desc, pic, R.drawable.share_app_logo, SHARE_MEDIA.WEIXIN_CIRCLE);
                } else
                    toast("请安装微信客户端");
                break;
            case 3:
                // QQ and QZone shares skip the install check that the WeChat cases make.
                ShareUtils.shareWeb(this, url, title, desc, pic, R.drawable.share_app_logo, SHARE_MEDIA.QQ);
                break;
            case 4:
                ShareUtils.shareWeb(this, url, title, desc, pic, R.drawable.share_app_logo, SHARE_MEDIA.QZONE);
                break;
            default:
                break;
        }
    }

    @Override
    protected void onRestart() {
        super.onRestart();
        // Registration is dropped in onPause and restored only here, after the activity has been
        // stopped and is coming back.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this);
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Stops the countdown so that onTick no longer writes to the views of a destroyed screen.
        if (countDownTimer != null) {
            countDownTimer.cancel();
        }
    }

    /**
     * Receives every posted event but acts only on PinTuanSureOrderEvent. It hands the confirmed
     * SKU, price, count and open flag to createOrderInfo with isSingle as stored when the purchase
     * began.
     */
    @Subscribe
    public void doEvent(Object obj) {
        if (obj instanceof PinTuanSureOrderEvent) {
            PinTuanSureOrderEvent pinTuanSureOrderEvent = (PinTuanSureOrderEvent) obj;
            String goodsSkuPrice = pinTuanSureOrderEvent.getSkuPrice();
            String choosedSkuStrs = pinTuanSureOrderEvent.getChoosedSkuStrs();
            int goodsNumber = pinTuanSureOrderEvent.getGoodsNumber();
            boolean isOpen = pinTuanSureOrderEvent.isOpen();
            createOrderInfo(pinTuanSureOrderEvent.getSkuId(), choosedSkuStrs, goodsSkuPrice, isOpen, isSingle, goodsNumber);

        }
        //        拼团下单后回调
    }

    /**
     * Next page to request. It starts at 2 because setData seeds the adapter with reslut.list, and
     * GOODS_SUCCESS advances it only when a page brings items.
     */
    private int page = 2;

    /**
     * Reads bean.info, so it expects setData to have run. isRefresh true resets page to 2 and
     * drops the adapter, after which GOODS_SUCCESS adds nothing until setData builds a new one.
     */
    public void queryUserMorePGoodsList(boolean isRefresh) {
        showLoading();
        if (isRefresh) {
            page = 2;
            goodsAdapter = null;
        }
        HashMap<String, String> params = new HashMap<>();
        params.put("page", page + "");
        params.put("orderType", "4");
        params.put("goodsId", bean.info.goodsId);
        // The goods id and firstGoodsType come from the stored group info.
        params.put("firstGoodsType", bean.info.firstGoodsType);
        OkHttpUtils.getInstance().doPost("https://read.shop.example/read_interface/cmd/", "orderpk", "queryUserMorePGoodsList", params, new okhttp3.Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                mHandler.sendEmptyMessage(GOODS_FAIL);
            }

            @Override
            public void onResponse(Call call, Response response) {
                try {
                    if (response.isSuccessful()) {
                        hideLoading();
                        String str = response.body().string();
                        // The reply is parsed here on the OkHttp thread and only the parsed bean
                        // is handed to the main thread.
                        UserMorePGoodsListBean userMorePGoodsListBean = JSON.parseObject(str, UserMorePGoodsListBean.class);
                        Message msg = mHandler.obtainMessage();
                        msg.what = GOODS_SUCCESS;
                        msg.obj = userMorePGoodsListBean;
                        mHandler.sendMessage(msg);
                    } else {
                        mHandler.sendEmptyMessage(GOODS_FAIL);
                    }
                } catch (IOException e) {
                    e.printStackTrace();
                    mHandler.sendEmptyMessage(GOODS_FAIL);
                }
            }
        });
    }

}

/*
 * Shows the signed-in user's own bargain list in a pull-to-refresh RecyclerView, loaded page by
 * page from the "bargain"/"queryUserMyBargainList" command. getMyGoodList fills pGoodsData, and
 * the CommonAdapter binds each row from that list. Each row can run a per-second countdown and has
 * a button whose label and action depend on buttonStatus. That button can open sharing through the
 * host TCKJMainTabAct, post a MoveEvent, open order confirmation with a bean built by setdata, or
 * open the payment screen. Timers started while binding are collected in countDownTimerMap, and
 * onDestroyView cancels all of them.
 */
package com.norsalia.users.fragments;

import android.os.Bundle;
import android.os.CountDownTimer;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;

import com.alibaba.fastjson.JSON;
import com.makeramen.roundedimageview.RoundedImageView;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnLoadmoreListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;
import com.umeng.socialize.bean.SHARE_MEDIA;
import com.norsalia.users.R;
import com.norsalia.users.activitys.CitySameKInfoAct;
import com.norsalia.users.activitys.TCKJMainTabAct;
import com.norsalia.users.activitys.WOrderPayAct;
import com.norsalia.users.activitys.pintuan.PinTuanOrderSureAct;
import com.norsalia.users.adapters.CommonAdapter;
import com.norsalia.users.base.BaseFragment;
import com.norsalia.users.base.ContactUtils;
import com.norsalia.users.beans.BargainGoodResultBean;
import com.norsalia.users.beans.PGoodsDetailResult;
import com.norsalia.users.db.SPreUtils;
import com.norsalia.users.event.MoveEvent;
import com.norsalia.users.interfaces.OkHttpListener;
import com.norsalia.users.net.OkHttpUtils;
import com.norsalia.users.tools.ShareUtils;
import com.norsalia.users.tools.Tools;
import com.norsalia.users.ui.DefineErrorLayout;
import com.norsalia.users.ui.ItemDecoration;
import com.norsalia.users.ui.ShareTcPopupWindow;
import com.norsalia.users.ui.ViewHolder;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;

/**
 * The host activity must be a TCKJMainTabAct, because showshare casts getActivity() to it.
 */
public class MyKanJiaFragment extends BaseFragment {
    @BindView(R.id.back_iv)
    ImageView backIv;
    @BindView(R.id.back_tv)
    TextView backTv;
    @BindView(R.id.title_tv)
    TextView titleTv;
    @BindView(R.id.right_iv)
    ImageView rightIv;
    @BindView(R.id.right_tv)
    TextView rightTv;
    @BindView(R.id.say_list)
    RecyclerView rv;
    @BindView(R.id.spring_view)
    SmartRefreshLayout refreshView;
    @BindView(R.id.error_layout)
    DefineErrorLayout errorLayout;

    private CommonAdapter<BargainGoodResultBean.ResultBean.ListBean> commonAdapter;
    /**
     * This is the list the adapter displays; a refresh response replaces it with the server's list
     * instance, while load-more responses append to it.
     */
    private List<BargainGoodResultBean.ResultBean.ListBean> pGoodsData = new ArrayList<>();
    /**
     * The map is keyed by the row holder's hashCode, so a rebound holder replaces its own entry
     * and the map holds at most one timer per holder that has shown a countdown.
     */
    private Map<Integer, CountDownTimer> countDownTimerMap = new HashMap<>();
    /**
     * setdata overwrites this on every call; it holds the goods info of the most recently built
     * order bean.
     */
    private PGoodsDetailResult.PGoodsDetailBean.GoodsInfoBean goodsinfo;
    /**
     * This is the next page number to request; refresh resets it to 1, and a successful response
     * with a non-zero count advances it.
     */
    int page = 1;

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_bbs;
    }

    @Override
    protected void initView(View view, Bundle savedInstanceState) {
        backIv.setOnClickListener(this);
        titleTv.setText("我的砍价");

        // Auto load-more is off, so the next page is fetched only when the user pulls up.
        refreshView.setEnableAutoLoadmore(false);
        refreshView.setEnableOverScrollBounce(false);//是否启用越界回弹
        refreshView.setEnableOverScrollDrag(false);//是否启用越界拖动（仿苹果效果）
        refreshView.setDragRate(0.8f);//显示拖动高度/真实拖动高度
        // Pulling down reloads from page 1, and pulling up appends the next page.
        refreshView.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshlayout) {
                getMyGoodList(true);
            }
        });
        refreshView.setOnLoadmoreListener(new OnLoadmoreListener() {
            @Override
            public void onLoadmore(RefreshLayout refreshlayout) {
                getMyGoodList(false);
            }
        });
    }

    @Override
    protected void initData() {
        rv.setNestedScrollingEnabled(false);
        rv.setLayoutManager(new LinearLayoutManager(mContext));
        // Rows are separated by a vertical divider in color_f2f2f2 with size 30.
        rv.addItemDecoration(new ItemDecoration(LinearLayoutManager.VERTICAL, ContextCompat.getColor(mContext, R.color.color_f2f2f2), 30));
        // The adapter reads pGoodsData, and getMyGoodList later swaps the list in with setDatas.
        commonAdapter = new CommonAdapter<BargainGoodResultBean.ResultBean.ListBean>(mContext, R.layout.item_tckj_my_list, pGoodsData) {
            @Override
            public void convert(ViewHolder holder, BargainGoodResultBean.ResultBean.ListBean pGoodsBean) {
                RoundedImageView goodsIv = holder.getView(R.id.user_head_iv);
                TextView btn = holder.getView(R.id.btn);
                Tools.loadRoundImg(mContext, pGoodsBean.getPicture(), goodsIv);
                holder.setText(R.id.tv_name, pGoodsBean.getGoodsName());
                holder.setText(R.id.desc_tv, pGoodsBean.getStatusStr());
                LinearLayout countdownLl = holder.getView(R.id.countdown_ll);


                // A remaining time of 0 hides the countdown with INVISIBLE, so the row keeps its
                // height.
                if (pGoodsBean.getRemainingTime() == 0) {
                    countdownLl.setVisibility(View.INVISIBLE);
                } else {
                    countdownLl.setVisibility(View.VISIBLE);
                    TextView zzpLesstimeTv = holder.getView(R.id.zzp_lesstime_tv);
                    // A recycled holder may still run a timer from the row it showed before, and
                    // that timer would keep writing into this row's text view, so it is cancelled
                    // first.
                    if (holder.getCountDownTimer() != null) {
                        holder.getCountDownTimer().cancel();
                    }
                    // Remaining time comes in seconds and is converted to milliseconds, with one
                    // tick per second; for example, 3725 s becomes 3,725,000 ms.
                    CountDownTimer countDownTimer = new CountDownTimer(Long.valueOf(pGoodsBean.getRemainingTime()) * 1000, 1000) {
                        @Override
                        public void onTick(long l) {
                            // The milliseconds left are split into hours, minutes and seconds; for
                            // example, l = 3,725,000 gives hour 1, minute 2, second 5.
                            long hour = l / (1000 * 60 * 60);
                            long minute = (l - hour * 60 * 60 * 1000) / (1000 * 60);
                            long second = (l - hour * 60 * 60 * 1000 - minute * 60 * 1000) / 1000;
                            String strhour = String.valueOf(hour);
                            String strminute = String.valueOf(minute);
                            String strsecond = String.valueOf(second);
                            // Single-digit parts get a leading zero, so the example shows
                            // "01:02:05"; hours of 100 or more are shown in full.
                            if (("" + hour).length() == 1) {
                                strhour = "0" + hour;
                            }
                            if (("" + minute).length() == 1) {
                                strminute = "0" + minute;
                            }
                            if (("" + second).length() == 1) {
                                strsecond = "0" + second;
                            }
                            zzpLesstimeTv.setText(strhour + ":" + strminute + ":" + strsecond);
                        }

                        @Override
                        public void onFinish() {
                            zzpLesstimeTv.setText("00:00:00");
                        }
                    };
                    countDownTimer.start();
                    holder.setCountDownTimer(countDownTimer);
                    // The timer is recorded so onDestroyView can cancel it even if the holder is
                    // never rebound.
                    countDownTimerMap.put(holder.hashCode(), countDownTimer);
                }
                // Statuses 1–4 set the button label, and any other value leaves whatever text the
                // recycled view last had.
                int buttonStatus = pGoodsBean.getButtonStatus();
                switch (buttonStatus) {
                    case 1:
                        btn.setText("继续砍价");
                        break;
                    case 2:
                        btn.setText("重新砍价");
                        // Status 2 hides the countdown even when time remains.
                        countdownLl.setVisibility(View.INVISIBLE);

                        break;
                    case 3:
                        btn.setText("去支付");
                        break;
                    case 4:
                        btn.setText("去支付");
                        break;
                }
                // Tapping anywhere on the row opens CitySameKInfoAct with only the goodsId.
                holder.itemView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        Bundle bundle = new Bundle();
                        bundle.putString("goodsId", pGoodsBean.getGoodsId());
                        startActivity(CitySameKInfoAct.class, bundle);
                    }
                });
                holder.setOnClickListener(R.id.btn, new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        // The status captured at bind time decides the action, so a server change
                        // is not seen until the list is reloaded.
                        switch (buttonStatus) {
                            case 1:
                                showshare(pGoodsBean.getGoodsId(), pGoodsBean.getBargainId(),
                                        pGoodsBean.getGroupPrice(),
                                        pGoodsBean.getGoodsName(),
                                        pGoodsBean.getPicture()
                                );
                                break;
                            case 2:
                                // Posts a MoveEvent carrying 0 on the default EventBus for any
                                // subscriber.
                                EventBus.getDefault().post(new MoveEvent(0));
                                break;
                            case 3:
                                //跳转到提交订单界面
                                if (!TextUtils.isEmpty(pGoodsBean.getSkuId())) {
                                    createOrderInfo(pGoodsBean.getSkuId(),pGoodsBean.getSpecValues(), "",
                                            pGoodsBean.getGroupPrice(), false, pGoodsBean.getNowPrice(),false,pGoodsBean.getBargainId(),1,setdata(pGoodsBean));
                                } else {
                                    createOrderInfo("",pGoodsBean.getSpecValues(), "",
                                            pGoodsBean.getGroupPrice(), false, pGoodsBean.getNowPrice(),true,pGoodsBean.getBargainId(),1,setdata(pGoodsBean));
                                }
                                break;
                            case 4:
                                //跳转到支付界面
                                String payorderid = pGoodsBean.getOrderId();
                                // Payment needs an existing order id, so an empty id only shows a
                                // toast.
                                if (TextUtils.isEmpty(payorderid)) {
                                    toast("订单id为空");
                                    return;
                                }
                                Bundle bundle = new Bundle();
                                //orderType 订单类型，5：砍价
                                bundle.putString("orderType", "5");
                                bundle.putString("orderId", payorderid);
                                bundle.putBoolean("isSingleBuy", false);
                                startActivity(WOrderPayAct.class, bundle);
                                break;
                        }
                    }
                });
            }

        };
        rv.setAdapter(commonAdapter);
        // Loads the first page once the adapter is attached.
        getMyGoodList(true);
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        // Each time the fragment becomes visible again, the list reloads from page 1.
        if (!hidden) {
            getMyGoodList(true);
        }
    }

    @Override
    public void initParms(Bundle parms) {

    }

    private void getMyGoodList(final boolean isRefresh) {
        // A refresh clears the list and notifies the adapter right away, so old rows vanish before
        // the response arrives; the null check covers a call made before initData creates the
        // adapter.
        if (isRefresh) {
            page = 1;
            pGoodsData.clear();
            if (commonAdapter != null) {
                commonAdapter.notifyDataSetChanged();
            }
        }
        Map<String, String> params = new HashMap<>();
        // The page number is the only request parameter.
        params.put("page", String.valueOf(page));
        OkHttpUtils
                .getInstance()
                .doPost("http://read.shop.example/read_interface/cmd/", "bargain", "queryUserMyBargainList", params, new OkHttpListener() {
                    @Override
                    public void start() {
                        showLoading();
                    }

                    @Override
                    public void logout() {

                    }

                    @Override
                    public void success(String rv) {
                        BargainGoodResultBean pGoodsBeanListResult = JSON.parseObject(rv, BargainGoodResultBean.class);
                        // With a null result the list is left as it is, and only the matching
                        // refresh or load-more indicator is stopped.
                        if (pGoodsBeanListResult.getResult() != null) {
                            if (isRefresh) {
                                refreshView.finishRefresh();
                                pGoodsData.clear();
                                // On refresh the field takes the server's list instance, and
                                // setDatas below gives the adapter that same list.
                                pGoodsData = pGoodsBeanListResult.getResult().getList();
                            } else {
                                refreshView.finishLoadmore();
                                pGoodsData.addAll(pGoodsBeanListResult.getResult().getList());
                            }
                            commonAdapter.setDatas(pGoodsData);
                            commonAdapter.notifyDataSetChanged();
                            // The empty placeholder appears only when the first page comes back
                            // empty; an empty later page keeps the rows already shown.
                            if (page == 1 && pGoodsData.size() == 0) {
                                errorLayout.setEmptyTextView("暂无砍价商品");
                                errorLayout.showEmpty();
                            } else {
                                errorLayout.showSuccess();
                            }
                            // A count of 0 leaves page unchanged, so the next load-more asks for
                            // the same page again.
                            if (pGoodsBeanListResult.getResult().getCount() != 0) {
                                page++;
                            }
                        } else if (isRefresh) {
                            refreshView.finishRefresh();
                        } else {
                            refreshView.finishLoadmore();
                        }
                    }

                    @Override
                    public void fail(String resultCode, String failReason) {
                        toast(failReason);
                        refreshView.finishRefresh();
                        refreshView.finishLoadmore();
                    }

                    @Override
                    public void connectFail(String msg) {
                        // On a connection failure it shows the bad_network message and stops both
                        // indicators.
                        toast(R.string.bad_network);
                        refreshView.finishRefresh();
                        refreshView.finishLoadmore();
                    }

                    @Override
                    public void end() {
                        // end is where the loading shown in start is hidden.
                        hideLoading();
                    }
                });
    }

    @Override
    public void widgetClick(View v) {
        switch (v.getId()) {
            case R.id.back_iv:
                sendClick(17, null);
                break;
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View rootView = super.onCreateView(inflater, container, savedInstanceState);
        return rootView;
    }


    @Override
    public void onDestroyView() {
        // Cancelling every recorded timer stops ticks from writing into views that are being
        // destroyed.
        for (CountDownTimer timer : countDownTimerMap.values()) {
            timer.cancel();
        }
        countDownTimerMap.clear();
        super.onDestroyView();
    }

    /**
     * 分享
     *
     * @param goodsId
     */
    public void showshare(String goodsId, String BargainId, String GroupPrice, String GoodsName, String Picture) {
        ((TCKJMainTabAct) getActivity()).showTcShareActionSheetWithQQ(getActivity(), false, new ShareTcPopupWindow.OnShareClickListener() {
            // The id comes from the share sheet and is passed to share unchanged.
            @Override
            public void onClick(int id) {
                // A null goodsId makes the tap do nothing.
                if (goodsId != null) {
                    // ContactUtils.getTCUrl builds the shared link from the goods and bargain ids.
                    String shareWebUrl = ContactUtils.getTCUrl(goodsId, BargainId);
                    Log.i("test2", shareWebUrl);
                    // The title includes the group price and the goods name.
                    String shareTitle = "太便宜了，快来帮我砍价！" + GroupPrice + "元就能买" + GoodsName;
                    String shareImg = Picture;
                    share(id, goodsId, BargainId, shareWebUrl, shareImg, shareTitle, "", "");
                }
            }
        });
    }

    /**
     * id 1 shares to WeChat chat and id 2 to WeChat Moments, and any other id does nothing; desc
     * and shopId are passed as given and shopId is not used here.
     */
    private void share(int id, String goodsId, String BargainId, String url, String pic, String title, String desc, String shopId) {

        switch (id) {
            case 1:

                // A stored "wxPPRimevalId" switches the chat share from a web link to a
                // mini-program card whose path carries goodsId, bargainId and queryType=2.
                String userName = (String) SPreUtils.getParam(getActivity(), "wxPPRimevalId", String.class);
                // Both options first check that WeChat is installed and show a toast if it is not.
                if (Tools.isWeixinAvilible(getActivity())) {
                    if (TextUtils.isEmpty(userName)) {
                        ShareUtils.shareWeb1(getActivity(), url, title, desc, pic, R.drawable.share_app_logo, SHARE_MEDIA.WEIXIN);
                    } else {
                        ShareUtils.shareApplet(getActivity(), pic, url, title, "pages/bargain/goodsDetail/goodsDetail?goodsId=" + goodsId + "&bargainId=" + BargainId + "&queryType=2", userName, SHARE_MEDIA.WEIXIN);
                    }
                } else {
                    toast("请安装微信客户端");
                }
                break;

            case 2:
                if (Tools.isWeixinAvilible(getActivity())) {
                    ShareUtils.shareWeb1(getActivity(), url, title, desc, pic, R.drawable.share_app_logo, SHARE_MEDIA.WEIXIN_CIRCLE);
                } else {
                    toast("请安装微信客户端");
                }
                break;

            default:
                break;

        }
    }

    /**
     * Packs the order arguments, with state fixed at 1 and the serializable detail bean, into a
     * Bundle for PinTuanOrderSureAct.
     */
    private void createOrderInfo(String skuId, String skuStr, String groupId, String price, boolean isopen, String NowPrice, boolean isSingleBuy, String bargainId, int goodsNumber, PGoodsDetailResult.PGoodsDetailBean goodsDetailBean) {
        Bundle bundle = new Bundle();
        bundle.putString("goodsPrice", price);
        bundle.putBoolean("isGroupOpen", isopen);
        bundle.putBoolean("isSingleBuy", isSingleBuy);
        bundle.putString("choosedSkuStrs", skuStr);
        bundle.putString("groupId", groupId);//拼团Id
        bundle.putString("skuId", skuId);//Sku Id
        bundle.putInt("goodsNumber", goodsNumber);
        bundle.putSerializable("goodsDetailBean", goodsDetailBean);
        bundle.putInt("state", 1);
        bundle.putString("nowPrice", NowPrice);//砍价最后金额
        bundle.putString("bargainId", bargainId);//砍价Id
        startActivity(PinTuanOrderSureAct.class, bundle);
    }

    /**
     * Copies one list row into a new detail bean: goods fields, a picture list holding only the
     * row's picture, and shop id, address, coordinates, name and service phone. As a side effect
     * it also stores the goods info in goodsinfo.
     */
    private PGoodsDetailResult.PGoodsDetailBean setdata(BargainGoodResultBean.ResultBean.ListBean bean) {
        PGoodsDetailResult.PGoodsDetailBean goodsDetailBean = new PGoodsDetailResult.PGoodsDetailBean();
        goodsinfo = new PGoodsDetailResult.PGoodsDetailBean.GoodsInfoBean();
        PGoodsDetailResult.PGoodsDetailBean.ShopInfoBean shopinfo = new PGoodsDetailResult.PGoodsDetailBean.ShopInfoBean();
        goodsinfo.setBargainId(bean.getBargainId());
        goodsinfo.setDeliveryType(bean.getDeliveryType());
        goodsinfo.setGoodsId(bean.getGoodsId());
        goodsinfo.setGoodsName(bean.getGoodsName());
        ArrayList<String> str = new ArrayList<>();
        str.add(bean.getPicture());
        goodsinfo.setPictureList(str);
        goodsinfo.setGroupPrice(bean.getGroupPrice());
        goodsinfo.setIsPickup(bean.getIsPickup());
        goodsinfo.setNowPrice(bean.getNowPrice());
        goodsinfo.setPicture(bean.getPicture());
        shopinfo.setShopId(bean.getShopId());
        shopinfo.setShopAddress(bean.getShopAddress());
        shopinfo.setLatitude(bean.getShopLatitude());
        shopinfo.setLongitude(bean.getShopLongitude());
        shopinfo.setShopName(bean.getShopName());
        shopinfo.setShopServiceTel(bean.getShopServiceTel());
        goodsDetailBean.setGoodsInfo(goodsinfo);
        goodsDetailBean.setShopInfo(shopinfo);
        return goodsDetailBean;
    }

    /**
     * Public entry point that reloads the list from page 1, the same path a pull-down refresh
     * takes.
     */
    public void refreshData() {
        getMyGoodList(true);
    }
}

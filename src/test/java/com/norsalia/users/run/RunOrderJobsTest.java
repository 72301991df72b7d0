package com.norsalia.users.run;

import static com.norsalia.users.tuangou.Views.check;
import static com.norsalia.users.tuangou.Views.find;
import static com.norsalia.users.tuangou.Views.frame;
import static com.norsalia.users.tuangou.Views.row;
import static com.norsalia.users.tuangou.Views.shows;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.support.v4.app.Fragment;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.alibaba.fastjson.JSONObject;
import com.norsalia.users.JobTestSupport;
import com.norsalia.users.R;
import com.norsalia.users.activitys.RefundInfoAct;
import com.norsalia.users.activitys.RunChooseAddressAct;
import com.norsalia.users.activitys.RunConfirmAddressAct1;
import com.norsalia.users.activitys.RunHomePageAct;
import com.norsalia.users.activitys.RunOrderInfoAct;
import com.norsalia.users.activitys.WOrderPayAct;
import com.norsalia.users.beans.AddressItemBean;
import com.norsalia.users.fragments.FetchFragment;
import com.norsalia.users.tuangou.Backend;
import com.norsalia.users.ui.ReasonDialog;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/**
 * The errand orders from their screens, through OkHttpUtils to the backend
 * stand-in; the seed user has one address (阳光小区, 3栋201) inside the city's errand range and
 * 50.00 in the wallet. The map screen that gives a buy point its place (AMap) does not run here.
 */
@Config(qualifiers = "w400dp-h8000dp")
public class RunOrderJobsTest extends JobTestSupport {

    /** A 'buy for me' errand from the errand home: buy point, receiver, time, goods and their price; paid from the wallet. */
    @Test
    public void placeABuyForMeErrandAndPayFromTheWallet() throws Exception {
        loginSeedUser();
        RunHomePageAct home = Robolectric.buildActivity(RunHomePageAct.class).setup().get();
        waitFor("the form shows", () -> home.findViewById(R.id.lin_delivery) != null);
        // the city's errand settings: the base fare, and the limits of what is bought
        assertTrue(shows(home, "¥6.00元"));
        assertTrue(shows(home, "重量超过5公斤，体积超过0.5立方米，价格超过500元的物品无法代购。"));

        click(home, R.id.lin_delivery);
        ShadowActivity.IntentForResult toMap = shadowOf(home).getNextStartedActivityForResult();
        assertEquals(RunConfirmAddressAct1.class.getName(), toMap.intent.getComponent().getClassName());
        // the map and its place search (AMap) do not run here: the buy point comes back as that screen gives it
        AddressItemBean shop = new AddressItemBean();
        shop.setLbsName("人民路药房");
        shop.setAddress("人民路30号");
        shop.setLongitude(120.4700);
        shop.setLatitude(31.8300);
        shadowOf(home).receiveResult(toMap.intent, 9, new Intent().putExtra("addressItemBean", shop));
        click(home, R.id.lin_receive);
        chooseSavedAddress(home);
        waitFor("the freight shows", () -> shows(home, "¥6.00"));

        click(home, R.id.lin_pickup_time);
        pickTomorrowsFirstTime();
        type(home, R.id.edt_shopname, "感冒药");
        click(home, R.id.lin_shop_price);
        Dialog price = ShadowDialog.getLatestDialog();
        ((EditText) price.findViewById(R.id.et_price)).setText("20");
        click(price.findViewById(R.id.rel_sure));
        assertTrue(shows(home, "预估¥20"));
        click(home, R.id.rel_submit);
        waitFor("the order is placed", () -> "提交订单成功!".equals(ShadowToast.getTextOfLatestToast()));

        Intent toPay = started(home, WOrderPayAct.class);
        assertEquals("3", toPay.getStringExtra("orderType"));
        WOrderPayAct pay = Robolectric.buildActivity(WOrderPayAct.class, toPay).setup().get();
        waitFor("the amount shows", () -> shows(pay, "¥26.00"));
        check(pay.findViewById(R.id.qianbao_cb));
        click(pay, R.id.sure_btn);
        waitFor("the order is paid", pay::isFinishing);
        assertEquals(toPay.getStringExtra("orderId"), started(pay, RunOrderInfoAct.class).getStringExtra("orderid"));
        assertEquals("24.00", Backend.ask("useraccount", "queryUserInfoByUserKey").getString("accountAmount"));
        assertEquals("21", Backend.ask("runOrder", "appQueryOrderDetail", "orderId", toPay.getStringExtra("orderId"))
                .getJSONObject("orderInfo").getString("orderStatus"));
    }

    /** A 'fetch' errand: both addresses from the saved ones, a time and the item; the order waits for its payment. */
    @Test
    public void placeAFetchErrand() throws Exception {
        loginSeedUser();
        RunHomePageAct home = Robolectric.buildActivity(RunHomePageAct.class).setup().get();
        waitFor("the form shows", () -> home.findViewById(R.id.lin_delivery) != null);
        check(home.findViewById(R.id.fetch_rb));
        View fetch = fetchForm(home);
        // the city's limits of what is fetched, with their units
        waitFor("the rules show", () -> find(fetch, "重量超过5公斤，体积超过0.5立方米的物品无法取送。") != null);

        click(fetch.findViewById(R.id.lin_delivery));
        chooseSavedAddress(home);
        click(fetch.findViewById(R.id.lin_receive));
        chooseSavedAddress(home);
        waitFor("the freight shows", () -> "¥6.00".equals(((TextView) fetch.findViewById(R.id.tv_freight)).getText().toString()));
        click(fetch.findViewById(R.id.lin_pickup_time));
        pickTomorrowsFirstTime();
        ((EditText) fetch.findViewById(R.id.edt_shopname)).setText("钥匙");
        click(fetch.findViewById(R.id.rel_submit));
        waitFor("the order is placed", () -> "提交订单成功!".equals(ShadowToast.getTextOfLatestToast()));

        String orderId = started(home, WOrderPayAct.class).getStringExtra("orderId");
        JSONObject order = Backend.ask("runOrder", "appQueryOrderDetail", "orderId", orderId);
        assertEquals("1", order.getJSONObject("orderInfo").getString("orderStatus"));
        assertEquals("1", order.getJSONObject("orderInfo").getString("type"));
        assertEquals("", order.getJSONObject("dispatchInfo").getString("estimatePrice"));
        assertEquals("钥匙", order.getJSONObject("dispatchInfo").getString("goodName"));
        assertEquals("6.00", order.getJSONObject("dispatchInfo").getString("payAmount"));

        // its detail shows no estimate for goods that are not bought; cancelled, it offers nothing to pay or cancel
        Intent toInfo = new Intent().putExtra("orderid", orderId).putExtra("state", "1");
        RunOrderInfoAct info = Robolectric.buildActivity(RunOrderInfoAct.class, toInfo).setup().get();
        waitFor("the order shows", () -> shows(info, "待付款") && shows(info, "去支付"));
        assertNull(find(info, "预估￥"));
        click(info, R.id.rel_cancel);
        click(ShadowDialog.getLatestDialog().findViewById(R.id.cancel_tv));
        waitFor("the order is cancelled", () -> shows(info, "已取消"));
        assertNull(find(info, "去支付"));
        assertNull(find(info, "取消订单"));
    }

    /** A paid errand order waits for a runner; ask a refund with a reason and see its detail. */
    @Test
    public void askARefundForAPaidErrandOrder() throws Exception {
        loginSeedUser();
        String orderId = paidErrandOrder();
        // as the errand order list opens it
        Intent toInfo = new Intent().putExtra("orderid", orderId).putExtra("state", "1");
        RunOrderInfoAct info = Robolectric.buildActivity(RunOrderInfoAct.class, toInfo).setup().get();
        waitFor("the order shows", () -> shows(info, "待接单") && shows(info, "申请退款"));

        click(info, R.id.rel_cancel);
        waitFor("the reasons show", () -> ShadowDialog.getLatestDialog() instanceof ReasonDialog);
        click(ShadowDialog.getLatestDialog().findViewById(R.id.rel_save));
        waitFor("the refund is asked", () -> "退款申请已提交".equals(ShadowToast.getTextOfLatestToast()));
        waitFor("the order shows it", () -> shows(info, "已申请退款"));

        click(info, R.id.rel_cancel);
        RefundInfoAct refund = Robolectric.buildActivity(RefundInfoAct.class, started(info, RefundInfoAct.class)).setup().get();
        assertTrue(shows(refund, "不想要了"));
        assertTrue(shows(refund, "¥26.00"));
    }

    // ---- rules the jobs rest on ----

    /** The errand form without its buy point stays on the screen with its message, and opens nothing. */
    @Test
    public void theErrandFormWithoutItsBuyPointStaysOnTheScreen() throws Exception {
        loginSeedUser();
        RunHomePageAct home = Robolectric.buildActivity(RunHomePageAct.class).setup().get();
        waitFor("the form shows", () -> home.findViewById(R.id.lin_delivery) != null);
        click(home, R.id.rel_submit);
        assertEquals("请填写发货信息", ShadowToast.getTextOfLatestToast());
        click(home, R.id.lin_receive);
        assertEquals("请先填写发货信息", ShadowToast.getTextOfLatestToast());
        assertNull(shadowOf(home).getNextStartedActivity());
    }

    /** The fetch form of the errand home (the shown one of its two forms). */
    private static View fetchForm(RunHomePageAct home) {
        for (Fragment f : home.getSupportFragmentManager().getFragments()) {
            if (f instanceof FetchFragment) {
                return f.getView();
            }
        }
        throw new AssertionError("no fetch form");
    }

    /** Picks the seed user's saved address in the address choice the form opened, which hands it back to the form. */
    private static void chooseSavedAddress(Activity form) throws Exception {
        ShadowActivity.IntentForResult toChoose = shadowOf(form).getNextStartedActivityForResult();
        assertEquals(RunChooseAddressAct.class.getName(), toChoose.intent.getComponent().getClassName());
        RunChooseAddressAct choose = Robolectric.buildActivity(RunChooseAddressAct.class, toChoose.intent).setup().get();
        waitFor("the saved address shows", () -> shows(choose, "小林  (自己)"));
        View row = find(choose, "小林  (自己)");
        while (((View) row.getParent()).getId() != R.id.address_list_layout) {
            row = (View) row.getParent();
        }
        click(row);
        assertTrue(choose.isFinishing());
        shadowOf(form).receiveResult(toChoose.intent, shadowOf(choose).getResultCode(), shadowOf(choose).getResultIntent());
    }

    /** In the time list the form shows: tomorrow's first time (today's may be over at this hour). */
    private static void pickTomorrowsFirstTime() throws Exception {
        waitFor("the times show", () -> shows(ShadowDialog.getLatestDialog(), "选择送达时间"));
        Dialog times = ShadowDialog.getLatestDialog();
        RecyclerView days = times.findViewById(R.id.day_list);
        View tomorrow = days.getChildAt(days.getChildCount() - 1);
        assertTrue(((TextView) tomorrow).getText().toString().startsWith("明天"));
        click(tomorrow);
        View first = row(times.getWindow().getDecorView(), "00:00");
        // the errand forms give no freight for the times ("-999")
        assertEquals(View.GONE, first.findViewById(R.id.freight_tv).getVisibility());
        click(first);
        waitFor("the time is taken", () -> {
            frame();
            return !times.isShowing();
        });
    }

    /** An errand of the seed user bought next to its address (the base fare, 6.00) with 20.00 of goods, paid from the wallet. */
    static String paidErrandOrder() throws Exception {
        String orderId = Backend.ask("order", "newOrderByPt", "revAddressId", "951", "goodsName", "感冒药", "isFastest", "1",
                "longitude", "120.4730", "latitude", "31.8285", "freight", "6.00", "estimatePrice", "20.00",
                "totalAmount", "26.00", "type", "2").getString("orderId");
        Backend.ask("pay", "gotoPay", "orderId", orderId, "orderType", "3", "payWay", "6");
        return orderId;
    }
}

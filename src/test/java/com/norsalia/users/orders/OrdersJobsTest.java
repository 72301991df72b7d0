package com.norsalia.users.orders;

import static com.norsalia.users.forum.Screens.ask;
import static com.norsalia.users.forum.Screens.row;
import static com.norsalia.users.forum.Screens.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.TextView;

import com.norsalia.users.JobTestSupport;
import com.norsalia.users.R;
import com.norsalia.users.activitys.MainTabAct;
import com.norsalia.users.activitys.PhotoGalleryAct;
import com.norsalia.users.activitys.PhotoSlideAct;
import com.norsalia.users.activitys.TShopDetailAct;
import com.norsalia.users.activitys.WOrderDetailAct;
import com.norsalia.users.activitys.WOrderPayAct;
import com.norsalia.users.activitys.WOrderPaySuccessAct;
import com.norsalia.users.activitys.WWriteAppriceAct;
import com.norsalia.users.activitys.WebViewAct;
import com.norsalia.users.fragments.OrdersFragment;
import com.norsalia.users.tuangou.Backend;
import com.norsalia.users.ui.X5WebView;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.io.IOException;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.HashMap;
import java.util.Map;

/**
 * The orders and common jobs from their screens, through OkHttpUtils to the backend
 * stand-in: all my orders with their counts and actions, paying at the cashier, the web page with
 * its in-app links, photos full screen.
 */
public class OrdersJobsTest extends JobTestSupport {

    /** The orders tab lists the seeded finished delivery order, counts it as awaiting review, and acts on it. */
    @Test
    public void seeAllMyOrdersAndActOnThem() throws Exception {
        loginSeedUser();
        MainTabAct main = Robolectric.buildActivity(MainTabAct.class).setup().get();
        View all = ordersTab(main);
        waitFor("the order", () -> text(all, "订单已完成") != null);
        View order = row(text(all, "订单已完成"));
        assertNotNull(text(order, "阿香面馆 >"));
        assertEquals("1", ((TextView) all.findViewById(R.id.comment_num_iv)).getText().toString());
        assertEquals(View.GONE, all.findViewById(R.id.pay_num_iv).getVisibility());

        click(order.findViewById(R.id.apprise_tv));
        Intent review = started(main, WWriteAppriceAct.class);
        assertEquals("1401", review.getStringExtra("orderId"));
        click(order);
        assertEquals("1401", started(main, WOrderDetailAct.class).getStringExtra("orderId"));
    }

    /** An unpaid errand shows in all my orders with its pay button counting the pay time down. */
    @Test
    public void anUnpaidErrandCountsItsPayTimeDownInTheList() throws Exception {
        loginSeedUser();
        Backend.ask("order", "newOrderByPt", "revAddressId", "951", "goodsName", "感冒药", "isFastest", "1",
                "longitude", "120.4730", "latitude", "31.8285", "freight", "6.00", "estimatePrice", "20.00",
                "totalAmount", "26.00", "type", "2");
        MainTabAct main = Robolectric.buildActivity(MainTabAct.class).setup().get();
        View all = ordersTab(main);
        waitFor("the errand", () -> text(all, "待付款") != null);
        String pay = ((TextView) row(text(all, "待付款")).findViewById(R.id.tv_pay)).getText().toString();
        assertTrue(pay, pay.matches("去付款 \\d\\d:\\d\\d"));
    }

    /** An unpaid order is paid at the cashier from the wallet, whose balance pays it. */
    @Test
    public void payAnOrderFromTheWallet() throws Exception {
        loginSeedUser();
        String orderId = newUnpaidDeliveryOrder();
        MainTabAct main = Robolectric.buildActivity(MainTabAct.class).setup().get();
        View orders = ordersTab(main);
        orders.findViewById(R.id.pay_order).performClick();
        idle();
        waitFor("the unpaid order", () -> text(orders, "等待支付") != null);
        click(row(text(orders, "等待支付")).findViewById(R.id.topay_tv));
        Intent toPay = started(main, WOrderPayAct.class);
        assertEquals(orderId, toPay.getStringExtra("orderId"));

        WOrderPayAct cashier = Robolectric.buildActivity(WOrderPayAct.class, toPay).setup().get();
        waitFor("the amount", () -> text(cashier.findViewById(R.id.order_price), "¥17.00") != null);
        cashier.findViewById(R.id.qianbao_cb).performClick();
        click(cashier, R.id.sure_btn);
        waitFor("the payment", cashier::isFinishing);
        assertEquals(orderId, started(cashier, WOrderPaySuccessAct.class).getStringExtra("orderId"));
        assertEquals("33.00", ask("useraccount", "queryUserInfoByUserKey", new HashMap<String, String>()).getString("accountAmount"));
    }

    /** WeChat pay is handed to the WeChat client, which this host lacks, and the order stays unpaid. */
    @Test
    public void payingThroughWeChatHandsOverAndLeavesTheOrderUnpaid() throws Exception {
        loginSeedUser();
        String orderId = newUnpaidDeliveryOrder();
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), WOrderPayAct.class).putExtra("orderId", orderId);
        WOrderPayAct cashier = Robolectric.buildActivity(WOrderPayAct.class, intent).setup().get();
        waitFor("the amount", () -> text(cashier.findViewById(R.id.order_price), "¥17.00") != null);
        cashier.findViewById(R.id.weixin_cb).performClick();
        click(cashier, R.id.sure_btn);
        waitFor("the hand-over", () -> "抱歉，你的手机上未安装微信客户端".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals("17.00", ask("pay", "queryPayInfo", Collections.singletonMap("orderId", orderId)).getString("payAmount"));
    }

    /** The rule under the cashier: an order already paid is not offered for paying again. */
    @Test
    public void aPaidOrderCannotBePaidAgain() throws Exception {
        loginSeedUser();
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), WOrderPayAct.class).putExtra("orderId", "1401");
        WOrderPayAct cashier = Robolectric.buildActivity(WOrderPayAct.class, intent).setup().get();
        waitFor("the answer", () -> "订单已支付或已关闭".equals(ShadowToast.getTextOfLatestToast()));
        assertFalse(cashier.findViewById(R.id.sure_btn).isEnabled());
    }

    /** The pay window: an unpaid order's page counts its pay time down, and when it runs out the order is closed. */
    @Test
    public void anUnpaidOrderClosesWhenItsPayTimeRunsOut() throws Exception {
        loginSeedUser();
        String orderId = newUnpaidDeliveryOrder();
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), WOrderDetailAct.class).putExtra("orderId", orderId);
        WOrderDetailAct detail = Robolectric.buildActivity(WOrderDetailAct.class, intent).setup().get();
        waitFor("the countdown", () -> detail.findViewById(R.id.topay_tv) != null);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMinutes(16));
        Map<String, String> asked = Collections.singletonMap("orderId", orderId);
        waitFor("the order is closed", () -> {
            try {
                return "6".equals(ask("apporder", "appOrderDetail", asked).getString("orderStatus"));
            } catch (IOException e) {
                throw new AssertionError(e);
            }
        });
    }

    /** A web page opens from the mine tab with its title and address, and its in-app shop link opens the shop. */
    @Test
    public void openAWebPageAndFollowAnInAppLink() throws Exception {
        loginSeedUser();
        MainTabAct main = Robolectric.buildActivity(MainTabAct.class).setup().get();
        main.findViewById(R.id.radio_mine).performClick();
        idle();
        click(main.findViewById(R.id.shop_join_ll));
        WebViewAct web = Robolectric.buildActivity(WebViewAct.class, started(main, WebViewAct.class)).setup().get();
        assertEquals("商家入驻", ((TextView) web.findViewById(R.id.title_tv)).getText().toString());
        X5WebView page = web.findViewById(R.id.tencet_tbs_webview);
        WebView shown = (WebView) page.getView();
        assertNotNull(shadowOf(shown).getLastLoadedUrl());

        WebViewClient links = shadowOf(shown).getWebViewClient();
        links.onPageStarted(shown, "https://m.example/group/shop/201?from=app", null);
        assertEquals("201", started(web, TShopDetailAct.class).getStringExtra("shopId"));
    }

    /** A shop's photos show as a gallery, and a photo opens full screen at its place. */
    @Test
    public void viewPhotosFullScreen() throws Exception {
        ArrayList<String> urls = new ArrayList<>(Arrays.asList("http://127.0.0.1/files/front.jpg", "http://127.0.0.1/files/hall.jpg"));
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), PhotoGalleryAct.class)
                .putExtra("title", "店铺门面照").putStringArrayListExtra("urls", urls);
        PhotoGalleryAct gallery = Robolectric.buildActivity(PhotoGalleryAct.class, intent).setup().get();
        assertEquals("店铺门面照", ((TextView) gallery.findViewById(R.id.title_tv)).getText().toString());
        RecyclerView grid = gallery.findViewById(R.id.gallery_rv);
        assertEquals(2, grid.getChildCount());
        click(grid.getChildAt(1));

        PhotoSlideAct slide = Robolectric.buildActivity(PhotoSlideAct.class, started(gallery, PhotoSlideAct.class)).setup().get();
        assertEquals("2/2", ((TextView) slide.findViewById(R.id.index_tv)).getText().toString());
        ((ViewPager) slide.findViewById(R.id.photo_vp)).setCurrentItem(0);
        assertEquals("1/2", ((TextView) slide.findViewById(R.id.index_tv)).getText().toString());
    }

    /** The orders tab of the main screen, as a tap on its button shows it. */
    private static View ordersTab(MainTabAct main) {
        main.findViewById(R.id.radio_order).performClick();
        idle();
        for (Fragment f : main.getSupportFragmentManager().getFragments()) {
            if (f instanceof OrdersFragment && !f.isHidden()) {
                return f.getView();
            }
        }
        throw new AssertionError("the orders tab does not show");
    }

    /** A delivery order for one 16.00 noodle bowl (1.00 box fee, picked up) as the order screen sends it; not paid yet. */
    private static String newUnpaidDeliveryOrder() throws Exception {
        Map<String, Object> params = new HashMap<>();
        params.put("shopId", "101");
        params.put("isSelfTake", "1");
        params.put("isFastest", "1");
        Map<String, Object> bowl = new HashMap<>();
        bowl.put("goodsId", "1011");
        bowl.put("goodNumber", 1);
        params.put("goodsList", Collections.singletonList(bowl));
        return ask("order", "newOrderByWm", params).getString("orderId");
    }
}

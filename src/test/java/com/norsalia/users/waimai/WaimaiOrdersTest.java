package com.norsalia.users.waimai;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.ViewGroup;

import com.norsalia.users.R;
import com.norsalia.users.activitys.ApplyRefundAct;
import com.norsalia.users.activitys.RiderInfoAct;
import com.norsalia.users.activitys.WApplyRefundAct;
import com.norsalia.users.activitys.WAppriseSuccessAct;
import com.norsalia.users.activitys.WOrderDetailAct;
import com.norsalia.users.activitys.WOrderMainAct;
import com.norsalia.users.activitys.WOrderPayAct;
import com.norsalia.users.activitys.WOrderTrackAct;
import com.norsalia.users.activitys.WZXTKRefundAct;
import com.norsalia.users.activitys.WWriteAppriceAct;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;
import java.util.Collections;

/**
 * Food orders after ordering, from the order's detail screen as the order lists
 * and the pay result open it: follow, remind, confirm, cancel, tip the rider, after-sale, review,
 * share, and the older order list.
 */
public class WaimaiOrdersTest extends WaimaiTestSupport {

    /** The seed user's finished delivery order, with rider 王师傅. */
    private static final String FINISHED_ORDER = "1401";

    /**
     * Runs before each test, so placed orders and detail requests belong to the seed user, who
     * owns FINISHED_ORDER.
     */
    @Before
    public void logIn() {
        loginSeedUser();
    }

    /**
     * Screens opened through open are fully set up and destroyed after the test; autoShare is
     * false everywhere but the share test.
     */
    private WOrderDetailAct detail(String orderId, boolean autoShare) {
        Intent intent = new Intent().putExtra("orderId", orderId).putExtra("autoShare", autoShare);
        return open(WOrderDetailAct.class, intent);
    }

    @Test
    public void followAShippedOrderRemindAndConfirmReceipt() throws Exception {
        String orderId = placeOrder(true);
        // Status 4 is the shipped status per shopMovesOrder, and the screen shows it as 商家已发货.
        shopMovesOrder(orderId, 4);
        WOrderDetailAct detail = detail(orderId, false);
        waitForText(detail, "商家已发货");
        waitForText(detail, "阳光小区3栋201");

        click(detail, R.id.status_tv);
        assertEquals(orderId, started(detail, WOrderTrackAct.class).getStringExtra("orderId"));
        click(detail, R.id.cd_tv);
        // The toast comes from an asynchronous reply, so it is polled rather than read once.
        waitFor("the shop is reminded", () -> "已提醒商家尽快处理".equals(ShadowToast.getTextOfLatestToast()));

        click(detail, R.id.sure_order_tv);
        // inDialog reads only the latest dialog, so it must follow the click that showed this one.
        click(inDialog("确定"));
        waitForText(detail, "再来一单");
        // Reading the stored order checks the request really changed the order, not just the
        // screen.
        assertEquals("5", order(orderId).getString("orderStatus"));
    }

    @Test
    public void cancelAnUnpaidOrder() throws Exception {
        // Unpaid, so 取消订单 cancels at once; for a paid order it leads to WApplyRefundAct, as the
        // after-sale test shows.
        String orderId = placeOrder(false);
        WOrderDetailAct detail = detail(orderId, false);
        click(waitForText(detail, "取消订单"));
        click(inDialog("确定"));
        waitForText(detail, "您的订单已取消，看看别的吧");
        assertEquals("6", order(orderId).getString("orderStatus"));
    }

    @Test
    public void tipTheRiderHandsTheTipToTheCashier() throws Exception {
        WOrderDetailAct detail = detail(FINISHED_ORDER, false);
        click(waitForText(detail, "打赏骑手"));
        Intent toRider = started(detail, RiderInfoAct.class);
        assertEquals("1", toRider.getStringExtra("riderId"));

        RiderInfoAct rider = open(RiderInfoAct.class, toRider);
        waitForText(rider, "王师傅");
        click(rider, R.id.ds2_ll);
        // peekNextStartedActivity leaves the intent in place, so started can still take it.
        waitFor("the cashier opens", () -> shadowOf(rider).peekNextStartedActivity() != null);
        Intent toPay = started(rider, WOrderPayAct.class);
        assertEquals("7", toPay.getStringExtra("orderType"));
        assertEquals("2.20", ask("apporder", "appOrderDetail", Collections.singletonMap("orderId", toPay.getStringExtra("orderId")))
                .getJSONObject("result").getString("totalAmount"));
    }

    @Test
    public void askForAnAfterSaleOnADeliveredOrderAndARefundOfAPaidOne() throws Exception {
        WOrderDetailAct detail = detail(FINISHED_ORDER, false);
        click(waitForText(detail, "申请售后"));
        ApplyRefundAct refund = open(ApplyRefundAct.class, started(detail, ApplyRefundAct.class));
        waitForText(refund, "牛肉面");
        click(refund, R.id.refund_reason_tv);
        // Waiting first matters: inDialog gives null until the reason dialog is the latest one.
        waitFor("the after-sale reasons show", () -> inDialog("商品有质量问题") != null);
        click(inDialog("商品有质量问题"));
        click(inDialog("确定"));
        click(refund, R.id.commit_btn);
        waitFor("the order opens again", () -> shadowOf(refund).peekNextStartedActivity() != null);
        // The detail reopened from the refund screen shows the after-sale state.
        waitForText(open(WOrderDetailAct.class, started(refund, WOrderDetailAct.class)), "您已申请售后，等待商家处理");

        // the whole of an order paid from the wallet, as its detail offers it
        String orderId = placeOrder(true);
        WOrderDetailAct paid = detail(orderId, false);
        click(waitForText(paid, "取消订单"));
        WApplyRefundAct apply = open(WApplyRefundAct.class, started(paid, WApplyRefundAct.class));
        // ¥22.0 is placeOrder's 22.00 total as the refund screen formats it.
        waitForText(apply, "¥22.0");
        click(apply, R.id.apply_refund_tv);
        WZXTKRefundAct whole = open(WZXTKRefundAct.class, started(apply, WZXTKRefundAct.class));
        click(whole, R.id.refund_reason_et);
        waitFor("the refund reasons show", () -> inDialog("不想要了") != null);
        // The reason text has no click listener itself; row climbs to the clickable row.
        click(row(inDialog("不想要了")));
        click(whole, R.id.commit_btn);
        waitFor("the refund is asked", whole::isFinishing);
        // The whole 22.00 is recorded as the refund amount.
        assertEquals("22.00", order(orderId).getString("afterRefundAmount"));
    }

    @Test
    public void reviewADeliveredOrder() throws Exception {
        WOrderDetailAct detail = detail(FINISHED_ORDER, false);
        click(waitForText(detail, "评价"));
        WWriteAppriceAct review = open(WWriteAppriceAct.class, started(detail, WWriteAppriceAct.class));
        // Clicking the fifth child (index 4) of each bar gives five stars, matching the ★★★★★
        // checked below.
        for (int bar : new int[]{R.id.shop_pf_rb1, R.id.dispatch_pf_rb1, R.id.package_pf_rb1, R.id.taste_pf_rb1}) {
            click(((ViewGroup) review.findViewById(bar)).getChildAt(4));
        }
        type(review, R.id.apprise_content_et, "面很劲道，汤也好喝");
        click(review, R.id.commit_tv);
        waitFor("the review is sent", review::isFinishing);
        WAppriseSuccessAct success = open(WAppriseSuccessAct.class, started(review, WAppriseSuccessAct.class));
        waitForText(success, "★★★★★\n面很劲道，汤也好喝");
        // the order no longer waits for a review
        assertEquals("0", order(FINISHED_ORDER).getString("isEvaluate"));
    }

    /** Rating the shop first puts package and taste at its default stars, so rating the shop and the rider is enough. */
    @Test
    public void reviewWithTheShopRatedTakesTheDefaultPackageAndTasteStars() throws Exception {
        WOrderDetailAct detail = detail(FINISHED_ORDER, false);
        click(waitForText(detail, "评价"));
        WWriteAppriceAct review = open(WWriteAppriceAct.class, started(detail, WWriteAppriceAct.class));
        // Only the shop and rider bars are clicked; the test passes only if the other two have
        // defaults.
        for (int bar : new int[]{R.id.shop_pf_rb1, R.id.dispatch_pf_rb1}) {
            click(((ViewGroup) review.findViewById(bar)).getChildAt(4));
        }
        type(review, R.id.apprise_content_et, "面很劲道，汤也好喝");
        click(review, R.id.commit_tv);
        waitFor("the review is sent", review::isFinishing);
        // Opened so it is destroyed after the test; its text is not checked here.
        open(WAppriseSuccessAct.class, started(review, WAppriseSuccessAct.class));
        assertEquals("0", order(FINISHED_ORDER).getString("isEvaluate"));
    }

    @Test
    public void shareTheOrderRedPacketAfterPaying() throws Exception {
        String orderId = placeOrder(true);
        // the pay result opens the order with autoShare: the red packet prompt shows by itself
        WOrderDetailAct detail = detail(orderId, true);
        waitForText(detail, "阳光小区3栋201");
        Thread.sleep(550); // the screens drop a click within 500 ms of the last one
        // Advances the main looper clock by 300 ms so the delayed red packet prompt gets posted.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(300));
        waitFor("the share prompt shows", () -> inDialog("发送") != null);
        click(inDialog("发送"));
        // the share sheet hands over to WeChat, which this machine doesn't have
        waitFor("the share sheet shows", () -> inDialog("微信好友") != null);
        click(row(inDialog("微信好友")));
        // The toast is read right after the click, so the check expects it to be raised
        // synchronously.
        assertEquals("请安装微信客户端", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void olderOrderListShowsTheOrdersAndOpensOne() throws Exception {
        WOrderMainAct orders = open(WOrderMainAct.class);
        waitForText(orders, "阿香面馆");
        // Clicking the row rather than its text, whose view may have no listener, opens
        // FINISHED_ORDER's detail.
        click(row(waitForText(orders, "牛肉面 等1个商品")));
        assertEquals(FINISHED_ORDER, started(orders, WOrderDetailAct.class).getStringExtra("orderId"));
    }
}

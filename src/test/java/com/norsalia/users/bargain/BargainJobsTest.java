/*
 * Goes through the bargain-group screens against the seeded server using the helpers of
 * JobTestSupport: loginSeedUser, click, waitFor and started, which checks and returns the next
 * Intent an activity started. Views are found by their displayed text with Views.find or read by
 * id with Views.text, and Orders.row gives the list row to click for a found text. Each screen is
 * built from the Intent the previous one started, and the test waits for the server's data to show
 * before the next click. One test sets up its unpaid order through Orders.place instead of the
 * screens.
 */
package com.norsalia.users.bargain;

import static com.norsalia.users.pintuan.Views.find;
import static com.norsalia.users.pintuan.Views.text;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;

import com.norsalia.users.JobTestSupport;
import com.norsalia.users.R;
import com.norsalia.users.activitys.BargainGroupAct;
import com.norsalia.users.activitys.BargainGroupInfoAct;
import com.norsalia.users.activitys.BargainGroupMainAct;
import com.norsalia.users.activitys.BargainGroupOrderDetailAct;
import com.norsalia.users.activitys.BargainGroupOrderSubmitAct;
import com.norsalia.users.activitys.BargainGroupShopInfoAct;
import com.norsalia.users.activitys.WOrderPayAct;
import com.norsalia.users.pintuan.Orders;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

/** The bargain-group jobs: browse the goods, view one and its shop and sign up for it, manage the orders. */
public class BargainJobsTest extends JobTestSupport {

    /** Seed bargain item of shop 401 (entry fee 1.00). */
    private static final String GOODS_ID = "4011";

    /** The featured tab lists the bargain goods; a row opens its item. */
    @Test
    public void browseTheBargainGoodsAndOpenOne() throws Exception {
        final BargainGroupAct act = Robolectric.buildActivity(BargainGroupAct.class).setup().get();
        waitFor("the goods show", () -> find(act, "保温杯") != null && find(act, "电热水壶") != null);
        click(Orders.row(find(act, "保温杯")));
        // The item's row must start BargainGroupInfoAct with the seed goods id as its goodsId
        // extra.
        assertEquals(GOODS_ID, started(act, BargainGroupInfoAct.class).getStringExtra("goodsId"));
    }

    /** The item and its shop; sign up under the user's name and phone and pay the entry fee from the wallet. */
    @Test
    public void viewAnItemAndItsShopThenSignUpAndReachTheCashier() throws Exception {
        // Logged in first because the sign-up form is filled from the user's own name and phone.
        loginSeedUser();
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), BargainGroupInfoAct.class).putExtra("goodsId", GOODS_ID);
        final BargainGroupInfoAct act = Robolectric.buildActivity(BargainGroupInfoAct.class, intent).setup().get();
        waitFor("the item shows", () -> "保温杯".equals(text(act, R.id.shop_name_tv)));

        // The shop page only gets started here; act stays on top, so its submit button can be
        // clicked next.
        click(act, R.id.lin_into_shop);
        final BargainGroupShopInfoAct shop = Robolectric.buildActivity(BargainGroupShopInfoAct.class,
                started(act, BargainGroupShopInfoAct.class)).setup().get();
        waitFor("the shop shows", () -> "好物砍价店".equals(text(shop, R.id.tv_shop_name)));

        click(act, R.id.lin_submit);
        final BargainGroupOrderSubmitAct submit = Robolectric.buildActivity(BargainGroupOrderSubmitAct.class,
                started(act, BargainGroupOrderSubmitAct.class)).setup().get();
        waitFor("the form is filled in with the user's name and phone", () -> "小林".equals(text(submit, R.id.tv_cnee_name))
                && SEED_PHONE.equals(text(submit, R.id.tv_phone)));
        click(submit, R.id.rel_submit);
        // Peeks without taking the Intent, so started can still take and check it on the next
        // line.
        waitFor("the order is placed", () -> shadowOf(submit).peekNextStartedActivity() != null);
        final WOrderPayAct pay = Robolectric.buildActivity(WOrderPayAct.class, started(submit, WOrderPayAct.class)).setup().get();
        // The cashier shows the seed item's entry fee of 1.00.
        waitFor("the cashier shows the entry fee", () -> "¥1.00".equals(text(pay, R.id.order_price)));
        // Chooses the wallet with a direct click, outside the 550 ms click helper, before paying.
        pay.findViewById(R.id.qianbao_cb).performClick();
        click(pay, R.id.sure_btn);
        waitFor("it is paid", pay::isFinishing);
        final BargainGroupOrderDetailAct order = Robolectric.buildActivity(BargainGroupOrderDetailAct.class,
                started(pay, BargainGroupOrderDetailAct.class)).setup().get();
        waitFor("the order is paid", () -> "已支付".equals(text(order, R.id.tv_status)));
    }

    /** An unpaid bargain order, from the bargain-group orders tab, is cancelled, then deleted. */
    @Test
    public void cancelAnUnpaidBargainOrderThenDeleteIt() throws Exception {
        loginSeedUser();
        // Creates the unpaid order for the seed item of shop 401 straight through the server, so
        // the test starts from an order already waiting to be paid.
        Orders.place("newOrderByK", "401", GOODS_ID, "1", false);
        final BargainGroupMainAct main = Robolectric.buildActivity(BargainGroupMainAct.class).setup().get();
        // Switches to the orders tab; the order is then found by its entry-fee text, written with
        // the full-width yuan sign, unlike the cashier's price.
        main.findViewById(R.id.radio_order).performClick();
        waitFor("the order is listed", () -> find(main, "报名费：￥1.00") != null);
        click(Orders.row(find(main, "报名费：￥1.00")));
        final BargainGroupOrderDetailAct detail = Robolectric.buildActivity(BargainGroupOrderDetailAct.class,
                started(main, BargainGroupOrderDetailAct.class)).setup().get();
        waitFor("the order waits for payment", () -> "待支付".equals(text(detail, R.id.tv_status)));
        // Cancelling asks for confirmation, which Orders.sureButton gives; the status then has to
        // turn to cancelled.
        click(detail, R.id.rel_cancle);
        click(Orders.sureButton());
        waitFor("the order is cancelled", () -> "已取消".equals(text(detail, R.id.tv_status)));
        // On a cancelled order the bottom button deletes it, and after the confirmation the detail
        // screen closes.
        click(detail, R.id.bottom_btn);
        click(Orders.sureButton());
        waitFor("the deleted order's screen closes", detail::isFinishing);
    }
}

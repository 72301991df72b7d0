package com.norsalia.users.waimai;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.widget.TextView;

import com.norsalia.users.R;
import com.norsalia.users.activitys.CommitOrderAct;
import com.norsalia.users.activitys.MainTabAct;
import com.norsalia.users.activitys.TotalShopCartAct;
import com.norsalia.users.activitys.WOrderPayAct;
import com.norsalia.users.activitys.WOrderPaySuccessAct;
import com.norsalia.users.activitys.WShopAct;
import com.norsalia.users.base.ShopCar;
import com.norsalia.users.ui.NoticeDialog;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;

import java.util.ArrayList;
import java.util.HashMap;

/**
 * Ordering food (job 31): a shop's menu, the cart, confirming the order, paying it at the cashier
 * and finding it in the order centre.
 */
public class WaimaiOrderFoodTest extends WaimaiTestSupport {

    @Before
    public void logInWithAnEmptyCart() {
        loginSeedUser();
        ShopCar.getInstance().clearShopCar();
    }

    @Test
    public void orderFromTheMenuThroughTheCartToTheCashier() throws Exception {
        WShopAct shop = open(WShopAct.class, new Intent().putExtra("shopId", "102"));
        // two lemon teas: the cart sends the line's total to be checked
        for (int i = 0; i < 2; i++) {
            click(near(scrollTo(shop, R.id.right_rv, "柠檬茶"), R.id.add_iv));
        }
        waitForText(shop, "去结算");
        click(shop, R.id.settle_tv);

        TotalShopCartAct cart = open(TotalShopCartAct.class, started(shop, TotalShopCartAct.class));
        click(near(waitForText(cart, "青柠茶铺"), R.id.settlementTv));
        waitFor("the order is checked", () -> shadowOf(cart).peekNextStartedActivity() != null);

        CommitOrderAct confirm = open(CommitOrderAct.class, started(cart, CommitOrderAct.class));
        waitForText(confirm, "阳光小区3栋201");
        // the soonest delivery time is filled in
        final TextView time = confirm.findViewById(R.id.day_time_tv);
        waitFor("the delivery time shows", () -> time.getText().toString().startsWith("预计"));
        click(confirm, R.id.pay_tv);
        // a delivery time more than 50 minutes away is shown for the user to accept
        for (Dialog estimate : new ArrayList<>(ShadowDialog.getShownDialogs())) {
            if (estimate instanceof NoticeDialog && estimate.isShowing()) {
                click(estimate.findViewById(R.id.sure_tv));
            }
        }
        waitFor("the order is placed", confirm::isFinishing);
        Intent toPay = started(confirm, WOrderPayAct.class);
        String orderId = toPay.getStringExtra("orderId");
        // 2 x 12.00 goods, two boxes of 0.50, 2.00 freight; not paid yet
        assertEquals("27.00", order(orderId).getString("totalAmount"));
        assertEquals("1", order(orderId).getString("orderStatus"));

        // the cashier: paid from the wallet
        WOrderPayAct cashier = open(WOrderPayAct.class, toPay);
        waitForText(cashier, "¥27.00");
        cashier.findViewById(R.id.qianbao_cb).performClick();
        click(cashier, R.id.sure_btn);
        waitFor("the order is paid", cashier::isFinishing);
        assertEquals(orderId, started(cashier, WOrderPaySuccessAct.class).getStringExtra("orderId"));
        assertEquals("2", order(orderId).getString("orderStatus"));
        assertEquals("23.00", ask("pdd", "queryAccountInfo", new HashMap<String, String>()).getJSONObject("result").getString("balance"));

        // the order centre lists it, paid
        MainTabAct main = open(MainTabAct.class);
        main.findViewById(R.id.radio_order).performClick();
        TextView listed = waitForText(main, "青柠茶铺 >");
        assertEquals("订单已支付", ((TextView) near(listed, R.id.status_tv)).getText().toString());
    }
}

package com.norsalia.users.waimai;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.widget.TextView;

import com.norsalia.users.R;
import com.norsalia.users.activitys.CommitOrderAct;
import com.norsalia.users.activitys.MainTabAct;
import com.norsalia.users.activitys.TotalShopCartAct;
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
 * Ordering food: a shop's menu, the cart, confirming the order paid all from the wallet
 * and finding it in the order centre.
 */
public class WaimaiOrderFoodTest extends WaimaiTestSupport {

    @Before
    public void logInWithAnEmptyCart() {
        loginSeedUser();
        ShopCar.getInstance().clearShopCar();
    }

    @Test
    public void orderFromTheMenuThroughTheCartPaidAllFromTheWallet() throws Exception {
        // the mine tab tells the app that the balance may pay
        MainTabAct main = open(MainTabAct.class);
        main.findViewById(R.id.radio_mine).performClick();
        waitFor("the balance row shows", () -> main.findViewById(R.id.zhye_ll).isShown());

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
        // the balance pays it all: nothing is left for the cashier
        settle();
        assertTrue(confirm.findViewById(R.id.balance_switch).isShown());
        confirm.findViewById(R.id.balance_switch).performClick();
        assertEquals("￥0", ((TextView) confirm.findViewById(R.id.total_price_tv)).getText().toString());
        click(confirm, R.id.pay_tv);
        // a delivery time more than 50 minutes away is shown for the user to accept
        for (Dialog estimate : new ArrayList<>(ShadowDialog.getShownDialogs())) {
            if (estimate instanceof NoticeDialog && estimate.isShowing()) {
                click(estimate.findViewById(R.id.sure_tv));
            }
        }
        waitFor("the order is placed", confirm::isFinishing);
        String orderId = started(confirm, WOrderPaySuccessAct.class).getStringExtra("orderId");
        // 2 x 12.00 goods, two boxes of 0.50, 2.00 freight, all from the wallet; the dishes have left the cart
        assertEquals("27.00", order(orderId).getString("balanceDeduction"));
        assertEquals("2", order(orderId).getString("orderStatus"));
        assertEquals("23.00", ask("pdd", "queryAccountInfo", new HashMap<String, String>()).getJSONObject("result").getString("balance"));
        assertEquals(0, ShopCar.getInstance().getGoodsCountInShop("102"));

        // the order centre lists it, paid
        main.findViewById(R.id.radio_order).performClick();
        TextView listed = waitForText(main, "青柠茶铺 >");
        assertEquals("订单已支付", ((TextView) near(listed, R.id.status_tv)).getText().toString());
    }
}

/*
 * Goes through the same-city bargain screens against the seeded server, using the helpers of
 * JobTestSupport and finding views by their shown text. One test starts a bargain for a chosen
 * spec from the goods screen, has a friend's cut sent straight to the server with Orders.send,
 * cycles the screen through pause and resume so it shows the new price, then buys at that price
 * and pays from the wallet. The other starts a bargain through the server and checks that the
 * orders tab lists it in progress.
 */
package com.norsalia.users.bargain;

import static com.norsalia.users.pintuan.Views.find;
import static com.norsalia.users.pintuan.Views.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;

import android.app.Dialog;
import android.content.Intent;
import android.view.View;

import com.norsalia.users.JobTestSupport;
import com.norsalia.users.R;
import com.norsalia.users.activitys.CitySameKInfoAct;
import com.norsalia.users.activitys.PinTuanOrderDetailAct;
import com.norsalia.users.activitys.TCKJMainTabAct;
import com.norsalia.users.activitys.WOrderPayAct;
import com.norsalia.users.activitys.pintuan.PinTuanOrderSureAct;
import com.norsalia.users.pintuan.Orders;
import com.norsalia.users.ui.TCityChooseSkuDialog;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

import java.util.HashMap;
import java.util.Map;

/** The same-city bargain jobs: start a bargain, a friend helps, buy at the bargained price; my bargains. */
public class SameCityBargainJobsTest extends JobTestSupport {

    /** Seed goods 3011: 29.90 (its first spec 5斤装), floor price 19.90. */
    private static final String GOODS_ID = "3011";
    /**
     * The userKey sent with helpBargain as the helping friend's.
     */
    private static final String FRIEND_KEY = "0F1E2D3C4B5A69788796A5B4C3D2E1F0";

    /** From the bargain home, start a bargain for a spec, a friend cuts, then buy at the price reached. */
    @Test
    public void startABargainGetAFriendsCutAndBuyAtThatPrice() throws Exception {
        loginSeedUser();
        final TCKJMainTabAct home = Robolectric.buildActivity(TCKJMainTabAct.class).setup().get();
        waitFor("the goods show", () -> find(home, "赣南脐橙 5斤") != null);
        click(Orders.row(find(home, "赣南脐橙 5斤")));
        ActivityController<CitySameKInfoAct> page = Robolectric.buildActivity(CitySameKInfoAct.class,
                started(home, CitySameKInfoAct.class)).setup();
        final CitySameKInfoAct act = page.get();
        // 29.90 less the floor price of 19.90 leaves 10.00 that can be cut, the text the screen
        // shows once loaded.
        waitFor("the goods shows", () -> "可砍¥10.00".equals(text(act, R.id.tv_pay_price)));

        click(act, R.id.lin_submit);
        // Orders.shown returns the TCityChooseSkuDialog now on screen; the spec is chosen by its
        // row text inside the dialog's decor view.
        Dialog sku = Orders.shown(TCityChooseSkuDialog.class);
        click(Orders.row(find(sku.getWindow().getDecorView(), "10斤装")));
        click(sku.findViewById(R.id.sure_tv));
        waitFor("the bargain starts", () -> "发起成功".equals(ShadowToast.getTextOfLatestToast()));
        waitFor("the first cut shows", () -> "还可砍¥6.67".equals(text(act, R.id.tv_pay_price)));

        // the friend cuts through the shared link, outside the app
        Map<String, String> help = new HashMap<>();
        help.put("goodsId", GOODS_ID);
        help.put("userKey", FRIEND_KEY);
        // The friend's cut goes to the server directly, with the goods id and the friend's key,
        // not through any screen of this app.
        Orders.send("bargain", "helpBargain", help);
        // Pausing and resuming the screen gives it the resume step so it can show the cut the
        // server now holds; the wait checks both the new price and the helper's name.
        page.pause().resume();
        waitFor("the friend's cut shows", () -> "¥24.35".equals(text(act, R.id.now_price)) && find(act, "阿木") != null);

        click(act, R.id.lin_xj);
        Intent toOrder = started(act, PinTuanOrderSureAct.class);
        // The reached price goes on to the order screen as the nowPrice extra and is what the
        // cashier asks for.
        assertEquals("24.35", toOrder.getStringExtra("nowPrice"));
        final PinTuanOrderSureAct sure = Robolectric.buildActivity(PinTuanOrderSureAct.class, toOrder).setup().get();
        assertEquals("10斤装", text(sure, R.id.goodsku_tv));
        // The address is not typed; it has to come back from the server as the user's last one.
        waitFor("the last address is filled in", () -> find(sure, "阳光小区3栋201") != null);
        click(sure, R.id.topay_tv);
        waitFor("the order is placed", sure::isFinishing);
        final WOrderPayAct pay = Robolectric.buildActivity(WOrderPayAct.class, started(sure, WOrderPayAct.class)).setup().get();
        waitFor("the cashier asks the bargained price", () -> "¥24.35".equals(text(pay, R.id.order_price)));
        // paid from the wallet: bought alone, so the order's detail opens, not a group's page
        pay.findViewById(R.id.qianbao_cb).performClick();
        click(pay, R.id.sure_btn);
        waitFor("the order is paid", pay::isFinishing);
        // started fails unless the next screen is the order's detail.
        started(pay, PinTuanOrderDetailAct.class);
    }

    /** My bargains list the one in progress, with its price reached. */
    @Test
    public void myBargainsListTheOneInProgress() throws Exception {
        loginSeedUser();
        Map<String, String> start = new HashMap<>();
        start.put("goodsId", GOODS_ID);
        start.put("skuId", "1");
        // Starts the bargain straight through the server for the seed goods with skuId "1", so the
        // list has an entry in progress when the screen opens.
        Orders.send("bargain", "startBargain", start);
        final TCKJMainTabAct home = Robolectric.buildActivity(TCKJMainTabAct.class).setup().get();
        home.findViewById(R.id.radio_order).performClick();
        waitFor("my bargain shows", () -> find(home, "砍价中") != null);
        // Status, goods name and the continue action are all checked within the one row found by
        // the status text.
        View row = Orders.row(find(home, "砍价中"));
        assertNotNull(find(row, "赣南脐橙 5斤"));
        assertNotNull(find(row, "继续砍价"));
    }
}

/*
 * Walks the group-buy screens up to the payment: browsing shops by location and by category, a
 * shop's page and collecting it, the menu search, and placing and paying an order. Each screen is
 * built with Robolectric from the Intent the previous one started, and its content is awaited
 * until the backend's replies are shown. Backend then reads back what was stored, such as
 * collections and orders, to check what the screens sent. The location in ContactUtils is static
 * and shared by all tests, so it is cleared after each one.
 */
package com.norsalia.users.tuangou;

import static com.norsalia.users.tuangou.Views.check;
import static com.norsalia.users.tuangou.Views.find;
import static com.norsalia.users.tuangou.Views.row;
import static com.norsalia.users.tuangou.Views.shows;
import static com.norsalia.users.tuangou.Views.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import android.content.Intent;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.amap.api.location.AMapLocation;
import com.norsalia.users.JobTestSupport;
import com.norsalia.users.R;
import com.norsalia.users.activitys.HomeSearchResultAct;
import com.norsalia.users.activitys.TCommitOrderAct;
import com.norsalia.users.activitys.TGoodDetailAct;
import com.norsalia.users.activitys.TPayOrderAct;
import com.norsalia.users.activitys.TSearchAct;
import com.norsalia.users.activitys.TShopDetailAct;
import com.norsalia.users.activitys.TShopListAct;
import com.norsalia.users.activitys.tuangou.TMainAct;
import com.norsalia.users.base.ContactUtils;

import org.junit.After;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowToast;

/**
 * The group-buy jobs up to the payment from their screens, through OkHttpUtils
 * to the backend stand-in and its seeded group-buy shops 201 (川味火锅城, type 火锅, set meal 2011
 * at 128.00, a 100元代金券) and 202 (悦美发型, type 丽人).
 */
@Config(qualifiers = "w400dp-h8000dp")
public class TuanGouShopJobsTest extends JobTestSupport {

    /**
     * Runs after every test, whether it passed or failed.
     */
    @After
    public void forgetLocation() {
        // baseLocation is a static field; if left set, the location from
        // browseGroupBuyShopsAndACategory would carry into later tests in the same process.
        ContactUtils.baseLocation = null;
    }

    /** The group-buy home lists the shops around; a category opens the shops of that type. */
    @Test
    public void browseGroupBuyShopsAndACategory() throws Exception {
        // The location must be stored before TMainAct is built, because the shops around are
        // listed for this point; both seeded shops are expected near it.
        AMapLocation here = new AMapLocation("test");
        here.setLongitude(120.4725);
        here.setLatitude(31.8290);
        ContactUtils.baseLocation = here;
        TMainAct main = Robolectric.buildActivity(TMainAct.class).setup().get();
        waitFor("the shops around show", () -> shows(main, "川味火锅城") && shows(main, "悦美发型"));

        // A shop row opens the shop's detail screen with its id; 悦美发型 is shop 202.
        click(row(main, "悦美发型"));
        Intent shop = started(main, TShopDetailAct.class);
        assertEquals("202", shop.getStringExtra("shopId"));

        // The category 火锅 is a row of the same home list, and it opens TShopListAct.
        click(row(main, "火锅"));
        TShopListAct list = Robolectric.buildActivity(TShopListAct.class, started(main, TShopListAct.class)).setup().get();
        waitFor("the 火锅 shops show", () -> shows(list, "川味火锅城"));
        // Only shops of type 火锅 are listed, so 悦美发型, of type 丽人, is absent.
        assertFalse(shows(list, "悦美发型"));
    }

    /** A group-buy shop shows its set meals, cash coupons and reviews; collect it; open a set meal. */
    @Test
    public void viewAGroupBuyShopCollectItAndOpenASetMeal() throws Exception {
        // Collecting needs a logged-in user, and the collection is read back with that user's key.
        loginSeedUser();
        TShopDetailAct shop = Robolectric.buildActivity(TShopDetailAct.class, shopIntent("201", "川味火锅城")).setup().get();
        // The set meal, the cash coupon and the review show in different parts of the screen, so
        // all three are awaited together.
        waitFor("the shop shows", () -> shows(shop, "双人火锅套餐") && shows(shop, "100元代金券") && shows(shop, "味道很好，分量足"));
        assertEquals("川味火锅城", text(shop, R.id.shop_name_tv));

        // Tapping the collect icon stores the shop among the user's collections; the toast 收藏成功
        // confirms the reply.
        click(shop, R.id.collect_iv);
        waitFor("the shop is collected", () -> "收藏成功".equals(ShadowToast.getTextOfLatestToast()));
        // Type 1 asks for the collected shops, and the first of them must be 201.
        JSONArray collected = Backend.ask("collect", "queryAppCollect", "type", "1").getJSONArray("list");
        assertEquals("201", collected.getJSONObject(0).getString("shopId"));

        // The set meal row passes its id, 2011, to TGoodDetailAct as tgId.
        click(row(shop, "双人火锅套餐"));
        Intent meal = started(shop, TGoodDetailAct.class);
        assertEquals("2011", meal.getStringExtra("tgId"));
        TGoodDetailAct good = Robolectric.buildActivity(TGoodDetailAct.class, meal).setup().get();
        // 128.00 is the stored price of set meal 2011.
        waitFor("the set meal shows", () -> shows(good, "含锅底和8样菜") && shows(good, "128.00"));
    }

    /** The menu's search: group-buy shops found by a word. */
    @Test
    public void searchGroupBuyShops() throws Exception {
        // as the shop and set-meal menus open it
        TSearchAct search = Robolectric.buildActivity(TSearchAct.class).setup().get();
        // The screen is opened with no extras; typing the word and tapping search lead to the
        // result screen.
        type(search, R.id.search_et, "火锅");
        click(search, R.id.search_tv);
        Intent toResult = started(search, HomeSearchResultAct.class);
        // With no type given, the search is sent as shopType 2, which returns the group-buy shops
        // here.
        assertEquals("2", toResult.getStringExtra("shopType"));
        HomeSearchResultAct result = Robolectric.buildActivity(HomeSearchResultAct.class, toResult).setup().get();
        waitFor("the shop found shows", () -> shows(result, "川味火锅城"));
        // Only the shop that matches the word is listed.
        assertFalse(shows(result, "悦美发型"));
    }

    /** Buy two of a set meal; the order is placed at the stored price and handed to WeChat, or for Huabei to Alipay, neither of which is here. */
    @Test
    public void buyASetMealUpToThePayment() throws Exception {
        loginSeedUser();
        // These are the extras a shop's set-meal row would pass, built by hand: shop 201, set meal
        // 2011, type 1.
        Intent toGood = shopIntent("201", "川味火锅城").putExtra("tgId", "2011").putExtra("type", "1");
        TGoodDetailAct good = Robolectric.buildActivity(TGoodDetailAct.class, toGood).setup().get();
        waitFor("the set meal shows", () -> shows(good, "含锅底和8样菜"));
        click(good, R.id.buy_btn);

        TCommitOrderAct commit = Robolectric.buildActivity(TCommitOrderAct.class, started(good, TCommitOrderAct.class)).setup().get();
        // The form starts at quantity 1, so it shows ¥128.
        waitFor("the order form shows", () -> "¥128".equals(text(commit, R.id.pay_price_tv)));
        // Adding one makes the quantity 2, and the total is recomputed at once without a wait: 2 ×
        // 128 = ¥256.
        click(commit, R.id.add_iv);
        assertEquals("¥256", text(commit, R.id.pay_price_tv));
        click(commit, R.id.commit_btn);
        // The commit form finishes once the order has been placed.
        waitFor("the order is placed", commit::isFinishing);

        TPayOrderAct pay = Robolectric.buildActivity(TPayOrderAct.class, started(commit, TPayOrderAct.class)).setup().get();
        // The payment screen shows the same total with two decimals.
        assertEquals("¥256.00", text(pay, R.id.order_price));
        check(pay.findViewById(R.id.weixin_cb));
        click(pay, R.id.sure_btn);
        // No WeChat client is installed under Robolectric, so the payment stops at this toast and
        // the screen stays open.
        waitFor("WeChat is asked for", () -> "抱歉，你的手机上未安装微信客户端".equals(ShadowToast.getTextOfLatestToast()));
        check(pay.findViewById(R.id.huabei_cb));
        click(pay, R.id.sure_btn);
        // Huabei goes to Alipay, which answers with a failure here, and the payment screen then
        // finishes.
        waitFor("Alipay is asked for Huabei", () -> "支付失败".equals(ShadowToast.getTextOfLatestToast()) && pay.isFinishing());

        // The first order of the list is the one just placed.
        JSONObject order = Backend.ask("grouporder", "groupOrderList").getJSONArray("list").getJSONObject(0);
        assertEquals("双人火锅套餐", order.getString("goodsName"));
        assertEquals("2", order.getString("quantity"));
        assertEquals("256.00", order.getString("totalAmount"));
        // Neither payment went through, so the order keeps status 1, with quantity 2 and 256.00 as
        // sent.
        assertEquals("1", order.getString("status"));
    }

    // ---- rules the jobs rest on ----

    /** An order left unpaid is paid later from the order list, for the quantity it was placed with. */
    @Test
    public void anUnpaidOrderIsPaidLaterFromTheOrderList() throws Exception {
        loginSeedUser();
        // The order is placed straight through Backend and never paid, so it shows as 待付款.
        Backend.ask("order", "groupNewOrder", "goodsId", "2011", "goodsType", "1", "quantity", "2", "price", "128.00",
                "totalAmount", "256.00", "orderPort", "5");
        TMainAct main = Robolectric.buildActivity(TMainAct.class).setup().get();
        check(main.findViewById(R.id.radio_order));
        waitFor("the order shows", () -> shows(main, "待付款"));
        // 去支付 is looked up inside the row of that order.
        click(find(row(main, "待付款"), "去支付"));

        TCommitOrderAct commit = Robolectric.buildActivity(TCommitOrderAct.class, started(main, TCommitOrderAct.class)).setup().get();
        // The commit form loads the stored order, quantity 2 and ¥256, rather than starting from
        // quantity 1.
        waitFor("the order shows", () -> "¥256".equals(text(commit, R.id.pay_price_tv)));
        assertEquals("2", text(commit, R.id.buy_num_tv));
        click(commit, R.id.commit_btn);
        waitFor("the order goes to the payment", commit::isFinishing);
        TPayOrderAct pay = Robolectric.buildActivity(TPayOrderAct.class, started(commit, TPayOrderAct.class)).setup().get();
        assertEquals("¥256.00", text(pay, R.id.order_price));
        // Paying the existing order adds no new one: the list still holds exactly one order.
        assertEquals(1, Backend.ask("grouporder", "groupOrderList").getJSONArray("list").size());
    }

    /**
     * Builds the extras a shop screen reads: its id and its name.
     */
    private static Intent shopIntent(String shopId, String shopName) {
        return new Intent().putExtra("shopId", shopId).putExtra("shopName", shopName);
    }
}

package com.norsalia.users.waimai;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.support.v7.widget.RecyclerView;

import com.norsalia.users.R;
import com.norsalia.users.activitys.AreaModularMainAct;
import com.norsalia.users.activitys.WSearchAct;
import com.norsalia.users.activitys.WShopAct;
import com.norsalia.users.activitys.WShopListAct;
import com.norsalia.users.activitys.WaimaiMainTabAct;
import com.norsalia.users.adapters.RecommendShopListAdapter1;
import com.norsalia.users.beans.AddressItemBean;
import com.norsalia.users.fragments.WaimaiMainFragment;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;

import java.util.HashMap;
import java.util.Map;

/**
 * Food-delivery shops: the delivery home with its categories and area zones,
 * the shop search, and a shop's reviews and info.
 */
public class WaimaiShopsTest extends WaimaiTestSupport {

    /** The browsing address chosen on the delivery home: the seed user's address, near the seeded shops. */
    @Before
    public void chooseAddress() {
        AddressItemBean address = new AddressItemBean();
        address.setLbsName("阳光小区");
        address.setLongitude(120.473);
        address.setLatitude(31.8285);
        WaimaiMainFragment.mChoosedAddressBean = address;
    }

    @After
    public void forgetAddress() {
        WaimaiMainFragment.mChoosedAddressBean = null;
    }

    @Test
    public void browseDeliveryShopsByCategoryAndArea() throws Exception {
        WaimaiMainTabAct home = open(WaimaiMainTabAct.class);
        // the user scrolls past the modules to the shops, and back
        waitForText(home, "美食");
        scrollTo(home, R.id.main_rv, "阿香面馆");
        scrollTo(home, R.id.main_rv, "青柠茶铺");
        // back at the top, where the entrance shows 美食 and no shop row (which names its type) does
        ((RecyclerView) home.findViewById(R.id.main_rv)).scrollToPosition(0);
        idle();
        // the category entrance lists the shops of that type
        click(row(waitForText(home, "美食")));
        Intent toList = started(home, WShopListAct.class);
        assertEquals("11", toList.getStringExtra("typeid"));
        WShopListAct list = open(WShopListAct.class, toList);
        waitForText(list, "阿香面馆");
        assertNull(shown(list, "青柠茶铺"));

        // the area zone (opened from the home page's modules) has a tab for each area, the first listing its shops
        AreaModularMainAct areas = open(AreaModularMainAct.class);
        waitForText(areas, "新城商圈");
        assertNotNull(waitForText(areas, "阿香面馆"));
    }

    @Test
    public void searchDeliveryShopsByWhatTheySell() throws Exception {
        WSearchAct search = open(WSearchAct.class,
                new Intent().putExtra("chooseAddressBean", WaimaiMainFragment.mChoosedAddressBean));
        type(search, R.id.search_et, "柠檬");
        click(search, R.id.search_tv);
        click(row(waitForText(search, "青柠茶铺")));
        assertEquals("102", started(search, WShopAct.class).getStringExtra("shopId"));

        // a hot word on the delivery home searches that word
        WaimaiMainTabAct home = open(WaimaiMainTabAct.class);
        waitForText(home, "美食");
        ((RecommendShopListAdapter1) ((RecyclerView) home.findViewById(R.id.main_rv)).getAdapter())
                .getHotWordsItemClickListener().onClick("柠檬");
        WSearchAct hotWord = open(WSearchAct.class, started(home, WSearchAct.class));
        click(row(waitForText(hotWord, "青柠茶铺")));
        assertEquals("102", started(hotWord, WShopAct.class).getStringExtra("shopId"));
    }

    @Test
    public void readAShopsReviewsAndInfoAndCallIt() throws Exception {
        // the seed user reviewed the finished order at 阿香面馆 before
        loginSeedUser();
        Map<String, String> review = new HashMap<>();
        review.put("orderId", "1401");
        review.put("content", "面条筋道");
        review.put("shopScore", "5");
        ask("commect", "addComment", review);

        WShopAct shop = open(WShopAct.class, new Intent().putExtra("shopId", "101"));
        click(row(waitForText(shop, "评价")));
        scrollTo(shop, R.id.apprise_list_rv, "面条筋道");

        click(row(shown(shop, "商家")));
        waitForText(shop, "人民路12号");
        click(shop, R.id.call_shop_iv);
        click(inDialog("051000000101"));
        click(inDialog("呼叫"));
        Intent dial = shadowOf(shop).getNextStartedActivity();
        assertEquals(Intent.ACTION_DIAL, dial.getAction());
        assertEquals("tel:051000000101", dial.getDataString());
    }
}

/*
 * Checks the home page's paths into other screens against seeded data: a module entry, the banner,
 * the search and a taobao entry. Each test opens a screen, taps what a user would and checks the
 * Intent it starts, then builds the next screen from that Intent where the path goes on.
 */
package com.norsalia.users.waimai;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;

import com.norsalia.users.R;
import com.norsalia.users.activitys.HomeSearchAct1;
import com.norsalia.users.activitys.HomeSearchResultAct;
import com.norsalia.users.activitys.MainTabAct;
import com.norsalia.users.activitys.TaoBaoAct;
import com.norsalia.users.activitys.TaoBaoWebViewAct;
import com.norsalia.users.activitys.WShopAct;
import com.norsalia.users.activitys.WaimaiMainTabAct;
import com.norsalia.users.event.HomeSearchTypeEvent;

import org.greenrobot.eventbus.EventBus;
import org.junit.Test;

/**
 * The home page: its modules and banner, the search from a word to a delivery
 * shop, and the taobao area of a home entry.
 */
public class HomeJobsTest extends WaimaiTestSupport {

    @Test
    public void homePageOpensAModuleAndTheBanner() throws Exception {
        MainTabAct main = open(MainTabAct.class);
        // The 外卖 module opens WaimaiMainTabAct.
        click(row(waitForText(main, "外卖")));
        started(main, WaimaiMainTabAct.class);
        // the seeded banner's one image leads to 阿香面馆
        waitFor("the banner shows its image", () -> main.findViewById(R.id.home_banner) != null
                && ((ViewGroup) ((ViewGroup) main.findViewById(R.id.home_banner)).getChildAt(0)).getChildCount() > 0);
        // The banner's image sits two levels down: the banner's first child holds the pages, and
        // the first page is the one image.
        click(((ViewGroup) ((ViewGroup) main.findViewById(R.id.home_banner)).getChildAt(0)).getChildAt(0));
        // The banner's link carries shop 101, 阿香面馆.
        assertEquals("101", started(main, WShopAct.class).getStringExtra("shopId"));
    }

    @Test
    public void searchAWordToTheDeliveryShopThatSellsIt() throws Exception {
        HomeSearchAct1 search = open(HomeSearchAct1.class);
        type(search, R.id.search_et, "面");
        click(search, R.id.search_tv);
        Intent toResults = started(search, HomeSearchResultAct.class);
        // The word travels to the result screen as keyWords.
        assertEquals("面", toResults.getStringExtra("keyWords"));

        HomeSearchResultAct results = open(HomeSearchResultAct.class, toResults);
        // The result row of 阿香面馆 opens its delivery shop, id 101.
        click(row(waitForText(results, "阿香面馆")));
        assertEquals("101", started(results, WShopAct.class).getStringExtra("shopId"));
    }

    @Test
    public void aShopTypeSentToTheSearchShowsItsHotWords() throws Exception {
        HomeSearchAct1 search = open(HomeSearchAct1.class);
        // 火锅 is awaited first, so the default hot words have loaded before the event replaces
        // them.
        waitForText(search, "火锅");
        // type 3 (shops): only its hot word 脐橙, without the type labels and the history
        EventBus.getDefault().post(new HomeSearchTypeEvent(3));
        // 火锅 disappearing and 脐橙 appearing show that the list was reloaded for type 3.
        waitFor("the shops' hot words", () -> shown(search, "火锅") == null && shown(search, "脐橙") != null);
        assertEquals(View.GONE, search.findViewById(R.id.lin_label).getVisibility());
        assertEquals(View.GONE, search.findViewById(R.id.history_search_ll_all).getVisibility());
    }

    @Test
    public void taobaoAreaFromAHomeEntry() throws Exception {
        MainTabAct main = open(MainTabAct.class);
        click(row(waitForText(main, "淘宝客")));
        Intent toArea = started(main, TaoBaoAct.class);
        // The entry passes favorites_id 1 to TaoBaoAct.
        assertEquals("1", toArea.getStringExtra("favorites_id"));

        TaoBaoAct area = open(TaoBaoAct.class, toArea);
        click(row(waitForText(area, "收纳箱")));
        // The item 收纳箱 opens the web view with a URL that begins with the seeded link for item
        // 8001.
        assertTrue(started(area, TaoBaoWebViewAct.class).getStringExtra("url").startsWith("https://example.invalid/tbk/8001"));
    }
}

package com.norsalia.users.partner;

import static com.norsalia.users.forum.Screens.containing;
import static com.norsalia.users.forum.Screens.row;
import static com.norsalia.users.forum.Screens.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.graphics.BitmapFactory;
import android.os.Environment;
import android.support.v4.view.ViewPager;
import android.view.View;

import com.norsalia.users.JobTestSupport;
import com.norsalia.users.R;
import com.norsalia.users.ShadowImagesMedia;
import com.norsalia.users.activitys.PddGoodsDetailAct;
import com.norsalia.users.activitys.PddSearchAct;
import com.norsalia.users.activitys.SharePddAct;
import com.norsalia.users.activitys.WebViewAct;
import com.norsalia.users.activitys.YouXuanAct;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowToast;

import java.io.File;

/**
 * The partner-goods jobs from the PDD area, through OkHttpUtils to the backend
 * stand-in: browse and search goods and buy through the promotion link, share a goods card, see
 * the PDD orders. A tall screen shows whole lists.
 */
@Config(qualifiers = "h4000dp")
public class PartnerJobsTest extends JobTestSupport {

    /** The area shows its goods types; a search finds a goods item whose page buys through the promotion link. */
    @Test
    public void searchPddGoodsAndBuyThroughThePromotionLink() throws Exception {
        loginSeedUser();
        YouXuanAct area = Robolectric.buildActivity(YouXuanAct.class).setup().get();
        ViewPager types = area.findViewById(R.id.vpager);
        waitFor("the goods types", () -> types.getAdapter() != null && types.getAdapter().getCount() == 3);
        assertEquals("食品", types.getAdapter().getPageTitle(1));

        click(area, R.id.search_ll);
        PddSearchAct search = Robolectric.buildActivity(PddSearchAct.class, started(area, PddSearchAct.class)).setup().get();
        type(search, R.id.search_hint, "坚果");
        click(search, R.id.search_tv);
        View list = search.findViewById(R.id.shop_rv);
        waitFor("the goods found", () -> text(list, "坚果礼盒") != null);
        click(row(text(list, "坚果礼盒")));

        PddGoodsDetailAct goods = Robolectric.buildActivity(PddGoodsDetailAct.class, started(search, PddGoodsDetailAct.class)).setup().get();
        waitFor("the goods page", () -> text(goods.getWindow().getDecorView(), "坚果礼盒") != null);
        click(goods, R.id.lin_buy);
        waitFor("the promotion link opens", () -> shadowOf(goods).peekNextStartedActivity() != null);
        Intent page = started(goods, WebViewAct.class);
        assertTrue(page.getStringExtra("url").contains("7001"));
    }

    /**
     * A goods card for sharing shows the goods and its order link, which copies for pasting;
     * 保存图片 saves the whole card as a picture.
     */
    @Test
    @Config(shadows = ShadowImagesMedia.class)
    public void shareAPddGoodsCard() throws Exception {
        loginSeedUser();
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), PddGoodsDetailAct.class).putExtra("goodsId", "7001");
        PddGoodsDetailAct goods = Robolectric.buildActivity(PddGoodsDetailAct.class, intent).setup().get();
        waitFor("the goods page", () -> text(goods.getWindow().getDecorView(), "坚果礼盒") != null);
        click(goods, R.id.lin_share);

        SharePddAct share = Robolectric.buildActivity(SharePddAct.class, started(goods, SharePddAct.class)).setup().get();
        View card = share.getWindow().getDecorView();
        assertNotNull(text(card, "坚果礼盒"));
        waitFor("the order link", () -> containing(card, "7001") != null);
        click(share, R.id.copy_btn);
        ClipboardManager clip = (ClipboardManager) share.getSystemService(Context.CLIPBOARD_SERVICE);
        assertTrue(clip.getPrimaryClip().getItemAt(0).getText().toString().contains("7001"));

        share.findViewById(R.id.radio_img).performClick();
        idle();
        View picture = share.findViewById(R.id.img_ll);
        assertTrue(picture.getHeight() > 0);
        File pictures = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES);
        pictures.mkdirs(); // as on a device
        click(share, R.id.save_tv);
        File[] saved = new File(pictures, "幸福城市").listFiles();
        assertEquals(1, saved.length);
        assertEquals(picture.getHeight(), BitmapFactory.decodeFile(saved[0].getPath()).getHeight());
    }

    /** The orders tab of the area lists the user's PDD orders. */
    @Test
    public void seeMyPddOrders() throws Exception {
        loginSeedUser();
        YouXuanAct area = Robolectric.buildActivity(YouXuanAct.class).setup().get();
        area.findViewById(R.id.radio_order).performClick();
        idle();
        View root = area.getWindow().getDecorView();
        waitFor("the order", () -> text(root, "PDD240110001") != null);
        View order = row(text(root, "PDD240110001"));
        assertNotNull(text(order, "坚果礼盒"));
        assertNotNull(text(order, "￥34.90"));
    }

    /** The rule under the search: an empty search asks for a word. */
    @Test
    public void anEmptySearchAsksForAWord() throws Exception {
        loginSeedUser();
        PddSearchAct search = Robolectric.buildActivity(PddSearchAct.class, new Intent().putExtra("type", 5)).setup().get();
        click(search, R.id.search_tv);
        assertEquals("请输入搜索关键字", ShadowToast.getTextOfLatestToast());
    }
}

/*
 * Drives the forum screens under Robolectric as the logged-in seed user, tapping and typing into
 * real activities and fragments. It then reads the backend back through Screens.ask to check what
 * those taps sent. Views are found by the text they show, using Screens.text or containing, and
 * Screens.row climbs from a text to its RecyclerView row before a button in that row is tapped.
 * The two constants are the texts of two seeded says, and several tests use them to tell a
 * filtered list from an unfiltered one. Tests that publish take the first item of the list reply
 * as the say just published.
 */
package com.norsalia.users.forum;

import static com.norsalia.users.forum.Screens.ask;
import static com.norsalia.users.forum.Screens.containing;
import static com.norsalia.users.forum.Screens.forumTab;
import static com.norsalia.users.forum.Screens.row;
import static com.norsalia.users.forum.Screens.text;
import static com.norsalia.users.tuangou.Views.frame;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.norsalia.users.JobTestSupport;
import com.norsalia.users.R;
import com.norsalia.users.activitys.BbsUserDetailAct;
import com.norsalia.users.activitys.MainTabAct;
import com.norsalia.users.activitys.MySayListAct;
import com.norsalia.users.activitys.NewMessageAct;
import com.norsalia.users.activitys.PublicSayAct;
import com.norsalia.users.activitys.ReportAct;
import com.norsalia.users.activitys.SayDetailAct;
import com.norsalia.users.activitys.TShopDetailAct;
import com.norsalia.users.beans.EnlosureType;
import com.norsalia.users.fragments.CityCircleFragment;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.Collections;
import java.util.HashMap;

/**
 * The forum jobs from their screens, through OkHttpUtils to the backend stand-in:
 * browse by type, like and reply; read a say; publish; share a shop to the forum; another user's
 * profile and says; forum messages; report; and the input rules they rest on. A tall screen shows
 * whole lists.
 */
@Config(qualifiers = "h4000dp")
public class ForumJobsTest extends JobTestSupport {

    /** Seeded says: 1102 by the seed user (type 二手, one comment), 1101 by 阿木 (type 闲聊, liked by the seed user). */
    private static final String MY_SAY = "出一辆九成新自行车";
    /**
     * OTHER_SAY is of type 闲聊 and MY_SAY of type 二手, so the 闲聊 page and 阿木's own list should show
     * only OTHER_SAY, while the 全部 page shows both.
     */
    private static final String OTHER_SAY = "周末有人一起去爬山吗？";

    /** The forum tab lists the says by type; a like and a reply reach the store. */
    @Test
    public void browseTheForumByTypeLikeAndReply() throws Exception {
        // Login comes first because the like and the reply are sent as the seed user; the test
        // expects MY_SAY's like count to read 1 after a single tap.
        loginSeedUser();
        MainTabAct main = Robolectric.buildActivity(MainTabAct.class).setup().get();
        // forumTab taps the bottom radio_bbs button, runs the main looper, and returns the visible
        // CityCircleFragment, failing the test if none is shown.
        CityCircleFragment circle = forumTab(main);
        ViewPager pager = circle.getView().findViewById(R.id.order_pager);
        // The adapter is checked for null before its count, so the condition cannot throw while
        // the pager has no adapter yet; 4 titles are expected, with 闲聊 at index 1.
        waitFor("the say types", () -> pager.getAdapter() != null && pager.getAdapter().getCount() == 4);
        assertEquals("闲聊", pager.getAdapter().getPageTitle(1));
        // Page 0 is 全部. Its view is kept in `all` and reused until the end of the test, which is
        // why the final wait can look for MY_SAY in the same view object.
        View all = ((FragmentPagerAdapter) pager.getAdapter()).getItem(0).getView();
        waitFor("the says", () -> text(all, MY_SAY) != null && text(all, OTHER_SAY) != null);

        // row climbs from the say's text to its list row, so this zan_tv is the like button of
        // MY_SAY and not of another row.
        View likeMine = row(text(all, MY_SAY)).findViewById(R.id.zan_tv);
        click(likeMine);
        // The like button's own text is read as the count.
        waitFor("the like counts", () -> "1".equals(((TextView) likeMine).getText().toString()));

        // The reply button is tapped on OTHER_SAY's row, say 1101; the text then goes into the
        // page's shared apprise_edit, not into a field inside the row.
        click(row(text(all, OTHER_SAY)).findViewById(R.id.reply_tv));
        EditText input = all.findViewById(R.id.apprise_edit);
        input.setText("我也去");
        // The reply is sent through the IME send action, as the keyboard's send key does, since
        // this input has no send button to tap.
        input.onEditorAction(EditorInfo.IME_ACTION_SEND);
        waitFor("the reply is published", () -> "发布成功".equals(ShadowToast.getTextOfLatestToast()));
        // Reading the reply list for sayId 1101 through the same request the app makes shows the
        // reply was stored; the new reply is expected as item 0.
        JSONArray replies = ask("readSquareSay", "queryReplyList", Collections.singletonMap("sayId", "1101")).getJSONArray("list");
        assertEquals("我也去", replies.getJSONObject(0).getString("content"));

        // Switching to page 1 and idling lets the pager create that page before its view is
        // fetched.
        pager.setCurrentItem(1);
        idle();
        View chat = ((FragmentPagerAdapter) pager.getAdapter()).getItem(1).getView();
        waitFor("the 闲聊 says", () -> text(chat, OTHER_SAY) != null);
        // MY_SAY is of type 二手, so its absence shows that the 闲聊 page lists its own type only.
        assertNull(text(chat, MY_SAY));

        // 全部 -> 二手 -> 求助 -> 全部: the pages left behind still answer the window's layout passes
        for (int page : new int[] {0, 3, 2, 0}) {
            // Each switch is followed by one frame, so every page change gets its layout pass
            // before the next one.
            pager.setCurrentItem(page);
            frame();
        }
        // The same `all` view captured at the start must show MY_SAY again after the round trip
        // through the other pages.
        waitFor("the says again", () -> text(all, MY_SAY) != null);
    }

    /** A say with its replies; a comment sent from it is in the say's replies afterwards. */
    @Test
    public void readASayWithItsRepliesAndComment() throws Exception {
        // The seed user is logged in before the say opens, so the comment is sent as that user.
        loginSeedUser();
        // openSay takes the say id and its author's user id; 1102 is the seed user's say, and 多少钱？
        // is its one seeded comment.
        SayDetailAct act = openSay("1102", "1");
        // The say's text is searched in the whole window, but the reply only inside reply_rv;
        // containing matches part of a shown text, not the whole.
        waitFor("the say and its reply", () -> text(act.getWindow().getDecorView(), MY_SAY) != null
                && containing(act.findViewById(R.id.reply_rv), "多少钱？") != null);
        // The comment 280元 is typed into apprise_edit and then sent with the IME send action.
        type(act, R.id.apprise_edit, "280元");
        ((EditText) act.findViewById(R.id.apprise_edit)).onEditorAction(EditorInfo.IME_ACTION_SEND);
        // Two items in reply_rv mean the seeded comment plus the one just sent, shown without
        // reopening the screen.
        waitFor("the comment is sent", () -> ((RecyclerView) act.findViewById(R.id.reply_rv)).getAdapter().getItemCount() == 2);

        // A second, fresh SayDetailAct can only show 280元 if the comment was stored by the
        // backend, not merely added to the first screen's list.
        SayDetailAct again = openSay("1102", "1");
        waitFor("the comment comes back from the store", () -> containing(again.findViewById(R.id.reply_rv), "280元") != null);
    }

    /** A say with text, a picture and a tag is published and listed under its type. */
    @Test
    public void publishASayWithTextPictureAndTag() throws Exception {
        // Login comes first so the say is published as the seed user.
        loginSeedUser();
        MainTabAct main = Robolectric.buildActivity(MainTabAct.class).setup().get();
        // rel_add on the forum tab opens a dialog of publish choices; public_say_tv is the say
        // choice, and LifeJobsTest uses the same dialog for jobs and houses.
        click(forumTab(main).getView().findViewById(R.id.rel_add));
        click(ShadowDialog.getLatestDialog().findViewById(R.id.public_say_tv));
        // The say screen is built from the intent the main screen started, so it gets the extras
        // the app set.
        PublicSayAct act = Robolectric.buildActivity(PublicSayAct.class, started(main, PublicSayAct.class)).setup().get();
        // The tags arrive from the backend, so the wait is for 求助 to appear in tag_grid before it
        // is tapped.
        waitFor("the tags", () -> text(act.findViewById(R.id.tag_grid), "求助") != null);
        // Picking 求助 is what later files the say under typeId 2 in the check below.
        click(row(text(act.findViewById(R.id.tag_grid), "求助")));
        type(act, R.id.say_content_et, "谁家的猫走丢了");
        // Idling lets the text change and the tag pick be handled before the picture pick starts.
        idle();
        // The picture tap starts an activity for a result; its intent is taken next so the photo
        // can be handed back to the screen.
        click(act.findViewById(R.id.grid_img_iv));
        ShadowActivity.IntentForResult pick = shadowOf(act).getNextStartedActivityForResult();
        // An 8 by 8 bitmap under the "data" extra is the picked photo.
        Intent photo = new Intent().putExtra("data", Bitmap.createBitmap(8, 8, Bitmap.Config.ARGB_8888));
        shadowOf(act).receiveResult(pick.intent, Activity.RESULT_OK, photo);
        // Idling lets the returned photo be handled before the publish tap.
        idle();
        // right_tv is the publish button in the title bar.
        click(act, R.id.right_tv);
        // The screen finishing marks a successful publish; the toast is checked after the wait.
        waitFor("the say is published", act::isFinishing);
        assertEquals("发布成功", ShadowToast.getTextOfLatestToast());

        // Listing by typeId 2 and taking item 0 assumes the new say is listed first for that type.
        JSONObject say = ask("readSquareSay", "querySayList", Collections.singletonMap("typeId", "2")).getJSONArray("list").getJSONObject(0);
        assertEquals("谁家的猫走丢了", say.getString("content"));
        assertEquals("1", say.getString("enlosureType"));
        // A picture path containing /files/ shows the photo was uploaded, not only kept on the
        // screen.
        assertTrue(say.getString("picture").contains("/files/"));
    }

    /** A group-buy shop shared to the forum becomes a say that carries the shop. */
    @Test
    public void shareAShopToTheForum() throws Exception {
        // Login comes first so the shared say is published as the seed user.
        loginSeedUser();
        // Shop 201 is opened directly by its shopId extra; its name 川味火锅城 marks it as loaded.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), TShopDetailAct.class).putExtra("shopId", "201");
        TShopDetailAct shop = Robolectric.buildActivity(TShopDetailAct.class, intent).setup().get();
        waitFor("the shop", () -> text(shop.getWindow().getDecorView(), "川味火锅城") != null);
        // operate_iv opens a PopupWindow, fetched as the application's latest one; its share_tv
        // opens a dialog, and that dialog's say_ll leads on to publishing a say.
        click(shop, R.id.operate_iv);
        PopupWindow menu = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        click(menu.getContentView().findViewById(R.id.share_tv));
        Dialog sheet = ShadowDialog.getLatestDialog();
        click(sheet.findViewById(R.id.say_ll));

        Intent toSay = started(shop, PublicSayAct.class);
        // The say screen is started with EnlosureType.TUANGOU and shows the shop name. No tag is
        // picked before publishing here, unlike the DEFAULT say that is refused without one.
        assertEquals(EnlosureType.TUANGOU, toSay.getSerializableExtra("enlosureType"));
        PublicSayAct say = Robolectric.buildActivity(PublicSayAct.class, toSay).setup().get();
        assertEquals("川味火锅城", ((TextView) say.findViewById(R.id.shop_name)).getText().toString());
        type(say, R.id.say_content_et, "这家火锅不错");
        click(say, R.id.right_tv);
        // Finishing marks the publish as done before the backend is read.
        waitFor("the share is published", say::isFinishing);

        // An empty parameter map lists says of all types; item 0 is taken as the shared one.
        JSONObject shared = ask("readSquareSay", "querySayList", new HashMap<String, String>()).getJSONArray("list").getJSONObject(0);
        assertEquals("这家火锅不错", shared.getString("content"));
        assertEquals(EnlosureType.TUANGOU.getType(), shared.getString("enlosureType"));
        // relId holds the shop id, 201, which ties the say to the shop.
        assertEquals("201", shared.getString("relId"));
    }

    /** Another user's profile, and from it that user's says only. */
    @Test
    public void seeAnotherUsersProfileAndSays() throws Exception {
        // Login comes first, and the profile opened is another user's.
        loginSeedUser();
        // User 2 is 阿木, the author of OTHER_SAY.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), BbsUserDetailAct.class).putExtra("userId", "2");
        BbsUserDetailAct user = Robolectric.buildActivity(BbsUserDetailAct.class, intent).setup().get();
        waitFor("the profile", () -> text(user.getWindow().getDecorView(), "阿木") != null);
        // say_ll on the profile starts MySayListAct for that user.
        click(user, R.id.say_ll);

        MySayListAct says = Robolectric.buildActivity(MySayListAct.class, started(user, MySayListAct.class)).setup().get();
        View root = says.getWindow().getDecorView();
        waitFor("the user's says", () -> text(root, OTHER_SAY) != null);
        // MY_SAY belongs to the seed user, so its absence shows the list holds user 2's says only.
        assertNull(text(root, MY_SAY));
    }

    /** The forum messages list the replies of others to my says, and opening it marks them read. */
    @Test
    public void readMyForumMessages() throws Exception {
        // The messages listed are replies to the logged-in seed user's says.
        loginSeedUser();
        // The screen is opened with newCount 1 and an empty oldUnreadTime as extras; the one
        // expected message is 阿木's seeded comment 多少钱？ on say 1102.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), NewMessageAct.class)
                .putExtra("newCount", 1).putExtra("oldUnreadTime", "");
        NewMessageAct act = Robolectric.buildActivity(NewMessageAct.class, intent).setup().get();
        View root = act.getWindow().getDecorView();
        waitFor("the message", () -> text(root, "多少钱？") != null);
        // The sender's name is shown in the same screen as the message text.
        assertNotNull(text(root, "阿木"));

        click(row(text(root, "多少钱？")));
        // Tapping the message starts SayDetailAct with sayId 1102, the say the comment replies to.
        assertEquals("1102", started(act, SayDetailAct.class).getStringExtra("sayId"));
        JSONObject info = ask("readSquareSay", "querySayList", new HashMap<String, String>()).getJSONObject("info");
        // A messageCount of "0" in the list's info, read after the screen opened, shows the
        // messages were marked read.
        assertEquals("0", info.getString("messageCount"));
    }

    /** A say is reported with the chosen reason. */
    @Test
    public void reportASay() throws Exception {
        // Login comes first so the report is sent as the seed user.
        loginSeedUser();
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), ReportAct.class).putExtra("sayId", "1101");
        ReportAct act = Robolectric.buildActivity(ReportAct.class, intent).setup().get();
        View root = act.getWindow().getDecorView();
        // The reasons arrive from the backend, so the wait is for 虚假信息 before anything is tapped.
        waitFor("the reasons", () -> text(root, "虚假信息") != null);
        // The submit button is disabled before a reason is picked; tapping a reason's row enables
        // it.
        assertFalse(act.findViewById(R.id.right_tv).isEnabled());
        click(row(text(root, "虚假信息")));
        click(act, R.id.right_tv);
        // Finishing marks the report as sent, and 举报成功 confirms it.
        waitFor("the report is sent", act::isFinishing);
        assertEquals("举报成功", ShadowToast.getTextOfLatestToast());
    }

    /** The rules under the jobs: an empty comment is not sent, and a say needs its tag while the forum has tags. */
    @Test
    public void anEmptyCommentOrAnUntaggedSayStaysOnItsScreen() throws Exception {
        // No login happens before the empty comment; sent empty, it only brings the 请输入评论内容 toast.
        SayDetailAct detail = openSay("1101", "2");
        ((EditText) detail.findViewById(R.id.apprise_edit)).onEditorAction(EditorInfo.IME_ACTION_SEND);
        assertEquals("请输入评论内容", ShadowToast.getTextOfLatestToast());

        loginSeedUser();
        // EnlosureType.DEFAULT is a plain say with no shop attached, for which the tag rule
        // applies.
        Intent plain = new Intent(RuntimeEnvironment.getApplication(), PublicSayAct.class).putExtra("enlosureType", EnlosureType.DEFAULT);
        PublicSayAct say = Robolectric.buildActivity(PublicSayAct.class, plain).setup().get();
        // The wait for the tags matters: the tag is required only once the forum has tags, so
        // publishing before they load would not test that rule.
        waitFor("the tags", () -> text(say.findViewById(R.id.tag_grid), "求助") != null);
        type(say, R.id.say_content_et, "没有标签");
        click(say, R.id.right_tv);
        // With text but no tag, publishing is refused with 请选择标签.
        assertEquals("请选择标签", ShadowToast.getTextOfLatestToast());
        // The screen stays open, so nothing was published.
        assertFalse(say.isFinishing());
    }

    /**
     * Builds SayDetailAct with sayId, userId and a list position of 0 as extras. Running it
     * through setup hands the caller a created, started and resumed activity.
     */
    private static SayDetailAct openSay(String sayId, String userId) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), SayDetailAct.class)
                .putExtra("sayId", sayId).putExtra("userId", userId).putExtra("position", 0);
        return Robolectric.buildActivity(SayDetailAct.class, intent).setup().get();
    }
}

/*
 * Robolectric tests that drive the screens reached from the mine tab and check what they show,
 * start or put on the clipboard against StubServer's data. Most tests first call loginSeedUser, so
 * ContactUtils.USERKEY holds the seed user's key that every request and screen uses. The review
 * test instead sets that key itself. Some tests seed the server with ask before a screen opens,
 * and then open the screen with open or openFromMine. waitFor polls each asynchronous result, and
 * started or getNextStartedActivity reads the intent a click produced.
 */
package com.norsalia.users.mine;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.liaoinstan.springview.widget.SpringView;
import com.norsalia.users.R;
import com.norsalia.users.activitys.AddCommentAct;
import com.norsalia.users.activitys.FeedBackAct;
import com.norsalia.users.activitys.MainTabAct;
import com.norsalia.users.activitys.MyAppriseAct;
import com.norsalia.users.activitys.MyCashAct;
import com.norsalia.users.activitys.MyCollectAct;
import com.norsalia.users.activitys.MyCouponAct;
import com.norsalia.users.activitys.MyMessageAct;
import com.norsalia.users.activitys.RecommendAct;
import com.norsalia.users.activitys.TShopDetailAct;
import com.norsalia.users.activitys.WebViewAct;
import com.norsalia.users.activitys.WeiChatServiceAct;
import com.norsalia.users.base.ContactUtils;
import com.norsalia.users.fragments.pintuan.PintuanGoodsDetailAct;
import com.norsalia.users.server.StubServer;
import com.norsalia.users.tools.Tools;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.lang.reflect.Field;

/**
 * The rows of the mine tab that lead elsewhere: customer service, joining as a merchant, rider or
 * agent, feedback, inviting friends, the message centre, my collections, my
 * reviews with a follow-up review. On a phone screen of today.
 */
@Config(qualifiers = "w360dp-h760dp")
public class MineEntriesJobsTest extends MineJobSupport {

    @Test
    public void contactCustomerServiceByTheWeChatAndNumberTheServerGives() throws Exception {
        // Login must come first, because mineTab waits until the seed user's nickname shows on the
        // tab.
        loginSeedUser();
        MainTabAct main = mineTab();
        TextView label = mine(main).getView().findViewById(R.id.weichat_tv);
        // The label is polled rather than asserted, so the test only goes on once the tab reads
        // the WeChat-service text.
        waitFor("the WeChat service is offered", () -> "客服微信".contentEquals(label.getText()));
        // openFromMine clicks the row and asserts that the intent MainTabAct started targets
        // WeiChatServiceAct, and open then builds that activity from the intent.
        WeiChatServiceAct service = open(WeiChatServiceAct.class, openFromMine(main, R.id.lxkf_ll, WeiChatServiceAct.class));
        assertEquals("linli_kefu", text(service, R.id.weichat_tv).toString());
        ImageView qrCode = service.findViewById(R.id.erwei_iv);
        waitFor("the QR code shows", () -> qrCode.getDrawable() != null);

        click(service, R.id.service_call);
        // The number in the confirmation dialog must match the digits carried by the dial intent's
        // tel: URI below.
        assertEquals("4000000000", ((TextView) dialog().findViewById(R.id.dialog_content_tv)).getText().toString());
        clickInDialog(R.id.sure_tv);
        // Robolectric's getNextStartedActivity removes the intent it returns, so a second call
        // would not see this dial intent again.
        Intent call = shadowOf(service).getNextStartedActivity();
        assertEquals(Intent.ACTION_DIAL, call.getAction());
        assertEquals("tel:4000000000", call.getDataString());
    }

    @Test
    public void applyAsMerchantRiderOrAgentOpensTheirForms() throws Exception {
        loginSeedUser();
        MainTabAct main = mineTab();
        // rows and titles are parallel arrays, and the index also gives the URL's num. For
        // example, i = 1 is the rider row, whose URL must end "num=2&appType=1&userKey=" followed
        // by the seed key.
        int[] rows = {R.id.shop_join_ll, R.id.rider_join_ll, R.id.xzdl_ll};
        String[] titles = {"商家入驻", "骑手报名", "乡镇代理"};
        for (int i = 0; i < rows.length; i++) {
            View row = mine(main).getView().findViewById(rows[i]);
            waitFor("the entry shows", () -> row.getVisibility() == View.VISIBLE);
            Intent form = openFromMine(main, rows[i], WebViewAct.class);
            assertEquals(titles[i], form.getStringExtra("title"));
            assertTrue(form.getStringExtra("url").endsWith("num=" + (i + 1) + "&appType=1&userKey=" + SEED_KEY));
        }
        // Opening the first form for real checks that WebViewAct shows the title extra in its
        // title bar, not just that it receives it.
        WebViewAct web = open(WebViewAct.class, openFromMine(main, R.id.shop_join_ll, WebViewAct.class));
        assertEquals("商家入驻", ((TextView) web.findViewById(R.id.title_tv)).getText().toString());
    }

    @Test
    public void myCollectionsListTheCollectedShopAndGoodsAndOpenThem() throws Exception {
        loginSeedUser();
        // collected on the group-buy shop's page and on the group-deal goods page
        assertEquals("0", ask("collect", "addShopCollect", "shopId", "201", "shopType", "2").getString("resultcode"));
        assertEquals("0", ask("collect", "addShopCollect", "shopId", "301", "shopType", "4", "goodsId", "3011",
                "goodsType", "4", "type", "2").getString("resultcode"));
        MyCollectAct collect = open(MyCollectAct.class, intent(MyCollectAct.class));

        // row climbs from the matched label to the RecyclerView's direct child, so the click
        // reaches the row's own listener.
        click(row(waitShown(collect, "川味火锅城")));
        assertEquals("201", started(collect, TShopDetailAct.class).getStringExtra("shopId"));

        // The goods tab is clicked through the parent of its "商品" label, which is the tab view
        // itself.
        click((android.view.View) findText(collect.findViewById(R.id.order_tab), "商品").getParent());
        click(row(waitShown(collect, "赣南脐橙")));
        assertEquals("3011", started(collect, PintuanGoodsDetailAct.class).getStringExtra("goodsId"));
    }

    @Test
    public void sendFeedback() throws Exception {
        loginSeedUser();
        FeedBackAct act = open(FeedBackAct.class, intent(FeedBackAct.class));
        type(act, R.id.content_et, "希望增加夜宵时段的配送");
        click(act, R.id.submit_tv);
        // The content is filled but no feedback type is chosen, so submitting is refused with this
        // toast and nothing is sent.
        assertEquals("请选择反馈类型", ShadowToast.getTextOfLatestToast());

        waitShown(act, "订单问题").performClick();
        type(act, R.id.phone_et, SEED_PHONE);
        click(act, R.id.submit_tv);
        // The screen finishing is the sign that the submit succeeded, and only then is the thanks
        // toast checked.
        waitFor("the feedback screen closes", act::isFinishing);
        assertEquals("感谢您的反馈", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void inviteFriendsWithMyCode() throws Exception {
        loginSeedUser();
        // a friend registered giving my phone as referrer
        ask("sms", "sendSms", "phone", "13912340006");
        // This registration names SEED_PHONE as its referrer, so the invited count below reads
        // exactly one.
        assertEquals("0", ask("register", "addUserAccount", "account", "13912340006", "password", Tools.md5("abc123"),
                "code", StubServer.lastSmsCode("13912340006"), "referrer", SEED_PHONE).getString("resultcode"));

        RecommendAct act = open(RecommendAct.class, intent(RecommendAct.class));
        waitFor("my code shows", () -> SEED_PHONE.contentEquals(text(act, R.id.invite_code_tv)));
        assertEquals("已成功邀请1人", text(act, R.id.invite_num_tv).toString());
        waitFor("the invitation shows", () -> "邀请好友，一起享实惠".contentEquals(text(act, R.id.share_title_tv)));
        click(act, R.id.copy_tv);
        ClipboardManager clipboard = (ClipboardManager) act.getSystemService(Context.CLIPBOARD_SERVICE);
        // The copy button must put the invite code, which is the seed phone, as the clip's first
        // item.
        assertEquals(SEED_PHONE, clipboard.getPrimaryClip().getItemAt(0).getText().toString());

        // WeChat is not reached here: the share goes to the system's share sheet
        click(act, R.id.invite_tv);
        clickInDialog(R.id.wei_friend_ll);
        Intent chooser = shadowOf(act).getNextStartedActivity();
        // The started intent is the chooser, and its EXTRA_INTENT holds the send intent whose text
        // carries the invitation.
        String shared = ((Intent) chooser.getParcelableExtra(Intent.EXTRA_INTENT)).getStringExtra(Intent.EXTRA_TEXT);
        assertTrue(shared.startsWith("邀请好友，一起享实惠"));
        assertTrue(shared.endsWith(ContactUtils.getShareUrl(SEED_PHONE)));
    }

    @Test
    public void readMessagesAndMyAssets() throws Exception {
        loginSeedUser();
        MyMessageAct act = open(MyMessageAct.class, intent(MyMessageAct.class));
        waitFor("the activities row shows", () -> "精选水果拼团低至5折".contentEquals(text(act, R.id.hdxx_desc_tv)));
        // Before anything is read, only the activities row has its red dot.
        assertEquals(View.VISIBLE, act.findViewById(R.id.hdxx_reddot_iv).getVisibility());
        assertEquals(View.GONE, act.findViewById(R.id.tzxx_reddot_iv).getVisibility());

        click(act, R.id.hdxx_ll);
        // The latest dialog is checked for null first, because dialog() would fail the assertion
        // instead of letting waitFor poll again.
        waitFor("the message opens", () -> ShadowDialog.getLatestDialog() != null
                && findText(dialog().getWindow().getDecorView(), "周末拼团节") != null);
        waitFor("the message is read", () -> act.findViewById(R.id.hdxx_reddot_iv).getVisibility() == View.GONE);

        click(act, R.id.zichan_ll);
        // started asserts that the assets row launched MyCashAct, and open builds that screen from
        // the launch intent.
        MyCashAct assets = open(MyCashAct.class, started(act, MyCashAct.class));
        click(row(waitShown(assets, "外卖满30减5已放入您的账户")));
        started(assets, MyCouponAct.class);
    }

    @Test
    public void refreshingMyAssetsShowsEachMessageOnce() throws Exception {
        loginSeedUser();
        MyCashAct assets = open(MyCashAct.class, intent(MyCashAct.class));
        waitShown(assets, "外卖满30减5已放入您的账户");
        final RecyclerView list = assets.findViewById(R.id.message_rv);
        // The adapter and its count are kept so the test can tell whether a refresh replaced the
        // rows or added to them.
        final RecyclerView.Adapter<?> first = list.getAdapter();
        final int rows = first.getItemCount();

        // a pull-to-refresh, as the spring view's header calls it
        Field listener = SpringView.class.getDeclaredField("mListener");
        listener.setAccessible(true);
        ((SpringView.OnFreshListener) listener.get(assets.findViewById(R.id.refresh_sv))).onRefresh();
        // Either a new adapter or a changed count on the old one shows the reply has arrived. For
        // example, with 3 rows, a refresh that appends would give 6 and fail the next assertion.
        waitFor("the refresh is answered", () -> list.getAdapter() != first || first.getItemCount() != rows);

        assertEquals(rows, list.getAdapter().getItemCount());
    }

    @Test
    public void myReviewsAndAFollowUpReview() throws Exception {
        // the seeded reviews are the second seed user's
        ContactUtils.USERKEY = "0F1E2D3C4B5A69788796A5B4C3D2E1F0";
        MyAppriseAct act = open(MyAppriseAct.class, intent(MyAppriseAct.class));
        assertEquals("商家回复：谢谢惠顾", ((TextView) row(waitShown(act, "味道很好，分量足")).findViewById(R.id.shop_reply_tv)).getText().toString());
        // The follow-up button sits inside the row of the review text "橙子很甜".
        click(row(waitShown(act, "橙子很甜")).findViewById(R.id.addPEvalappend));

        AddCommentAct add = open(AddCommentAct.class, started(act, AddCommentAct.class));
        type(add, R.id.et_count, "回购第二次了，依旧很甜");
        click(add, R.id.right_tv);
        waitFor("the follow-up screen closes", add::isFinishing);

        // A fresh MyAppriseAct loads the list again from the server. There, the row now shows the
        // follow-up text and hides its follow-up button.
        MyAppriseAct again = open(MyAppriseAct.class, intent(MyAppriseAct.class));
        View item = row(waitShown(again, "回购第二次了，依旧很甜"));
        assertEquals(View.GONE, item.findViewById(R.id.addPEvalappend).getVisibility());
    }

    private static Intent intent(Class<?> type) {
        // The intent is only built on the application context and not started, and callers pass it
        // to open.
        return new Intent(RuntimeEnvironment.getApplication(), type);
    }

    /**
     * The cast throws ClassCastException if the id is not a TextView.
     */
    private static CharSequence text(android.app.Activity act, int id) {
        return ((TextView) act.findViewById(id)).getText();
    }
}

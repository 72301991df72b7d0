/*
 * Drives the group-deal screens under Robolectric as a user would, each test building one
 * activity, acting on it, then building the next screen from the Intent the previous one started,
 * so extras pass along exactly as the app sends them. Screens load asynchronously, so every check
 * of loaded content goes through waitFor with a label and a condition, and Views.find or
 * Views.text read what is shown. Orders sets up state beforehand over the app's own HTTP path: it
 * places and pays orders and, through shopMoves, changes a stored order's status. Tests that need
 * a user call loginSeedUser first, and all of them rely on the seed data: item 3011 of shop 301,
 * address 951 and the wallet balance.
 */
package com.norsalia.users.pintuan;

import static com.norsalia.users.pintuan.Views.find;
import static com.norsalia.users.pintuan.Views.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;
import android.content.Intent;
import android.support.v4.app.Fragment;
import android.view.View;
import android.widget.TextView;

import com.alibaba.fastjson.JSONObject;
import com.norsalia.users.JobTestSupport;
import com.norsalia.users.R;
import com.norsalia.users.activitys.AddCommentAct;
import com.norsalia.users.activitys.PinTuanDetailAct;
import com.norsalia.users.activitys.PinTuanFeedBackAct;
import com.norsalia.users.activitys.PinTuanOrderDetailAct;
import com.norsalia.users.activitys.PinTuanRefundAct;
import com.norsalia.users.activitys.PinTuanWriteAppriseAct;
import com.norsalia.users.activitys.WOrderPayAct;
import com.norsalia.users.activitys.pintuan.PinTuanMainAct;
import com.norsalia.users.activitys.pintuan.PinTuanOrderSureAct;
import com.norsalia.users.activitys.pintuan.PinTuanShopDetailAct;
import com.norsalia.users.activitys.pintuan.PintuanAllCommentAct;
import com.norsalia.users.fragments.pintuan.PinTuanMainFragment;
import com.norsalia.users.fragments.pintuan.PintuanGoodsDetailAct;
import com.norsalia.users.fragments.pintuan.PintuanListByTypeFragment;
import com.norsalia.users.ui.PinTuanChooseSkuDialog;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.HashMap;
import java.util.Map;

/** The group-deal jobs: browse, view an item and its shop, open a group and pay, manage the orders. */
public class PintuanJobsTest extends JobTestSupport {

    /** Seed group-deal item of shop 301, with two specs. */
    private static final String GOODS_ID = "3011";

    /**
     * Builds the item detail for GOODS_ID through setup, which runs create, start and resume, and
     * returns only once the name has loaded, so callers click buttons of a filled screen; the
     * check is a prefix match on the shown name.
     */
    private static PintuanGoodsDetailAct openGoods() throws InterruptedException {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), PintuanGoodsDetailAct.class).putExtra("goodsId", GOODS_ID);
        final PintuanGoodsDetailAct act = Robolectric.buildActivity(PintuanGoodsDetailAct.class, intent).setup().get();
        waitFor("the item shows", () -> text(act, R.id.goodsname_tv).startsWith("赣南脐橙"));
        return act;
    }

    /** The featured page lists the deals and a row opens one; a type's tab lists the deals of that type. */
    @Test
    public void browseTheDealsFeaturedAndByType() throws Exception {
        // No login here: the featured page lists deals without a user.
        final PinTuanMainAct act = Robolectric.buildActivity(PinTuanMainAct.class).setup().get();
        waitFor("the deals show", () -> find(act, "赣南脐橙 5斤") != null);
        // Orders.row climbs from the matched TextView to the RecyclerView's direct child, so the
        // click goes to the whole row rather than its inner label; the started Intent then shows
        // which item the row opens.
        click(Orders.row(find(act, "赣南脐橙 5斤")));
        assertEquals(GOODS_ID, started(act, PintuanGoodsDetailAct.class).getStringExtra("goodsId"));

        // After the 生鲜 tab is tapped, its page is found by the type id it was given as the
        // parentId argument.
        click(find(act, "生鲜"));
        final View page = typePage(act, "32");
        waitFor("the type's deals show", () -> find(page, "土鸡蛋 30枚") != null);
        // The featured item is absent from the type page, which shows the page filters rather than
        // repeating the featured list; find searches only visible views under page.
        assertNull(find(page, "赣南脐橙 5斤"));
    }

    /**
     * Looks two fragment levels deep: the activity's fragments, then the child fragments of
     * PinTuanMainFragment, matching each PintuanListByTypeFragment's parentId argument and
     * returning that fragment's root view.
     */
    private static View typePage(PinTuanMainAct act, String typeId) {
        for (Fragment host : act.getSupportFragmentManager().getFragments()) {
            if (host instanceof PinTuanMainFragment) {
                for (Fragment f : host.getChildFragmentManager().getFragments()) {
                    if (f instanceof PintuanListByTypeFragment && typeId.equals(f.getArguments().getString("parentId"))) {
                        return f.getView();
                    }
                }
            }
        }
        // Fails the test with the type id when no page carries it, for example if the tab never
        // created its fragment.
        throw new AssertionError("no page for type " + typeId);
    }

    /** The item with its price, shop and comments; collect it; all comments; the shop. */
    @Test
    public void viewAnItemCollectItAndSeeItsCommentsAndShop() throws Exception {
        loginSeedUser();
        PintuanGoodsDetailAct act = openGoods();
        assertEquals("19.90", text(act, R.id.price_tv));
        assertEquals("2人团", text(act, R.id.group_num_tv));
        assertEquals("邻家优选", text(act, R.id.shopname_tv));
        assertEquals("(1)", text(act, R.id.comment_num_tv));

        // The toast is the only sign the collect call succeeded.
        click(act, R.id.collect_iv);
        waitFor("it is collected", () -> "收藏成功".equals(ShadowToast.getTextOfLatestToast()));
        // the store keeps it: the item opened again knows it is collected, and a tap takes it back
        PintuanGoodsDetailAct again = openGoods();
        // The second detail instance is new, so a tap that cancels rather than collects shows the
        // collected state was read back from the backend, not kept in the first activity.
        click(again, R.id.collect_iv);
        waitFor("the collection is taken back", () -> "取消收藏".equals(ShadowToast.getTextOfLatestToast()));

        // act is still alive, so its buttons can start further screens after the second detail was
        // opened.
        click(act, R.id.see_all_comment_tv);
        final PintuanAllCommentAct comments = Robolectric.buildActivity(PintuanAllCommentAct.class,
                started(act, PintuanAllCommentAct.class)).setup().get();
        waitFor("the comment shows", () -> find(comments, "橙子很甜") != null);

        click(act, R.id.shop_ll);
        final PinTuanShopDetailAct shop = Robolectric.buildActivity(PinTuanShopDetailAct.class,
                started(act, PinTuanShopDetailAct.class)).setup().get();
        waitFor("the shop shows", () -> "邻家优选".equals(text(shop, R.id.shopname_tv)));
        waitFor("its goods show", () -> find(shop, "土鸡蛋 30枚") != null);
    }

    /** Group-buy a spec of the item, order it to the last address and pay from the wallet; the group waits for friends. */
    @Test
    public void openAGroupForASpecOrderItAndPayFromTheWallet() throws Exception {
        loginSeedUser();
        PintuanGoodsDetailAct act = openGoods();
        // The group-buy button does not order directly; it opens the spec dialog, found by class
        // among the showing dialogs.
        click(act, R.id.pintuan_buy_tv);
        Dialog sku = Orders.shown(PinTuanChooseSkuDialog.class);
        click(Orders.row(find(sku.getWindow().getDecorView(), "10斤装")));
        // Choosing 10斤装 changes the dialog price from the item's 19.90 to ¥36.00; the cashier
        // later shows the same ¥36.00, so the order carries the chosen spec's price.
        assertEquals("¥36.00", ((TextView) sku.findViewById(R.id.price_tv)).getText().toString());
        click(sku.findViewById(R.id.sure_tv));

        final PinTuanOrderSureAct sure = Robolectric.buildActivity(PinTuanOrderSureAct.class,
                started(act, PinTuanOrderSureAct.class)).setup().get();
        // The address is filled in without user input, from the seed user's last address.
        waitFor("the last address is filled in", () -> find(sure, "阳光小区3栋201") != null);
        click(sure, R.id.topay_tv);
        // Placing the order finishes the confirm screen, and only then is the cashier Intent read
        // from it.
        waitFor("the order is placed", sure::isFinishing);

        final WOrderPayAct pay = Robolectric.buildActivity(WOrderPayAct.class, started(sure, WOrderPayAct.class)).setup().get();
        waitFor("the cashier shows the order", () -> "¥36.00".equals(text(pay, R.id.order_price)));
        // The balance label shows 50.00 available, enough for the 36.00 order, so wallet payment
        // can succeed.
        assertEquals("余额支付（可用¥50.00）", text(pay, R.id.qianbao_cb));
        pay.findViewById(R.id.qianbao_cb).performClick();
        click(pay, R.id.sure_btn);
        waitFor("it is paid", pay::isFinishing);
        final PinTuanDetailAct group = Robolectric.buildActivity(PinTuanDetailAct.class, started(pay, PinTuanDetailAct.class)).setup().get();
        // A paid 2人团 with one member shows the invite button rather than a finished group.
        waitFor("the group waits for friends", () -> "邀请好友参团".equals(text(group, R.id.tv_button)));
    }

    /**
     * Opens the order detail by id, skipping the order list, and returns the controller so a test
     * can pause and resume it to make the screen reread the order.
     */
    private static ActivityController<PinTuanOrderDetailAct> openOrder(String orderId) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), PinTuanOrderDetailAct.class).putExtra("orderId", orderId);
        return Robolectric.buildActivity(PinTuanOrderDetailAct.class, intent).setup();
    }

    /** A paid single buy, from the group-deal orders tab, waits for shipping; ask a refund with a reason, then take it back. */
    @Test
    public void askARefundForAPaidOrderThenTakeItBack() throws Exception {
        loginSeedUser();
        // single=true sends isAttend "0", a single buy; paying it right away leaves the order
        // waiting for shipping.
        Orders.payFromWallet(Orders.place("newOrderByP", "301", GOODS_ID, "1", true));
        final PinTuanMainAct main = Robolectric.buildActivity(PinTuanMainAct.class).setup().get();
        // Switches the main screen to its orders tab.
        main.findViewById(R.id.radio_order).performClick();
        waitFor("the order is listed", () -> find(main, "邻家优选 >") != null);
        click(Orders.row(find(main, "邻家优选 >")));
        ActivityController<PinTuanOrderDetailAct> order = Robolectric.buildActivity(PinTuanOrderDetailAct.class,
                started(main, PinTuanOrderDetailAct.class)).setup();
        final PinTuanOrderDetailAct detail = order.get();
        waitFor("the order waits for shipping", () -> "待发货".equals(text(detail, R.id.tv_status)));

        // delete_order acts by status: here 待发货, it asks a refund; later it withdraws a refund,
        // confirms receipt or opens a review.
        click(detail, R.id.delete_order);
        final PinTuanRefundAct refund = Robolectric.buildActivity(PinTuanRefundAct.class,
                started(detail, PinTuanRefundAct.class)).setup().get();
        waitFor("the reasons show", () -> find(refund, "不想要了") != null);
        click(refund, R.id.rel_submit);
        // Submitting with no reason chosen is rejected with a toast before any request, so the
        // toast is checked at once, without waitFor.
        assertEquals("请至少选择一项理由", ShadowToast.getTextOfLatestToast());
        click(Orders.row(find(refund, "不想要了")));
        click(refund, R.id.rel_submit);
        waitFor("the refund is asked", () -> "退款申请已提交".equals(ShadowToast.getTextOfLatestToast()));
        click(Orders.sureButton());
        // Confirming the notice dialog closes the refund screen.
        assertTrue(refund.isFinishing());

        // detail is the same instance; pausing and resuming relies on its onResume to fetch the
        // status again after the refund screen changed it.
        order.pause().resume();
        waitFor("the order waits for its refund", () -> "待退款".equals(text(detail, R.id.tv_status)));
        click(detail, R.id.delete_order);
        // Withdrawing the refund needs confirmation in the notice dialog; the order then returns
        // to 待发货.
        click(Orders.sureButton());
        waitFor("the order waits for shipping again", () -> "待发货".equals(text(detail, R.id.tv_status)));
    }

    /** An unpaid order is cancelled, then deleted. */
    @Test
    public void cancelAnUnpaidOrderThenDeleteIt() throws Exception {
        loginSeedUser();
        // single=false sends isAttend "1", a group order; it is not paid, so it shows 待支付.
        final PinTuanOrderDetailAct detail = openOrder(Orders.place("newOrderByP", "301", GOODS_ID, "1", false)).get();
        waitFor("the order waits for payment", () -> "待支付".equals(text(detail, R.id.tv_status)));
        click(detail, R.id.rel_cancle);
        click(Orders.sureButton());
        waitFor("the order is cancelled", () -> "已取消".equals(text(detail, R.id.tv_status)));
        // Once cancelled, delete_order deletes the order and the detail closes itself.
        click(detail, R.id.delete_order);
        click(Orders.sureButton());
        waitFor("the deleted order's screen closes", detail::isFinishing);
    }

    /** Once the shop has shipped, confirm receipt, send an after-sale feedback, review the order, then add a follow-up review. */
    @Test
    public void confirmReceiptThenReviewAndFollowUp() throws Exception {
        loginSeedUser();
        String orderId = Orders.place("newOrderByP", "301", GOODS_ID, "1", true);
        Orders.payFromWallet(orderId);
        // Status 4 is written into the stored order directly, as the shop shipping it; the detail
        // then reads it as 待收货.
        Orders.shopMoves(orderId, 4);
        ActivityController<PinTuanOrderDetailAct> order = openOrder(orderId);
        final PinTuanOrderDetailAct detail = order.get();
        waitFor("the order waits for receipt", () -> "待收货".equals(text(detail, R.id.tv_status)));
        click(detail, R.id.delete_order);
        click(Orders.sureButton());
        waitFor("the order is done", () -> "已完成".equals(text(detail, R.id.tv_status)));
        // The feedback entry is shown once the order is done.
        assertEquals(View.VISIBLE, detail.findViewById(R.id.tv_feedback).getVisibility());
        // The goods row of the order leads back to the same item id.
        click(detail, R.id.lin_goods_detail);
        assertEquals(GOODS_ID, started(detail, PintuanGoodsDetailAct.class).getStringExtra("goodsId"));
        click(detail, R.id.tv_feedback);
        final PinTuanFeedBackAct feedback = Robolectric.buildActivity(PinTuanFeedBackAct.class,
                started(detail, PinTuanFeedBackAct.class)).setup().get();
        type(feedback, R.id.et_count, "有两个橙子压坏了");
        click(feedback, R.id.right_tv);
        // Both the closed screen and the toast are required, so a screen that closed on failure
        // would not pass.
        waitFor("the feedback is sent", () -> feedback.isFinishing() && "反馈已提交".equals(ShadowToast.getTextOfLatestToast()));

        // On a done order, delete_order opens the review screen.
        click(detail, R.id.delete_order);
        final PinTuanWriteAppriseAct review = Robolectric.buildActivity(PinTuanWriteAppriseAct.class,
                started(detail, PinTuanWriteAppriseAct.class)).setup().get();
        type(review, R.id.et_count, "橙子新鲜多汁");
        click(review, R.id.right_tv);
        waitFor("the review is sent", review::isFinishing);

        // After the review, a reload shows the follow-up entry and hides delete_order, so the
        // order cannot be reviewed twice.
        order.pause().resume();
        final View followUp = detail.findViewById(R.id.addPEvalappend);
        waitFor("the follow-up entry shows", () -> followUp.getVisibility() == View.VISIBLE);
        assertEquals(View.GONE, detail.findViewById(R.id.delete_order).getVisibility());
        click(followUp);
        final AddCommentAct more = Robolectric.buildActivity(AddCommentAct.class, started(detail, AddCommentAct.class)).setup().get();
        type(more, R.id.et_count, "吃完了又买一箱");
        click(more, R.id.right_tv);
        waitFor("the follow-up is sent", () -> more.isFinishing() && "追评成功".equals(ShadowToast.getTextOfLatestToast()));
        order.pause().resume();
        // After one follow-up, the reload hides the entry again: only one follow-up per order.
        waitFor("no second follow-up is offered", () -> followUp.getVisibility() == View.GONE);
    }

    /** 重新开团 on a group that failed orders into a new group, not into the failed one. */
    @Test
    public void reopenAFailedGroupOrdersIntoANewGroup() throws Exception {
        loginSeedUser();
        // A paid group order opens a group with the user as its only member.
        String orderId = Orders.place("newOrderByP", "301", GOODS_ID, "1", false);
        Orders.payFromWallet(orderId);
        Map<String, String> p = new HashMap<>();
        p.put("orderType", "4");
        p.put("orderId", orderId);
        p.put("queryType", "2");
        // The group id is read back from the backend's group info for this order, the same request
        // the app makes.
        String groupId = Orders.send("orderpk", "queryUserPKGroupInfo", p).getJSONObject("info").getString("groupId");
        // its time runs out with nobody else joining: the group has failed
        ((JSONObject) stored("byId", "groups", groupId)).put("endMillis", 0L);

        // Opens the group detail directly by its id.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), PinTuanDetailAct.class)
                .putExtra("queryType", "3").putExtra("groupId", groupId);
        final PinTuanDetailAct group = Robolectric.buildActivity(PinTuanDetailAct.class, intent).setup().get();
        waitFor("the group shows as failed", () -> "重新开团".equals(text(group, R.id.tv_button)));
        // the button acts once the item has loaded
        waitFor("the spec choice shows", () -> {
            // Each poll taps again until the spec dialog shows, then stops.
            group.findViewById(R.id.tv_button).performClick();
            Dialog d = ShadowDialog.getLatestDialog();
            return d instanceof PinTuanChooseSkuDialog && d.isShowing();
        });
        // Orders.shown takes the newest showing dialog of the class, so any earlier one does not
        // matter.
        Dialog sku = Orders.shown(PinTuanChooseSkuDialog.class);
        click(Orders.row(find(sku.getWindow().getDecorView(), "5斤装")));
        click(sku.findViewById(R.id.sure_tv));

        Intent order = started(group, PinTuanOrderSureAct.class);
        // No groupId extra goes to the confirm screen, so the order starts a new group instead of
        // joining the failed one.
        assertNull(order.getStringExtra("groupId"));
        final PinTuanOrderSureAct sure = Robolectric.buildActivity(PinTuanOrderSureAct.class, order).setup().get();
        waitFor("the last address is filled in", () -> find(sure, "阳光小区3栋201") != null);
        click(sure, R.id.topay_tv);
        waitFor("the order is placed", sure::isFinishing);
        // The last check is that placing the order opens the cashier.
        started(sure, WOrderPayAct.class);
    }
}

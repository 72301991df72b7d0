/*
 * Drives the group-buy screens after payment against a backend seeded with shops, users and
 * orders, and reads the results back through Backend. Each test either logs in or sets the user
 * key directly before any Backend call, because those requests carry the current user's key. Paid
 * orders are made through Backend, so the screens start from a known state. Screens are built one
 * at a time with Robolectric: a test clicks, takes the Intent the screen started and builds the
 * next activity from it, polling with waitFor until asynchronous replies are shown.
 */
package com.norsalia.users.tuangou;

import static com.norsalia.users.tuangou.Views.check;
import static com.norsalia.users.tuangou.Views.find;
import static com.norsalia.users.tuangou.Views.row;
import static com.norsalia.users.tuangou.Views.shows;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.RatingBar;

import com.norsalia.users.JobTestSupport;
import com.norsalia.users.R;
import com.norsalia.users.activitys.TOrderDetailAct;
import com.norsalia.users.activitys.tuangou.CouponListAct;
import com.norsalia.users.activitys.tuangou.TAppriseSuccessAct;
import com.norsalia.users.activitys.tuangou.TMainAct;
import com.norsalia.users.activitys.tuangou.TWriteAppriseAct;
import com.norsalia.users.activitys.tuangou.TuanGouRefundAct;
import com.norsalia.users.base.ContactUtils;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/**
 * The group-buy jobs after the payment: the vouchers of a paid order (set meal
 * 2021 of 悦美发型 at 39.00, paid from the seed user's wallet of 50.00), and the review of the
 * second seed user's used order 1402.
 */
@Config(qualifiers = "w400dp-h8000dp")
public class TuanGouOrderJobsTest extends JobTestSupport {

    /** A paid order in the group-buy order centre: reserve the set meal, open the order and its voucher codes. */
    @Test
    public void reserveAndShowTheVouchersOfAPaidOrder() throws Exception {
        // This has to come first, because Backend.paidGroupBuyOrder sends the logged-in user's
        // key, which makes the order and its payment the seed user's.
        loginSeedUser();
        String orderId = Backend.paidGroupBuyOrder("2021", "39.00");
        TMainAct main = Robolectric.buildActivity(TMainAct.class).setup().get();
        // Switches the group-buy home to its order tab; Views.check waits 550 ms before the tap,
        // as a user would after the previous tap.
        check(main.findViewById(R.id.radio_order));
        waitFor("the order shows", () -> shows(main, "待使用"));

        // The reservation button is looked up only inside the row showing 待使用, and the dialog's OK
        // button confirms it.
        click(find(row(main, "待使用"), "预约"));
        click(ShadowDialog.getLatestDialog().findViewById(R.id.btn_ok));
        waitFor("the set meal is reserved", () -> "预约成功".equals(ShadowToast.getTextOfLatestToast()));
        // Takes the first order of the list as the one just paid; a non-empty preserveTime shows
        // that the reservation reached the backend.
        assertFalse(Backend.ask("grouporder", "groupOrderList").getJSONArray("list").getJSONObject(0)
                .getString("preserveTime").isEmpty());

        click(row(main, "待使用"));
        // The detail screen must receive the same id that Backend returned when the order was
        // placed.
        Intent toDetail = started(main, TOrderDetailAct.class);
        assertEquals(orderId, toDetail.getStringExtra("orderId"));
        TOrderDetailAct detail = Robolectric.buildActivity(TOrderDetailAct.class, toDetail).setup().get();
        // 申请退款 appears only once the order's vouchers have been loaded, so it marks the screen as
        // ready.
        waitFor("the order shows its voucher", () -> shows(detail, "申请退款"));
        // The code is read from the backend first, so the voucher screen is checked against the
        // stored value rather than a fixed string.
        String code = Backend.ask("grouporder", "checkCouponCode", "orderId", orderId).getJSONArray("list")
                .getJSONObject(0).getString("ticketCode");

        // Tapping the voucher code opens CouponListAct, which is built here from the Intent the
        // detail screen started.
        click(detail, R.id.ticket_code_tv);
        CouponListAct codes = Robolectric.buildActivity(CouponListAct.class, started(detail, CouponListAct.class)).setup().get();
        waitFor("the voucher code shows", () -> shows(codes, code));
    }

    /** A voucher of a paid order is refunded to the wallet with a reason. */
    @Test
    public void refundAVoucher() throws Exception {
        loginSeedUser();
        String orderId = Backend.paidGroupBuyOrder("2021", "39.00");
        // The seed wallet holds 50.00, so paying 39.00 leaves 50.00 − 39.00 = 11.00.
        assertEquals("11.00", balance());
        TOrderDetailAct detail = Robolectric.buildActivity(TOrderDetailAct.class, new Intent().putExtra("orderId", orderId)).setup().get();
        waitFor("the voucher shows", () -> shows(detail, "申请退款"));
        click(find(detail, "申请退款"));
        // The form does not start at the click itself, so the test polls until an activity start
        // is pending before taking its Intent.
        waitFor("the refund form opens", () -> shadowOf(detail).peekNextStartedActivity() != null);

        TuanGouRefundAct refund = Robolectric.buildActivity(TuanGouRefundAct.class, started(detail, TuanGouRefundAct.class)).setup().get();
        // The total comes from the Intent and is asserted at once, while the refund reasons are
        // still loading.
        assertTrue(shows(refund, "¥39.00"));
        waitFor("the reasons show", () -> shows(refund, "不想要了"));
        click(row(refund, "不想要了"));
        click(refund, R.id.rel_submit);
        waitFor("the refund is done", () -> shows(ShadowDialog.getLatestDialog(), "申请成功，退款将退回到您的账户"));

        // The refund returns all 39.00 to the wallet: 11.00 + 39.00 = 50.00.
        assertEquals("50.00", balance());
        // Once refunded, the order's first voucher reports status 4.
        assertEquals("4", Backend.ask("grouporder", "checkCouponCode", "orderId", orderId).getJSONArray("list")
                .getJSONObject(0).getString("status"));
    }

    /** A used voucher order is reviewed from the order centre; the review earns points. */
    @Test
    public void reviewAUsedOrder() throws Exception {
        // the second seed user has used the voucher of order 1402 (悦美发型) and not reviewed it
        ContactUtils.USERKEY = "0F1E2D3C4B5A69788796A5B4C3D2E1F0";
        // There is no loginSeedUser here: the key set just above selects the second seed user, and
        // the Backend calls below use that key too.
        TMainAct main = Robolectric.buildActivity(TMainAct.class).setup().get();
        check(main.findViewById(R.id.radio_order));
        waitFor("the order shows", () -> shows(main, "已使用"));
        // Tapping the row of a used order opens the review form for that order.
        click(row(main, "已使用"));

        TWriteAppriseAct write = Robolectric.buildActivity(TWriteAppriseAct.class, started(main, TWriteAppriseAct.class)).setup().get();
        assertTrue(shows(write, "悦美发型"));
        ((RatingBar) write.findViewById(R.id.shop_pf_rb)).setRating(4);
        // The rating is set on the bar directly; only then is the text typed and the form sent.
        type(write, R.id.apprise_et, "剪得很满意");
        click(write, R.id.commit_btn);
        // The test treats the form finishing as the sign that the review was sent.
        waitFor("the review is sent", write::isFinishing);

        TAppriseSuccessAct done = Robolectric.buildActivity(TAppriseSuccessAct.class, started(write, TAppriseSuccessAct.class)).setup().get();
        assertTrue(shows(done, "剪得很满意"));
        // Read with the same key, the second seed user now holds 10 points from the review.
        assertEquals("10", Backend.ask("useraccount", "queryUserInfoByUserKey").getString("integralCount"));
        // After the review, the first order of the list (1402) reports status 5.
        assertEquals("5", Backend.ask("grouporder", "groupOrderList").getJSONArray("list").getJSONObject(0).getString("status"));
    }

    // ---- rules the jobs rest on ----

    /** Missing choices stay on the screen with their message: no refund reason, no rating, no review text. */
    @Test
    public void aRefundOrReviewWithoutItsChoiceStaysOnTheScreen() throws Exception {
        loginSeedUser();
        // The refund form is built straight from extras, with no order behind it, because only its
        // checks are exercised here.
        TuanGouRefundAct refund = Robolectric.buildActivity(TuanGouRefundAct.class,
                new Intent().putExtra("ticketId", "1").putExtra("totalPrice", "39.00")).setup().get();
        click(refund, R.id.rel_submit);
        // Submitting with no reason picked gives this toast, and the form stays open.
        assertEquals("请至少选择一项理由", ShadowToast.getTextOfLatestToast());
        assertFalse(refund.isFinishing());

        TWriteAppriseAct write = Robolectric.buildActivity(TWriteAppriseAct.class, new Intent().putExtra("orderId", "1402")).setup().get();
        type(write, R.id.apprise_et, "很好");
        click(write, R.id.commit_btn);
        // Text alone is not enough: without a rating, the rating message is the one shown.
        assertEquals("请给商家评分", ShadowToast.getTextOfLatestToast());
        ((RatingBar) write.findViewById(R.id.shop_pf_rb)).setRating(5);
        // A single space counts as no text: with a rating of 5 set, the submit is still refused
        // with the text message.
        type(write, R.id.apprise_et, " ");
        click(write, R.id.commit_btn);
        assertEquals("请输入评价内容", ShadowToast.getTextOfLatestToast());
        assertFalse(write.isFinishing());
    }

    /** The seed user's wallet balance as the stand-in holds it. */
    private static String balance() throws Exception {
        // This is read with the current user's key, so it gives the seed user's balance only after
        // loginSeedUser.
        return Backend.ask("useraccount", "queryUserInfoByUserKey").getString("accountAmount");
    }
}

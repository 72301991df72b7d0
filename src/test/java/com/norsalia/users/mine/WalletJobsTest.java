/*
 * Drives the seed user's points, coupon and balance screens under Robolectric, then checks both
 * what the screens show and what the backend reports afterwards. Each test logs in first, opens a
 * screen with an explicit intent or from the intent an earlier tap started, and waits for
 * asynchronous answers before asserting. The totals checked rest on seeded amounts: 300 points and
 * a 50.00 balance. Screens are kept as live objects, so a test can go back and tap an earlier
 * screen after opening a later one.
 */
package com.norsalia.users.mine;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import android.app.Activity;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.alibaba.fastjson.JSONObject;
import com.norsalia.users.R;
import com.norsalia.users.activitys.AccountTixianAct;
import com.norsalia.users.activitys.AlipayAccountAct;
import com.norsalia.users.activitys.CouponDescAct;
import com.norsalia.users.activitys.HistoryCouponAct;
import com.norsalia.users.activitys.JifenDetailAct;
import com.norsalia.users.activitys.JifenExchangeAct;
import com.norsalia.users.activitys.MainTabAct;
import com.norsalia.users.activitys.MyCouponAct;
import com.norsalia.users.activitys.MyJifenAct;
import com.norsalia.users.activitys.WaimaiMainTabAct;
import com.norsalia.users.activitys.ZhyeAct;
import com.norsalia.users.server.StubServer;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowToast;

/**
 * Points, coupons and the balance: my points and their history, exchanging points for a coupon,
 * my coupons with a redeem code, the rules, the history and going to use one, the balance and
 * its movements, withdrawing it to a bound Alipay account. On a phone screen of today
 * (Robolectric's default one leaves the balance screen's list no room).
 */
@Config(qualifiers = "w360dp-h760dp")
public class WalletJobsTest extends MineJobSupport {

    /**
     * Explicit intent on the Robolectric application context, for tests that open a screen
     * directly rather than through a tap.
     */
    private static Intent intent(Class<?> type) {
        return new Intent(RuntimeEnvironment.getApplication(), type);
    }

    /**
     * Casts to TextView, so it throws ClassCastException for any other view; it returns the
     * CharSequence so callers can compare with contentEquals whatever spans the text holds.
     */
    private static CharSequence text(Activity act, int id) {
        return ((TextView) act.findViewById(id)).getText();
    }

    /**
     * Reads the total from the backend's queryIntegralDetail answer instead of the screen;
     * parseInt throws if "integral" is absent or not a whole number.
     */
    private static int points() throws Exception {
        return Integer.parseInt(ask("rIntegral", "queryIntegralDetail").getJSONObject("result").getString("integral"));
    }

    @Test
    public void myPointsAndTheirHistory() throws Exception {
        loginSeedUser();
        MyJifenAct act = open(MyJifenAct.class, intent(MyJifenAct.class));
        // The number arrives asynchronously, hence the wait; 300 is the seeded total.
        waitFor("the points show", () -> "300".contentEquals(text(act, R.id.jifen_num_tv)));
        assertEquals("累计获得 300", text(act, R.id.get_num_tv).toString());
        click(act, R.id.jifen_detail_ll);
        // The detail screen is built from the intent the tap started, so it must follow the click.
        JifenDetailAct detail = open(JifenDetailAct.class, started(act, JifenDetailAct.class));
        waitShown(detail, "注册赠送");
    }

    @Test
    public void exchangePointsForACoupon() throws Exception {
        loginSeedUser();
        JifenExchangeAct act = open(JifenExchangeAct.class, intent(JifenExchangeAct.class));
        // Finds the coupon row by its "100积分" cost text and taps that row's own exchange button,
        // which raises a confirm dialog.
        click(row(waitShown(act, "100积分")).findViewById(R.id.exchange_tv));
        assertEquals("兑换该优惠券需要消耗100积分，确定兑换吗？",
                ((TextView) dialog().findViewById(R.id.dialog_content_tv)).getText().toString());
        // Only the confirm tap sends the exchange.
        clickInDialog(R.id.sure_tv);
        waitFor("the exchange is answered", () -> "兑换成功".equals(ShadowToast.getTextOfLatestToast()));
        // 300 seeded points minus the 100-point coupon leaves 200, and the type "1" coupon list
        // counts 2 afterwards.
        assertEquals(200, points());
        assertEquals(2, ask("rCoupon", "queryMyCouponList", "type", "1").getJSONObject("result").getIntValue("count"));
    }

    @Test
    public void myCouponsRedeemACodeSeeTheHistoryAndGoUseOne() throws Exception {
        loginSeedUser();
        MyCouponAct act = open(MyCouponAct.class, intent(MyCouponAct.class));
        TextView coupon = waitShown(act, "外卖满30减5");
        assertEquals("限2024-01-01至2099-12-31期间使用", ((TextView) row(coupon).findViewById(R.id.coupon_date_tv)).getText().toString());

        // The redeem code is typed before the redeem tap; the new coupon must then appear in the
        // same list.
        type(act, R.id.dhm_et, "PAOTUI3");
        click(act, R.id.dh_tv);
        waitShown(act, "跑腿立减3元");
        assertEquals("兑换成功", ShadowToast.getTextOfLatestToast());

        click(act, R.id.right_iv);
        CouponDescAct desc = open(CouponDescAct.class, started(act, CouponDescAct.class));
        waitFor("the rules show", () -> text(desc, R.id.content_tv).toString().startsWith("1. 抵用券仅限在有效期内使用"));

        // act is still the coupon screen, so its history link can be tapped after the rules screen
        // was opened.
        click(act, R.id.show_his_tv);
        HistoryCouponAct history = open(HistoryCouponAct.class, started(act, HistoryCouponAct.class));
        waitShown(history, "团购立减10元");

        // The list holds the redeemed coupon too, so the row is scrolled into view before its use
        // button is tapped, which must start the delivery main tab.
        click(row(scrollTo((RecyclerView) act.findViewById(R.id.coupon_rv), "外卖满30减5")).findViewById(R.id.touse_tv));
        started(act, WaimaiMainTabAct.class);
    }

    @Test
    public void balanceAndItsMovements() throws Exception {
        loginSeedUser();
        MainTabAct main = mineTab();
        View balance = mine(main).getView().findViewById(R.id.zhye_ll);
        // The balance row must be on screen before it is tapped; the configured screen size gives
        // it room.
        waitFor("the balance row shows", balance::isShown);
        ZhyeAct act = open(ZhyeAct.class, openFromMine(main, R.id.zhye_ll, ZhyeAct.class));
        waitFor("the balance shows", () -> "50.00".contentEquals(((TextView) act.findViewById(R.id.ye_tv)).getText()));
        // The minimum withdrawal note is shown next to the 50.00 balance.
        assertEquals("最低提取额度10.00元", ((TextView) act.findViewById(R.id.tqed_tv)).getText().toString());
        TextView movement = waitShown(act, "订单返利");
        assertEquals("+50.00元", ((TextView) row(movement).findViewById(R.id.desc_title_tv)).getText().toString());
    }

    @Test
    public void withdrawTheBalanceToTheBoundAlipayAccount() throws Exception {
        loginSeedUser();
        ZhyeAct zhye = open(ZhyeAct.class, intent(ZhyeAct.class).putExtra("account", SEED_PHONE));
        waitFor("the balance shows", () -> "50.00".contentEquals(text(zhye, R.id.ye_tv)));
        click(zhye, R.id.tiqu_tv);
        // Built through a kept controller so that its lifecycle can be driven again once the
        // binding screen closes.
        ActivityController<AccountTixianAct> controller = Robolectric.buildActivity(AccountTixianAct.class,
                started(zhye, AccountTixianAct.class)).setup();
        AccountTixianAct tixian = controller.get();
        waitFor("the unbound account shows", () -> "绑定支付宝账号".contentEquals(text(tixian, R.id.alipay_tv)));

        click(tixian, R.id.alipay_ll);
        AlipayAccountAct bind = open(AlipayAccountAct.class, started(tixian, AlipayAccountAct.class));
        type(bind, R.id.name_et, "林小");
        type(bind, R.id.account_et, "lin@example.com");
        click(bind, R.id.get_code_tv);
        waitFor("the code is sent", () -> "验证码已发送".equals(ShadowToast.getTextOfLatestToast()));
        // The SMS code is read from the stub server's record of the last code sent to the seed
        // phone.
        type(bind, R.id.code_et, StubServer.lastSmsCode(SEED_PHONE));
        click(bind, R.id.complete_tv);
        waitFor("the binding closes", bind::isFinishing);

        // Pausing and resuming runs the withdrawal screen's resume path again, so it can show the
        // account bound in the meantime.
        controller.pause().resume();
        waitFor("the bound account shows", () -> "林小  lin@example.com".contentEquals(text(tixian, R.id.alipay_tv)));
        type(tixian, R.id.amount_et, "20");
        click(tixian, R.id.submit_tv);
        waitFor("the withdrawal screen closes", tixian::isFinishing);
        assertEquals("提现申请已提交", ShadowToast.getTextOfLatestToast());
        // the payout through Alipay is never made here: the money leaves the balance and waits
        JSONObject account = ask("pdd", "queryAccountInfo").getJSONObject("result");
        // 50.00 minus the 20.00 withdrawn leaves 30.00, and allMake holds the 20.00.
        assertEquals("30.00", account.getString("balance"));
        assertEquals("20.00", account.getString("allMake"));
    }

    @Test
    public void wrongCodeAndShortPointsAreAnsweredWithTheirMessage() throws Exception {
        loginSeedUser();
        MyCouponAct coupons = open(MyCouponAct.class, intent(MyCouponAct.class));
        waitShown(coupons, "外卖满30减5");
        type(coupons, R.id.dhm_et, "NOSUCH");
        click(coupons, R.id.dh_tv);
        waitFor("the answer shows", () -> "兑换码无效".equals(ShadowToast.getTextOfLatestToast()));
        // A rejected code stays in the field for correcting.
        assertEquals("NOSUCH", ((TextView) coupons.findViewById(R.id.dhm_et)).getText().toString());

        JifenExchangeAct exchange = open(JifenExchangeAct.class, intent(JifenExchangeAct.class));
        // 300 points: one 200-point coupon, then too few for the next
        click(row(waitShown(exchange, "200积分")).findViewById(R.id.exchange_tv));
        clickInDialog(R.id.sure_tv);
        waitFor("the exchange is answered", () -> "兑换成功".equals(ShadowToast.getTextOfLatestToast()));
        click(row(waitShown(exchange, "200积分")).findViewById(R.id.exchange_tv));
        clickInDialog(R.id.sure_tv);
        waitFor("the answer shows", () -> "积分不足".equals(ShadowToast.getTextOfLatestToast()));
        // 300 minus one 200-point coupon leaves 100; the refused second exchange takes nothing.
        assertEquals(100, points());
        // A refusal keeps the exchange screen open.
        assertFalse(exchange.isFinishing());

        AccountTixianAct tixian = open(AccountTixianAct.class, intent(AccountTixianAct.class).putExtra("account", SEED_PHONE));
        waitFor("the unbound account shows", () -> "绑定支付宝账号".contentEquals(text(tixian, R.id.alipay_tv)));
        type(tixian, R.id.amount_et, "20");
        click(tixian, R.id.submit_tv);
        // Asserted straight after the click with no wait, so the refusal must come before any
        // asynchronous answer.
        assertEquals("请先绑定支付宝账号", ShadowToast.getTextOfLatestToast());
        // The withdrawal screen stays open when no account is bound.
        assertFalse(tixian.isFinishing());
    }
}

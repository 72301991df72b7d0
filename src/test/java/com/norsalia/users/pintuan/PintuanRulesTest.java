/*
 * Checks the guards the group-deal jobs rely on, each failing the user's action with a toast
 * rather than moving on: a guest tapping group buy is sent to log in, a buyer must pick a spec
 * before ordering, and a review needs at least three characters. Tests start from the item detail
 * or the review screen directly.
 */
package com.norsalia.users.pintuan;

import static com.norsalia.users.pintuan.Views.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;

import com.norsalia.users.JobTestSupport;
import com.norsalia.users.R;
import com.norsalia.users.activitys.LoginByCodeAct;
import com.norsalia.users.activitys.PinTuanWriteAppriseAct;
import com.norsalia.users.fragments.pintuan.PintuanGoodsDetailAct;
import com.norsalia.users.ui.PinTuanChooseSkuDialog;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

/** The rules the group-deal jobs rest on: who may buy, a spec before an order, a review's least length. */
public class PintuanRulesTest extends JobTestSupport {

    /**
     * Opens item 3011 and returns once its name has loaded.
     */
    private static PintuanGoodsDetailAct openGoods() throws InterruptedException {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), PintuanGoodsDetailAct.class).putExtra("goodsId", "3011");
        final PintuanGoodsDetailAct act = Robolectric.buildActivity(PintuanGoodsDetailAct.class, intent).setup().get();
        waitFor("the item shows", () -> text(act, R.id.goodsname_tv).startsWith("赣南脐橙"));
        return act;
    }

    @Test
    public void aGuestIsSentToLogInAndABuyerMustChooseASpec() throws Exception {
        // No login has happened yet, so the detail is opened as a guest.
        PintuanGoodsDetailAct guest = openGoods();
        click(guest, R.id.pintuan_buy_tv);
        assertEquals("请先登录", ShadowToast.getTextOfLatestToast());
        started(guest, LoginByCodeAct.class);

        loginSeedUser();
        PintuanGoodsDetailAct buyer = openGoods();
        // A single buy also opens the spec dialog, and confirming with no spec chosen is refused.
        click(buyer, R.id.single_buy_ll);
        Dialog sku = Orders.shown(PinTuanChooseSkuDialog.class);
        click(sku.findViewById(R.id.sure_tv));
        assertEquals("请先选择规格属性", ShadowToast.getTextOfLatestToast());
        assertTrue(sku.isShowing());
        // The dialog stays open and no order screen starts.
        assertNull(shadowOf(buyer).getNextStartedActivity());
    }

    @Test
    public void aReviewNeedsThreeCharacters() throws Exception {
        loginSeedUser();
        // The review screen opens from its extras alone, without a placed order, since the length
        // check runs before any request.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), PinTuanWriteAppriseAct.class)
                .putExtra("orderId", "1").putExtra("dispatchMode", "1").putExtra("picture", "");
        PinTuanWriteAppriseAct review = Robolectric.buildActivity(PinTuanWriteAppriseAct.class, intent).setup().get();
        // 好吃 has two characters, one short of the three-character minimum.
        type(review, R.id.et_count, "好吃");
        click(review, R.id.right_tv);
        assertEquals("输入文字不少于3个字", ShadowToast.getTextOfLatestToast());
        assertFalse(review.isFinishing());
    }
}

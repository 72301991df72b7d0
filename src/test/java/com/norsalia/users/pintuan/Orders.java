package com.norsalia.users.pintuan;

import static org.junit.Assert.assertEquals;

import android.app.Dialog;
import android.view.View;
import android.view.ViewParent;
import android.support.v7.widget.RecyclerView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.norsalia.users.JobTestSupport;
import com.norsalia.users.R;
import com.norsalia.users.net.OkHttpUtils;

import org.robolectric.shadows.ShadowDialog;

import java.io.IOException;
import java.util.HashMap;
import java.util.Map;

/** What a job test needs around the screens: orders placed and paid beforehand through OkHttpUtils, list rows and dialogs. */
public final class Orders {

    private static final String URL = "https://write.shop.example/write_interface/cmd/";

    private Orders() {
    }

    /** A request as the app sends it (the logged-in user's key is added); its result. */
    public static JSONObject send(String modular, String requestname, Map<String, String> params) throws IOException {
        JSONObject reply = JSON.parseObject(OkHttpUtils.getInstance().doPostExcute(URL, modular, requestname, params).body().string());
        assertEquals(reply.getString("resultdesc"), "0", reply.getString("resultcode"));
        return reply.getJSONObject("result");
    }

    /** Orders one of a goods item of the seed user's shop to its seeded address (newOrderByP or newOrderByK); the order id. */
    public static String place(String requestname, String shopId, String goodsId, String skuId, boolean single) throws IOException {
        Map<String, String> p = new HashMap<>();
        p.put("shopId", shopId);
        p.put("goodsId", goodsId);
        p.put("skuId", skuId);
        p.put("quantity", "1");
        p.put("isAttend", single ? "0" : "1");
        p.put("isFree", "0");
        p.put("addressId", "951");
        p.put("cneeName", "小林");
        p.put("cneeTel", "13800000001");
        return send("pkOrder", requestname, p).getString("orderId");
    }

    /** Pays an order from the wallet, as the cashier does with the balance. */
    public static void payFromWallet(String orderId) throws IOException {
        Map<String, String> p = new HashMap<>();
        p.put("orderId", orderId);
        p.put("payWay", "6");
        send("pay", "gotoPay", p);
    }

    /** What the shop does outside the app: the stand-in's order moves to a status (4 shipped). */
    public static void shopMoves(String orderId, int status) throws Exception {
        ((JSONObject) JobTestSupport.stored("byId", "orders", orderId)).put("status", status);
    }

    /** The list row (the RecyclerView's child) that holds the view. */
    public static View row(View view) {
        View v = view;
        ViewParent parent = v.getParent();
        while (!(parent instanceof RecyclerView)) {
            v = (View) parent;
            parent = v.getParent();
        }
        return v;
    }

    /** The dialog of the class on screen. */
    public static <T extends Dialog> T shown(Class<T> type) {
        for (int i = ShadowDialog.getShownDialogs().size() - 1; i >= 0; i--) {
            Dialog d = ShadowDialog.getShownDialogs().get(i);
            if (d.isShowing() && type.isInstance(d)) {
                return type.cast(d);
            }
        }
        throw new AssertionError("no " + type.getSimpleName() + " on screen");
    }

    /** The sure button of the notice dialog on screen. */
    public static View sureButton() {
        for (int i = ShadowDialog.getShownDialogs().size() - 1; i >= 0; i--) {
            Dialog d = ShadowDialog.getShownDialogs().get(i);
            if (d.isShowing() && d.findViewById(R.id.sure_tv) != null) {
                return d.findViewById(R.id.sure_tv);
            }
        }
        throw new AssertionError("no dialog to confirm");
    }
}

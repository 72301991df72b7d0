package com.norsalia.users.tuangou;

import static org.junit.Assert.assertEquals;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.norsalia.users.net.OkHttpUtils;

import java.io.IOException;
import java.util.HashMap;
import java.util.Map;

/**
 * Requests sent the app's way (OkHttpUtils, with the logged-in user's key) to set up what a job
 * starts from, or to read what the stand-in now holds.
 */
public final class Backend {

    private Backend() {
    }

    /** The result of a request that must succeed; params are key, value pairs. */
    public static JSONObject ask(String modular, String requestname, String... params) throws IOException {
        Map<String, String> map = new HashMap<>();
        for (int i = 0; i + 1 < params.length; i += 2) {
            map.put(params[i], params[i + 1]);
        }
        JSONObject reply = JSON.parseObject(OkHttpUtils.getInstance()
                .doPostExcute("http://api.example/cmd/", modular, requestname, map).body().string());
        assertEquals(modular + "/" + requestname + ": " + reply.getString("resultdesc"), "0", reply.getString("resultcode"));
        return reply.getJSONObject("result") == null ? new JSONObject() : reply.getJSONObject("result");
    }

    /** A group-buy order of the seed user for one set meal, paid from the wallet; its id. */
    public static String paidGroupBuyOrder(String tgId, String price) throws IOException {
        String orderId = ask("order", "groupNewOrder", "goodsId", tgId, "goodsType", "1", "quantity", "1",
                "price", price, "totalAmount", price, "orderPort", "5").getString("orderId");
        ask("pay", "prePay", "orderId", orderId, "orderType", "2", "payWay", "6");
        return orderId;
    }
}

/*
 * Stand-in for the app's backend: coupons (the user's, redeem codes, points exchange, the ones an
 * order may use), points and the wallet balance with its movements. Payments through Alipay,
 * WeChat or UnionPay are never paid here; the wallet balance is.
 */
package com.norsalia.users.server;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import java.math.BigDecimal;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import static com.norsalia.users.server.StubServer.Fail;
import static com.norsalia.users.server.StubServer.NOT_HANDLED;
import static com.norsalia.users.server.StubServer.Req;
import static com.norsalia.users.server.StubServer.list;
import static com.norsalia.users.server.StubServer.money;
import static com.norsalia.users.server.StubServer.now;
import static com.norsalia.users.server.StubServer.num;
import static com.norsalia.users.server.StubServer.obj;

final class WalletHandlers implements StubServer.Area {

    @Override
    public Object handle(Req r) {
        switch (r.key()) {
            case "rCoupon/queryMyCouponList":
                return myCoupons(r);
            case "wCoupon/exchangeCodeActCoupon":
                return exchangeCode(r);
            case "rCoupon/queryIntegeralExchangeList":
                return exchangeList(r);
            case "wCoupon/exchangeIntegeralCoupon":
                return exchangeIntegral(r);
            case "rIntegral/queryIntegralDetail":
                return integralDetail(r);
            case "runOrder/appQueryAvailableCouponList":
            case "runOrder/appQueryAvailableShopCouponList":
                return list("list", usable(r, r.user(), r.s("type"), r.n("price"), r.s("shopId"), true));
            case "runOrder/appQueryAvailableCouponCount":
                return couponCount(r);
            case "rCoupon/queryWOrderReturn":
                return orderReturn(r);
            case "pdd/queryAccountInfo":
                return accountInfo(r);
            case "pdd/queryUserDetailList":
                return detailList(r);
            default:
                return NOT_HANDLED;
        }
    }

    // ---- coupons ----

    /** "0" usable, "1" used, "2" expired (the isUsed codes the app shows). */
    static String couponState(JSONObject userCoupon) {
        if ("1".equals(userCoupon.getString("isUsed"))) {
            return "1";
        }
        return now().compareTo(userCoupon.getString("endTime")) > 0 ? "2" : "0";
    }

    /** Gives the user one coupon of the template, valid for the template's days from now. */
    static JSONObject issueCoupon(Req r, JSONObject user, JSONObject template) {
        int days = Math.max(1, num(template.get("days")).intValue());
        String end = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss")
                .format(new Date(System.currentTimeMillis() + days * 86400000L));
        return r.store.add("userCoupons", obj("userId", user.getString("id"),
                "couponId", template.getString("id"), "beginTime", now(), "endTime", end, "isUsed", "0"));
    }

    /** A user's coupon in the shape of both coupon beans the app reads. */
    static JSONObject couponView(Req r, JSONObject uc) {
        JSONObject template = r.store.byId("coupons", uc.getString("couponId"));
        JSONObject v = template.clone();
        String state = couponState(uc);
        v.put("couponId", template.getString("id"));
        v.put("userGetId", uc.getString("id"));
        v.put("couponName", template.getString("name"));
        v.put("threshold", template.getString("thresholdAmount"));
        v.put("preferentialForm", "N");
        v.put("couponType", template.getString("shopId").isEmpty() ? "1" : "3");
        v.put("validityType", "2");
        v.put("autoType", template.getString("days"));
        v.put("giveoutId", template.getString("giveoutId"));
        v.put("userLimit", "0");
        v.put("isMutex", "0");
        v.put("beginTime", uc.getString("beginTime"));
        v.put("startTime", uc.getString("beginTime"));
        v.put("endTime", uc.getString("endTime"));
        v.put("timeDesc", uc.getString("beginTime").substring(0, 10) + "至" + uc.getString("endTime").substring(0, 10));
        v.put("beginTime2", uc.getString("beginTime").substring(0, 10));
        v.put("endTime2", uc.getString("endTime").substring(0, 10));
        v.put("maturityDescr", uc.getString("endTime").substring(0, 10) + "到期");
        v.put("isUsed", state);
        v.put("limitCategory", template.getString("businessName"));
        v.put("limitPhone", "");
        v.put("icon", "");
        return v;
    }

    private static Object myCoupons(Req r) {
        JSONObject user = r.user();
        boolean history = "2".equals(r.s("type"));
        List<JSONObject> out = new ArrayList<>();
        for (JSONObject uc : r.store.where("userCoupons", "userId", user.getString("id"))) {
            if ("0".equals(couponState(uc)) != history) {
                out.add(couponView(r, uc));
            }
        }
        JSONObject result = list("list", StubServer.page(out, r));
        result.put("count", out.size());
        result.put("info", obj("userPhone", user.getString("account")));
        return result;
    }

    private static Object exchangeCode(Req r) {
        JSONObject user = r.user();
        String code = r.need("code", "请输入兑换码");
        JSONObject template = r.store.find("coupons", "exchangeCode", code);
        if (template == null) {
            throw new Fail("1001", "兑换码无效");
        }
        for (JSONObject uc : r.store.where("userCoupons", "userId", user.getString("id"))) {
            if (uc.getString("couponId").equals(template.getString("id"))) {
                throw new Fail("1002", "该兑换码已兑换");
            }
        }
        issueCoupon(r, user, template);
        r.reply.put("resultdesc", "兑换成功");
        return null;
    }

    private static Object exchangeList(Req r) {
        List<JSONObject> out = new ArrayList<>();
        for (JSONObject template : r.store.list("coupons")) {
            if (num(template.get("integralValue")).signum() > 0) {
                JSONObject v = template.clone();
                v.put("couponId", template.getString("id"));
                out.add(v);
            }
        }
        return list("list", StubServer.page(out, r));
    }

    private static Object exchangeIntegral(Req r) {
        JSONObject user = r.user();
        JSONObject template = r.store.byId("coupons", r.s("couponId"));
        if (template == null || num(template.get("integralValue")).signum() <= 0) {
            throw new Fail("0002", "该优惠券不可兑换");
        }
        int cost = num(template.get("integralValue")).intValue();
        int have = num(user.get("integral")).intValue();
        if (have < cost) {
            throw new Fail("1001", "积分不足");
        }
        addIntegral(r, user, -cost, "兑换" + template.getString("name"));
        issueCoupon(r, user, template);
        r.reply.put("resultdesc", "兑换成功");
        return null;
    }

    /** Changes the user's points and writes the movement ("1" earned, "2" spent). */
    static void addIntegral(Req r, JSONObject user, int value, String descr) {
        user.put("integral", String.valueOf(num(user.get("integral")).intValue() + value));
        r.store.add("integralLog", obj("userId", user.getString("id"), "valu", (value > 0 ? "+" : "") + value,
                "descr", descr, "addTime", now(), "type", value > 0 ? "1" : "2"));
    }

    private static Object integralDetail(Req r) {
        JSONObject user = r.user();
        String type = r.s("type");
        List<JSONObject> out = new ArrayList<>();
        for (JSONObject log : r.store.where("integralLog", "userId", user.getString("id"))) {
            if (type.isEmpty() || "0".equals(type) || type.equals(log.getString("type"))) {
                out.add(log);
            }
        }
        JSONObject result = list("list", StubServer.page(out, r));
        result.put("count", out.size());
        result.put("integral", user.getString("integral"));
        return result;
    }

    /**
     * The user's coupons for an order of a business type ("1" delivery, "2" group buy, "5"
     * errand, "6" group deal, "7" bargain) and price; with all=true the unusable ones come too,
     * marked with their reasons.
     */
    static List<JSONObject> usable(Req r, JSONObject user, String type, BigDecimal price, String shopId, boolean all) {
        List<JSONObject> out = new ArrayList<>();
        for (JSONObject uc : r.store.where("userCoupons", "userId", user.getString("id"))) {
            if (!"0".equals(couponState(uc))) {
                continue;
            }
            JSONObject v = couponView(r, uc);
            JSONArray reasons = new JSONArray();
            if (!type.isEmpty() && !type.equals(v.getString("businessType"))) {
                reasons.add("仅限" + v.getString("businessName") + "使用");
            }
            if (!v.getString("shopId").isEmpty() && !v.getString("shopId").equals(shopId)) {
                reasons.add("仅限指定商家使用");
            }
            if (price.compareTo(num(v.get("thresholdAmount"))) < 0) {
                reasons.add("未满" + v.getString("thresholdAmount") + "元");
            }
            v.put("available", reasons.isEmpty() ? "1" : "0");
            v.put("unavailableReasons", reasons);
            if (reasons.isEmpty() || all) {
                out.add(v);
            }
        }
        return out;
    }

    private static Object couponCount(Req r) {
        JSONObject user = r.userOrNull();
        int count = user == null ? 0 : usable(r, user, r.s("type"), r.n("price"), r.s("shopId"), false).size();
        // count2: the shop's own coupons among them
        int shopCount = 0;
        if (user != null && !r.s("shopId").isEmpty()) {
            for (JSONObject coupon : usable(r, user, r.s("type"), r.n("price"), r.s("shopId"), false)) {
                if (r.s("shopId").equals(coupon.getString("shopId"))) {
                    shopCount++;
                }
            }
        }
        return obj("count", String.valueOf(count), "count2", String.valueOf(shopCount));
    }

    /**
     * Uses a coupon of the user on an order: checks it and marks it used; returns the amount off.
     */
    static BigDecimal useCoupon(Req r, JSONObject user, String userGetId, String type, BigDecimal price,
                                String shopId, String orderId) {
        if (userGetId == null || userGetId.isEmpty()) {
            return BigDecimal.ZERO;
        }
        for (JSONObject coupon : usable(r, user, type, price, shopId, false)) {
            if (coupon.getString("userGetId").equals(userGetId)) {
                JSONObject uc = r.store.byId("userCoupons", userGetId);
                uc.put("isUsed", "1");
                uc.put("orderId", orderId);
                return num(coupon.get("amount")).min(price);
            }
        }
        throw new Fail("1003", "优惠券不可用");
    }

    /** Gives back a coupon used on an order that is closed or refunded. */
    static void returnCoupon(Req r, String orderId) {
        for (JSONObject uc : r.store.where("userCoupons", "orderId", orderId)) {
            uc.put("isUsed", "0");
            uc.remove("orderId");
        }
    }

    /** The coupon an order gives back to the buyer after paying (the seed's "returnCouponId"). */
    private static Object orderReturn(Req r) {
        JSONObject order = OrderHandlers.myOrder(r, r.s("orderId"));
        for (JSONObject uc : r.store.where("userCoupons", "fromOrderId", order.getString("id"))) {
            return couponView(r, uc);
        }
        throw new Fail("0002", "暂无返券");
    }

    // ---- wallet ----

    static String balanceText(JSONObject user) {
        BigDecimal balance = num(user.get("balance"));
        return balance.signum() == 0 ? "0" : money(balance);
    }

    /**
     * Moves money in (entryOrExit "1") or out ("0") of the user's balance and writes the movement;
     * type "1" rebate, "10" delivery payment, "0" withdrawal, "2" refund.
     */
    static void moveBalance(Req r, JSONObject user, BigDecimal amount, boolean in, String type, String title) {
        BigDecimal balance = num(user.get("balance"));
        if (!in && balance.compareTo(amount) < 0) {
            throw new Fail("1006", "余额不足");
        }
        user.put("balance", money(in ? balance.add(amount) : balance.subtract(amount)));
        r.store.add("walletLog", obj("userId", user.getString("id"), "title", title, "amount", money(amount),
                "entryOrExit", in ? "1" : "0", "type", type, "status", "1", "addTime", now()));
    }

    /** The money moved in ("in") or out ("out") of the user's balance so far. */
    static BigDecimal sum(Req r, JSONObject user, String way) {
        BigDecimal total = BigDecimal.ZERO;
        for (JSONObject log : r.store.where("walletLog", "userId", user.getString("id"))) {
            if ("1".equals(log.getString("entryOrExit")) == "in".equals(way)) {
                total = total.add(num(log.get("amount")));
            }
        }
        return total;
    }

    private static Object accountInfo(Req r) {
        JSONObject user = r.user();
        BigDecimal extracted = BigDecimal.ZERO;
        BigDecimal extracting = BigDecimal.ZERO;
        for (JSONObject log : r.store.where("walletLog", "userId", user.getString("id"))) {
            if ("0".equals(log.getString("type"))) {
                if ("1".equals(log.getString("status"))) {
                    extracted = extracted.add(num(log.get("amount")));
                } else if ("2".equals(log.getString("status"))) {
                    extracting = extracting.add(num(log.get("amount")));
                }
            }
        }
        return obj("balance", money(num(user.get("balance"))), "allExtract", money(extracted),
                "allMake", money(extracting), "readySettle", money(num(user.get("readySettle"))),
                "userMinDrawmoney", r.store.object("settings").getString("userMinDrawmoney"),
                "alipayAccount", user.getString("alipayAccount"), "payeeName", user.getString("payeeName"));
    }

    /** type 1: every movement of the balance; type 2: the withdrawals. */
    private static Object detailList(Req r) {
        JSONObject user = r.user();
        boolean withdrawals = "2".equals(r.s("type"));
        List<JSONObject> out = new ArrayList<>();
        for (JSONObject log : r.store.where("walletLog", "userId", user.getString("id"))) {
            if (!withdrawals || "0".equals(log.getString("type"))) {
                out.add(log);
            }
        }
        JSONObject result = list("list", StubServer.page(out, r));
        result.put("count", out.size());
        return result;
    }
}

/*
 * Stand-in for the app's backend: the requests of the delivery shop page (shop, goods by type,
 * shop coupons), the delivery shop search, the shared cashier's order summary, a delivery
 * order's track and refund progress, group-buy ticket refunds and reviews, the errand home
 * settings and the same-city bargain goods list. Replies are computed from the store like the
 * other areas.
 */
package com.norsalia.users.server;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import java.math.BigDecimal;
import java.math.RoundingMode;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

import static com.norsalia.users.server.StubServer.Fail;
import static com.norsalia.users.server.StubServer.NOT_HANDLED;
import static com.norsalia.users.server.StubServer.Req;
import static com.norsalia.users.server.StubServer.list;
import static com.norsalia.users.server.StubServer.money;
import static com.norsalia.users.server.StubServer.now;
import static com.norsalia.users.server.StubServer.num;
import static com.norsalia.users.server.StubServer.obj;

final class ScreensRyHandlers implements StubServer.Area {

    /** Minutes an unpaid order waits for its payment (as OrderHandlers counts them). */
    private static final int PAY_MINUTES = 15;

    @Override
    public Object handle(Req r) {
        switch (r.key()) {
            case "readShop/queryShopInfo":
                return shopInfo(r, ShopHandlers.shop(r, r.s("shopId")));
            case "goods/queryGoodsList":
                return goodsList(r, ShopHandlers.shop(r, r.s("shopId")));
            case "wCoupon/getShopInnerCoupon":
                return takeShopCoupon(r);
            case "readShop/queryAppShopList":
                return searchShops(r);
            case "pay/queryPayInfo":
                return payInfo(r, OrderHandlers.myOrder(r, r.s("orderId")));
            case "apporder/appOrderTrack":
                return track(OrderHandlers.myOrder(r, r.s("orderId")));
            case "refund/queryRefundDetail":
                return refundDetail(OrderHandlers.myOrder(r, r.s("orderId")));
            case "grouporder/applyGroupRefund":
                return ticketRefund(r);
            case "commect/addTComment":
                // a group-buy review is stored like the other modules' reviews
                if (OrderHandlers.myOrder(r, r.s("orderId")).getIntValue("kind") != OrderHandlers.GROUP_BUY) {
                    throw new Fail("0002", "订单不存在");
                }
                return new OrderHandlers().handle(new Req("commect", "addComment", r.param, r.reply));
            case "runOrder/queryRHome":
                return errandHome(r);
            case "pgoods/queryPBargainGoodsList":
                return bargainGoods(r);
            default:
                return NOT_HANDLED;
        }
    }

    // ---- delivery shop page ----

    private static Object shopInfo(Req r, JSONObject shop) {
        if (!"1".equals(shop.getString("kind"))) {
            throw new Fail("0002", "店铺不存在");
        }
        JSONObject v = ShopHandlers.shopView(r, shop);
        v.put("isPreDelivery", "0");
        v.put("notice", shop.getString("specialDesc"));
        v.put("dispatchType", "1");
        v.put("businessWeekDesc", "1,2,3,4,5,6,7".equals(v.getString("businessWeek")) ? "每天" : v.getString("businessWeek"));
        v.put("pics", shop.getJSONArray("pics") == null ? new JSONArray() : shop.getJSONArray("pics"));
        v.put("certificates", shop.getJSONArray("certificates") == null ? new JSONArray() : shop.getJSONArray("certificates"));
        JSONObject user = r.userOrNull();
        boolean collected = false;
        for (JSONObject collect : user == null ? new ArrayList<JSONObject>() : r.store.where("collects", "userId", user.getString("id"))) {
            collected |= shop.getString("id").equals(collect.getString("shopId")) && collect.getString("goodsId").isEmpty();
        }
        v.put("isCollect", collected ? "1" : "0");
        JSONArray coupons = new JSONArray();
        for (JSONObject template : r.store.where("coupons", "shopId", shop.getString("id"))) {
            coupons.add(obj("couponId", template.getString("id"), "amount", template.getString("amount"),
                    "thresholdAmount", template.getString("thresholdAmount"), "isGet", taken(r, user, template) ? 1 : 0));
        }
        v.put("couponList", coupons);
        return v;
    }

    private static boolean taken(Req r, JSONObject user, JSONObject template) {
        if (user == null) {
            return false;
        }
        for (JSONObject uc : r.store.where("userCoupons", "userId", user.getString("id"))) {
            if (template.getString("id").equals(uc.getString("couponId"))) {
                return true;
            }
        }
        return false;
    }

    /** The shop's goods: hot sellers first ("0"), then one entry per goods type of the shop. */
    private static Object goodsList(Req r, JSONObject shop) {
        List<JSONObject> shopGoods = r.store.where("goods", "shopId", shop.getString("id"));
        List<JSONObject> bySales = new ArrayList<>(shopGoods);
        Collections.sort(bySales, new Comparator<JSONObject>() {
            @Override
            public int compare(JSONObject a, JSONObject b) {
                return b.getIntValue("sales") - a.getIntValue("sales");
            }
        });
        JSONArray hot = new JSONArray();
        for (JSONObject goods : bySales.subList(0, Math.min(3, bySales.size()))) {
            hot.add(goodsView(r, goods));
        }
        JSONArray types = new JSONArray();
        if (!hot.isEmpty()) {
            types.add(obj("typeId", "0", "name", "热销", "goodsList", hot));
        }
        List<String> placed = new ArrayList<>();
        for (JSONObject type : r.store.where("goodsTypes", "shopId", shop.getString("id"))) {
            JSONArray inType = new JSONArray();
            for (JSONObject goods : shopGoods) {
                if (type.getJSONArray("goodsIds").contains(goods.getString("id"))) {
                    inType.add(goodsView(r, goods));
                    placed.add(goods.getString("id"));
                }
            }
            types.add(obj("typeId", type.getString("id"), "name", type.getString("name"), "goodsList", inType));
        }
        JSONArray others = new JSONArray();
        for (JSONObject goods : shopGoods) {
            if (!placed.contains(goods.getString("id"))) {
                others.add(goodsView(r, goods));
            }
        }
        if (!others.isEmpty()) {
            types.add(obj("typeId", shop.getString("id") + "00", "name", "其他", "goodsList", others));
        }
        return obj("list", types, "recommendList", hot);
    }

    /**
     * A goods item as the list bean reads it: the display price (spanPrice) is the app's own, and
     * only goods with specs open the spec picker (isShow) instead of adding at once.
     */
    private static JSONObject goodsView(Req r, JSONObject goods) {
        JSONObject v = ShopHandlers.goodsView(r, goods);
        v.remove("spanPrice");
        v.put("isShow", goods.getJSONArray("skus").isEmpty() ? 0 : 1);
        return v;
    }

    private static Object takeShopCoupon(Req r) {
        JSONObject user = r.user();
        JSONObject template = r.store.byId("coupons", r.s("couponId"));
        if (template == null || template.getString("shopId").isEmpty()) {
            throw new Fail("0002", "优惠券不存在");
        }
        if (taken(r, user, template)) {
            throw new Fail("1002", "已领取过该优惠券");
        }
        WalletHandlers.issueCoupon(r, user, template);
        r.reply.put("resultdesc", "领取成功");
        return null;
    }

    /** Delivery shops by name or goods name: "oneList" the shops, "twoList" the shops with the goods found. */
    private static Object searchShops(Req r) {
        String keyword = r.s("keyWords");
        List<JSONObject> shops = new ArrayList<>();
        List<JSONObject> withGoods = new ArrayList<>();
        List<JSONObject> others = new ArrayList<>();
        for (JSONObject shop : r.store.where("shops", "kind", "1")) {
            JSONArray found = new JSONArray();
            for (JSONObject goods : r.store.where("goods", "shopId", shop.getString("id"))) {
                if (!keyword.isEmpty() && goods.getString("name").contains(keyword)) {
                    found.add(obj("goodName", goods.getString("name"), "goodPicture", goods.getString("picture"),
                            "goodPrice", goods.getString("price"), "goodSaleNumber", goods.getString("sales")));
                }
            }
            JSONObject v = ShopHandlers.shopView(r, shop);
            if (!keyword.isEmpty() && shop.getString("name").contains(keyword) || !found.isEmpty()) {
                shops.add(v);
            } else {
                others.add(v);
            }
            if (!found.isEmpty()) {
                JSONObject entry = StubServer.pick(v, "shopId", "shopName", "logo", "avgShopScore", "startPrice", "freight", "distince");
                entry.put("goodList", found);
                withGoods.add(entry);
            }
        }
        boolean byGoods = "2".equals(r.s("type"));
        List<JSONObject> all = byGoods ? withGoods : shops;
        JSONObject result = obj("count", all.size(), "outCount", 0, "outLogo", "");
        result.put(byGoods ? "twoList" : "oneList", StubServer.page(all, r));
        result.put("threeList", r.i("page", 1) == 1 ? StubServer.slice(others, 0, 3) : new JSONArray());
        return result;
    }

    // ---- cashier ----

    /** What the cashier shows of an unpaid order: name, amount to pay, code and seconds left. */
    private static Object payInfo(Req r, JSONObject order) {
        if (order.getIntValue("status") != 1) {
            throw new Fail("1001", "订单已支付或已关闭");
        }
        JSONArray items = order.getJSONArray("items");
        String name = items.isEmpty() ? "" : items.getJSONObject(0).getString("goodsName");
        if (items.size() > 1) {
            name += "等" + items.size() + "件商品";
        }
        long left = 0;
        try {
            long added = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").parse(order.getString("addTime")).getTime();
            left = Math.max(0, (added + PAY_MINUTES * 60000L - System.currentTimeMillis()) / 1000);
        } catch (ParseException e) {
            left = 0;
        }
        return obj("orderId", order.getString("id"), "orderCode", order.getString("orderCode"),
                "orderName", name, "payAmount", order.getString("payAmount"),
                "remainTime", order.getIntValue("kind") == OrderHandlers.REWARD ? "" : String.valueOf(left),
                "balance", r.user().getString("balance"));
    }

    // ---- order tracking ----

    /** What happened to a delivery order so far, newest last: submitted, paid, then where it stands. */
    private static Object track(JSONObject order) {
        JSONArray list = new JSONArray();
        list.add(obj("title", "订单已提交", "desc", "订单号" + order.getString("orderCode"), "time", order.getString("addTime")));
        if (!order.getString("payTime").isEmpty()) {
            list.add(obj("title", "支付成功", "desc", "等待商家接单", "time", order.getString("payTime")));
        }
        JSONObject refund = order.getJSONObject("refund");
        JSONArray stages = refund == null ? new JSONArray() : refund.getJSONArray("stages");
        for (int i = 0; i < stages.size(); i++) {
            JSONObject stage = stages.getJSONObject(i);
            list.add(obj("title", stage.getString("refundStage"), "desc", stage.getString("refundDesc"), "time", stage.getString("refundStageTime")));
        }
        int s = order.getIntValue("status");
        if (s == 5) {
            list.add(obj("title", "订单已完成", "desc", "感谢您的信任，期待再次光临", "time", ""));
        } else if (s == 6 && refund == null) {
            list.add(obj("title", "订单已取消", "desc", "", "time", ""));
        }
        return list("list", list);
    }

    // ---- refunds and reviews ----

    private static Object refundDetail(JSONObject order) {
        JSONObject refund = order.getJSONObject("refund");
        if (refund == null) {
            throw new Fail("0002", "暂无退款信息");
        }
        return obj("refundAmount", refund.getString("amount"), "payWay", order.getString("payWay"),
                "list", refund.getJSONArray("stages"));
    }

    /** Refunds one unused ticket of a group-buy order to the wallet: its share of the paid total. */
    private static Object ticketRefund(Req r) {
        JSONObject user = r.user();
        for (JSONObject order : r.store.where("orders", "userId", user.getString("id"))) {
            JSONArray tickets = order.getJSONArray("tickets");
            for (int i = 0; tickets != null && i < tickets.size(); i++) {
                JSONObject ticket = tickets.getJSONObject(i);
                if (!ticket.getString("ticketId").equals(r.s("ticketId"))) {
                    continue;
                }
                if (!"1".equals(ticket.getString("status"))) {
                    throw new Fail("1002", "该券不能退款");
                }
                JSONObject reason = r.store.byId("refundReasons", r.s("refundReasonId"));
                if (reason == null) {
                    throw new Fail("1001", "请选择退款原因");
                }
                BigDecimal amount = num(order.get("totalAmount"))
                        .divide(new BigDecimal(tickets.size()), 2, RoundingMode.DOWN);
                if (amount.signum() > 0) {
                    WalletHandlers.moveBalance(r, user, amount, true, "2", "团购券退款");
                }
                JSONArray stages = new JSONArray();
                stages.add(obj("refundStage", "申请退款", "refundDesc", reason.getString("reason"), "refundStageTime", now()));
                stages.add(obj("refundStage", "退款成功", "refundDesc", "退回账户余额" + money(amount) + "元", "refundStageTime", now()));
                ticket.put("refund", obj("amount", money(amount), "reason", reason.getString("reason"),
                        "description", r.s("description"), "addTime", now(), "stages", stages, "done", "1"));
                ticket.put("status", "4");
                boolean allRefunded = true;
                for (int j = 0; j < tickets.size(); j++) {
                    allRefunded &= "4".equals(tickets.getJSONObject(j).getString("status"));
                }
                if (allRefunded) {
                    // nothing left to use: the order is closed
                    order.put("status", 6);
                }
                r.reply.put("resultdesc", "退款成功");
                return obj("refundAmount", money(amount));
            }
        }
        throw new Fail("0002", "券码不存在");
    }

    // ---- errands ----

    /** The errand prices of OrderHandlers with the errand home settings of the seed. */
    private static Object errandHome(Req r) {
        JSONObject v = (JSONObject) new OrderHandlers().handle(new Req("useraccount", "queryErrandsPriceApp", r.param, r.reply));
        v.putAll(r.store.object("errandHome"));
        return v;
    }

    // ---- same-city bargains ----

    /** The group-deal goods that can be bargained for: how many bargains run on each, how much the user has cut. */
    private static Object bargainGoods(Req r) {
        JSONObject user = r.userOrNull();
        List<JSONObject> out = new ArrayList<>();
        for (JSONObject pkGoods : r.store.where("pkGoods", "kind", "P")) {
            BigDecimal single = num(pkGoods.get("singlePrice"));
            BigDecimal cut = BigDecimal.ZERO;
            int running = 0;
            for (JSONObject bargain : r.store.where("bargains", "goodsId", pkGoods.getString("id"))) {
                running++;
                if (user != null && user.getString("id").equals(bargain.getString("userId"))) {
                    cut = single.subtract(num(bargain.get("nowPrice")));
                }
            }
            out.add(obj("goodId", pkGoods.getString("id"), "goodName", pkGoods.getString("name"), "goodPicture", pkGoods.getString("picture"),
                    "singlePrice", pkGoods.getString("singlePrice"), "groupPrice", pkGoods.getString("groupPrice"),
                    "groupNumber", pkGoods.getString("groupNumber"), "quantity", String.valueOf(running), "remainTime", "",
                    "distance", "", "alreadyMoney", money(cut),
                    "alreadyRate", single.signum() == 0 ? "0%" : cut.multiply(new BigDecimal(100)).divide(single, 0, RoundingMode.DOWN) + "%",
                    "isIntegral", "0", "isCoupon", "0", "isSelect", "0", "isInScope", "1", "isPickup", "0"));
        }
        return list("list", StubServer.page(out, r));
    }
}

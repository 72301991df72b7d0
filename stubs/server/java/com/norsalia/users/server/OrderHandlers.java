/*
 * Stand-in for the app's backend: orders of every module (kind 1 delivery, 2 group buy, 3 errand,
 * 4 group deal, 5 bargain group; 0 a reward to a rider), their payment, refunds, after-sales,
 * reviews, delivery times, groups and same-city bargains. Totals are computed from the stored
 * prices and the quantities asked; the app's figures are checked against them. Nothing is paid
 * through Alipay, WeChat or UnionPay here: only the wallet balance (payWay "6") pays.
 */
package com.norsalia.users.server;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import java.math.BigDecimal;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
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

final class OrderHandlers implements StubServer.Area {

    static final int DELIVERY = 1;
    static final int GROUP_BUY = 2;
    static final int ERRAND = 3;
    static final int GROUP_DEAL = 4;
    static final int BARGAIN = 5;
    static final int REWARD = 0;
    /** Minutes an unpaid order waits for its payment. */
    private static final int PAY_MINUTES = 15;

    @Override
    public Object handle(Req r) {
        switch (r.key()) {
            // delivery
            case "apporder/checkOrder":
                return checkOrder(r);
            case "apporder/calculateAfterChange":
                return freightFor(r);
            case "sendtime/querySendTimeList":
            case "sendtime/querySelfSendTimeList":
            case "sendtime/queryPtSendTimeList":
                return sendTimes(r);
            case "order/newOrderByWm":
                return newDeliveryOrder(r);
            case "order/closePreNewUserOrder":
                return closeUnpaid(r);
            case "apporder/appOrderList":
                return deliveryList(r);
            case "apporder/appOrderDetail":
                return deliveryDetail(r, myOrder(r, r.s("orderId")));
            case "order/closeOrder":
                return cancel(r, myOrder(r, r.s("orderId")));
            case "order/cmplOrder":
                return confirm(r, myOrder(r, r.s("orderId")));
            case "order/reminderOredr":
                return remind(r);
            case "order/delOrder":
            case "order/delPtOrder":
            case "order/delGroupOrder":
            case "pkOrder/pDelOrder":
            case "pkOrder/kDelOrder":
                return delete(r, myOrder(r, r.s("orderId")));
            case "order/applyRefund":
            case "order/applyPtRefund":
            case "pkOrder/applyPRefund":
                return applyRefund(r, myOrder(r, r.s("orderId")));
            case "refund/readyAfRefund":
                return refundable(r, myOrder(r, r.s("orderId")));
            case "refund/addAfRefund":
            case "orderafter/addPtOrderAfter":
            case "orderafter/addPKOrderAfter":
                return afterSale(r, myOrder(r, r.s("orderId")));
            case "refund/cancalAfRefund":
                return cancelRefund(r, myOrder(r, r.s("orderId")));
            case "readRefundReason/queryReasonList":
                return reasons(r);
            case "commect/addComment":
            case "commect/addPComment":
                return comment(r, myOrder(r, r.s("orderId")));
            case "commect/addPEvalappend":
                return appendComment(r);
            case "commect/queryCommentByOrderId":
                return commentInfo(r, myOrder(r, r.s("orderId")));
            case "rCoupon/queryShareStyle":
                return shareStyle(r, myOrder(r, r.s("orderId")));
            case "apporder/getOrderDetailCoordinate":
                return coordinates(r, myOrder(r, r.s("orderId")));
            case "apporder/queryRiderInfoFromWOrderPage":
                return riderInfo(r);
            case "reward/reward":
                return reward(r);
            // group buy
            case "order/queryGroupOrderInfo":
                return groupBuyInfo(r);
            case "order/groupNewOrder":
                return newGroupBuyOrder(r);
            case "grouporder/checkCouponCode":
                return tickets(r, myOrder(r, r.s("orderId")));
            case "grouporder/groupOrderDetail":
                return groupBuyDetail(r, myOrder(r, r.s("orderId")));
            case "grouporder/queryRefundDetail":
                return ticketRefund(r);
            case "grouporder/queryGroupApply":
                return ticketApply(r);
            case "order/reserveSetMeal":
                return reserve(r, myOrder(r, r.s("orderId")));
            case "apporder/getFirstTwoEvaluateOrder":
                return toEvaluate(r);
            // payment
            case "pay/prePay":
            case "pay/gotoPay":
                return pay(r);
            // errands
            case "useraccount/queryErrandsPriceApp":
                return errandPrices(r);
            case "order/newOrderByPt":
                return newErrandOrder(r);
            case "runOrder/appQueryOrderDetail":
                return errandDetail(r, myOrder(r, r.s("orderId")));
            case "order/closePtOrder":
                return cancel(r, myOrder(r, r.s("orderId")));
            // group deals and bargain groups
            case "pkOrder/newOrderByP":
                return newGroupDealOrder(r, GROUP_DEAL);
            case "pkOrder/newOrderByK":
                return newGroupDealOrder(r, BARGAIN);
            case "orderpk/queryLastCnee":
                return lastCnee(r);
            case "orderpk/queryUserPKOrderList":
                return groupDealList(r);
            case "orderpk/queryUserOrderPInfo":
                return groupDealDetail(r, myOrder(r, r.s("orderId")));
            case "orderpk/queryUserOrderKInfo":
                return bargainOrderDetail(r, myOrder(r, r.s("orderId")));
            case "orderpk/queryUserPKGroupInfo":
                return groupInfo(r);
            case "orderpk/queryUserMorePGoodsList":
                return moreGoods(r);
            case "orderpk/queryUserPKRefundHandle":
                return refundStages(r, myOrder(r, r.s("orderId")));
            case "pkOrder/cancelPOrder":
                // the app sends it to take back a group-deal refund request
                return cancelRefund(r, myOrder(r, r.s("orderId")));
            case "pkOrder/closePKOrder":
                return cancel(r, myOrder(r, r.s("orderId")));
            case "pkOrder/pConfirmOrder":
                return confirm(r, myOrder(r, r.s("orderId")));
            case "bargain/queryUserBargainInfo":
                return bargainInfo(r);
            case "bargain/startBargain":
                return startBargain(r);
            case "bargain/helpBargain":
                return helpBargain(r);
            case "bargain/queryUserBHelpList":
                return helpList(r);
            case "bargain/queryUserMyBargainList":
                return myBargains(r);
            // every module
            case "apporder/queryUnitedOrderList":
                return unitedList(r);
            default:
                return NOT_HANDLED;
        }
    }

    // ---- common ----

    static JSONObject myOrder(Req r, String id) {
        JSONObject order = r.store.byId("orders", id);
        if (order == null || !order.getString("userId").equals(r.user().getString("id"))) {
            throw new Fail("0002", "订单不存在");
        }
        return order;
    }

    private static int status(JSONObject order) {
        return order.getIntValue("status");
    }

    /** Finished (status 5) and not reviewed yet: the order is offered for a review. */
    private static boolean toReview(JSONObject order) {
        return status(order) == 5 && order.getString("evaluateId").isEmpty();
    }

    private static int kind(JSONObject order) {
        return order.getIntValue("kind");
    }

    private static JSONObject newOrder(Req r, int kind, JSONObject user, String shopId) {
        String id = r.store.newId();
        String code = new SimpleDateFormat("yyyyMMddHHmmss").format(new Date()) + id;
        return obj("id", id, "orderCode", code, "kind", kind, "userId", user.getString("id"), "shopId", shopId,
                "status", 1, "items", new JSONArray(), "goodsAmount", "0", "boxFee", "0", "freight", "0",
                "couponAmount", "0", "balanceDeduction", "0", "totalAmount", "0", "payAmount", "0", "payWay", "",
                "addTime", now(), "payTime", "", "remark", "", "cneeName", "", "cneeTel", "", "cneeAddress", "",
                "dispatchMode", "1", "evaluateId", "", "riderId", "", "groupId", "", "attend", "0");
    }

    private static JSONObject item(String goodsId, String name, String spec, String skuId, int quantity,
                                   BigDecimal price, String picture) {
        return obj("goodsId", goodsId, "goodsName", name, "spec", spec, "skuId", skuId, "quantity", quantity,
                "price", money(price), "picture", picture == null ? "" : picture);
    }

    private static JSONObject firstItem(JSONObject order) {
        JSONArray items = order.getJSONArray("items");
        return items.isEmpty() ? obj("goodsId", "", "goodsName", "", "spec", "", "quantity", 0, "price", "0", "picture", "")
                : items.getJSONObject(0);
    }

    private static JSONObject shopOf(Req r, JSONObject order) {
        JSONObject shop = r.store.byId("shops", order.getString("shopId"));
        return shop == null ? obj("id", "", "name", "跑腿", "logo", "", "address", "", "serviceTel",
                r.store.object("settings").getString("serviceTel"), "longitude", "", "latitude", "") : shop;
    }

    /** Seconds left to pay an unpaid order. */
    private static long payLeft(JSONObject order) {
        try {
            long added = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").parse(order.getString("addTime")).getTime();
            return Math.max(0, (added + PAY_MINUTES * 60000L - System.currentTimeMillis()) / 1000);
        } catch (java.text.ParseException e) {
            return 0;
        }
    }

    private static void checkTotal(Req r, String key, BigDecimal computed, String code) {
        if (!r.s(key).isEmpty() && r.n(key).compareTo(computed) != 0) {
            throw new Fail(code, "订单金额已变化，应付" + money(computed) + "元");
        }
    }

    /**
     * Takes the order's payable amount from the user's balance when asked ("isUseBalance" 1);
     * marks the order paid when nothing remains to pay.
     */
    private static void takeBalance(Req r, JSONObject user, JSONObject order) {
        BigDecimal total = num(order.get("totalAmount"));
        BigDecimal used = BigDecimal.ZERO;
        if ("1".equals(r.s("isUseBalance"))) {
            used = num(user.get("balance")).min(total);
            if (used.signum() > 0) {
                WalletHandlers.moveBalance(r, user, used, false, "10", "外卖支付");
            }
        }
        order.put("balanceDeduction", money(used));
        order.put("payAmount", money(total.subtract(used)));
        if (total.subtract(used).signum() == 0) {
            markPaid(r, order, "6");
        }
    }

    /** The effects of a payment: the order's next status, its group, tickets and return coupon. */
    static void markPaid(Req r, JSONObject order, String payWay) {
        order.put("payWay", num(order.get("balanceDeduction")).signum() > 0 && !"6".equals(payWay)
                ? ("1".equals(payWay) ? "7" : "8") : payWay);
        order.put("payTime", now());
        JSONObject user = r.store.byId("users", order.getString("userId"));
        switch (kind(order)) {
            case DELIVERY:
                order.put("status", 2);
                for (JSONObject template : r.store.where("coupons", "returnAfterOrder", "1")) {
                    WalletHandlers.issueCoupon(r, user, template).put("fromOrderId", order.getString("id"));
                }
                break;
            case GROUP_BUY:
                order.put("status", 2);
                JSONArray tickets = new JSONArray();
                int q = firstItem(order).getIntValue("quantity");
                for (int i = 0; i < q; i++) {
                    tickets.add(obj("ticketId", r.store.newId(), "ticketCode", String.valueOf(10000000 + r.store.list("orders").size() * 100 + i)
                            + order.getString("id"), "status", "1"));
                }
                order.put("tickets", tickets);
                break;
            case ERRAND:
                order.put("status", 21);
                break;
            case GROUP_DEAL:
            case BARGAIN:
                joinGroup(r, order);
                break;
            default:
                order.put("status", 2);
                break;
        }
        r.store.add("messages", obj("userId", user.getString("id"), "type", "2", "title", "订单已支付",
                "content", "订单" + order.getString("orderCode") + "已支付", "sendTime", now(), "isLook", "0"));
    }

    /**
     * Pays an order ("orderId") with the way asked: "6" takes it from the wallet balance; the
     * other ways (Alipay, WeChat, Huabei) get the data their SDK would sign, and stay unpaid.
     */
    private static Object pay(Req r) {
        JSONObject user = r.user();
        JSONObject order = myOrder(r, r.s("orderId"));
        if (status(order) != 1) {
            throw new Fail("1001", "订单已支付或已关闭");
        }
        if (payLeft(order) == 0 && kind(order) != REWARD) {
            order.put("status", kind(order) == ERRAND ? 10 : kind(order) == BARGAIN ? 5 : 6);
            throw new Fail("1005", "订单已超时关闭");
        }
        BigDecimal amount = num(order.get("payAmount"));
        if ("6".equals(r.s("payWay"))) {
            WalletHandlers.moveBalance(r, user, amount, false, "10", "订单支付");
            order.put("balanceDeduction", money(num(order.get("balanceDeduction")).add(amount)));
            order.put("payAmount", "0.00");
            markPaid(r, order, "6");
            r.reply.put("resultdesc", "支付成功");
            return obj("orderId", order.getString("id"), "payStatus", "1");
        }
        // the data a payment SDK would be handed; nothing here signs it, so it is never paid
        String nonce = Long.toHexString(System.nanoTime());
        return obj("orderId", order.getString("id"), "payStatus", "0", "amount", money(amount),
                "sign", "out_trade_no=" + order.getString("orderCode") + "&total_amount=" + money(amount) + "&nonce=" + nonce,
                "partnerId", "", "prepayId", "", "nonceStr", nonce,
                "timeStamp", String.valueOf(System.currentTimeMillis() / 1000), "wxPackage", "Sign=WXPay");
    }

    /** Cancels (closes) an order: an unpaid one simply; a paid one gives the money back to the wallet. */
    private static Object cancel(Req r, JSONObject order) {
        int s = status(order);
        int k = kind(order);
        boolean paidNotStarted = (k == DELIVERY && s == 2) || (k == ERRAND && s == 21)
                || ((k == GROUP_DEAL || k == BARGAIN) && s == 2);
        if (s != 1 && !paidNotStarted) {
            throw new Fail("1001", "当前订单状态不能取消");
        }
        if (paidNotStarted) {
            refund(r, order, num(order.get("totalAmount")), "取消订单"); // the total is net of the coupon already
            leaveGroup(r, order);
        } else if (num(order.get("balanceDeduction")).signum() > 0) {
            JSONObject user = r.store.byId("users", order.getString("userId"));
            WalletHandlers.moveBalance(r, user, num(order.get("balanceDeduction")), true, "2", "订单取消退回");
        }
        WalletHandlers.returnCoupon(r, order.getString("id"));
        order.put("status", k == ERRAND ? 10 : k == BARGAIN ? 5 : 6);
        r.reply.put("resultdesc", "订单已取消");
        return null;
    }

    /** Money of a paid order goes back to the buyer's wallet (payments are all wallet payments here). */
    private static void refund(Req r, JSONObject order, BigDecimal amount, String reason) {
        JSONObject user = r.store.byId("users", order.getString("userId"));
        if (amount.signum() > 0) {
            WalletHandlers.moveBalance(r, user, amount, true, "2", "订单退款");
        }
        JSONArray stages = new JSONArray();
        stages.add(obj("refundStage", "申请退款", "refundDesc", reason, "refundStageTime", now()));
        stages.add(obj("refundStage", "退款成功", "refundDesc", "退回账户余额" + money(amount) + "元", "refundStageTime", now()));
        order.put("refund", obj("amount", money(amount), "reason", reason, "addTime", now(), "stages", stages, "done", "1"));
    }

    private static Object confirm(Req r, JSONObject order) {
        int s = status(order);
        if (kind(order) == DELIVERY ? (s < 2 || s > 4) && (s < 9 || s > 11) : s != 4 && s != 3) {
            throw new Fail("1001", "当前订单状态不能确认收货");
        }
        order.put("status", 5);
        r.reply.put("resultdesc", "已确认收货");
        return null;
    }

    private static boolean finished(JSONObject order) {
        int s = status(order);
        switch (kind(order)) {
            case ERRAND:
                return s == 6 || s == 7 || s == 8 || s == 10 || s == 11;
            case GROUP_BUY: // a refunded one too, which the lists offer for deleting
                return s == 4 || s == 5 || s == 6 || "4".equals(ScreensFragHandlers.groupBuyStatus(order));
            case BARGAIN:
                return s == 3 || s == 4 || s == 5 || s == 7;
            default:
                return s == 5 || s == 6 || s == 8 || s == 13;
        }
    }

    private static Object delete(Req r, JSONObject order) {
        if (!finished(order)) {
            throw new Fail("1001", "订单未完成，不能删除");
        }
        r.store.remove("orders", order);
        r.reply.put("resultdesc", "删除成功");
        return null;
    }

    /** A refund asked for a paid order: its status moves to refunding until the shop answers. */
    private static Object applyRefund(Req r, JSONObject order) {
        int k = kind(order);
        int s = status(order);
        if (k == ERRAND ? s == 3 || s == 4 : s == 7) {
            throw new Fail("1013", "已申请退款，请等待客服处理");
        }
        boolean paid = k == ERRAND ? s == 21 || s == 22 || s == 23 : s >= 2 && s <= 4 || s >= 9 && s <= 11;
        if (!paid) {
            throw new Fail("1001", "当前订单状态不能申请退款");
        }
        BigDecimal most = num(order.get("totalAmount")); // the coupons are already off the total
        BigDecimal amount = r.s("refundAmount").isEmpty() ? most : r.n("refundAmount");
        if (amount.signum() <= 0 || amount.compareTo(most) > 0) {
            throw new Fail("1002", "退款金额不正确");
        }
        JSONObject reason = r.store.byId("refundReasons", r.s("refundReasonId"));
        if (reason == null) {
            throw new Fail("1001", "请选择退款原因");
        }
        JSONArray stages = new JSONArray();
        stages.add(obj("refundStage", "申请退款", "refundDesc", reason.getString("reason"), "refundStageTime", now()));
        order.put("refund", obj("amount", money(amount), "reason", reason.getString("reason"), "description",
                r.s("description"), "addTime", now(), "stages", stages, "done", "0", "fromStatus", s));
        order.put("status", k == ERRAND ? 3 : 7);
        r.reply.put("resultdesc", "退款申请已提交");
        return null;
    }

    private static Object cancelRefund(Req r, JSONObject order) {
        JSONObject refund = order.getJSONObject("refund");
        JSONObject after = order.getJSONObject("afterSale");
        if (refund != null && "0".equals(refund.getString("done"))) {
            order.put("status", refund.getIntValue("fromStatus"));
            order.remove("refund");
        } else if (after != null && "0".equals(after.getString("done"))) {
            order.put("status", after.getIntValue("fromStatus"));
            order.remove("afterSale");
        } else {
            throw new Fail("1001", "没有进行中的退款");
        }
        r.reply.put("resultdesc", "已取消退款");
        return null;
    }

    /** The goods of a delivered order that an after-sale refund may cover. */
    private static Object refundable(Req r, JSONObject order) {
        JSONArray list = new JSONArray();
        JSONArray items = order.getJSONArray("items");
        for (int i = 0; i < items.size(); i++) {
            JSONObject it = items.getJSONObject(i);
            list.add(obj("detailsId", String.valueOf(i), "goodsName", it.getString("goodsName"), "spec", it.getString("spec"),
                    "quantity", it.getIntValue("quantity"), "goodsRefundPrice", it.getString("price"), "chooseNum", 0));
        }
        JSONObject result = list("list", list);
        result.put("info", obj("totalAmount", order.getString("totalAmount")));
        return result;
    }

    private static Object afterSale(Req r, JSONObject order) {
        int s = status(order);
        if (order.getJSONObject("afterSale") != null) {
            throw new Fail("1002", "已申请售后");
        }
        boolean done = kind(order) == ERRAND ? s == 7 || s == 8 || s == 6 : s >= 2 && s <= 5 || s >= 9 && s <= 11;
        if (!done) {
            throw new Fail("1001", "当前订单状态不能申请售后");
        }
        String cause = r.s("cause");
        JSONObject reason = r.store.byId("refundReasons", r.s("reasonId"));
        if (cause.isEmpty() && reason == null) {
            throw new Fail("1001", "请填写售后原因");
        }
        order.put("afterSale", obj("reason", reason == null ? cause : reason.getString("reason"), "cause", cause,
                "picture", r.s("picture"), "refundAmount", r.s("refundAmount"), "addTime", now(), "done", "0", "fromStatus", s));
        if (kind(order) == DELIVERY) {
            order.put("status", 8); // after-sale asked, as the detail screen and the lists read it
        }
        r.reply.put("resultdesc", "售后申请已提交");
        return null;
    }

    /**
     * cType "2" reasons for a refund, "1" for an after-sale. The app asks cType "2" on every screen:
     * its after-sale screens tell themselves by orderType (9 food, 4 and 6 errands).
     */
    private static Object reasons(Req r) {
        String type = r.s("orderType");
        String cType = "9".equals(type) || "4".equals(type) || "6".equals(type) ? "1" : r.s("cType");
        List<JSONObject> out = new ArrayList<>();
        for (JSONObject reason : r.store.list("refundReasons")) {
            if (cType.isEmpty() || cType.equals(reason.getString("cType"))) {
                out.add(obj("id", reason.getString("id"), "content", reason.getString("reason"), "state", 0));
            }
        }
        return list("list", out);
    }

    /** A review of a finished order; it earns the user points. */
    private static Object comment(Req r, JSONObject order) {
        JSONObject user = r.user();
        if (status(order) != 5 && !(kind(order) == ERRAND && (status(order) == 7 || status(order) == 8))) {
            throw new Fail("1001", "订单完成后才能评价");
        }
        if (!order.getString("evaluateId").isEmpty()) {
            throw new Fail("1002", "已评价");
        }
        String content = r.s("content");
        if (content.isEmpty()) {
            throw new Fail("1001", "请输入评价内容");
        }
        JSONArray pics = new JSONArray();
        for (String p : r.s("picture").split(",")) {
            if (!p.trim().isEmpty()) {
                pics.add(p.trim());
            }
        }
        JSONObject first = firstItem(order);
        JSONObject comment = obj("kind", String.valueOf(kind(order)), "shopId", order.getString("shopId"),
                "goodsId", first.getString("goodsId"), "spec", first.getString("spec"), "orderId", order.getString("id"),
                "userId", user.getString("id"), "content", content, "score", r.s("shopScore"),
                "tasteScore", r.s("tasteScore"), "packingScore", r.s("packingScore"), "dispatchScore", r.s("dispatchScore"),
                "pictures", pics, "isAnonymous", r.s("isAnonymous").isEmpty() ? "0" : r.s("isAnonymous"),
                "replyContent", "", "addTime", now());
        r.store.add("comments", comment);
        order.put("evaluateId", comment.getString("id"));
        if (kind(order) == ERRAND) {
            order.put("status", 6);
        }
        int points = 10;
        WalletHandlers.addIntegral(r, user, points, "评价订单");
        r.reply.put("resultdesc", "评价成功");
        return obj("pic", pics.isEmpty() ? "" : pics.getString(0), "integral", String.valueOf(points),
                "ping", obj("content", content));
    }

    private static Object appendComment(Req r) {
        JSONObject user = r.user();
        JSONObject comment = r.store.byId("comments", r.s("evalId"));
        if (comment == null || !comment.getString("userId").equals(user.getString("id"))) {
            throw new Fail("0002", "评价不存在");
        }
        if (comment.getJSONObject("append") != null) {
            throw new Fail("1002", "已追加评价");
        }
        String content = r.need("content", "请输入追评内容");
        JSONArray pics = new JSONArray();
        for (String p : r.s("picture").split(",")) {
            if (!p.trim().isEmpty()) {
                pics.add(p.trim());
            }
        }
        comment.put("append", obj("content", content, "pictures", pics, "addTime", now()));
        r.reply.put("resultdesc", "追评成功");
        return null;
    }

    private static Object commentInfo(Req r, JSONObject order) {
        return obj("deliveryType", order.getString("dispatchMode"), "time", order.getString("payTime"));
    }

    /** The share-a-red-packet offer of an order: open once it is paid. */
    private static JSONObject shareAct(Req r, JSONObject order) {
        boolean paid = !order.getString("payTime").isEmpty();
        return obj("isPower", paid ? "1" : "0", "popupTitle", paid ? "分享订单红包" : "", "popupDesc",
                paid ? r.store.object("settings").getString("shareSlogan") : "", "popupPic", "");
    }

    private static Object shareStyle(Req r, JSONObject order) {
        JSONObject shop = shopOf(r, order);
        return obj("orderId", order.getString("id"), "shareTitle", "我在" + shop.getString("name") + "下单啦",
                "shareDesc", r.store.object("settings").getString("shareSlogan"), "sharePic", shop.getString("logo"));
    }

    /** Where the order's rider is: at the shop until a rider is given the order. */
    private static Object coordinates(Req r, JSONObject order) {
        JSONObject shop = shopOf(r, order);
        JSONObject address = r.store.byId("addresses", order.getString("addressId"));
        String shopAt = shop.getString("longitude") + "," + shop.getString("latitude");
        String userAt = address == null ? shopAt : address.getString("longitude") + "," + address.getString("latitude");
        JSONObject rider = r.store.byId("riders", order.getString("riderId"));
        String riderAt = rider == null ? shopAt : rider.getString("longitude") + "," + rider.getString("latitude");
        String[] a = riderAt.split(",");
        String[] b = userAt.split(",");
        double km = AccountHandlers.km(num(a[0]).doubleValue(), num(a[1]).doubleValue(), num(b[0]).doubleValue(), num(b[1]).doubleValue());
        // the app reads the rider distance in metres
        return obj("distance", String.valueOf(Math.round(km * 1000)), "riderCoordinate", riderAt, "shopCoordinate", shopAt,
                "userCoordinate", userAt);
    }

    private static Object riderInfo(Req r) {
        JSONObject rider = r.store.byId("riders", r.s("riderId"));
        if (rider == null) {
            throw new Fail("0002", "骑手不存在");
        }
        int rewards = 0;
        for (JSONObject riderOrder : r.store.where("orders", "riderId", rider.getString("id"))) {
            rewards += riderOrder.getIntValue("kind") == REWARD && status(riderOrder) == 2 ? 1 : 0;
        }
        JSONObject order = r.store.byId("orders", r.s("orderId"));
        JSONObject v = rider.clone();
        v.put("rewardCount", String.valueOf(rewards));
        v.put("rewardType", "1");
        v.put("shopName", order == null ? "" : shopOf(r, order).getString("name"));
        return v;
    }

    /** A reward to the rider of an order: an order of its own that the cashier pays. */
    private static Object reward(Req r) {
        JSONObject user = r.user();
        JSONObject rider = r.store.byId("riders", r.s("riderId"));
        if (rider == null) {
            throw new Fail("0002", "骑手不存在");
        }
        BigDecimal amount = r.n("amount");
        if (amount.signum() <= 0 || amount.compareTo(new BigDecimal("200")) > 0) {
            throw new Fail("1001", "打赏金额不正确");
        }
        JSONObject order = newOrder(r, REWARD, user, "");
        order.put("riderId", rider.getString("id"));
        order.put("forOrderId", r.s("orderWId"));
        order.put("totalAmount", money(amount));
        order.put("payAmount", money(amount));
        order.getJSONArray("items").add(item("", "打赏" + rider.getString("riderName"), "", "", 1, amount, ""));
        r.store.add("orders", order);
        return obj("orderId", order.getString("id"), "orderCode", order.getString("orderCode"));
    }

    // ---- delivery orders ----

    /** The delivery goods asked ("goods" / "goodsList"), priced from the store. */
    private static JSONArray deliveryItems(Req r, JSONObject shop, JSONArray asked, JSONArray changed) {
        JSONArray items = new JSONArray();
        for (int i = 0; i < asked.size(); i++) {
            JSONObject line = asked.getJSONObject(i);
            String goodsId = line.getString("goodId") != null ? line.getString("goodId") : line.getString("goodsId");
            JSONObject goods = r.store.byId("goods", goodsId);
            if (goods == null || !shop.getString("id").equals(goods.getString("shopId"))) {
                throw new Fail("0002", "商品已下架");
            }
            int q = num(line.get("goodNumber")).intValue();
            if (q <= 0) {
                throw new Fail("1001", "商品数量不正确");
            }
            if (q > goods.getIntValue("stock")) {
                throw new Fail("1005", goods.getString("name") + "库存不足");
            }
            BigDecimal price = num(goods.get("price"));
            String spec = "";
            String skuId = line.getString("skuId") == null ? "" : line.getString("skuId");
            JSONArray skus = goods.getJSONArray("skus");
            for (int j = 0; j < skus.size(); j++) {
                if (skus.getJSONObject(j).getString("skuId").equals(skuId)) {
                    price = num(skus.getJSONObject(j).get("skuPrice"));
                    spec = skus.getJSONObject(j).getString("skuName");
                }
            }
            // the cart sends the line's total (the spec price times the count) as goodPrice
            if (changed != null && line.get("goodPrice") != null && num(line.get("goodPrice")).compareTo(price.multiply(new BigDecimal(q))) != 0) {
                changed.add(obj("goodId", goodsId, "goodsId", goodsId, "goodsName", goods.getString("name"),
                        "goodPrice", money(price), "goodOriginalPrice", line.getString("goodPrice"), "goodNumber", String.valueOf(q),
                        "skuId", skuId, "skuAttributes", spec, "isDiscount", "0"));
            }
            items.add(item(goodsId, goods.getString("name"), spec, skuId, q, price, goods.getString("picture")));
        }
        if (items.isEmpty()) {
            throw new Fail("1001", "请选择商品");
        }
        return items;
    }

    private static BigDecimal sum(JSONArray items) {
        BigDecimal total = BigDecimal.ZERO;
        for (int i = 0; i < items.size(); i++) {
            JSONObject it = items.getJSONObject(i);
            total = total.add(num(it.get("price")).multiply(new BigDecimal(it.getIntValue("quantity"))));
        }
        return total;
    }

    private static int count(JSONArray items) {
        int n = 0;
        for (int i = 0; i < items.size(); i++) {
            n += items.getJSONObject(i).getIntValue("quantity");
        }
        return n;
    }

    private static BigDecimal boxFee(JSONObject shop, JSONArray items) {
        return num(shop.get("boxFee")).multiply(new BigDecimal(count(items)));
    }

    /** The delivery address of the request (addressId) or its position (longitude/latitude), inside the shop's range? */
    private static boolean inRange(Req r, JSONObject shop) {
        JSONObject address = r.store.byId("addresses", r.s("addressId"));
        double lng = address != null ? num(address.get("longitude")).doubleValue() : r.n("longitude").doubleValue();
        double lat = address != null ? num(address.get("latitude")).doubleValue() : r.n("latitude").doubleValue();
        if (address == null && r.s("longitude").isEmpty()) {
            lng = r.n("userLongitude").doubleValue();
            lat = r.n("userLatitude").doubleValue();
        }
        return AccountHandlers.inShopRange(shop, lng, lat);
    }

    private static Object checkOrder(Req r) {
        JSONObject user = r.user();
        JSONObject shop = ShopHandlers.shop(r, r.s("shopId"));
        JSONArray changed = new JSONArray();
        JSONArray items = deliveryItems(r, shop, r.arr("goods"), changed);
        BigDecimal goods = sum(items);
        BigDecimal box = boxFee(shop, items);
        boolean selfTake = "1".equals(r.s("isSelfTake"));
        // without an address or a position nothing is out of range yet (the app drops its address on "0")
        boolean in = selfTake || r.s("addressId").isEmpty() && r.s("longitude").isEmpty() && r.s("userLongitude").isEmpty()
                || inRange(r, shop);
        BigDecimal freight = selfTake ? BigDecimal.ZERO : num(shop.get("freight"));
        BigDecimal off = BigDecimal.ZERO;
        for (String key : new String[]{"couponId", "couponSId"}) {
            if (!r.s(key).isEmpty()) {
                for (JSONObject coupon : WalletHandlers.usable(r, user, "1", goods, shop.getString("id"), false)) {
                    if (coupon.getString("userGetId").equals(r.s(key))) {
                        off = off.add(num(coupon.get("amount")));
                    }
                }
            }
        }
        BigDecimal notFreight = goods.add(box);
        JSONObject result = obj("shopId", shop.getString("id"), "shopName", shop.getString("name"),
                "shopLogo", shop.getString("logo"), "shopAddress", shop.getString("address"),
                "shopLongitude", shop.getString("longitude"), "shopLatitude", shop.getString("latitude"),
                "actualDistance", "", "isPickup", shop.getString("isPickup"), "isOutScope", in ? "1" : "0",
                "isFreightFree", freight.signum() == 0 ? "1" : "0", "freight", money(freight), "boxFee", money(box),
                "totalPrice", money(notFreight.add(freight).subtract(off).max(BigDecimal.ZERO)),
                "totalPriceNotFreight", money(notFreight), "totalDiscountPrice", money(off),
                "thresholdPrice", money(goods), "havingDiscount", off.signum() > 0 ? "1" : "0",
                "userBalance", money(num(user.get("balance"))),
                "changeInfo", changed.isEmpty() ? "" : "商品价格有变化，已按最新价格计算", "actlist", new JSONArray(),
                "goodsChange", changed, "activities", new JSONArray());
        JSONArray goodsOut = new JSONArray();
        for (int i = 0; i < items.size(); i++) {
            JSONObject it = items.getJSONObject(i);
            goodsOut.add(obj("goodId", it.getString("goodsId"), "goodsId", it.getString("goodsId"),
                    "goodsName", it.getString("goodsName"), "goodPrice", it.getString("price"), "goodOriginalPrice", it.getString("price"),
                    "goodNumber", it.getString("quantity"), "skuId", it.getString("skuId"), "skuAttributes", it.getString("spec"),
                    "isDiscount", "0"));
        }
        result.put("goods", goodsOut);
        if (num(shop.get("startPrice")).compareTo(goods) > 0) {
            throw new Fail("1006", "未达到起送价" + shop.getString("startPrice") + "元");
        }
        // the cart goes on to confirming on "success"; "fail" shows changeInfo and drops the changed goods
        r.reply.put("resultdesc", changed.isEmpty() ? "success" : "fail");
        return result;
    }

    private static Object freightFor(Req r) {
        JSONObject shop = ShopHandlers.shop(r, r.s("shopId"));
        if (!inRange(r, shop)) {
            throw new Fail("1001", "收货地址超出配送范围");
        }
        return obj("freight", money(num(shop.get("freight"))));
    }

    /**
     * Delivery times: today's half hours left within the shop's hours (errands: the whole day) and
     * tomorrow's; the first slot of today is "as fast as possible".
     */
    private static Object sendTimes(Req r) {
        JSONObject shop = r.store.byId("shops", r.s("shopId"));
        String hours = shop == null || shop.getString("businessHours") == null ? "00:00-24:00" : shop.getString("businessHours");
        String[] span = hours.split("-");
        JSONArray days = new JSONArray();
        Calendar cal = Calendar.getInstance();
        String[] weeks = {"周日", "周一", "周二", "周三", "周四", "周五", "周六"};
        for (int d = 0; d < 2; d++) {
            JSONArray times = new JSONArray();
            String nowTime = d == 0 ? new SimpleDateFormat("HH:mm").format(new Date(System.currentTimeMillis() + 30 * 60000L)) : "00:00";
            for (int m = 0; m < 24 * 60; m += 30) {
                String t = String.format("%02d:%02d", m / 60, m % 60);
                if (t.compareTo(span[0]) >= 0 && t.compareTo(span[1]) < 0 && t.compareTo(nowTime) >= 0) {
                    times.add(obj("time", t, "isfastest", d == 0 && times.isEmpty() ? "1" : "0", "selected", false));
                }
            }
            if (!times.isEmpty()) {
                days.add(obj("date", new SimpleDateFormat("yyyy-MM-dd").format(cal.getTime()), "day", d == 0 ? "今天" : "明天",
                        "week", weeks[cal.get(Calendar.DAY_OF_WEEK) - 1], "list", times, "selected", days.isEmpty()));
            }
            cal.add(Calendar.DAY_OF_MONTH, 1);
        }
        JSONObject result = list("list", days);
        // a dispatch note: the app shows it instead of the times, for a shop that can't deliver now
        result.put("dispath", "");
        result.put("isPreDelivery", "0");
        return result;
    }

    private static boolean shopOpen(JSONObject shop) {
        String hours = shop.getString("businessHours");
        String t = now().substring(11, 16);
        return hours == null || !hours.contains("-") || t.compareTo(hours.split("-")[0]) >= 0 && t.compareTo(hours.split("-")[1]) < 0;
    }

    private static Object newDeliveryOrder(Req r) {
        JSONObject user = r.user();
        JSONObject shop = ShopHandlers.shop(r, r.s("shopId"));
        boolean selfTake = "1".equals(r.s("isSelfTake"));
        JSONArray items = deliveryItems(r, shop, r.arr("goodsList"), null);
        if (!shopOpen(shop)) {
            throw new Fail("1003", "店铺已打烊，非营业时间");
        }
        JSONObject address = null;
        if (!selfTake) {
            address = r.store.byId("addresses", r.s("addressId"));
            if (address == null || !address.getString("userId").equals(user.getString("id"))) {
                throw new Fail("1001", "请选择收货地址");
            }
            if (!inRange(r, shop)) {
                throw new Fail("1001", "收货地址超出配送范围");
            }
        }
        String selectTime = r.s("selectTime");
        if (!"1".equals(r.s("isFastest")) && !selectTime.trim().isEmpty() && (selectTime.trim() + ":00").compareTo(now().substring(0, 16)) < 0) {
            throw new Fail("1004", "当前选定时间已经失效");
        }
        BigDecimal goods = sum(items);
        BigDecimal box = boxFee(shop, items);
        BigDecimal freight = selfTake ? BigDecimal.ZERO : num(shop.get("freight"));
        if (num(shop.get("startPrice")).compareTo(goods) > 0) {
            throw new Fail("1006", "未达到起送价" + shop.getString("startPrice") + "元");
        }
        JSONObject order = newOrder(r, DELIVERY, user, shop.getString("id"));
        BigDecimal off = WalletHandlers.useCoupon(r, user, r.s("selectedCouponId"), "1", goods, shop.getString("id"), order.getString("id"))
                .add(WalletHandlers.useCoupon(r, user, r.s("selectedCouponSId"), "1", goods, shop.getString("id"), order.getString("id")));
        BigDecimal total = goods.add(box).add(freight).subtract(off).max(BigDecimal.ZERO);
        order.put("items", items);
        order.put("goodsAmount", money(goods));
        order.put("boxFee", money(box));
        order.put("freight", money(freight));
        order.put("couponAmount", money(off));
        order.put("totalAmount", money(total));
        order.put("payAmount", money(total));
        order.put("dispatchMode", selfTake ? "3" : "1");
        order.put("selectTime", selectTime);
        order.put("isFastest", r.s("isFastest"));
        order.put("remark", r.s("serviceRemark"));
        if (address != null) {
            order.put("addressId", address.getString("id"));
            order.put("cneeName", address.getString("name"));
            order.put("cneeTel", address.getString("phone"));
            order.put("cneeAddress", address.getString("lbsName") + address.getString("houseNum"));
        } else {
            order.put("cneeName", user.getString("name"));
            order.put("cneeTel", r.s("cneeTel").isEmpty() ? user.getString("account") : r.s("cneeTel"));
        }
        r.store.add("orders", order);
        for (int i = 0; i < items.size(); i++) {
            JSONObject bought = r.store.byId("goods", items.getJSONObject(i).getString("goodsId"));
            bought.put("stock", bought.getIntValue("stock") - items.getJSONObject(i).getIntValue("quantity"));
            bought.put("sales", bought.getIntValue("sales") + items.getJSONObject(i).getIntValue("quantity"));
        }
        takeBalance(r, user, order);
        return obj("orderId", order.getString("id"), "orderCode", order.getString("orderCode"));
    }

    /** Closes the user's unpaid delivery orders at the shop (one open new-user order at a time). */
    private static Object closeUnpaid(Req r) {
        JSONObject user = r.user();
        for (JSONObject order : r.store.where("orders", "userId", user.getString("id"))) {
            if (kind(order) == DELIVERY && status(order) == 1 && r.s("shopId").equals(order.getString("shopId"))) {
                cancel(r, order);
            }
        }
        return null;
    }

    /** type "0" every delivery order, "1" in progress, "2" refunds and after-sales, "3" to review. */
    private static Object deliveryList(Req r) {
        JSONObject user = r.user();
        List<JSONObject> out = new ArrayList<>();
        for (JSONObject order : r.store.where("orders", "userId", user.getString("id"))) {
            if (kind(order) != DELIVERY) {
                continue;
            }
            int s = status(order);
            String type = r.s("type");
            boolean pick = "2".equals(type) ? s == 7 || s == 8 || s == 12 || s == 13
                    : "1".equals(type) ? s >= 1 && s <= 4 || s >= 9 && s <= 11
                    : !"3".equals(type) || toReview(order);
            if (pick) {
                JSONObject shop = shopOf(r, order);
                out.add(obj("orderId", order.getString("id"), "shopId", shop.getString("id"), "shopName", shop.getString("name"),
                        "shopLogo", shop.getString("logo"), "firstGoodsName", firstItem(order).getString("goodsName"),
                        "goodsCount", String.valueOf(count(order.getJSONArray("items"))), "totalAmount", order.getString("totalAmount"),
                        "status", String.valueOf(s), "isEvaluate", toReview(order) ? "1" : "0"));
            }
        }
        return list("list", StubServer.page(out, r));
    }

    private static Object deliveryDetail(Req r, JSONObject order) {
        JSONObject shop = shopOf(r, order);
        JSONObject rider = r.store.byId("riders", order.getString("riderId"));
        JSONArray goods = new JSONArray();
        JSONArray items = order.getJSONArray("items");
        for (int i = 0; i < items.size(); i++) {
            JSONObject it = items.getJSONObject(i);
            goods.add(obj("goodsName", it.getString("goodsName"), "spec", it.getString("spec"), "quantity", it.getString("quantity"),
                    "price", it.getString("price"), "originalPrice", it.getString("price")));
        }
        JSONObject refund = order.getJSONObject("refund");
        int s = status(order);
        return obj("orderId", order.getString("id"), "orderCode", order.getString("orderCode"), "orderStatus", String.valueOf(s),
                "addTime", order.getString("addTime"), "payWay", order.getString("payWay"), "payRemainTime", String.valueOf(payLeft(order)),
                "dispatchMode", order.getString("dispatchMode"), "selectTime", order.getString("selectTime"),
                "isToday", "1", "isFastest", order.getString("isFastest"), "buyerRemark", order.getString("remark"),
                "cneeName", order.getString("cneeName"), "cneeTel", order.getString("cneeTel"), "cneeAddress", order.getString("cneeAddress"),
                "shopId", shop.getString("id"), "shopName", shop.getString("name"), "shopLogo", shop.getString("logo"),
                "shopTel", shop.getString("serviceTel"), "shopAddress", shop.getString("address"),
                "shopLatitude", shop.getString("latitude"), "shopLongitude", shop.getString("longitude"),
                "serviceTel", r.store.object("settings").getString("serviceTel"), "riderId", order.getString("riderId"),
                "riderName", rider == null ? "" : rider.getString("riderName"), "riderTel", rider == null ? "" : rider.getString("riderTel"),
                "isShowRiderEntrance", rider == null ? "0" : "1", "isShowReward", rider != null && s == 5 ? "1" : "0",
                "freight", order.getString("freight"), "boxPrice", order.getString("boxFee"), "couponAmount", order.getString("couponAmount"),
                "shopVoucherAmount", "0.00", "balanceDeduction", order.getString("balanceDeduction"),
                // what is left after the balance: the app adds the two up for the refund
                "totalAmount", money(num(order.get("totalAmount")).subtract(num(order.get("balanceDeduction")))),
                "afterRefundAmount", refund == null ? "" : refund.getString("amount"), "refundReason", refund == null ? "" : refund.getString("reason"),
                "afterSaleAvailable", s == 5 && order.getJSONObject("afterSale") == null ? "1" : "0",
                "isEvaluate", toReview(order) ? "1" : "0", "goods", goods, "activities", new JSONArray(),
                "shareActInfo", shareAct(r, order));
    }

    private static Object remind(Req r) {
        JSONObject order = myOrder(r, r.s("orderId"));
        int s = status(order);
        if (!(s >= 2 && s <= 4 || s >= 9 && s <= 11)) {
            throw new Fail("1001", "当前订单状态不能催单");
        }
        String last = order.getString("remindTime");
        if (last != null && last.substring(0, 16).equals(now().substring(0, 16))) {
            throw new Fail("1002", "已催单，请稍后再试");
        }
        order.put("remindTime", now());
        r.reply.put("resultdesc", "已提醒商家尽快处理");
        return null;
    }

    // ---- group buy ----

    private static Object groupBuyInfo(Req r) {
        // an order placed before and paid later comes with its orderId alone
        JSONObject placed = r.s("goodsId").isEmpty() ? firstItem(myOrder(r, r.s("orderId"))) : null;
        JSONObject tGoods = ShopHandlers.tGoods(r, placed == null ? r.s("goodsId") : placed.getString("goodsId"));
        JSONObject shop = ShopHandlers.shop(r, tGoods.getString("shopId"));
        int q = Math.max(1, placed == null ? r.i("quantity", 1) : placed.getIntValue("quantity"));
        return obj("shopId", shop.getString("id"), "shopName", shop.getString("name"), "goodsName", tGoods.getString("goodsName"),
                "picture", tGoods.getString("pic"), "price", tGoods.getString("price"), "originalPrice", tGoods.getString("oldPrice"),
                "specialDesc", tGoods.getString("specialDesc"), "limit", tGoods.getString("limitNum"), "quantity", q,
                "totalAmount", money(num(tGoods.get("price")).multiply(new BigDecimal(q))));
    }

    private static Object newGroupBuyOrder(Req r) {
        JSONObject user = r.user();
        JSONObject old = r.store.byId("orders", r.s("orderId"));
        // paid later, an order comes without its goods: they are the placed order's
        JSONObject tGoods = ShopHandlers.tGoods(r, r.s("goodsId").isEmpty() && old != null
                ? firstItem(old).getString("goodsId") : r.s("goodsId"));
        int q = r.i("quantity", 0);
        if (q <= 0) {
            throw new Fail("1009", "请选择购买数量");
        }
        if (q > num(tGoods.get("limitNum")).intValue()) {
            throw new Fail("1010", "每人限购" + tGoods.getString("limitNum") + "份");
        }
        if (q > tGoods.getIntValue("stock")) {
            throw new Fail("1007", "库存不足");
        }
        BigDecimal goods = num(tGoods.get("price")).multiply(new BigDecimal(q));
        if (old != null && old.getString("userId").equals(user.getString("id")) && status(old) == 1) {
            WalletHandlers.returnCoupon(r, old.getString("id"));
            r.store.remove("orders", old);
        }
        JSONObject order = newOrder(r, GROUP_BUY, user, tGoods.getString("shopId"));
        BigDecimal off = WalletHandlers.useCoupon(r, user, r.s("selectedCouponId"), "2", goods, tGoods.getString("shopId"), order.getString("id"));
        BigDecimal total = goods.subtract(off);
        checkTotal(r, "totalAmount", total, "1006");
        order.getJSONArray("items").add(item(tGoods.getString("id"), tGoods.getString("goodsName"), tGoods.getString("type"), "", q,
                num(tGoods.get("price")), tGoods.getString("pic")));
        order.put("goodsAmount", money(goods));
        order.put("couponAmount", money(off));
        order.put("totalAmount", money(total));
        order.put("payAmount", money(total));
        order.put("cneeTel", user.getString("account"));
        r.store.add("orders", order);
        tGoods.put("stock", tGoods.getIntValue("stock") - q);
        tGoods.put("sales", tGoods.getIntValue("sales") + q);
        return obj("orderId", order.getString("id"), "orderCode", order.getString("orderCode"));
    }

    private static Object tickets(Req r, JSONObject order) {
        JSONObject shop = shopOf(r, order);
        JSONObject first = firstItem(order);
        List<JSONObject> out = new ArrayList<>();
        JSONArray tickets = order.getJSONArray("tickets") == null ? new JSONArray() : order.getJSONArray("tickets");
        for (int i = 0; i < tickets.size(); i++) {
            JSONObject ticket = tickets.getJSONObject(i);
            out.add(obj("ticketId", ticket.getString("ticketId"), "ticketCode", ticket.getString("ticketCode"), "ticketName", first.getString("goodsName"),
                    "goodsId", first.getString("goodsId"), "goodsName", first.getString("goodsName"), "goodsType", first.getString("spec"),
                    "shopId", shop.getString("id"), "shopName", shop.getString("name"), "startTime", order.getString("payTime"),
                    "validityTime", "2099-12-31", "status", ticket.getString("status")));
        }
        return list("list", StubServer.page(out, r));
    }

    private static Object groupBuyDetail(Req r, JSONObject order) {
        JSONObject shop = shopOf(r, order);
        JSONObject first = firstItem(order);
        JSONObject tGoods = r.store.byId("tgoods", first.getString("goodsId"));
        JSONArray tickets = order.getJSONArray("tickets") == null ? new JSONArray() : order.getJSONArray("tickets");
        return obj("orderId", order.getString("id"), "orderCode", order.getString("orderCode"), "addTime", order.getString("addTime"),
                "goodsId", first.getString("goodsId"), "goodsName", first.getString("goodsName"),
                "goodsPic", first.getString("picture"), "goodsPics", first.getString("picture"),
                "goodsPrice", first.getString("price"), "goodsOriginalPrice", tGoods == null ? "" : tGoods.getString("oldPrice"),
                "goodsDesc", tGoods == null ? "" : tGoods.getString("specialDesc"), "specialDesc", tGoods == null ? "" : tGoods.getString("specialDesc"),
                "buyNotes", buyNotes(tGoods), "mealDescs", ShopHandlers.mealDescs(tGoods),
                "quantity", first.getString("quantity"), "couponAmount", order.getString("couponAmount"),
                "totalAmount", order.getString("totalAmount"), "totalAmountWithoutCoupon", order.getString("goodsAmount"),
                "isPay", status(order) == 1 ? "0" : "1", "canPay", status(order) == 1 && payLeft(order) > 0 ? "1" : "0",
                "serviceTel", shop.getString("serviceTel"), "shopAddress", shop.getString("address"), "shopId", shop.getString("id"),
                "shopName", shop.getString("name"), "shopLatitude", shop.getString("latitude"), "shopLongitude", shop.getString("longitude"),
                "tickets", tickets, "orderStatus", String.valueOf(status(order)));
    }

    private static JSONArray buyNotes(JSONObject tGoods) {
        JSONArray notes = new JSONArray();
        if (tGoods != null) {
            notes.add(obj("title", "使用说明", "content", tGoods.getString("introduction")));
        }
        return notes;
    }

    private static JSONObject[] ticket(Req r, String ticketId) {
        for (JSONObject order : r.store.where("orders", "userId", r.user().getString("id"))) {
            JSONArray tickets = order.getJSONArray("tickets");
            for (int i = 0; tickets != null && i < tickets.size(); i++) {
                if (tickets.getJSONObject(i).getString("ticketId").equals(ticketId)) {
                    return new JSONObject[]{order, tickets.getJSONObject(i)};
                }
            }
        }
        throw new Fail("0002", "券码不存在");
    }

    /** What one ticket of a group-buy order refunds: the paid total shared by its tickets. */
    private static BigDecimal ticketValue(JSONObject order) {
        int n = Math.max(1, order.getJSONArray("tickets").size());
        return num(order.get("totalAmount")).divide(new BigDecimal(n), 2, java.math.RoundingMode.DOWN);
    }

    private static Object ticketApply(Req r) {
        JSONObject[] found = ticket(r, r.s("ticketId"));
        if (!"1".equals(found[1].getString("status"))) {
            throw new Fail("1002", "该券不能退款");
        }
        BigDecimal value = ticketValue(found[0]);
        if (value.compareTo(new BigDecimal("0.01")) < 0) {
            throw new Fail("1001", "每张券的金额小于0.01元，不能退款");
        }
        return obj("refundAmount", money(value));
    }

    private static Object ticketRefund(Req r) {
        JSONObject[] found = ticket(r, r.s("ticketId"));
        JSONObject refund = found[1].getJSONObject("refund");
        if (refund == null) {
            throw new Fail("0002", "暂无退款信息");
        }
        return obj("refundAmount", refund.getString("amount"), "payWay", found[0].getString("payWay"), "list", refund.getJSONArray("stages"));
    }

    private static Object reserve(Req r, JSONObject order) {
        if (kind(order) != GROUP_BUY || status(order) != 2) {
            throw new Fail("1001", "当前订单不能预约");
        }
        String day = r.need("reserveTime", "请选择预约日期");
        if (day.compareTo(StubServer.today()) < 0) {
            throw new Fail("1001", "预约日期已过");
        }
        order.put("reserve", obj("reserveTime", day, "timeInterval", r.s("timeInterval")));
        r.reply.put("resultdesc", "预约成功");
        return null;
    }

    /** The user's group-buy orders used and not yet reviewed, first two. */
    private static Object toEvaluate(Req r) {
        List<JSONObject> out = new ArrayList<>();
        for (JSONObject order : r.store.where("orders", "userId", r.user().getString("id"))) {
            if (kind(order) == GROUP_BUY && toReview(order)) {
                JSONObject shop = shopOf(r, order);
                JSONObject first = firstItem(order);
                out.add(obj("orderId", order.getString("id"), "shopId", shop.getString("id"), "shopName", shop.getString("name"),
                        "shopLogo", shop.getString("logo"), "goodsName", first.getString("goodsName"), "goodsType", first.getString("spec"),
                        "quantity", first.getString("quantity"), "totalAmount", order.getString("totalAmount"),
                        "status", String.valueOf(status(order)), "isShowPreserve", 0, "canPreserve", 0, "preserveTime", ""));
            }
        }
        return list("list", StubServer.slice(out, 0, 2));
    }

    // ---- errands ----

    private static Object errandPrices(Req r) {
        JSONObject settings = r.store.object("settings");
        // "km,price;km-km,price per km": the base fare, then each km beyond it up to the range
        String scheme = settings.getString("errandBaseKm") + "," + settings.getString("errandBasePrice") + ";" + settings.getString("errandBaseKm")
                + "-" + settings.getString("errandRangeKm") + "," + settings.getString("errandKmPrice");
        return obj("firstPriceScheme", scheme, "weight", "5", "volume", "0.5",
                "priceDG", scheme, "weightDG", "5", "volumeDG", "0.5",
                "priceQSJ", scheme, "weightQSJ", "5", "volumeQSJ", "0.5", "firstDisDG", settings.getString("errandBaseKm"));
    }

    private static Object newErrandOrder(Req r) {
        JSONObject user = r.user();
        JSONObject rev = r.store.byId("addresses", r.s("revAddressId"));
        // 1001: the receiving address is wrong, 1005: the buying point, 1004: the time
        if (rev == null || !rev.getString("userId").equals(user.getString("id"))) {
            throw new Fail("1001", "请选择收货地址");
        }
        String goodsName = r.need("goodsName", "请输入要买的商品");
        String time = r.s("pickUpTime");
        if (time.isEmpty() && !"1".equals(r.s("isFastest"))) {
            throw new Fail("1004", "请选择送达时间");
        }
        if (!time.isEmpty() && time.length() >= 16 && time.substring(0, 16).compareTo(now().substring(0, 16)) < 0) {
            throw new Fail("1004", "取货时间已失效，请重新选择");
        }
        double lng = r.n("longitude").doubleValue();
        double lat = r.n("latitude").doubleValue();
        double revLng = num(rev.get("longitude")).doubleValue();
        double revLat = num(rev.get("latitude")).doubleValue();
        if (!AccountHandlers.inErrandRange(r.store, revLng, revLat)) {
            throw new Fail("1001", "收货地址超出城市服务范围");
        }
        if (!r.s("longitude").isEmpty() && !AccountHandlers.inErrandRange(r.store, lng, lat)) {
            throw new Fail("1005", "购买地址超出城市服务范围");
        }
        double km = r.s("longitude").isEmpty() ? 0 : AccountHandlers.km(lng, lat, revLng, revLat);
        BigDecimal freight = AccountHandlers.errandFreight(r.store, km);
        if (r.n("freight").compareTo(freight) != 0) {
            throw new Fail("1002", "运费由" + r.s("freight") + "元变成了" + money(freight) + "元");
        }
        JSONObject order = newOrder(r, ERRAND, user, "");
        BigDecimal off = WalletHandlers.useCoupon(r, user, r.s("selectedCouponId"), "5", freight, "", order.getString("id"));
        BigDecimal estimate = r.n("estimatePrice");
        BigDecimal total = freight.subtract(off).add(estimate);
        order.getJSONArray("items").add(item("", goodsName, "", "", 1, estimate, ""));
        order.put("freight", money(freight));
        order.put("goodsAmount", money(estimate));
        order.put("couponAmount", money(off));
        order.put("totalAmount", money(total));
        order.put("payAmount", money(total));
        order.put("remark", r.s("remark"));
        order.put("pickUpTime", r.s("pickUpTime"));
        order.put("isFastest", r.s("isFastest"));
        order.put("type", r.s("type"));
        order.put("addressId", rev.getString("id"));
        order.put("cneeName", rev.getString("name"));
        order.put("cneeTel", rev.getString("phone"));
        order.put("cneeAddress", rev.getString("lbsName") + rev.getString("houseNum"));
        order.put("sendAddress", r.s("sendLbsName") + r.s("sendAddress"));
        order.put("distance", String.format("%.1f", km));
        r.store.add("orders", order);
        return obj("orderId", order.getString("id"), "orderCode", order.getString("orderCode"));
    }

    private static Object errandDetail(Req r, JSONObject order) {
        JSONObject user = r.store.byId("users", order.getString("userId"));
        JSONObject rider = r.store.byId("riders", order.getString("riderId"));
        JSONObject refund = order.getJSONObject("refund");
        JSONObject after = order.getJSONObject("afterSale");
        int s = status(order);
        JSONArray tracks = new JSONArray();
        tracks.add(obj("statusDescribe", "订单已提交", "describeDetail", "", "statusTime", order.getString("addTime")));
        if (!order.getString("payTime").isEmpty()) {
            tracks.add(obj("statusDescribe", "订单已支付", "describeDetail", "等待跑腿员接单", "statusTime", order.getString("payTime")));
        }
        JSONObject first = firstItem(order);
        JSONObject result = new JSONObject(true);
        result.put("orderInfo", obj("orderNo", order.getString("orderCode"), "type", order.getString("type"), "submitOrderTime", order.getString("addTime"),
                "payMethod", order.getString("payWay"), "outTradeNo", order.getString("orderCode"), "userAccount", user.getString("account"),
                "autoCloseMinutes", String.valueOf(payLeft(order) / 60), "orderStatus", String.valueOf(s), "dispatchCode", "",
                "serviceRemark", order.getString("remark")));
        result.put("dispatchInfo", obj("distance", order.getString("distance"), "sendAddress", order.getString("sendAddress"),
                "rcvAddress", order.getString("cneeAddress"), "requiredTime", order.getString("pickUpTime"),
                "riderName", rider == null ? "" : rider.getString("riderName"), "riderPhone", rider == null ? "" : rider.getString("riderTel"),
                "remark", order.getString("remark"), "sendName", "", "sendCall", "", "sendPhone", "",
                "rcvName", order.getString("cneeName"), "rcvCall", "", "rcvPhone", order.getString("cneeTel"),
                "price", order.getString("freight"), "estimatePrice", "2".equals(order.getString("type")) ? first.getString("price") : "", "goodName", first.getString("goodsName"),
                "payAmount", order.getString("totalAmount"), "pickUpTime", order.getString("pickUpTime"),
                "couponAmount", order.getString("couponAmount")));
        result.put("flowInfo", obj("submitOrderTime", order.getString("addTime"), "payTime", order.getString("payTime"),
                "dispatchTime", "", "cmplTime", "", "orderStatus", String.valueOf(s),
                "refundStatus", refund == null ? "" : "1".equals(refund.getString("done")) ? "3" : "1",
                "applyRefundTime", refund == null ? "" : refund.getString("addTime"), "refundReason", refund == null ? "" : refund.getString("reason"),
                "refundAmount", refund == null ? "" : refund.getString("amount"), "refundReply", "", "refundProcessTime", "", "refundTime", "",
                "afterSaleStatus", after == null ? "" : "1", "applyAfterSaleTime", after == null ? "" : after.getString("addTime"),
                "afterSaleReason", after == null ? "" : after.getString("reason"), "afterSaleSpecificReason", after == null ? "" : after.getString("cause"),
                "afterSaleReply", "", "afterSaleProcessTime", ""));
        result.put("logisticsInfo", obj("orderTracks", tracks));
        result.put("shareActInfo", shareAct(r, order));
        return result;
    }

    // ---- group deals (pintuan) and bargain groups ----

    private static Object newGroupDealOrder(Req r, int kind) {
        JSONObject user = r.user();
        JSONObject pkGoods = ShopHandlers.pkGoods(r, r.s("goodsId"));
        int q = Math.max(1, r.i("quantity", 1));
        // an order at a bargained price (bargainId) is bought alone
        boolean attend = kind == BARGAIN || "1".equals(r.s("isAttend")) && r.store.byId("bargains", r.s("bargainId")) == null;
        JSONObject spec = null;
        JSONArray specs = pkGoods.getJSONArray("specs");
        for (int i = 0; i < specs.size(); i++) {
            if (specs.getJSONObject(i).getString("specId").equals(r.s("skuId"))) {
                spec = specs.getJSONObject(i);
            }
        }
        if (spec == null && !specs.isEmpty()) {
            if (!r.s("skuId").isEmpty()) {
                throw new Fail("1002", "该规格已下架");
            }
            spec = specs.getJSONObject(0);
        }
        int stock = spec == null ? pkGoods.getIntValue("stock") : spec.getIntValue("qty");
        if (q > stock) {
            throw new Fail("1002", "库存不足");
        }
        if (q > num(pkGoods.get("limitedNumber")).intValue() && num(pkGoods.get("limitedNumber")).intValue() > 0) {
            throw new Fail("1001", "每人限购" + pkGoods.getString("limitedNumber") + "件");
        }
        JSONObject group = null;
        if (attend && !r.s("groupId").isEmpty()) {
            group = r.store.byId("groups", r.s("groupId"));
            if (group == null || !"0".equals(group.getString("state"))) {
                throw new Fail("1001", "该团已结束，请重新开团");
            }
            if (group.getJSONArray("members").contains(user.getString("id"))) {
                throw new Fail("1001", "您已在该团中");
            }
        }
        JSONObject source = spec == null ? pkGoods : spec;
        BigDecimal unit;
        JSONObject bargain = r.store.byId("bargains", r.s("bargainId"));
        if (bargain != null) {
            unit = num(bargain.get("nowPrice"));
        } else if (kind == BARGAIN) {
            unit = num(pkGoods.get("entryFee"));
        } else {
            unit = num(source.get(attend ? "groupPrice" : "singlePrice"));
        }
        BigDecimal goods = unit.multiply(new BigDecimal(q));
        JSONObject order = newOrder(r, kind, user, pkGoods.getString("shopId"));
        BigDecimal off = WalletHandlers.useCoupon(r, user, r.s("selectedCouponId"), kind == BARGAIN ? "7" : "6", goods,
                pkGoods.getString("shopId"), order.getString("id"));
        boolean free = "1".equals(r.s("isFree"));
        BigDecimal total = free ? BigDecimal.ZERO : goods.subtract(off).max(BigDecimal.ZERO);
        if (!free) {
            checkTotal(r, "totalAmount", total, "1001");
        }
        order.getJSONArray("items").add(item(pkGoods.getString("id"), pkGoods.getString("name"),
                spec == null ? "" : String.join(" ", spec.getJSONArray("specs").toJavaList(String.class)), spec == null ? "" : spec.getString("specId"),
                q, unit, pkGoods.getString("picture")));
        order.put("goodsAmount", money(goods));
        order.put("couponAmount", money(off));
        order.put("totalAmount", money(total));
        order.put("payAmount", money(total));
        order.put("attend", attend ? "1" : "0");
        order.put("isFree", r.s("isFree"));
        order.put("askedGroupId", group == null ? "" : group.getString("id"));
        order.put("dispatchMode", r.s("dispatchMode").isEmpty() ? "1" : r.s("dispatchMode"));
        order.put("remark", r.s("serviceRemark"));
        order.put("bargainId", bargain == null ? "" : bargain.getString("id"));
        order.put("cneeName", r.s("cneeName"));
        order.put("cneeTel", r.s("cneeTel"));
        JSONObject address = r.store.byId("addresses", r.s("addressId"));
        if (address != null) {
            order.put("addressId", address.getString("id"));
            order.put("cneeAddress", address.getString("lbsName") + address.getString("houseNum"));
        }
        if (order.getString("cneeName").isEmpty() || order.getString("cneeTel").isEmpty()) {
            throw new Fail("1003", "请填写收货人信息");
        }
        r.store.add("orders", order);
        if (free) {
            // a free order (isFree 1) needs no payment: it joins its group at once
            markPaid(r, order, "0");
        }
        if (spec != null) {
            spec.put("qty", spec.getIntValue("qty") - q);
        }
        pkGoods.put("stock", pkGoods.getIntValue("stock") - q);
        pkGoods.put("sales", pkGoods.getIntValue("sales") + q);
        if (bargain != null) {
            bargain.put("orderId", order.getString("id"));
        }
        return obj("orderId", order.getString("id"), "orderCode", order.getString("orderCode"));
    }

    /**
     * A paid group-deal or bargain order joins its group (or opens one): when the group is full,
     * every member's order moves on to shipping. A single buy needs no group.
     */
    private static void joinGroup(Req r, JSONObject order) {
        if (!"1".equals(order.getString("attend"))) {
            order.put("status", 3);
            return;
        }
        JSONObject pkGoods = r.store.byId("pkGoods", firstItem(order).getString("goodsId"));
        JSONObject group = r.store.byId("groups", order.getString("askedGroupId"));
        if (group == null || !"0".equals(group.getString("state"))) {
            group = obj("kind", order.getString("kind"), "goodsId", pkGoods.getString("id"), "leaderUserId", order.getString("userId"),
                    "groupNumber", pkGoods.getIntValue("groupNumber"), "members", new JSONArray(), "orders", new JSONArray(),
                    "state", "0", "addTime", now(), "endMillis", System.currentTimeMillis() + 24 * 3600000L);
            r.store.add("groups", group);
        }
        group.getJSONArray("members").add(order.getString("userId"));
        group.getJSONArray("orders").add(order.getString("id"));
        order.put("groupId", group.getString("id"));
        order.put("status", 2);
        if (group.getJSONArray("members").size() >= group.getIntValue("groupNumber")) {
            group.put("state", "1");
            for (Object id : group.getJSONArray("orders")) {
                JSONObject groupOrder = r.store.byId("orders", String.valueOf(id));
                if (groupOrder != null && status(groupOrder) == 2) {
                    groupOrder.put("status", 3);
                }
            }
        }
    }

    private static void leaveGroup(Req r, JSONObject order) {
        JSONObject group = r.store.byId("groups", order.getString("groupId"));
        if (group != null && "0".equals(group.getString("state"))) {
            group.getJSONArray("members").remove(order.getString("userId"));
            group.getJSONArray("orders").remove(order.getString("id"));
            if (group.getJSONArray("members").isEmpty()) {
                r.store.remove("groups", group);
            }
        }
    }

    private static Object lastCnee(Req r) {
        for (JSONObject order : r.store.where("orders", "userId", r.user().getString("id"))) {
            if ((kind(order) == GROUP_DEAL || kind(order) == BARGAIN) && !order.getString("cneeName").isEmpty()) {
                return obj("cneeName", order.getString("cneeName"), "cneeTel", order.getString("cneeTel"));
            }
        }
        JSONObject user = r.user();
        return obj("cneeName", user.getString("name"), "cneeTel", user.getString("account"));
    }

    private static int missing(Req r, JSONObject order) {
        JSONObject group = r.store.byId("groups", order.getString("groupId"));
        return group == null ? 0 : Math.max(0, group.getIntValue("groupNumber") - group.getJSONArray("members").size());
    }

    /** The fields every group-deal order view shares. */
    private static JSONObject dealView(Req r, JSONObject order) {
        JSONObject shop = shopOf(r, order);
        JSONObject first = firstItem(order);
        JSONObject pkGoods = r.store.byId("pkGoods", first.getString("goodsId"));
        // isShow: the follow-up review entry, for a reviewed order without a follow-up yet
        JSONObject comment = r.store.byId("comments", order.getString("evaluateId"));
        // orderType of a group-deal order: 1 bought as a group deal, 2 at a same-city bargain's price
        String bargainId = order.getString("bargainId");
        int type = kind(order) != GROUP_DEAL ? kind(order) : bargainId == null || bargainId.isEmpty() ? 1 : 2;
        return obj("orderId", order.getString("id"), "orderCode", order.getString("orderCode"), "orderType", type,
                "statusStr", status(order), "shopId", shop.getString("id"), "shopName", shop.getString("name"),
                "goodsId", first.getString("goodsId"), "goodsName", first.getString("goodsName"), "picture", first.getString("picture"),
                "goodsPrice", first.getString("price"), "quantity", first.getString("quantity"), "groupId", order.getString("groupId"),
                "groupNumber", pkGoods == null ? "" : pkGoods.getString("groupNumber"), "missingNumber", String.valueOf(missing(r, order)),
                "minGroupPrice", pkGoods == null ? "" : pkGoods.getString("groupPrice"), "entryFee", pkGoods == null ? "" : pkGoods.getString("entryFee"),
                "isSingleBuy", "1".equals(order.getString("attend")) ? "0" : "1",
                "dispatchMode", order.getString("dispatchMode"), "canEvaluate", status(order) == 5 ? "1" : "0",
                "evaluateId", order.getString("evaluateId"), "isShow", comment != null && comment.getJSONObject("append") == null ? 1 : 0);
    }

    /** listType: "" or "0" all, "1" to pay, "2" gathering, "3" to ship, "4" to receive, "5" to review, "6" refunds. */
    private static Object groupDealList(Req r) {
        JSONObject user = r.user();
        String listType = r.s("listType");
        int kindAsked = r.i("orderType", GROUP_DEAL);
        List<JSONObject> out = new ArrayList<>();
        int notPay = 0;
        int receive = 0;
        int notEvaluate = 0;
        for (JSONObject order : r.store.where("orders", "userId", user.getString("id"))) {
            if (kind(order) != kindAsked) {
                continue;
            }
            int s = status(order);
            boolean toReview = toReview(order);
            notPay += s == 1 ? 1 : 0;
            receive += s == 4 ? 1 : 0;
            notEvaluate += toReview ? 1 : 0;
            boolean pick = listType.isEmpty() || "0".equals(listType)
                    || "5".equals(listType) && toReview || "6".equals(listType) && (s == 7 || s == 8)
                    || listType.equals(String.valueOf(s)) && s <= 4;
            if (pick) {
                out.add(dealView(r, order));
            }
        }
        JSONObject result = list("list", StubServer.page(out, r));
        result.put("count", out.size());
        result.put("info", obj("notPayNum", notPay, "receiveNum", receive, "notEvaluateNum", notEvaluate));
        return result;
    }

    private static Object groupDealDetail(Req r, JSONObject order) {
        JSONObject shop = shopOf(r, order);
        JSONObject v = dealView(r, order);
        JSONObject refund = order.getJSONObject("refund");
        v.put("addTime", order.getString("addTime"));
        v.put("freight", order.getString("freight"));
        v.put("discountAmount", order.getString("couponAmount"));
        v.put("totalAmount", order.getString("totalAmount"));
        v.put("payWay", order.getString("payWay"));
        v.put("payValidityPeriod", payLeft(order));
        v.put("isFree", order.getString("isFree"));
        v.put("cneeName", order.getString("cneeName"));
        v.put("cneeTel", order.getString("cneeTel"));
        v.put("cneeAddress", order.getString("cneeAddress"));
        v.put("pickupAddress", shop.getString("address"));
        v.put("buyRemark", order.getString("remark"));
        v.put("logisticsCompany", "");
        v.put("logisticsCode", "");
        v.put("shopAddress", shop.getString("address"));
        v.put("shopServiceTel", shop.getString("serviceTel"));
        v.put("shopLatitude", shop.getString("latitude"));
        v.put("shopLongitude", shop.getString("longitude"));
        v.put("refundId", refund == null ? "" : order.getString("id"));
        v.put("refundAmount", refund == null ? "" : refund.getString("amount"));
        v.put("refundCause", refund == null ? "" : refund.getString("reason"));
        v.put("refundAddTime", refund == null ? "" : refund.getString("addTime"));
        return v;
    }

    private static Object bargainOrderDetail(Req r, JSONObject order) {
        JSONObject v = (JSONObject) groupDealDetail(r, order);
        JSONObject pkGoods = r.store.byId("pkGoods", firstItem(order).getString("goodsId"));
        v.put("statusStr", String.valueOf(status(order)));
        v.put("groupPrice", pkGoods == null ? "" : pkGoods.getString("groupPrice"));
        v.put("entryFee", pkGoods == null ? "" : pkGoods.getString("entryFee"));
        v.put("payValidityPeriod", (int) payLeft(order));
        v.put("code", order.getString("groupId").isEmpty() ? "" : "K" + order.getString("id"));
        v.put("codeValidityTime", "2099-12-31");
        return v;
    }

    /** A group by groupId, or the group of an order (orderId). */
    private static Object groupInfo(Req r) {
        JSONObject user = r.userOrNull();
        JSONObject group = r.store.byId("groups", r.s("groupId"));
        if (group == null && !r.s("orderId").isEmpty()) {
            JSONObject order = myOrder(r, r.s("orderId"));
            group = r.store.byId("groups", order.getString("groupId"));
            if (group == null) {
                throw new Fail("1001", "订单尚未成团");
            }
        }
        if (group == null) {
            throw new Fail("0002", "团不存在");
        }
        JSONObject pkGoods = ShopHandlers.pkGoods(r, group.getString("goodsId"));
        JSONArray members = new JSONArray();
        JSONArray ids = group.getJSONArray("members");
        for (int i = 0; i < group.getIntValue("groupNumber"); i++) {
            JSONObject member = i < ids.size() ? r.store.byId("users", ids.getString(i)) : null;
            members.add(obj("userPic", member == null ? "" : member.getString("headPortrait"), "state", member == null ? 0 : 1));
        }
        long left = Math.max(0, num(group.get("endMillis")).longValue() - System.currentTimeMillis()) / 1000;
        String state = "0".equals(group.getString("state")) ? (left > 0 ? "1" : "3") : "2";
        JSONObject info = obj("groupId", group.getString("id"), "goodsId", pkGoods.getString("id"), "goodsName", pkGoods.getString("name"),
                "picture", pkGoods.getString("picture"), "firstGoodsType", pkGoods.getString("typeId"), "status", state,
                "isInGroup", user != null && ids.contains(user.getString("id")) ? "1" : "0", "isForSale", "1", "isSingle", "0",
                "groupNumber", pkGoods.getString("groupNumber"), "missingNumber", String.valueOf(group.getIntValue("groupNumber") - ids.size()),
                "groupPrice", pkGoods.getString("groupPrice"), "minGroupPrice", pkGoods.getString("groupPrice"),
                "minSinglePrice", pkGoods.getString("singlePrice"), "remainingTime", left, "groupValidity", "24小时",
                "orderList", members);
        JSONObject result = new JSONObject(true);
        result.put("info", info);
        result.put("list", moreGoodsOf(r, pkGoods));
        return result;
    }

    private static JSONArray moreGoodsOf(Req r, JSONObject pkGoods) {
        JSONArray out = new JSONArray();
        for (JSONObject other : r.store.where("pkGoods", "kind", pkGoods.getString("kind"))) {
            if (!other.getString("id").equals(pkGoods.getString("id"))) {
                out.add(obj("goodsId", other.getString("id"), "goodsName", other.getString("name"), "picture", other.getString("picture"),
                        "groupNumber", other.getString("groupNumber"), "groupPrice", other.getString("groupPrice"),
                        "entryFee", other.getString("entryFee") == null ? "" : other.getString("entryFee"), "saleNumber", other.getString("sales")));
            }
        }
        return out;
    }

    private static Object moreGoods(Req r) {
        JSONObject pkGoods = ShopHandlers.pkGoods(r, r.s("goodsId"));
        List<JSONObject> all = new ArrayList<>();
        JSONArray more = moreGoodsOf(r, pkGoods);
        for (int i = 0; i < more.size(); i++) {
            all.add(more.getJSONObject(i));
        }
        return list("list", StubServer.page(all, r));
    }

    private static Object refundStages(Req r, JSONObject order) {
        JSONObject refund = order.getJSONObject("refund");
        if (refund == null) {
            throw new Fail("0002", "暂无退款信息");
        }
        JSONObject result = list("list", refund.getJSONArray("stages"));
        result.put("info", obj("payWay", order.getString("payWay"), "refundMoney", refund.getString("amount")));
        return result;
    }

    // ---- same-city bargains ----

    private static JSONObject myBargain(Req r, JSONObject user, String goodsId) {
        for (JSONObject bargain : r.store.where("bargains", "goodsId", goodsId)) {
            if (bargain.getString("userId").equals(user.getString("id")) && bargain.getString("orderId").isEmpty()) {
                return bargain;
            }
        }
        return null;
    }

    /** A cut of a bargain: a share of what is left above the floor price, at least 0.01. */
    private static BigDecimal cut(JSONObject bargain) {
        BigDecimal left = num(bargain.get("nowPrice")).subtract(num(bargain.get("floorPrice")));
        if (left.signum() <= 0) {
            return BigDecimal.ZERO;
        }
        BigDecimal share = left.divide(new BigDecimal(3), 2, java.math.RoundingMode.DOWN).max(new BigDecimal("0.01"));
        return share.min(left);
    }

    private static BigDecimal applyCut(Req r, JSONObject bargain, JSONObject helper) {
        BigDecimal amount = cut(bargain);
        bargain.put("nowPrice", money(num(bargain.get("nowPrice")).subtract(amount)));
        bargain.getJSONArray("helps").add(obj("userId", helper.getString("id"), "amount", money(amount), "addTime", now()));
        return amount;
    }

    private static Object bargainInfo(Req r) {
        JSONObject user = r.user();
        JSONObject pkGoods = ShopHandlers.pkGoods(r, r.s("goodsId"));
        JSONObject detail = ShopHandlers.pkGoodsDetail(r, pkGoods);
        JSONObject info = detail.getJSONObject("goodsInfo");
        JSONObject bargain = myBargain(r, user, pkGoods.getString("id"));
        JSONArray helps = new JSONArray();
        if (bargain != null) {
            JSONArray list = bargain.getJSONArray("helps");
            for (int i = 0; i < list.size(); i++) {
                JSONObject help = list.getJSONObject(i);
                JSONObject helper = r.store.byId("users", help.getString("userId"));
                helps.add(obj("userPic", helper == null ? "" : helper.getString("headPortrait"), "helpUserName", helper == null ? "" : helper.getString("name"),
                        "amount", help.getString("amount")));
            }
            // the spec the bargain was started for, which the buy at the bargained price takes
            for (Object o : pkGoods.getJSONArray("specs")) {
                JSONObject spec = (JSONObject) o;
                if (spec.getString("specId").equals(bargain.getString("skuId"))) {
                    detail.put("specInfo", obj("specs", String.join(" ", spec.getJSONArray("specs").toJavaList(String.class)),
                            "groupPrice", spec.getString("groupPrice")));
                }
            }
        }
        BigDecimal start = num(pkGoods.get("singlePrice"));
        info.put("bargainId", bargain == null ? "" : bargain.getString("id"));
        info.put("skuId", bargain == null ? "" : bargain.getString("skuId"));
        info.put("nowPrice", bargain == null ? pkGoods.getString("singlePrice") : bargain.getString("nowPrice"));
        info.put("alreadyAmount", bargain == null ? "0.00" : money(start.subtract(num(bargain.get("nowPrice")))));
        info.put("alreadyNumber", String.valueOf(helps.size()));
        info.put("remainingAmount", bargain == null ? money(start.subtract(num(pkGoods.get("groupPrice"))))
                : money(num(bargain.get("nowPrice")).subtract(num(pkGoods.get("groupPrice")))));
        info.put("helpList", helps);
        info.put("isShowHelp", helps.isEmpty() ? 0 : 1);
        info.put("isMoreHelp", helps.size() > 10 ? 1 : 0);
        info.put("countdown", bargain == null ? "0" : String.valueOf(Math.max(0,
                num(bargain.get("endMillis")).longValue() - System.currentTimeMillis()) / 1000));
        info.put("remainingTime", info.getString("countdown"));
        // userView: 1 may start a bargain, 2 bargaining (ask friends), 3 at the floor price (buy), 4 ended (start again)
        info.put("userView", bargain == null ? 1 : num(bargain.get("nowPrice")).compareTo(num(pkGoods.get("groupPrice"))) <= 0 ? 3
                : "0".equals(info.getString("countdown")) ? 4 : 2);
        info.put("isShowRTime", bargain == null ? 0 : 1);
        info.put("partakeNum", String.valueOf(r.store.where("bargains", "goodsId", pkGoods.getString("id")).size()));
        info.put("orderId", bargain == null ? "" : bargain.getString("orderId"));
        info.put("pickAddress", detail.getJSONObject("shopInfo").getString("address"));
        return detail;
    }

    private static Object startBargain(Req r) {
        JSONObject user = r.user();
        JSONObject pkGoods = ShopHandlers.pkGoods(r, r.s("goodsId"));
        if (myBargain(r, user, pkGoods.getString("id")) != null) {
            throw new Fail("1002", "您已发起过该商品的砍价");
        }
        JSONObject bargain = obj("userId", user.getString("id"), "goodsId", pkGoods.getString("id"), "skuId", r.s("skuId"),
                "nowPrice", pkGoods.getString("singlePrice"), "floorPrice", pkGoods.getString("groupPrice"), "helps", new JSONArray(),
                "orderId", "", "addTime", now(), "endMillis", System.currentTimeMillis() + 24 * 3600000L);
        r.store.add("bargains", bargain);
        BigDecimal amount = applyCut(r, bargain, user);
        return obj("amount", money(amount), "bargainId", bargain.getString("id"));
    }

    /** Helps a friend's bargain ("bargainId"; else the latest open one of the goods): one cut per helper. */
    private static Object helpBargain(Req r) {
        JSONObject user = r.user();
        JSONObject bargain = r.store.byId("bargains", r.s("bargainId"));
        if (bargain == null) {
            for (JSONObject candidate : r.store.where("bargains", "goodsId", r.s("goodsId"))) {
                if (!candidate.getString("userId").equals(user.getString("id")) && candidate.getString("orderId").isEmpty()) {
                    bargain = candidate;
                    break;
                }
            }
        }
        if (bargain == null) {
            throw new Fail("0002", "砍价不存在");
        }
        if (bargain.getString("userId").equals(user.getString("id"))) {
            throw new Fail("1001", "不能给自己砍价");
        }
        JSONArray helps = bargain.getJSONArray("helps");
        for (int i = 0; i < helps.size(); i++) {
            if (helps.getJSONObject(i).getString("userId").equals(user.getString("id"))) {
                throw new Fail("1002", "您已经帮忙砍过了");
            }
        }
        BigDecimal amount = applyCut(r, bargain, user);
        if (amount.signum() == 0) {
            throw new Fail("1003", "已砍到最低价");
        }
        return obj("amount", money(amount));
    }

    private static Object helpList(Req r) {
        JSONObject bargain = r.store.byId("bargains", r.s("bargainId"));
        if (bargain == null) {
            throw new Fail("0002", "砍价不存在");
        }
        List<JSONObject> out = new ArrayList<>();
        JSONArray helps = bargain.getJSONArray("helps");
        for (int i = 0; i < helps.size(); i++) {
            JSONObject help = helps.getJSONObject(i);
            JSONObject helper = r.store.byId("users", help.getString("userId"));
            out.add(obj("userPic", helper == null ? "" : helper.getString("headPortrait"), "helpUserName", helper == null ? "" : helper.getString("name"),
                    "amount", help.getString("amount")));
        }
        return list("list", StubServer.page(out, r));
    }

    private static Object myBargains(Req r) {
        JSONObject user = r.user();
        List<JSONObject> out = new ArrayList<>();
        for (JSONObject bargain : r.store.where("bargains", "userId", user.getString("id"))) {
            JSONObject pkGoods = r.store.byId("pkGoods", bargain.getString("goodsId"));
            JSONObject shop = r.store.byId("shops", pkGoods.getString("shopId"));
            long left = Math.max(0, num(bargain.get("endMillis")).longValue() - System.currentTimeMillis()) / 1000;
            JSONObject order = r.store.byId("orders", bargain.getString("orderId"));
            // buttonStatus: 1 ask friends, 2 ended (bargain again), 3 at the floor price (order it), 4 pay the order
            int button = order != null ? (status(order) == 1 ? 4 : 0) : left == 0 ? 2
                    : num(bargain.get("nowPrice")).compareTo(num(pkGoods.get("groupPrice"))) <= 0 ? 3 : 1;
            out.add(obj("bargainId", bargain.getString("id"), "orderId", bargain.getString("orderId"), "goodsId", pkGoods.getString("id"),
                    "goodsName", pkGoods.getString("name"), "picture", pkGoods.getString("picture"), "skuId", bargain.getString("skuId"),
                    "specValues", "", "groupPrice", pkGoods.getString("groupPrice"), "nowPrice", bargain.getString("nowPrice"),
                    "remainingTime", left, "buttonStatus", button,
                    "statusStr", order != null ? (status(order) == 1 ? "待支付" : "已购买") : left > 0 ? "砍价中" : "已结束",
                    "deliveryType", "1", "isPickup", "0", "shopId", shop.getString("id"), "shopName", shop.getString("name"),
                    "shopAddress", shop.getString("address"), "shopLatitude", shop.getString("latitude"),
                    "shopLongitude", shop.getString("longitude"), "shopServiceTel", shop.getString("serviceTel")));
        }
        JSONObject result = list("list", StubServer.page(out, r));
        result.put("count", out.size());
        return result;
    }

    // ---- every module ----

    /** queryType "1" all, "2" to pay, "3" in progress, "4" to review, "5" refunds and after-sales. */
    private static Object unitedList(Req r) {
        JSONObject user = r.user();
        List<JSONObject> out = new ArrayList<>();
        int waitPay = 0;
        int inProgress = 0;
        int waitComment = 0;
        int refunding = 0;
        for (JSONObject order : r.store.where("orders", "userId", user.getString("id"))) {
            int k = kind(order);
            if (k == REWARD) {
                continue;
            }
            int s = status(order);
            // the codes the order centre reads: a group buy's are those of its own list, which leaves cancelled ones out
            String shown = k == GROUP_BUY ? ScreensFragHandlers.groupBuyStatus(order) : String.valueOf(s);
            if (shown == null) {
                continue;
            }
            boolean pay = s == 1;
            boolean refund = order.getJSONObject("refund") != null || order.getJSONObject("afterSale") != null;
            // a bargain order's 5 is closed
            boolean review = order.getString("evaluateId").isEmpty()
                    && (k == ERRAND ? s == 7 || s == 8 : k != BARGAIN && s == 5);
            boolean progress = !pay && !refund && !review && !finished(order);
            waitPay += pay ? 1 : 0;
            inProgress += progress ? 1 : 0;
            waitComment += review ? 1 : 0;
            refunding += refund ? 1 : 0;
            String type = r.s("queryType");
            if ("2".equals(type) && !pay || "3".equals(type) && !progress || "4".equals(type) && !review
                    || "5".equals(type) && !refund) {
                continue;
            }
            JSONObject shop = shopOf(r, order);
            JSONObject first = firstItem(order);
            JSONObject pkGoods = r.store.byId("pkGoods", first.getString("goodsId"));
            out.add(obj("orderId", order.getString("id"), "orderCode", order.getString("orderCode"), "orderType", k,
                    "orderStatus", shown, "refundStatus", order.getJSONObject("refund") == null ? ""
                            : "1".equals(order.getJSONObject("refund").getString("done")) ? "3" : "1",
                    "refundAmount", order.getJSONObject("refund") == null ? "" : order.getJSONObject("refund").getString("amount"),
                    "orderTitle", first.getString("goodsName") + (count(order.getJSONArray("items")) > 1 ? "等" : ""),
                    "orderIcon", k == ERRAND ? "" : first.getString("picture").isEmpty() ? shop.getString("logo") : first.getString("picture"),
                    "orderDesc", "共" + count(order.getJSONArray("items")) + "件 合计￥" + order.getString("totalAmount"),
                    "remainTime", String.valueOf(payLeft(order)), "shopId", shop.getString("id"), "shopName", shop.getString("name"),
                    "dispatchMode", order.getString("dispatchMode"), "canEvaluate", review ? 1 : 0,
                    "canAppendEvaluate", !order.getString("evaluateId").isEmpty() && r.store.byId("comments", order.getString("evaluateId")) != null
                            && r.store.byId("comments", order.getString("evaluateId")).getJSONObject("append") == null ? 1 : 0,
                    "canPreserve", k == GROUP_BUY && s == 2 && order.getJSONObject("reserve") == null ? 1 : 0,
                    "evaluateId", order.getString("evaluateId"), "goodsId", first.getString("goodsId"),
                    "goodsName", first.getString("goodsName"), "goodsPrice", first.getString("price"), "goodsType", first.getString("spec"),
                    "groupId", order.getString("groupId") == null ? "" : order.getString("groupId"),
                    "groupNumber", pkGoods == null ? "" : pkGoods.getString("groupNumber"), "groupPrice", pkGoods == null ? "" : pkGoods.getString("groupPrice"),
                    "minGroupPrice", pkGoods == null ? "" : pkGoods.getString("groupPrice"), "missingNumber", String.valueOf(missing(r, order)),
                    "isSingleBuy", "1".equals(order.getString("attend")) ? "0" : "1"));
        }
        JSONObject result = list("list", StubServer.page(out, r));
        result.put("waitPayCount", waitPay);
        result.put("inProgressCount", inProgress);
        result.put("waitCommentCount", waitComment);
        result.put("refundingCount", refunding);
        return result;
    }
}

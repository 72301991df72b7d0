/*
 * Stand-in for the app's backend: the requests of the account screens written with the "mine"
 * tab (invitation, feedback, points, the user's own reviews, the message centre, coupon
 * explanation, withdrawal of the balance to Alipay). Replies are computed from the store like the
 * other areas. A withdrawal to Alipay is billing: the balance is taken and the withdrawal stays
 * pending ("提取中"), it is never paid out here.
 */
package com.norsalia.users.server;

import com.alibaba.fastjson.JSONObject;

import java.math.BigDecimal;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.List;

import static com.norsalia.users.server.StubServer.Fail;
import static com.norsalia.users.server.StubServer.NOT_HANDLED;
import static com.norsalia.users.server.StubServer.Req;
import static com.norsalia.users.server.StubServer.list;
import static com.norsalia.users.server.StubServer.money;
import static com.norsalia.users.server.StubServer.now;
import static com.norsalia.users.server.StubServer.num;
import static com.norsalia.users.server.StubServer.obj;

final class ScreensAmHandlers implements StubServer.Area {

    /** Message types: 1 notices, 2 activities, 3 order assistant, 4 assets. */
    private static final String[][] CENTER_ROWS = {{"tzxx", "1"}, {"hdxx", "2"}, {"ddzs", "3"}, {"zichan", "4"}};

    @Override
    public Object handle(Req r) {
        switch (r.key()) {
            case "useraccount/queryInviteCode":
                return inviteCode(r);
            case "useraccount/queryInvitationconfig":
                return r.store.object("invitation");
            case "feedback/queryTypeList":
                return list("list", r.store.list("feedbackTypes"));
            case "feedback/addFeedBack":
                return addFeedBack(r);
            case "rIntegral/queryMyIntegral":
                return myIntegral(r);
            case "commect/queryMyComments":
                return myComments(r);
            case "commect/updateIsLookByUserKey":
                for (JSONObject comment : r.store.where("comments", "userId", r.user().getString("id"))) {
                    comment.put("isLook", "1");
                }
                return null;
            case "message/messageCenter":
                return messageCenter(r);
            case "message/appQueryMessageById":
                return messageById(r);
            case "rCoupon/queryCouponExplain":
                return r.store.object("couponExplain");
            case "useraccount/queryUserWithdrawAlipayAccount":
                return withdrawAccount(r);
            case "wuseraccount/userWithdrawToAliPay":
                return withdraw(r);
            default:
                return NOT_HANDLED;
        }
    }

    /** The code is the user's account, the referrer that registration takes. */
    private static Object inviteCode(Req r) {
        JSONObject user = r.user();
        String account = user.getString("account");
        return obj("inviteCode", account, "inviteNum", String.valueOf(r.store.where("users", "referrer", account).size()));
    }

    private static Object addFeedBack(Req r) {
        JSONObject user = r.user();
        String typeId = r.need("typeId", "请选择反馈类型");
        if (r.store.find("feedbackTypes", "typeId", typeId) == null) {
            throw new Fail("1001", "反馈类型不存在");
        }
        String content = r.need("content", "请输入反馈内容");
        r.store.add("feedbacks", obj("userId", user.getString("id"), "typeId", typeId, "content", content,
                "phone", r.s("phone"), "addTime", now()));
        r.reply.put("resultdesc", "提交成功");
        return null;
    }

    private static Object myIntegral(Req r) {
        JSONObject user = r.user();
        int got = 0;
        int used = 0;
        for (JSONObject log : r.store.where("integralLog", "userId", user.getString("id"))) {
            int value = num(log.get("valu")).intValue();
            if (value > 0) {
                got += value;
            } else {
                used -= value;
            }
        }
        return obj("integral", user.getString("integral"), "getIntegral", String.valueOf(got),
                "useIntegral", String.valueOf(used));
    }

    /** The user's reviews, newest first, as the app's review rows read them. */
    private static Object myComments(Req r) {
        JSONObject user = r.user();
        List<JSONObject> out = new ArrayList<>();
        for (JSONObject comment : r.store.where("comments", "userId", user.getString("id"))) {
            JSONObject v = ShopHandlers.commentView(r, comment);
            // the rows know 1 delivery, 2 group buy, 3 group deal / bargain goods
            String kind = comment.getString("kind");
            String type = "1".equals(kind) || "2".equals(kind) ? kind : "3";
            v.put("type", type);
            boolean replied = comment.getString("replyContent") != null && !comment.getString("replyContent").isEmpty();
            v.put("shopStatus", replied ? 2 : 1);
            JSONObject append = comment.getJSONObject("append");
            v.put("difTime", append == null ? "" : String.valueOf(days(comment.getString("addTime"), append.getString("addTime"))));
            v.put("isShow", "3".equals(type) && append == null ? 1 : 0);
            out.add(v);
        }
        JSONObject result = list("list", StubServer.page(out, r));
        result.put("count", out.size());
        return result;
    }

    static long days(String from, String to) {
        SimpleDateFormat f = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        try {
            return Math.max(0, (f.parse(to).getTime() - f.parse(from).getTime()) / 86400000L);
        } catch (ParseException e) {
            return 0;
        }
    }

    /** Per kind of message the newest one and whether any of that kind is unread. */
    private static Object messageCenter(Req r) {
        JSONObject user = r.user();
        JSONObject result = new JSONObject(true);
        for (String[] row : CENTER_ROWS) {
            JSONObject newest = null;
            boolean unread = false;
            for (JSONObject message : r.store.where("messages", "userId", user.getString("id"))) {
                if (!row[1].equals(message.getString("type"))) {
                    continue;
                }
                unread |= !"1".equals(message.getString("isLook"));
                if (newest == null || message.getString("sendTime").compareTo(newest.getString("sendTime")) > 0) {
                    newest = message;
                }
            }
            if (newest != null) {
                result.put(row[0], obj("messageId", newest.getString("id"), "title", newest.getString("title"),
                        "content", newest.getString("content"), "sendTime", newest.getString("sendTime"),
                        "isNew", unread ? "1" : "0"));
            }
        }
        return result;
    }

    private static Object messageById(Req r) {
        JSONObject user = r.user();
        JSONObject message = r.store.byId("messages", r.need("messageId", "消息不存在"));
        if (message == null || !user.getString("id").equals(message.getString("userId"))) {
            throw new Fail("0002", "消息不存在");
        }
        message.put("isLook", "1");
        return obj("messageId", message.getString("id"), "type", message.getString("type"), "title", message.getString("title"),
                "content", message.getString("content"), "sendTime", message.getString("sendTime"));
    }

    private static Object withdrawAccount(Req r) {
        JSONObject user = r.user();
        return obj("alipayAccount", user.getString("alipayAccount"), "payeeName", user.getString("payeeName"),
                "balance", money(num(user.get("balance"))),
                "userMinDrawmoney", r.store.object("settings").getString("userMinDrawmoney"));
    }

    private static Object withdraw(Req r) {
        JSONObject user = r.user();
        if (user.getString("alipayAccount") == null || user.getString("alipayAccount").isEmpty()) {
            throw new Fail("1003", "请先绑定支付宝账号");
        }
        BigDecimal amount = r.n("amount");
        if (amount.signum() <= 0) {
            throw new Fail("1001", "请输入提现金额");
        }
        BigDecimal min = num(r.store.object("settings").get("userMinDrawmoney"));
        if (amount.compareTo(min) < 0) {
            throw new Fail("1004", "最低提现金额为" + money(min) + "元");
        }
        WalletHandlers.moveBalance(r, user, amount, false, "0", "提现到支付宝");
        // the movement just written is the newest; a payout to Alipay is never made here
        r.store.list("walletLog").get(0).put("status", "2");
        r.reply.put("resultdesc", "提现申请已提交");
        return obj("balance", money(num(user.get("balance"))));
    }
}

/*
 * Stand-in for the app's backend: the account requests (SMS codes, login, register, password,
 * profile), the user's messages and delivery addresses.
 */
package com.norsalia.users.server;

import com.alibaba.fastjson.JSONObject;

import java.util.ArrayList;
import java.util.List;
import java.util.UUID;

import static com.norsalia.users.server.StubServer.Fail;
import static com.norsalia.users.server.StubServer.NOT_HANDLED;
import static com.norsalia.users.server.StubServer.Req;
import static com.norsalia.users.server.StubServer.list;
import static com.norsalia.users.server.StubServer.now;
import static com.norsalia.users.server.StubServer.num;
import static com.norsalia.users.server.StubServer.obj;
import static com.norsalia.users.server.StubServer.pick;

final class AccountHandlers implements StubServer.Area {

    /** The password of an account that has none yet (the app shows it as not set). */
    static final String NO_PASSWORD = "0000";

    @Override
    public Object handle(Req r) {
        switch (r.key()) {
            case "sms/sendSms":
                return sendSms(r);
            case "login/userAppLogin":
                return login(r);
            case "login/userAppLoginByCode":
                return loginByCode(r);
            case "login/ThirdLogin":
                return thirdLogin(r);
            case "login/queryAccountIsExist":
                return queryAccountIsExist(r);
            case "login/queryWechatByAccount":
                return queryWechatByAccount(r);
            case "register/addUserAccount":
                return addUserAccount(r);
            case "register/queryCodeByAccount":
                checkCode(r.need("account", "请输入手机号"), r.s("code"));
                return null;
            case "register/queryUserExist":
                return queryUserExist(r);
            case "useraccount/updateUserPassword":
                return updateUserPassword(r);
            case "useraccount/queryUserInfo":
                return userView(r.user());
            case "useraccount/queryUserInfoByUserKey":
                return myInfo(r);
            case "wuseraccount/updateAccountByUserKey":
                return updateAccount(r);
            case "wuseraccount/userAddWithdrawAliPayAccount":
                return addAlipayAccount(r);
            case "message/qUserNewMessage":
                return newMessage(r);
            case "message/queryAppMessageList":
                return messageList(r);
            case "address/queryAddressList":
            case "address/queryAddressListApp":
                return addressList(r);
            case "address/queryAddressDetail":
                return addressView(r, myAddress(r, r.s("addressId")));
            case "address/addAddress":
                return addAddress(r);
            case "address/updateAddress":
                return updateAddress(r);
            case "address/delAddress":
                r.store.remove("addresses", myAddress(r, r.s("addressId")));
                r.reply.put("resultdesc", "删除成功");
                return null;
            case "address/addErrandAddress":
                return obj("isOutScope", inErrandRange(r.store, r.n("longitude").doubleValue(),
                        r.n("latitude").doubleValue()) ? 1 : 0);
            case "address/queryLastAddress":
            case "address/queryLastAddressByShop":
                return lastAddress(r);
            case "address/querydistance":
                return distance(r);
            default:
                return NOT_HANDLED;
        }
    }

    // ---- SMS codes, login, register ----

    private static Object sendSms(Req r) {
        String phone = r.s("phone");
        if (!phone.matches("1\\d{10}")) {
            throw new Fail("1001", "请输入正确的手机号");
        }
        JSONObject user = r.store.find("users", "account", phone);
        if ("9".equals(r.s("type")) && user != null && !user.getString("wechatId").isEmpty() && !"1".equals(r.s("isUntying"))) {
            // binding WeChat to a phone that has another WeChat: the app asks again with isUntying
            throw new Fail("0003", "该手机号已绑定其它微信帐号");
        }
        StubServer.issueSmsCode(phone);
        r.reply.put("resultdesc", "验证码已发送");
        return null;
    }

    static void checkCode(String phone, String code) {
        if (code.isEmpty()) {
            throw new Fail("1004", "请输入验证码");
        }
        if (!StubServer.checkSmsCode(phone, code)) {
            throw new Fail("1004", "验证码错误");
        }
    }

    private static Object login(Req r) {
        String account = r.need("account", "请输入账号");
        JSONObject user = r.store.find("users", "account", account);
        if (user == null) {
            throw new Fail("1002", "账号不存在");
        }
        if (NO_PASSWORD.equals(user.getString("password")) || !user.getString("password").equalsIgnoreCase(r.s("password"))) {
            throw new Fail("1003", "密码错误");
        }
        user.put("deviceNo", r.s("deviceNo"));
        return userView(user);
    }

    private static Object loginByCode(Req r) {
        String account = r.need("account", "请输入手机号");
        checkCode(account, r.s("code"));
        JSONObject user = r.store.find("users", "account", account);
        if (user == null) {
            user = newUser(r, account, NO_PASSWORD);
        }
        user.put("deviceNo", r.s("deviceNo"));
        return userView(user);
    }

    /** The field of a user that holds the id of a third-party login way (2 is WeChat). */
    private static String wayField(String way) {
        return "2".equals(way) ? "wechatId" : "qqId";
    }

    private static JSONObject userByOpenId(Req r, String way, String openIds) {
        for (String openId : openIds.split(",")) {
            JSONObject user = openId.trim().isEmpty() ? null : r.store.find("users", wayField(way), openId.trim());
            if (user != null) {
                return user;
            }
        }
        return null;
    }

    private static Object thirdLogin(Req r) {
        String way = r.s("way");
        String openId = r.need("openId", "授权登录失败");
        JSONObject user;
        if (!r.s("account").isEmpty()) {
            // binding a phone to the third-party account
            String account = r.s("account");
            checkCode(account, r.s("smsCode"));
            JSONObject old = r.store.find("users", wayField(way), openId);
            if (old != null) {
                old.put(wayField(way), "");
            }
            user = r.store.find("users", "account", account);
            if (user == null) {
                user = newUser(r, account, NO_PASSWORD);
                user.put("name", r.s("name").isEmpty() ? user.getString("name") : r.s("name"));
                user.put("sex", r.s("sex"));
                user.put("headPortrait", r.s("headPortrait"));
            }
            user.put(wayField(way), openId);
        } else {
            user = userByOpenId(r, way, openId);
            if (user == null) {
                throw new Fail("1005", "请先绑定手机号");
            }
        }
        user.put("deviceNo", r.s("deviceNo"));
        return userView(user);
    }

    private static Object queryAccountIsExist(Req r) {
        if (!r.s("openId").isEmpty()) {
            JSONObject user = userByOpenId(r, r.s("way"), r.s("openId"));
            if (user == null) {
                throw new Fail("1005", "请先绑定手机号");
            }
            return obj("account", user.getString("account"));
        }
        JSONObject user = r.store.find("users", "account", r.need("account", "请输入手机号"));
        if (user == null) {
            throw new Fail("1006", "该账号不存在");
        }
        return obj("account", user.getString("account"));
    }

    private static Object queryWechatByAccount(Req r) {
        JSONObject user = r.store.find("users", "account", r.need("account", "请输入手机号"));
        if (user != null && !user.getString(wayField(r.s("way"))).isEmpty()) {
            throw new Fail("0002", "该手机号已绑定其它微信帐号");
        }
        return null;
    }

    private static Object addUserAccount(Req r) {
        String account = r.need("account", "请输入手机号");
        if (!account.matches("1\\d{10}")) {
            throw new Fail("1001", "请输入正确的手机号");
        }
        if (r.store.find("users", "account", account) != null) {
            throw new Fail("1007", "该手机号已注册");
        }
        checkCode(account, r.s("code"));
        String password = r.need("password", "请输入密码");
        JSONObject user = newUser(r, account, password);
        JSONObject referrer = r.store.find("users", "account", r.s("referrer"));
        if (referrer != null) {
            user.put("referrer", referrer.getString("account"));
        }
        r.reply.put("resultdesc", "注册成功");
        return userView(user);
    }

    private static Object queryUserExist(Req r) {
        JSONObject user = r.store.find("users", "account", r.need("account", "请输入推荐人手机号"));
        if (user == null) {
            throw new Fail("1006", "推荐人不存在");
        }
        return obj("account", user.getString("account"), "name", user.getString("name"));
    }

    private static Object updateUserPassword(Req r) {
        String account = r.need("account", "请输入手机号");
        JSONObject user = r.store.find("users", "account", account);
        if (user == null) {
            throw new Fail("1006", "该账号不存在");
        }
        checkCode(account, r.s("code"));
        user.put("password", r.need("password", "请输入密码"));
        r.reply.put("resultdesc", "密码修改成功");
        return null;
    }

    private static JSONObject newUser(Req r, String account, String password) {
        JSONObject user = obj("account", account, "password", password,
                "userKey", UUID.randomUUID().toString().replace("-", "").toUpperCase(),
                "name", "用户" + account.substring(Math.max(0, account.length() - 4)),
                "headPortrait", "", "sex", "", "birthday", "", "autograph", "",
                "wechatId", "", "qqId", "", "balance", "0", "integral", "0",
                "alipayAccount", "", "payeeName", "", "createTime", now());
        return r.store.add("users", user);
    }

    static JSONObject userView(JSONObject user) {
        return pick(user, "id", "userKey", "account", "password", "name", "headPortrait", "sex",
                "birthday", "autograph", "wechatId", "qqId");
    }

    // ---- the user's own data ----

    private static Object myInfo(Req r) {
        JSONObject user = r.user();
        String userId = user.getString("id");
        int coupons = 0;
        for (JSONObject userCoupon : r.store.where("userCoupons", "userId", userId)) {
            if ("0".equals(WalletHandlers.couponState(userCoupon))) {
                coupons++;
            }
        }
        int unreadCoupon = 0;
        for (JSONObject message : r.store.where("messages", "userId", userId)) {
            if ("4".equals(message.getString("type")) && !"1".equals(message.getString("isLook"))) {
                unreadCoupon = 1;
            }
        }
        JSONObject settings = r.store.object("settings");
        return obj("accountAmount", WalletHandlers.balanceText(user), "account", StubServer.money(WalletHandlers.sum(r, user, "in")),
                "amount", StubServer.money(WalletHandlers.sum(r, user, "out")),
                "isShopenter", "1", "isRiderenter", "1", "isCustenter", "1", // the join entries are open
                "couponCount", String.valueOf(coupons), "couponIsLook", String.valueOf(unreadCoupon),
                "integralCount", user.getString("integral"),
                "talkCount", String.valueOf(r.store.where("says", "userId", userId).size()),
                "name", user.getString("name"), "headPortrait", user.getString("headPortrait"),
                "collectCount", r.store.where("collects", "userId", userId).size(),
                "eveluateCount", r.store.where("comments", "userId", userId).size(),
                "isLook", 0, "serviceTel", settings.getString("serviceTel"), "pddIsOpen", settings.getIntValue("pddIsOpen"),
                "wechatNo", settings.getString("wechatNo"), "wechatCode", StubServer.url(settings.getString("wechatCode")));
    }

    private static Object updateAccount(Req r) {
        JSONObject user = r.user();
        String type = r.s("type");
        if ("1".equals(type) && !r.param.containsKey("qqId") && !r.param.containsKey("wechatId")) {
            // password: the old one must match ("0000" when none was set); type 1 with an id is QQ's binding
            if (!user.getString("password").equalsIgnoreCase(r.s("oldPassword"))) {
                throw new Fail("1003", "原密码错误");
            }
            user.put("password", r.need("password", "请输入新密码"));
            r.reply.put("resultdesc", "密码修改成功");
        } else if ("5".equals(type)) {
            String phone = r.need("newAccount", "请输入手机号");
            checkCode(phone, r.s("code"));
            JSONObject other = r.store.find("users", "account", phone);
            if (other != null && other != user) {
                throw new Fail("1007", "该手机号已注册");
            }
            user.put("account", phone);
            r.reply.put("resultdesc", "手机号修改成功");
        } else if ("4".equals(type)) {
            for (String key : new String[]{"name", "headPortrait", "birthday", "sex", "autograph"}) {
                if (r.param.containsKey(key)) {
                    user.put(key, r.s(key));
                }
            }
            r.reply.put("resultdesc", "修改成功");
        } else {
            // binding or unbinding WeChat / QQ: the id given is set, or cleared when it is the bound one
            String field = r.param.containsKey("wechatId") ? "wechatId" : "qqId";
            String openId = r.need(field, "授权失败");
            if (openId.equals(user.getString(field))) {
                user.put(field, "");
                r.reply.put("resultdesc", "解绑成功");
            } else {
                JSONObject other = r.store.find("users", field, openId);
                if (other != null) {
                    throw new Fail("2002", "该账号已绑定其它手机号");
                }
                user.put(field, openId);
                r.reply.put("resultdesc", "绑定成功");
            }
        }
        return null;
    }

    private static Object addAlipayAccount(Req r) {
        JSONObject user = r.user();
        String name = r.need("payeeName", "请输入真实姓名");
        String alipay = r.need("alipayAccount", "请输入支付宝账号");
        checkCode(user.getString("account"), r.s("smsCode"));
        user.put("payeeName", name);
        user.put("alipayAccount", alipay);
        r.reply.put("resultdesc", "绑定成功");
        return null;
    }

    // ---- messages ----

    private static Object newMessage(Req r) {
        JSONObject user = r.userOrNull();
        boolean unread = false;
        if (user != null) {
            for (JSONObject message : r.store.where("messages", "userId", user.getString("id"))) {
                unread |= !"1".equals(message.getString("isLook"));
            }
        }
        return obj("isNewMessage", unread ? "1" : "0");
    }

    private static Object messageList(Req r) {
        JSONObject user = r.user();
        List<JSONObject> mine = new ArrayList<>();
        for (JSONObject message : r.store.where("messages", "userId", user.getString("id"))) {
            if (r.s("type").isEmpty() || r.s("type").equals(message.getString("type"))) {
                mine.add(message);
                message.put("isLook", "1");
            }
        }
        JSONObject result = list("list", StubServer.page(mine, r));
        result.put("count", mine.size());
        return result;
    }

    // ---- addresses ----

    private static JSONObject myAddress(Req r, String id) {
        JSONObject address = r.store.byId("addresses", id);
        if (address == null || !address.getString("userId").equals(r.user().getString("id"))) {
            throw new Fail("0002", "地址不存在");
        }
        return address;
    }

    static JSONObject addressView(Req r, JSONObject address) {
        JSONObject view = address.clone();
        view.put("addressId", address.getString("id"));
        view.put("provinceName", address.getString("province"));
        view.put("areaName", address.getString("area"));
        view.put("cneeName", address.getString("name"));
        view.put("cneeTel", address.getString("phone"));
        JSONObject user = r.userOrNull();
        view.put("phoneAccount", user != null && user.getString("account").equals(address.getString("phone")) ? "1" : "0");
        return view;
    }

    private static Object addressList(Req r) {
        JSONObject user = r.user();
        JSONObject shop = r.store.byId("shops", r.s("shopId"));
        List<JSONObject> out = new ArrayList<>();
        for (JSONObject address : r.store.where("addresses", "userId", user.getString("id"))) {
            JSONObject view = addressView(r, address);
            double lng = num(address.get("longitude")).doubleValue();
            double lat = num(address.get("latitude")).doubleValue();
            boolean in;
            if (shop != null) {
                in = inShopRange(shop, lng, lat);
            } else if ("queryAddressListApp".equals(r.requestname)) {
                in = inErrandRange(r.store, lng, lat);
            } else {
                in = true;
            }
            // "1": the address can be served
            view.put("isOutScope", in ? "1" : "0");
            out.add(view);
        }
        JSONObject result = list("list", out);
        result.put("count", out.size());
        return result;
    }

    private static void fillAddress(Req r, JSONObject address) {
        address.put("name", r.need("name", "请输入联系人"));
        String phone = r.need("phone", "请输入手机号");
        if (!phone.matches("1\\d{10}")) {
            throw new Fail("1001", "请输入正确的手机号");
        }
        address.put("phone", phone);
        address.put("lbsName", r.need("lbsName", "请选择地址"));
        for (String key : new String[]{"sex", "address", "houseNum", "isDefault", "province", "city", "area"}) {
            if (r.param.containsKey(key)) {
                address.put(key, r.s(key));
            }
        }
        address.put("longitude", r.n("longitude").doubleValue());
        address.put("latitude", r.n("latitude").doubleValue());
        address.put("tag", r.i("tag", 0));
    }

    private static Object addAddress(Req r) {
        JSONObject address = obj("userId", r.user().getString("id"), "sex", "1", "address", "", "houseNum", "",
                "isDefault", "0", "province", "", "city", "", "area", "", "createTime", now());
        fillAddress(r, address);
        r.store.add("addresses", address);
        r.reply.put("resultdesc", "添加成功");
        return addressView(r, address);
    }

    private static Object updateAddress(Req r) {
        JSONObject address = myAddress(r, r.s("addressId"));
        fillAddress(r, address);
        r.reply.put("resultdesc", "修改成功");
        return addressView(r, address);
    }

    /** The address of the user's latest order, else the first stored one. */
    private static Object lastAddress(Req r) {
        JSONObject user = r.user();
        for (JSONObject order : r.store.where("orders", "userId", user.getString("id"))) {
            JSONObject address = r.store.byId("addresses", order.getString("addressId"));
            if (address != null) {
                return addressView(r, address);
            }
        }
        List<JSONObject> mine = r.store.where("addresses", "userId", user.getString("id"));
        if (mine.isEmpty()) {
            throw new Fail("0002", "暂无地址");
        }
        return addressView(r, mine.get(0));
    }

    private static Object distance(Req r) {
        double km = km(r.n("longitude").doubleValue(), r.n("latitude").doubleValue(),
                r.n("bLongitude").doubleValue(), r.n("bLatitude").doubleValue());
        if (!inErrandRange(r.store, r.n("longitude").doubleValue(), r.n("latitude").doubleValue())
                || !inErrandRange(r.store, r.n("bLongitude").doubleValue(), r.n("bLatitude").doubleValue())) {
            throw new Fail("2002", "超出城市服务范围，平台暂无法提供服务");
        }
        return obj("distance", String.format("%.1f", km), "ptFreight", StubServer.money(errandFreight(r.store, km)));
    }

    /** Errand freight: a base price for the first kilometres, then a price per kilometre. */
    static java.math.BigDecimal errandFreight(Store store, double km) {
        JSONObject settings = store.object("settings");
        double extra = Math.max(0, Math.ceil(km - num(settings.get("errandBaseKm")).doubleValue()));
        return num(settings.get("errandBasePrice")).add(num(settings.get("errandKmPrice")).multiply(new java.math.BigDecimal(extra)));
    }

    static double km(double lng1, double lat1, double lng2, double lat2) {
        double rad = Math.PI / 180;
        double a = Math.sin((lat2 - lat1) * rad / 2) * Math.sin((lat2 - lat1) * rad / 2)
                + Math.cos(lat1 * rad) * Math.cos(lat2 * rad)
                * Math.sin((lng2 - lng1) * rad / 2) * Math.sin((lng2 - lng1) * rad / 2);
        return 6371 * 2 * Math.atan2(Math.sqrt(a), Math.sqrt(1 - a));
    }

    static boolean inShopRange(JSONObject shop, double lng, double lat) {
        return km(num(shop.get("longitude")).doubleValue(), num(shop.get("latitude")).doubleValue(), lng, lat)
                <= num(shop.get("rangeKm")).doubleValue();
    }

    static boolean inErrandRange(Store store, double lng, double lat) {
        JSONObject settings = store.object("settings");
        return km(num(settings.get("cityLongitude")).doubleValue(), num(settings.get("cityLatitude")).doubleValue(), lng, lat)
                <= num(settings.get("errandRangeKm")).doubleValue();
    }
}

/*
 * Stand-in for the app's backend: the home pages and shop lists of the module homes (home,
 * food delivery, group buy, PDD), the order lists of the order centre tabs (group buy, errands)
 * and the user's collections. Replies are computed from the store and the request.
 */
package com.norsalia.users.server;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

import static com.norsalia.users.server.StubServer.NOT_HANDLED;
import static com.norsalia.users.server.StubServer.Req;
import static com.norsalia.users.server.StubServer.list;
import static com.norsalia.users.server.StubServer.num;
import static com.norsalia.users.server.StubServer.obj;

final class ScreensFragHandlers implements StubServer.Area {

    @Override
    public Object handle(Req r) {
        switch (r.key()) {
            case "home/queryHomeApp":
                return layout(r, "home");
            case "home/queryTakeAwayHomeApp":
                return layout(r, "waimai");
            case "rtShop/queryGroupBuyHomeApp":
                return layout(r, "tuangou");
            case "pdd/queryPddHomeApp":
                return pddHome(r);
            case "home/queryRecommendShopList":
            case "home/queryAppShopList":
                return deliveryShops(r);
            case "rtShop/queryTShopListByType":
            case "rtShop/queryGroupBuySelectBusiness":
                return groupBuyShops(r);
            case "grouporder/groupOrderList":
                return groupBuyOrders(r);
            case "runOrder/appQueryOrderList":
                return errandOrders(r);
            case "collect/queryAppCollect":
                return collects(r);
            default:
                return NOT_HANDLED;
        }
    }

    /** The module layout of a home page, as stored in the seed's homePages. */
    private static Object layout(Req r, String page) {
        JSONObject layout = r.store.byId("homePages", page);
        return list("list", layout == null ? new JSONArray() : layout.getJSONArray("list"));
    }

    /** Metres from the request's user position (userLongitude/userLatitude) to a shop, "" without one. */
    private static String metres(Req r, JSONObject shop) {
        if (r.s("userLongitude").isEmpty() || r.s("userLatitude").isEmpty()) {
            return "";
        }
        double km = AccountHandlers.km(r.n("userLongitude").doubleValue(), r.n("userLatitude").doubleValue(),
                num(shop.get("longitude")).doubleValue(), num(shop.get("latitude")).doubleValue());
        return String.valueOf(Math.round(km * 1000));
    }

    /** A shop as the list beans read it; the distance in metres, as the list adapters parse it. */
    private static JSONObject shopItem(Req r, JSONObject shop) {
        JSONObject v = ShopHandlers.shopView(r, shop);
        v.put("distince", metres(r, shop));
        return v;
    }

    private static boolean hasIcon(JSONObject shop, String text) {
        JSONArray icons = shop.getJSONArray("icons");
        for (int i = 0; icons != null && i < icons.size(); i++) {
            if (text == null || icons.getString(i).contains(text)) {
                return true;
            }
        }
        return false;
    }

    private static boolean hasShopCoupon(Req r, JSONObject shop) {
        return !r.store.where("coupons", "shopId", shop.getString("id")).isEmpty();
    }

    /**
     * An activity filter of the food-delivery home: 0 any activity, 2 full reduction, 7 shop
     * coupons to take; the others match the activity's name among the shop's activity icons.
     */
    private static boolean hasActivity(Req r, JSONObject shop, String id) {
        switch (id) {
            case "0":
                return hasIcon(shop, null);
            case "2":
                return hasIcon(shop, "减");
            case "7":
                return hasShopCoupon(r, shop);
            case "1":
                return hasIcon(shop, "折");
            case "3":
            case "6":
                return hasIcon(shop, "配送");
            case "4":
                return hasIcon(shop, "赠");
            case "5":
                return hasIcon(shop, "新");
            case "8":
                return hasIcon(shop, "返");
            default:
                return false;
        }
    }

    /**
     * Delivery shops: of a type (typeId, matching the shop's type or all delivery shops for an
     * unknown type), of an area (shopAreaId), with the filters isPickup, isBrand, isNew and
     * activityIds (comma separated), sorted by sort: 1 sales, 2 distance, 3 score, 4 start price,
     * 5 freight, else as stored.
     */
    private static Object deliveryShops(final Req r) {
        String typeId = r.s("typeId");
        boolean knownType = !typeId.isEmpty() && r.store.byId("shopTypes", typeId) != null;
        List<JSONObject> out = new ArrayList<>();
        for (JSONObject shop : r.store.where("shops", "kind", "1")) {
            if (knownType && !typeId.equals(shop.getString("typeId"))
                    || !r.s("shopAreaId").isEmpty() && !r.s("shopAreaId").equals(shop.getString("areaId"))
                    || "1".equals(r.s("isPickup")) && !"1".equals(shop.getString("isPickup"))
                    || "1".equals(r.s("isBrand")) && !"1".equals(shop.getString("isBrand"))
                    || "1".equals(r.s("isNew")) && !"1".equals(shop.getString("isNew"))) {
                continue;
            }
            boolean match = true;
            for (String id : r.s("activityIds").split(",")) {
                if (!id.trim().isEmpty() && !hasActivity(r, shop, id.trim())) {
                    match = false;
                }
            }
            if (match) {
                out.add(shopItem(r, shop));
            }
        }
        final String sort = "queryRecommendShopList".equals(r.requestname) ? "1" : r.s("sort");
        Collections.sort(out, new Comparator<JSONObject>() {
            @Override
            public int compare(JSONObject a, JSONObject b) {
                switch (sort) {
                    case "1":
                        return Integer.compare(b.getIntValue("sales"), a.getIntValue("sales"));
                    case "2":
                        return Double.compare(num(a.get("distince")).doubleValue(), num(b.get("distince")).doubleValue());
                    case "3":
                        return num(b.get("score")).compareTo(num(a.get("score")));
                    case "4":
                        return num(a.get("startPrice")).compareTo(num(b.get("startPrice")));
                    case "5":
                        return num(a.get("freight")).compareTo(num(b.get("freight")));
                    default:
                        return 0;
                }
            }
        });
        return list("list", StubServer.page(out, r));
    }

    /** Group-buy shops, of a type when typeId names one, nearest first when the position is known. */
    private static Object groupBuyShops(Req r) {
        String typeId = r.s("typeId");
        boolean knownType = !typeId.isEmpty() && r.store.byId("shopTypes", typeId) != null;
        List<JSONObject> out = new ArrayList<>();
        for (JSONObject shop : r.store.where("shops", "kind", "2")) {
            if (!knownType || typeId.equals(shop.getString("typeId"))) {
                out.add(shopItem(r, shop));
            }
        }
        Collections.sort(out, new Comparator<JSONObject>() {
            @Override
            public int compare(JSONObject a, JSONObject b) {
                return Double.compare(num(a.get("distince")).doubleValue(), num(b.get("distince")).doubleValue());
            }
        });
        return list("list", StubServer.page(out, r));
    }

    private static JSONObject firstItem(JSONObject order) {
        JSONArray items = order.getJSONArray("items");
        return items == null || items.isEmpty() ? obj("goodsName", "", "spec", "", "quantity", 0) : items.getJSONObject(0);
    }

    /**
     * The user's group-buy orders with the list's status codes: 1 to pay, 2 to use, 3 refunding,
     * 4 refunded, 5 used and reviewed, 6 used and not reviewed (cancelled orders are left out).
     */
    private static Object groupBuyOrders(Req r) {
        List<JSONObject> out = new ArrayList<>();
        for (JSONObject order : r.store.where("orders", "userId", r.user().getString("id"))) {
            if (order.getIntValue("kind") != OrderHandlers.GROUP_BUY) {
                continue;
            }
            String status = groupBuyStatus(order);
            if (status == null) {
                continue;
            }
            JSONObject shop = r.store.byId("shops", order.getString("shopId"));
            JSONObject first = firstItem(order);
            JSONObject reserve = order.getJSONObject("reserve");
            out.add(obj("orderId", order.getString("id"), "shopId", order.getString("shopId"),
                    "shopName", shop == null ? "" : shop.getString("name"), "shopLogo", shop == null ? "" : shop.getString("logo"),
                    "goodsName", first.getString("goodsName"), "goodsType", first.getString("spec"),
                    "quantity", first.getString("quantity"), "totalAmount", order.getString("totalAmount"), "status", status,
                    "isShowPreserve", reserve == null ? 0 : 1, "canPreserve", "2".equals(status) && reserve == null ? 1 : 0,
                    "preserveTime", reserve == null ? "" : reserve.getString("reserveTime")
                            + ("1".equals(reserve.getString("timeInterval")) ? " 上午" : " 下午")));
        }
        return list("list", StubServer.page(out, r));
    }

    /** The list's status code of a group-buy order (above); null for a cancelled one. */
    static String groupBuyStatus(JSONObject order) {
        int s = order.getIntValue("status");
        JSONObject refund = order.getJSONObject("refund");
        if (refund != null) {
            return "1".equals(refund.getString("done")) ? "4" : "3";
        } else if (s == 1 || s == 2) {
            return String.valueOf(s);
        } else if (s == 5) {
            return order.getString("evaluateId").isEmpty() ? "6" : "5";
        }
        return null;
    }

    /**
     * The user's errand orders; queryType 0 all, 1 to pay, 2 going on, 3 finished, 4 refunds.
     */
    private static Object errandOrders(Req r) {
        String type = r.s("queryType");
        List<JSONObject> out = new ArrayList<>();
        for (JSONObject order : r.store.where("orders", "userId", r.user().getString("id"))) {
            if (order.getIntValue("kind") != OrderHandlers.ERRAND) {
                continue;
            }
            int s = order.getIntValue("status");
            JSONObject refund = order.getJSONObject("refund");
            boolean pick = "1".equals(type) ? s == 1
                    : "2".equals(type) ? s >= 21 && s <= 24
                    : "3".equals(type) ? s == 6 || s == 7 || s == 8
                    : !"4".equals(type) || refund != null || s == 3 || s == 4;
            if (pick) {
                out.add(obj("orderId", order.getString("id"), "orderNo", order.getString("orderCode"), "type", order.getString("type"),
                        "orderStatus", String.valueOf(s),
                        "refundStatus", refund == null ? "0" : "1".equals(refund.getString("done")) ? "3" : "1",
                        "refundAmount", refund == null ? "" : refund.getString("amount"),
                        "rcvAddress", order.getString("cneeAddress"), "statusTime", order.getString("addTime"),
                        "submitOrderTime", order.getString("addTime")));
            }
        }
        return list("list", StubServer.page(out, r));
    }

    /** The user's collected shops (type 1) or goods (type 2), newest first. */
    private static Object collects(Req r) {
        boolean goods = "2".equals(r.s("type"));
        List<JSONObject> out = new ArrayList<>();
        for (JSONObject collect : r.store.where("collects", "userId", r.user().getString("id"))) {
            boolean isGoods = !collect.getString("goodsId").isEmpty();
            JSONObject shop = r.store.byId("shops", collect.getString("shopId"));
            if (isGoods != goods || shop == null) {
                continue;
            }
            int fans = 0;
            for (JSONObject other : r.store.list("collects")) {
                if (collect.getString("shopId").equals(other.getString("shopId")) && collect.getString("goodsId").equals(other.getString("goodsId"))) {
                    fans++;
                }
            }
            if (goods) {
                JSONObject pkGoods = r.store.byId("pkGoods", collect.getString("goodsId"));
                if (pkGoods == null) {
                    continue;
                }
                out.add(obj("shopId", shop.getString("id"), "goodsId", pkGoods.getString("id"), "name", pkGoods.getString("name"),
                        "pic", pkGoods.getString("picture"), "price", pkGoods.getString("groupPrice"),
                        "goodsType", "P".equals(pkGoods.getString("kind")) ? "4" : "5", "isForSale", "1",
                        "saleCount", pkGoods.getString("sales"), "saleNumber", String.valueOf(fans)));
            } else {
                out.add(obj("shopId", shop.getString("id"), "shopName", shop.getString("name"), "logo", shop.getString("logo"),
                        "shopType", shop.getString("kind"), "status", "1", "saleNumber", String.valueOf(fans),
                        "distince", metres(r, shop)));
            }
        }
        return list("list", StubServer.page(out, r));
    }

    /**
     * The PDD featured tab: its banners (the seed's homePages "pdd") and the categories under
     * opt_id, the featured tab itself left out.
     */
    private static Object pddHome(Req r) {
        JSONObject layout = r.store.byId("homePages", "pdd");
        String parent = r.s("opt_id").isEmpty() ? "0" : r.s("opt_id");
        List<JSONObject> types = new ArrayList<>();
        for (JSONObject type : r.store.where("pddTypes", "parent_opt_id", parent)) {
            if (!parent.equals(type.getString("opt_id"))) {
                types.add(type);
            }
        }
        JSONObject result = list("configList", types);
        result.put("bannerList", layout == null ? new JSONArray() : layout.getJSONArray("list"));
        return result;
    }
}

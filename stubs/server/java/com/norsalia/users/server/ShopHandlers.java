/*
 * Stand-in for the app's backend: home pages, search, shops and goods of every kind (delivery,
 * group buy, group deals, bargains, partner goods), their comments, collections and hot words.
 * Shops have a kind: "1" delivery, "2" group buy, "4" group deal, "5" bargain.
 */
package com.norsalia.users.server;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import java.math.BigDecimal;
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

final class ShopHandlers implements StubServer.Area {

    @Override
    public Object handle(Req r) {
        switch (r.key()) {
            case "home/queryPKShopTypeApp":
                return pkTypes(r);
            case "home/queryGroupPurchasingHomeApp":
                return homePage(r, "pintuan");
            case "home/queryBargainHomeApp":
                return homePage(r, "bargain");
            case "home/queryPkHomeLoopInfo":
                return loopInfo(r);
            case "home/queryGroupPurchasingGoodsList":
                return pkGoodsList(r, "P", null);
            case "home/queryBargainGoodsList":
                return pkGoodsList(r, "K", null);
            case "readShop/queryPShopGoodsList":
            case "readShop/queryKShopGoodsList":
                return pkGoodsList(r, r.requestname.contains("PShop") ? "P" : "K", r.s("shopId"));
            case "home/queryShareSlogan":
                return obj("info", r.store.object("settings").getString("shareSlogan"));
            case "home/mainHomeSearch":
            case "home/allHomeSearch":
                return search(r);
            case "hotWords/queryHotWordsList":
                return hotWords(r);
            case "readShop/querySelectShopArea":
                return areas(r);
            case "rtShop/queryTShopSecondType":
                return shopTypes(r);
            case "rtShop/queryTShopDetails":
                return tShopDetail(r);
            case "rtgoods/queryUserTGoods":
                return tGoodsDetail(r);
            case "goods/queryGoodsDetail":
                return goodsView(r, goods(r, r.s("goodsId")));
            case "rpgoods/queryPTGoodsDetailForClient":
                return pkGoodsDetail(r, pkGoods(r, r.s("goodsId")));
            case "rpgoods/queryKJGoodsDetailForClient":
                return kjGoodsDetail(r, pkGoods(r, r.s("goodsId")));
            case "readShop/queryPShopDetailApp":
            case "readShop/queryKShopDetailApp":
                return pkShopDetail(r, shop(r, r.s("shopId")));
            case "readShop/queryPGatheringGoods":
                return gathering(r);
            case "pgoods/getPKGoodsPoster":
                return poster(r);
            case "commect/queryAppCommectsList":
            case "commect/queryShopCommectList":
                return shopComments(r);
            case "rpgoods/queryPShopGoodsCommentList":
                return goodsComments(r);
            case "rpgoods/queryPGoodsCommentNumber":
                return commentNumbers(r);
            case "collect/addShopCollect":
                return addCollect(r);
            case "collect/delShopCollect":
                return delCollect(r);
            case "writeShop/updateClickOrSharing":
                return clickOrShare(r);
            case "pdd/pddGoodsOptGet":
                return pddTypes(r);
            case "pdd/searchPddGoods":
                return pddSearch(r);
            case "pdd/queryPddGoodsDetail":
                return pddDetail(r);
            case "pdd/queryPddExtensionUrl":
                return pddUrl(r);
            case "pdd/queryMyOrderList":
                return pddOrders(r);
            case "readTbk/queryTbkGoods":
                return tbkGoods(r);
            default:
                return NOT_HANDLED;
        }
    }

    // ---- records ----

    static JSONObject shop(Req r, String id) {
        JSONObject shop = r.store.byId("shops", id);
        if (shop == null) {
            throw new Fail("0002", "店铺不存在");
        }
        return shop;
    }

    static JSONObject goods(Req r, String id) {
        JSONObject goods = r.store.byId("goods", id);
        if (goods == null) {
            throw new Fail("0002", "商品不存在");
        }
        return goods;
    }

    static JSONObject pkGoods(Req r, String id) {
        JSONObject pkGoods = r.store.byId("pkGoods", id);
        if (pkGoods == null) {
            throw new Fail("0002", "商品不存在");
        }
        return pkGoods;
    }

    static JSONObject tGoods(Req r, String id) {
        JSONObject tGoods = r.store.byId("tgoods", id);
        if (tGoods == null) {
            throw new Fail("0002", "商品不存在");
        }
        return tGoods;
    }

    /** Metres from the request's user position (userLongitude/userLatitude) to a shop, as the app's lists parse it. */
    private static String distance(Req r, JSONObject shop) {
        if (r.s("userLongitude").isEmpty() || r.s("userLatitude").isEmpty()) {
            return "";
        }
        double km = AccountHandlers.km(r.n("userLongitude").doubleValue(), r.n("userLatitude").doubleValue(),
                num(shop.get("longitude")).doubleValue(), num(shop.get("latitude")).doubleValue());
        return String.valueOf(Math.round(km * 1000));
    }

    private static boolean open(JSONObject shop) {
        String hours = shop.getString("businessHours");
        if (hours == null || !hours.contains("-")) {
            return true;
        }
        String time = now().substring(11, 16);
        String[] span = hours.split("-");
        return time.compareTo(span[0]) >= 0 && time.compareTo(span[1]) < 0;
    }

    private static boolean collected(Req r, String shopId, String goodsId) {
        JSONObject user = r.userOrNull();
        if (user == null) {
            return false;
        }
        for (JSONObject collect : r.store.where("collects", "userId", user.getString("id"))) {
            if (shopId.equals(collect.getString("shopId")) && (goodsId == null ? collect.getString("goodsId").isEmpty()
                    : goodsId.equals(collect.getString("goodsId")))) {
                return true;
            }
        }
        return false;
    }

    /** A shop in the shape of the app's shop list beans. */
    static JSONObject shopView(Req r, JSONObject shop) {
        JSONObject v = shop.clone();
        JSONObject type = r.store.byId("shopTypes", shop.getString("typeId"));
        String dist = distance(r, shop);
        boolean open = open(shop);
        v.put("shopId", shop.getString("id"));
        v.put("shopName", shop.getString("name"));
        v.put("shopLogo", shop.getString("logo"));
        v.put("shopAddress", shop.getString("address"));
        v.put("shopLongitude", shop.getString("longitude"));
        v.put("shopLatitude", shop.getString("latitude"));
        v.put("shopTypeName", type == null ? "" : type.getString("name"));
        v.put("shopType", shop.getString("kind"));
        v.put("businessType", shop.getString("kind"));
        v.put("avgShopScore", shop.getString("score"));
        v.put("avgScore", shop.getString("score"));
        v.put("distance", dist);
        v.put("distince", dist);
        v.put("startSend", shop.getString("startPrice"));
        v.put("oldFreight", shop.getString("freight"));
        v.put("sellCount", shop.getString("sales"));
        v.put("saleCount", shop.getString("sales"));
        v.put("businessStatus", open ? "1" : "0");
        v.put("isInBusiness", open ? "1" : "0");
        v.put("businessHourDesc", shop.getString("businessHours"));
        v.put("deliveryType", "1");
        v.put("isInArea", "1");
        v.put("isTakeAway", "1".equals(shop.getString("kind")) ? "1" : "0");
        v.put("isInScope", "1");
        v.put("isInPtScope", "1");
        v.put("isInShopScope", "1");
        v.put("platformStatus", "1");
        v.put("dispatchScope", shop.getString("rangeKm"));
        v.put("businessWeek", "1,2,3,4,5,6,7");
        v.put("goodsCount", String.valueOf(r.store.where("1".equals(shop.getString("kind")) ? "goods"
                : "2".equals(shop.getString("kind")) ? "tgoods" : "pkGoods", "shopId", shop.getString("id")).size()));
        v.put("totalRecord", v.getString("goodsCount"));
        v.put("typeName", v.getString("shopTypeName"));
        JSONArray icons = new JSONArray();
        JSONArray shopIcons = shop.getJSONArray("icons");
        for (int i = 0; shopIcons != null && i < shopIcons.size(); i++) {
            icons.add(obj("content", shopIcons.getString(i), "icon", ""));
        }
        v.put("iconList", icons);
        JSONArray goodInfo = new JSONArray();
        for (JSONObject tGoods : r.store.where("tgoods", "shopId", shop.getString("id"))) {
            goodInfo.add(obj("desc", tGoods.getString("goodsName"), "faceValue", tGoods.getString("oldPrice"),
                    "price", tGoods.getString("price"), "picture", tGoods.getString("pic"), "type", tGoods.getString("type")));
        }
        v.put("goodInfo", goodInfo);
        return v;
    }

    /** A group-deal or bargain goods item in the shape of the app's list beans. */
    static JSONObject pkGoodsView(Req r, JSONObject pkGoods) {
        JSONObject shop = r.store.byId("shops", pkGoods.getString("shopId"));
        JSONObject v = pkGoods.clone();
        v.put("goodId", pkGoods.getString("id"));
        v.put("goodsId", pkGoods.getString("id"));
        v.put("goodName", pkGoods.getString("name"));
        v.put("goodsName", pkGoods.getString("name"));
        v.put("goodPicture", pkGoods.getString("picture"));
        v.put("quantity", pkGoods.getString("sales"));
        v.put("saleCount", pkGoods.getIntValue("sales"));
        v.put("saleNumber", pkGoods.getIntValue("sales"));
        v.put("surplusNumber", pkGoods.getString("stock"));
        v.put("totalRecord", pkGoods.getIntValue("stock"));
        v.put("remainTime", "");
        v.put("distance", shop == null ? "" : distance(r, shop));
        v.put("distince", v.getString("distance"));
        v.put("isIntegral", "0");
        v.put("isCoupon", "0");
        v.put("isSelect", "0");
        v.put("isPickup", "0");
        v.put("isInScope", "1");
        v.put("isInscope", "1");
        v.put("isInBusiness", shop == null || open(shop) ? "1" : "0");
        v.put("deliveryType", "1");
        v.put("firstType", pkGoods.getString("typeId"));
        v.put("secondType", "");
        v.put("thirdType", "");
        v.put("groupId", "");
        v.put("nickName", "");
        v.put("shopType", "P".equals(pkGoods.getString("kind")) ? "4" : "5");
        int sold = pkGoods.getIntValue("sales");
        int total = sold + pkGoods.getIntValue("stock");
        v.put("alreadyRate", total == 0 ? "0%" : (sold * 100 / total) + "%");
        v.put("alreadyMoney", money(num(pkGoods.get("groupPrice")).multiply(new BigDecimal(sold))));
        return v;
    }

    /** sort: 0 as stored, 1 by sales, 2 by distance. */
    private static void sort(final Req r, List<JSONObject> items) {
        if ("1".equals(r.s("sort"))) {
            Collections.sort(items, new Comparator<JSONObject>() {
                @Override
                public int compare(JSONObject a, JSONObject b) {
                    return Integer.compare(b.getIntValue("sales"), a.getIntValue("sales"));
                }
            });
        } else if ("2".equals(r.s("sort"))) {
            Collections.sort(items, new Comparator<JSONObject>() {
                @Override
                public int compare(JSONObject a, JSONObject b) {
                    return Double.compare(num(a.getString("distance")).doubleValue(),
                            num(b.getString("distance")).doubleValue());
                }
            });
        }
    }

    // ---- home pages and lists ----

    /** type "1" group-deal types, "2" bargain types; parentId picks the children of a type. */
    private static Object pkTypes(Req r) {
        List<JSONObject> out = new ArrayList<>();
        for (JSONObject type : r.store.where("pkTypes", "type", r.s("type"))) {
            if (r.s("parentId").equals(type.getString("parentId"))) {
                JSONObject v = type.clone();
                v.put("typeId", type.getString("id"));
                out.add(v);
            }
        }
        JSONObject result = list("list", out);
        result.put("info", "");
        return result;
    }

    /** A stored home page layout, its goods columns filled with the goods' current figures. */
    private static Object homePage(Req r, String page) {
        JSONObject layout = r.store.byId("homePages", page);
        JSONArray list = layout == null ? new JSONArray() : (JSONArray) layout.getJSONArray("list").clone();
        for (int i = 0; i < list.size(); i++) {
            JSONArray lines = list.getJSONObject(i).getJSONArray("linelist");
            for (int j = 0; lines != null && j < lines.size(); j++) {
                JSONArray columns = lines.getJSONObject(j).getJSONArray("columnlist");
                for (int k = 0; columns != null && k < columns.size(); k++) {
                    JSONObject column = columns.getJSONObject(k);
                    JSONObject pkGoods = r.store.byId("pkGoods", column.getString("linkId"));
                    if (pkGoods != null) {
                        column.put("groupPrice", pkGoods.getString("groupPrice"));
                        column.put("groupNumber", pkGoods.getString("groupNumber"));
                        column.put("quantity", pkGoods.getString("sales"));
                    }
                }
            }
        }
        return list("list", list);
    }

    /** The latest groups people joined, for the scrolling line of the group-deal home. */
    private static Object loopInfo(Req r) {
        List<JSONObject> out = new ArrayList<>();
        for (JSONObject group : r.store.list("groups")) {
            JSONObject leader = r.store.byId("users", group.getString("leaderUserId"));
            JSONObject pkGoods = r.store.byId("pkGoods", group.getString("goodsId"));
            if (leader != null && pkGoods != null) {
                out.add(obj("groupId", group.getString("id"), "headPortrait", leader.getString("headPortrait"),
                        "words", leader.getString("name") + " 刚刚参与了 " + pkGoods.getString("name")));
            }
        }
        return list("list", StubServer.slice(out, 0, 10));
    }

    private static Object pkGoodsList(Req r, String kind, String shopId) {
        List<JSONObject> out = new ArrayList<>();
        for (JSONObject pkGoods : r.store.where("pkGoods", "kind", kind)) {
            if (shopId != null && !shopId.equals(pkGoods.getString("shopId"))) {
                continue;
            }
            if (!r.s("typeId").isEmpty() && !r.s("typeId").equals(pkGoods.getString("typeId"))) {
                continue;
            }
            out.add(pkGoodsView(r, pkGoods));
        }
        sort(r, out);
        JSONObject result = list("list", StubServer.page(out, r));
        result.put("count", out.size());
        return result;
    }

    private static boolean matches(String text, String keyword) {
        return keyword.isEmpty() || (text != null && text.contains(keyword));
    }

    /**
     * Searches shops and goods by searchValue. stype / searchType: 0 all, 1 delivery, 2 group buy,
     * 3 group deals, 4 bargains, 5 shops. Each kind has its matches (listW.. or oneList) and,
     * when nothing matches, the kind's other items as recommendations (listRW.. or twoList).
     */
    private static Object search(Req r) {
        String keyword = r.s("searchValue");
        String stype = r.s("stype").isEmpty() ? r.s("searchType") : r.s("stype");
        if (keyword.isEmpty()) {
            throw new Fail("1001", "请输入搜索内容");
        }
        JSONObject result = new JSONObject(true);
        String[][] kinds = {{"W", "1", "1"}, {"T", "2", "2"}, {"P", "4", "3"}, {"K", "5", "4"}};
        for (String[] k : kinds) {
            List<JSONObject> hit = new ArrayList<>();
            List<JSONObject> other = new ArrayList<>();
            if (k[0].equals("W") || k[0].equals("T")) {
                for (JSONObject shop : r.store.where("shops", "kind", k[1])) {
                    boolean match = matches(shop.getString("name"), keyword);
                    for (JSONObject goods : r.store.where("W".equals(k[0]) ? "goods" : "tgoods", "shopId", shop.getString("id"))) {
                        match |= matches(goods.getString("W".equals(k[0]) ? "name" : "goodsName"), keyword);
                    }
                    JSONObject v = shopView(r, shop);
                    v.put("keyWords", keyword);
                    (match ? hit : other).add(v);
                }
            } else {
                for (JSONObject pkGoods : r.store.where("pkGoods", "kind", k[0])) {
                    JSONObject v = pkGoodsView(r, pkGoods);
                    v.put("keyWords", keyword);
                    (matches(pkGoods.getString("name"), keyword) ? hit : other).add(v);
                }
            }
            sort(r, hit);
            result.put("list" + k[0], StubServer.page(hit, r));
            result.put("listR" + k[0], hit.isEmpty() ? StubServer.slice(other, 0, 3) : new JSONArray());
            result.put("isMore" + k[0] + "Shop", hit.size() > StubServer.PAGE_SIZE ? 1 : 0);
            result.put("isMoreR" + k[0] + "Shop", 0);
            if (k[2].equals(stype)) {
                result.put("oneList", StubServer.page(hit, r));
                result.put("twoList", hit.isEmpty() && r.i("page", 1) == 1 ? StubServer.slice(other, 0, 3) : new JSONArray());
                result.put("threeList", new JSONArray());
            }
        }
        List<JSONObject> shops = new ArrayList<>();
        for (JSONObject shop : r.store.list("shops")) {
            if (matches(shop.getString("name"), keyword)) {
                shops.add(shopView(r, shop));
            }
        }
        result.put("listS", StubServer.page(shops, r));
        result.put("isMoreSShop", shops.size() > StubServer.PAGE_SIZE ? 1 : 0);
        if ("5".equals(stype)) {
            result.put("oneList", StubServer.page(shops, r));
        }
        result.put("listYX", result.get("listP"));
        result.put("isOpenRun", 1);
        return result;
    }

    private static Object hotWords(Req r) {
        List<JSONObject> out = new ArrayList<>();
        for (JSONObject word : r.store.list("hotWords")) {
            if (r.s("shopType").isEmpty() || "0".equals(r.s("shopType")) || r.s("shopType").equals(word.getString("shopType"))) {
                out.add(word);
            }
        }
        JSONObject result = list("list", out);
        result.put("info", obj("searchHotWords", r.store.object("settings").getString("searchHotWords")));
        return result;
    }

    private static Object areas(Req r) {
        List<JSONObject> out = new ArrayList<>();
        for (JSONObject area : r.store.list("areas")) {
            out.add(obj("shopAreaId", area.getString("id"), "shopAreaName", area.getString("shopAreaName")));
        }
        return list("list", out);
    }

    /** The shop types of a kind (type "1" delivery, "2" group buy). */
    private static Object shopTypes(Req r) {
        List<JSONObject> out = new ArrayList<>();
        for (JSONObject type : r.store.where("shopTypes", "kind", r.s("type"))) {
            JSONObject v = type.clone();
            v.put("typeId", type.getString("id"));
            out.add(v);
        }
        return list("list", out);
    }

    // ---- group-buy shops and deals ----

    private static JSONObject mealView(JSONObject tGoods) {
        JSONObject v = tGoods.clone();
        v.put("tgId", tGoods.getString("id"));
        v.put("saleNumber", tGoods.getString("sales"));
        v.put("faceValue", tGoods.getString("oldPrice"));
        return v;
    }

    private static Object tShopDetail(Req r) {
        JSONObject shop = shop(r, r.s("shopId"));
        JSONObject v = shopView(r, shop);
        JSONArray meals = new JSONArray();
        JSONArray cash = new JSONArray();
        int sold = 0;
        for (JSONObject tGoods : r.store.where("tgoods", "shopId", shop.getString("id"))) {
            ("2".equals(tGoods.getString("type")) ? cash : meals).add(mealView(tGoods));
            sold += tGoods.getIntValue("sales");
        }
        v.put("setmalList", meals);
        v.put("cashCouponList", cash);
        v.put("groupSaleNumber", String.valueOf(sold));
        v.put("orderCount", String.valueOf(r.store.where("orders", "shopId", shop.getString("id")).size()));
        v.put("pOrderCount", "0");
        v.put("isCollect", collected(r, shop.getString("id"), null) ? "1" : "0");
        v.put("isShow", "1");
        v.put("isShowPT", "0");
        v.put("icons", shop.getJSONArray("icons"));
        v.put("ptIcon", new JSONArray());
        v.put("serviceList", new JSONArray());
        v.put("shopPics", new JSONArray());
        return v;
    }

    /** The contents of a group-buy set meal: one group of items with their prices. */
    static JSONArray mealDescs(JSONObject tGoods) {
        JSONArray gList = new JSONArray();
        if (tGoods == null) {
            return gList;
        }
        JSONArray items = new JSONArray();
        JSONArray goods = tGoods.getJSONArray("items");
        for (int i = 0; goods != null && i < goods.size(); i++) {
            JSONObject item = goods.getJSONObject(i);
            items.add(obj("gName", item.getString("name"), "gPrice", item.getString("price"),
                    "goodsCount", item.getString("num"), "unit", "份"));
        }
        gList.add(obj("tName", tGoods.getString("goodsName"), "goodsList", items));
        return gList;
    }

    private static Object tGoodsDetail(Req r) {
        JSONObject tGoods = tGoods(r, r.s("tgId"));
        JSONObject shop = shop(r, tGoods.getString("shopId"));
        JSONObject v = mealView(tGoods);
        v.put("alreadySale", tGoods.getString("sales"));
        v.put("gPic", tGoods.getString("pic"));
        v.put("address", shop.getString("address"));
        v.put("phone", shop.getString("serviceTel"));
        v.put("shopName", shop.getString("name"));
        v.put("shopLongitude", shop.getString("longitude"));
        v.put("shopLatitude", shop.getString("latitude"));
        v.put("score", shop.getString("score"));
        v.put("isCollect", collected(r, shop.getString("id"), null) ? "1" : "0");
        v.put("gList", mealDescs(tGoods));
        JSONArray bList = new JSONArray();
        bList.add(obj("title", "使用说明", "content", tGoods.getString("introduction")));
        v.put("bList", bList);
        JSONArray others = new JSONArray();
        JSONArray cash = new JSONArray();
        for (JSONObject other : r.store.where("tgoods", "shopId", shop.getString("id"))) {
            if (!other.getString("id").equals(tGoods.getString("id"))) {
                ("2".equals(other.getString("type")) ? cash : others).add(mealView(other));
            }
        }
        v.put("tList", others);
        v.put("cList", cash);
        return v;
    }

    // ---- delivery goods ----

    static JSONObject goodsView(Req r, JSONObject goods) {
        JSONObject v = goods.clone();
        JSONObject shop = r.store.byId("shops", goods.getString("shopId"));
        v.put("goodsId", goods.getString("id"));
        v.put("boxPrice", shop == null ? "0" : shop.getString("boxFee"));
        // no goods is on discount: no discount price, and a discount stock of -1 (the app's "no discount limit")
        v.put("discountPrice", "");
        v.put("discountStock", "-1");
        v.put("qty", goods.getIntValue("stock"));
        v.put("saleNum", goods.getString("sales"));
        v.put("saleNumber", goods.getString("sales"));
        v.put("isMultiSpec", goods.getJSONArray("skus").isEmpty() ? 0 : 1);
        v.put("list", goods.getJSONArray("skus"));
        v.put("isShow", 1);
        v.put("isPreSale", 0);
        v.put("isNew", 0);
        v.put("isFacia", 0);
        v.put("startSale", "1");
        v.put("startSaleNumber", 1);
        v.put("limitedNumber", 0);
        v.put("saleHours", "");
        v.put("saleWeek", "");
        v.put("unit", "份");
        v.put("description", "");
        v.put("rate", "");
        return v;
    }

    // ---- group-deal and bargain goods ----

    private static JSONObject shopInfo(Req r, JSONObject shop) {
        JSONObject v = shopView(r, shop);
        List<JSONObject> goods = r.store.where("pkGoods", "shopId", shop.getString("id"));
        int sold = 0;
        JSONArray recommend = new JSONArray();
        for (JSONObject pkGoods : goods) {
            sold += pkGoods.getIntValue("sales");
            recommend.add(obj("id", pkGoods.getString("id"), "name", pkGoods.getString("name"), "picture", pkGoods.getString("picture"),
                    "groupPrice", pkGoods.getString("groupPrice"), "saleNumber", pkGoods.getIntValue("sales")));
        }
        v.put("goodsCount", String.valueOf(goods.size()));
        v.put("saleNumber", String.valueOf(sold));
        v.put("recommendList", recommend);
        v.put("hotList", recommend);
        v.put("shopServiceTel", shop.getString("serviceTel"));
        v.put("tIcons", new JSONArray());
        v.put("wIcons", new JSONArray());
        v.put("isShowT", 0);
        v.put("isShowW", 0);
        v.put("tOrderCount", 0);
        v.put("wOrderCount", 0);
        return v;
    }

    /** The open groups of a goods item that still lack members. */
    static List<JSONObject> openGroups(Req r, JSONObject pkGoods) {
        List<JSONObject> out = new ArrayList<>();
        for (JSONObject group : r.store.where("groups", "goodsId", pkGoods.getString("id"))) {
            if ("0".equals(group.getString("state"))) {
                out.add(group);
            }
        }
        return out;
    }

    static JSONObject groupView(Req r, JSONObject group) {
        JSONObject leader = r.store.byId("users", group.getString("leaderUserId"));
        int lack = group.getIntValue("groupNumber") - group.getJSONArray("members").size();
        long left = Math.max(0, StubServer.num(group.get("endMillis")).longValue() - System.currentTimeMillis()) / 1000;
        return obj("groupId", group.getString("id"), "nickName", leader == null ? "" : leader.getString("name"),
                "headPortrait", leader == null ? "" : leader.getString("headPortrait"), "lackNumber", lack,
                "countdown", left, "alreadyNumber", group.getJSONArray("members").size(),
                "groupNumber", group.getIntValue("groupNumber"));
    }

    private static JSONObject goodsInfo(Req r, JSONObject pkGoods) {
        JSONObject v = pkGoodsView(r, pkGoods);
        JSONArray pics = pkGoods.getJSONArray("pictureList");
        if (pics == null || pics.isEmpty()) {
            pics = new JSONArray();
            pics.add(pkGoods.getString("picture"));
        }
        v.put("pictureList", pics);
        BigDecimal maxSingle = BigDecimal.ZERO;
        BigDecimal maxGroup = BigDecimal.ZERO;
        boolean same = true;
        JSONArray specs = pkGoods.getJSONArray("specs");
        for (int i = 0; i < specs.size(); i++) {
            JSONObject spec = specs.getJSONObject(i);
            maxSingle = maxSingle.max(num(spec.get("singlePrice")));
            maxGroup = maxGroup.max(num(spec.get("groupPrice")));
            same &= num(spec.get("groupPrice")).compareTo(num(pkGoods.get("groupPrice"))) == 0;
        }
        v.put("specList", specs);
        v.put("specNamesList", pkGoods.getJSONArray("specNames"));
        v.put("maxSinglePrice", money(maxSingle));
        v.put("maxGroupPrice", money(maxGroup));
        v.put("isSamePrice", same ? 1 : 0);
        v.put("startSaleNumber", "1");
        v.put("nowPrice", pkGoods.getString("groupPrice"));
        v.put("qty", pkGoods.getIntValue("stock"));
        v.put("state", "0");
        v.put("isSingle", 0);
        v.put("isShopAddress", 0);
        v.put("userView", 0);
        JSONArray content = new JSONArray();
        content.add(obj("type", "1", "content", pkGoods.getString("desc")));
        v.put("imgTxtContent", content);
        v.put("isCollect", collected(r, pkGoods.getString("shopId"), pkGoods.getString("id")) ? "1" : "0");
        JSONArray declare = new JSONArray();
        declare.add(obj("title", "正品保障", "content", "商家承诺所售商品为正品"));
        v.put("declareList", declare);
        for (String key : new String[]{"skuId", "bargainId", "orderId", "alreadyAmount", "alreadyNumber", "remainingAmount",
                "remainingTime", "partakeNum", "pickAddress", "countdown"}) {
            v.put(key, "");
        }
        v.put("helpList", new JSONArray());
        return v;
    }

    private static JSONObject discountInfo(Req r, JSONObject pkGoods) {
        JSONObject user = r.userOrNull();
        List<JSONObject> coupons = user == null ? new ArrayList<JSONObject>()
                : WalletHandlers.usable(r, user, "P".equals(pkGoods.getString("kind")) ? "6" : "7",
                num(pkGoods.get("groupPrice")), pkGoods.getString("shopId"), false);
        JSONObject info = list("list", coupons);
        info.put("count", coupons.size());
        info.put("mostIntegral", "0");
        return info;
    }

    static JSONObject pkGoodsDetail(Req r, JSONObject pkGoods) {
        JSONObject shop = shop(r, pkGoods.getString("shopId"));
        JSONObject result = new JSONObject(true);
        result.put("goodsInfo", goodsInfo(r, pkGoods));
        result.put("shopInfo", shopInfo(r, shop));
        result.put("discountInfo", discountInfo(r, pkGoods));
        JSONArray groups = new JSONArray();
        JSONObject user = r.userOrNull();
        int selfLead = 0;
        for (JSONObject group : openGroups(r, pkGoods)) {
            groups.add(groupView(r, group));
            if (user != null && user.getString("id").equals(group.getString("leaderUserId"))) {
                selfLead = 1;
            }
        }
        JSONObject groupInfo = list("list", groups);
        groupInfo.put("count", groups.size());
        groupInfo.put("groupId", groups.isEmpty() ? "" : groups.getJSONObject(0).getString("groupId"));
        groupInfo.put("isSelfLeadGroup", selfLead);
        result.put("groupInfo", groupInfo);
        List<JSONObject> comments = commentsOf(r, pkGoods.getString("id"));
        JSONObject commentInfo = list("list", StubServer.slice(comments, 0, 2));
        commentInfo.put("count", comments.size());
        result.put("commentInfo", commentInfo);
        JSONArray specs = pkGoods.getJSONArray("specs");
        result.put("specInfo", specs.isEmpty() ? obj() : specs.getJSONObject(0));
        return result;
    }

    private static Object kjGoodsDetail(Req r, JSONObject pkGoods) {
        JSONObject shop = shop(r, pkGoods.getString("shopId"));
        JSONObject result = new JSONObject(true);
        JSONObject info = goodsInfo(r, pkGoods);
        info.put("countdown", 0);
        result.put("goodsInfo", info);
        result.put("shopInfo", shopInfo(r, shop));
        result.put("discountInfo", discountInfo(r, pkGoods));
        // the group the user is in, else the first open one, else a new one to start
        JSONObject user = r.userOrNull();
        JSONObject mine = null;
        List<JSONObject> open = openGroups(r, pkGoods);
        for (JSONObject group : open) {
            if (user != null && group.getJSONArray("members").contains(user.getString("id"))) {
                mine = group;
            }
        }
        JSONObject group = mine != null ? mine : open.isEmpty() ? null : open.get(0);
        JSONObject groupInfo;
        if (group == null) {
            groupInfo = obj("groupId", "", "alreadyNumber", 0, "groupNumber", pkGoods.getIntValue("groupNumber"),
                    "isInGroup", 0, "members", new JSONArray());
        } else {
            groupInfo = groupView(r, group);
            JSONArray members = new JSONArray();
            JSONArray ids = group.getJSONArray("members");
            for (int i = 0; i < ids.size(); i++) {
                JSONObject member = r.store.byId("users", ids.getString(i));
                members.add(obj("headPortrait", member == null ? "" : member.getString("headPortrait"), "state", 1));
            }
            groupInfo.put("members", members);
            groupInfo.put("isInGroup", mine != null ? 1 : 0);
            info.put("countdown", groupView(r, group).getLongValue("countdown"));
        }
        result.put("groupInfo", groupInfo);
        return result;
    }

    private static Object pkShopDetail(Req r, JSONObject shop) {
        JSONObject v = shopInfo(r, shop);
        JSONArray all = new JSONArray();
        JSONArray hot = new JSONArray();
        List<JSONObject> goods = r.store.where("pkGoods", "shopId", shop.getString("id"));
        for (JSONObject pkGoods : goods) {
            all.add(pkGoodsView(r, pkGoods));
        }
        List<JSONObject> bySales = new ArrayList<>(goods);
        sortBySales(bySales);
        for (JSONObject pkGoods : bySales) {
            hot.add(pkGoodsView(r, pkGoods));
        }
        v.put("recommendGoodsList", all);
        v.put("hotSellGoodsList", hot);
        v.put("gatheringGoodsList", ((JSONObject) gathering(r)).getJSONArray("list"));
        v.put("isCollection", collected(r, shop.getString("id"), null) ? "1" : "0");
        int collectors = 0;
        for (JSONObject collect : r.store.where("collects", "shopId", shop.getString("id"))) {
            collectors += collect.getString("goodsId").isEmpty() ? 1 : 0;
        }
        v.put("collectionCount", String.valueOf(collectors));
        return v;
    }

    private static void sortBySales(List<JSONObject> goods) {
        Collections.sort(goods, new Comparator<JSONObject>() {
            @Override
            public int compare(JSONObject a, JSONObject b) {
                return Integer.compare(b.getIntValue("sales"), a.getIntValue("sales"));
            }
        });
    }

    /** The shop's goods that have open groups (people gathering for a group). */
    private static Object gathering(Req r) {
        List<JSONObject> out = new ArrayList<>();
        for (JSONObject pkGoods : r.store.where("pkGoods", "shopId", r.s("shopId"))) {
            for (JSONObject group : openGroups(r, pkGoods)) {
                JSONObject v = pkGoodsView(r, pkGoods);
                JSONObject gv = groupView(r, group);
                v.put("groupId", group.getString("id"));
                v.put("nickName", gv.getString("nickName"));
                v.put("surplusNumber", gv.getString("lackNumber"));
                v.put("remainTime", gv.getString("countdown"));
                out.add(v);
            }
        }
        return list("list", out);
    }

    private static Object poster(Req r) {
        JSONObject pkGoods = pkGoods(r, r.s("goodsId"));
        String picture = pkGoods.getString("picture");
        return obj("posterUrl", picture == null ? "" : picture, "goodsName", pkGoods.getString("name"));
    }

    // ---- comments ----

    private static List<JSONObject> commentsOf(Req r, String goodsId) {
        List<JSONObject> out = new ArrayList<>();
        for (JSONObject comment : r.store.where("comments", "goodsId", goodsId)) {
            out.add(commentView(r, comment));
        }
        return out;
    }

    static JSONObject commentView(Req r, JSONObject comment) {
        JSONObject v = comment.clone();
        JSONObject user = r.store.byId("users", comment.getString("userId"));
        boolean anonymous = "1".equals(comment.getString("isAnonymous"));
        v.put("evaluateId", comment.getString("id"));
        v.put("nickname", user == null || anonymous ? "匿名用户" : user.getString("name"));
        v.put("headPortrait", user == null || anonymous ? "" : user.getString("headPortrait"));
        v.put("shopCcore", num(comment.get("score")).floatValue());
        JSONArray pics = comment.getJSONArray("pictures") == null ? new JSONArray() : comment.getJSONArray("pictures");
        JSONArray pictureList = new JSONArray();
        for (int i = 0; i < pics.size(); i++) {
            pictureList.add(obj("picture", pics.getString(i)));
        }
        v.put("pictures", pics);
        v.put("pictureList", pictureList);
        JSONObject append = comment.getJSONObject("append");
        JSONArray pics1 = new JSONArray();
        JSONArray pictureList1 = new JSONArray();
        if (append != null) {
            for (Object p : append.getJSONArray("pictures")) {
                pics1.add(p);
                pictureList1.add(obj("picture1", p));
            }
        }
        v.put("content1", append == null ? "" : append.getString("content"));
        v.put("pictures1", pics1);
        v.put("pictureList1", pictureList1);
        v.put("replyContent1", "");
        v.put("difTime", append == null ? "" : String.valueOf(ScreensAmHandlers.days(comment.getString("addTime"), append.getString("addTime"))));
        v.put("concatSpecs", comment.getString("spec") == null ? "" : comment.getString("spec"));
        JSONObject shop = r.store.byId("shops", comment.getString("shopId"));
        v.put("shopName", shop == null ? "" : shop.getString("name"));
        v.put("logo", shop == null ? "" : shop.getString("logo"));
        v.put("shopStatus", 1);
        v.put("type", comment.getString("kind"));
        v.put("shopStatus1", "1");
        v.put("secondClass", "");
        v.put("specialDesc", shop == null ? "" : shop.getString("specialDesc"));
        v.put("startPrice", shop == null || shop.getString("startPrice") == null ? "" : shop.getString("startPrice"));
        v.put("deliveryType", "1");
        JSONObject order = r.store.byId("orders", comment.getString("orderId"));
        v.put("payAmount", order == null ? "" : order.getString("totalAmount"));
        return v;
    }

    /** type "" all, 1 good, 2 medium, 3 bad, 4 with pictures, 5 with a follow-up. */
    private static boolean ofType(JSONObject comment, String type) {
        int score = num(comment.get("score")).intValue();
        switch (type) {
            case "1":
                return score >= 4;
            case "2":
                return score == 3;
            case "3":
                return score <= 2;
            case "4":
                return comment.getJSONArray("pictures") != null && !comment.getJSONArray("pictures").isEmpty();
            case "5":
                return comment.getJSONObject("append") != null;
            default:
                return true;
        }
    }

    private static JSONObject commentSummary(Req r, List<JSONObject> all) {
        JSONObject summary = new JSONObject(true);
        String[][] keys = {{"", "allCount"}, {"1", "goodCount"}, {"2", "comCount"}, {"3", "badCount"},
                {"4", "picCount"}, {"5", "secondCount"}};
        for (String[] k : keys) {
            int n = 0;
            for (JSONObject comment : all) {
                n += ofType(comment, k[0]) ? 1 : 0;
            }
            summary.put(k[1], n);
        }
        return summary;
    }

    private static String average(List<JSONObject> all, String key) {
        if (all.isEmpty()) {
            return "5.0";
        }
        BigDecimal sum = BigDecimal.ZERO;
        for (JSONObject comment : all) {
            sum = sum.add(num(comment.get(key)));
        }
        return sum.divide(new BigDecimal(all.size()), 1, java.math.RoundingMode.HALF_UP).toPlainString();
    }

    /** A shop's comments; tgId narrows them to one deal. */
    private static Object shopComments(Req r) {
        shop(r, r.s("shopId"));
        List<JSONObject> all = new ArrayList<>();
        for (JSONObject comment : r.store.where("comments", "shopId", r.s("shopId"))) {
            if (r.s("tgId").isEmpty() || r.s("tgId").equals(comment.getString("goodsId"))) {
                all.add(comment);
            }
        }
        List<JSONObject> picked = new ArrayList<>();
        for (JSONObject comment : all) {
            if (ofType(comment, r.s("type"))) {
                picked.add(commentView(r, comment));
            }
        }
        JSONObject result = commentSummary(r, all);
        result.put("list", StubServer.page(picked, r));
        result.put("count", picked.size());
        result.put("score", average(all, "score"));
        result.put("tasteScore", average(all, "tasteScore"));
        result.put("packingScore", average(all, "packingScore"));
        return result;
    }

    private static Object goodsComments(Req r) {
        List<JSONObject> picked = new ArrayList<>();
        for (JSONObject comment : r.store.where("comments", "goodsId", r.s("goodsId"))) {
            if (ofType(comment, r.s("type"))) {
                picked.add(commentView(r, comment));
            }
        }
        JSONObject result = list("list", StubServer.page(picked, r));
        result.put("count", picked.size());
        return result;
    }

    private static Object commentNumbers(Req r) {
        return commentSummary(r, r.store.where("comments", "goodsId", r.s("goodsId")));
    }

    // ---- collections and counters ----

    private static JSONObject findCollect(Req r, JSONObject user) {
        for (JSONObject collect : r.store.where("collects", "userId", user.getString("id"))) {
            if (r.s("shopId").equals(collect.getString("shopId")) && r.s("goodsId").equals(collect.getString("goodsId"))
                    && r.s("shopType").equals(collect.getString("shopType"))) {
                return collect;
            }
        }
        return null;
    }

    /** Collects a shop, or a goods item when goodsId is given (type 2). */
    private static Object addCollect(Req r) {
        JSONObject user = r.user();
        if (findCollect(r, user) != null) {
            throw new Fail("1002", "已收藏");
        }
        r.store.add("collects", obj("userId", user.getString("id"), "shopId", r.s("shopId"), "goodsId", r.s("goodsId"),
                "shopType", r.s("shopType"), "type", r.s("type").isEmpty() ? "1" : r.s("type"), "addTime", now()));
        r.reply.put("resultdesc", "收藏成功");
        return null;
    }

    private static Object delCollect(Req r) {
        JSONObject collect = findCollect(r, r.user());
        if (collect == null) {
            throw new Fail("0002", "未收藏");
        }
        r.store.remove("collects", collect);
        r.reply.put("resultdesc", "已取消收藏");
        return null;
    }

    /** Counts a view (type 1) or a share (type 2) of a shop. */
    private static Object clickOrShare(Req r) {
        JSONObject shop = shop(r, r.s("shopId"));
        String key = "2".equals(r.s("type")) ? "shareCount" : "clickCount";
        shop.put(key, shop.getIntValue(key) + 1);
        return null;
    }

    // ---- partner goods (PDD, taobao) ----

    private static Object pddTypes(Req r) {
        List<JSONObject> out = r.store.where("pddTypes", "parent_opt_id", r.s("opt_id").isEmpty() ? "0" : r.s("opt_id"));
        return list("goodsOptList", out);
    }

    /** A partner goods item with its prices: after the coupon, and the rebate the user gets. */
    private static JSONObject pddView(JSONObject goods) {
        JSONObject v = goods.clone();
        BigDecimal price = num(goods.get("groupPrice"));
        BigDecimal after = price.subtract(num(goods.get("couponDiscount"))).max(BigDecimal.ZERO);
        v.put("originalPrice", money(price));
        v.put("afterPrice", money(after));
        v.put("returnPrice", money(after.multiply(num(goods.get("promotionRate"))).divide(new BigDecimal(100))));
        v.put("goodsGalleryUrls", goods.getString("goodsImageUrl"));
        v.put("salesTip", "已售" + goods.getString("soldQuantity"));
        return v;
    }

    /** sort_type: 0 as stored, 6 by sales, 9 by price. */
    private static Object pddSearch(Req r) {
        String keyword = r.s("keyword");
        String opt = r.s("opt_id");
        List<JSONObject> out = new ArrayList<>();
        for (JSONObject goods : r.store.list("pddGoods")) {
            if (matches(goods.getString("goodsName"), keyword) && (opt.isEmpty() || "0".equals(opt)
                    || opt.equals(goods.getString("optId")) || opt.equals(parentOpt(r, goods.getString("optId"))))) {
                out.add(pddView(goods));
            }
        }
        if ("6".equals(r.s("sort_type"))) {
            Collections.sort(out, new Comparator<JSONObject>() {
                @Override
                public int compare(JSONObject a, JSONObject b) {
                    return Integer.compare(b.getIntValue("soldQuantity"), a.getIntValue("soldQuantity"));
                }
            });
        } else if ("9".equals(r.s("sort_type"))) {
            Collections.sort(out, new Comparator<JSONObject>() {
                @Override
                public int compare(JSONObject a, JSONObject b) {
                    return num(a.get("afterPrice")).compareTo(num(b.get("afterPrice")));
                }
            });
        }
        JSONObject result = list("goodsList", StubServer.page(out, r));
        result.put("totalCount", out.size());
        return result;
    }

    private static String parentOpt(Req r, String optId) {
        JSONObject type = r.store.find("pddTypes", "opt_id", optId);
        return type == null ? "" : type.getString("parent_opt_id");
    }

    private static JSONObject pddGoods(Req r, String goodsId) {
        JSONObject goods = r.store.find("pddGoods", "goodsId", goodsId);
        if (goods == null) {
            throw new Fail("0002", "商品不存在");
        }
        return goods;
    }

    private static Object pddDetail(Req r) {
        return pddView(pddGoods(r, r.s("goodsId")));
    }

    /** The promotion link of the (first) goods item in goodsIdList, or for type 10 of the shop (mallId). */
    private static Object pddUrl(Req r) {
        if ("10".equals(r.s("type"))) {
            JSONObject shop = r.store.find("pddGoods", "mallId", r.s("mallId"));
            if (shop == null) {
                throw new Fail("0002", "店铺不存在");
            }
            String url = "https://example.invalid/pdd/mall?id=" + shop.getString("mallId");
            return obj("mallId", shop.getString("mallId"), "url", url, "mobileUrl", url + "&mobile=1");
        }
        JSONArray ids = r.arr("goodsIdList");
        String id = ids.isEmpty() ? r.s("goodsIdList").replaceAll("[\\[\\]\" ]", "") : ids.getString(0);
        JSONObject goods = pddGoods(r, id);
        String url = "https://example.invalid/pdd/goods?id=" + goods.getString("goodsId");
        return obj("goodsId", goods.getString("goodsId"), "url", url, "mobileUrl", url + "&mobile=1");
    }

    /**
     * The user's partner-shop orders by tab (orderStatus): 0 all, 1 paid (-1..2), 2 done (3, 5),
     * 3 void (4, 8, 10).
     */
    private static Object pddOrders(Req r) {
        String tab = r.s("orderStatus");
        List<JSONObject> out = new ArrayList<>();
        for (JSONObject order : r.store.where("pddOrders", "userId", r.user().getString("id"))) {
            int s = num(order.get("orderStatus")).intValue();
            boolean pick = "1".equals(tab) ? s <= 2 : "2".equals(tab) ? s == 3 || s == 5
                    : !"3".equals(tab) || s == 4 || s == 8 || s == 10;
            if (pick) {
                out.add(order);
            }
        }
        JSONObject result = list("list", StubServer.page(out, r));
        result.put("count", out.size());
        return result;
    }

    private static Object tbkGoods(Req r) {
        List<JSONObject> out = new ArrayList<>();
        for (JSONObject goods : r.store.list("tbkGoods")) {
            if (r.s("favorites_id").isEmpty() || r.s("favorites_id").equals(goods.getString("favorites_id"))) {
                out.add(goods);
            }
        }
        JSONObject result = list("list", StubServer.page(out, r));
        result.put("count", out.size());
        return result;
    }
}

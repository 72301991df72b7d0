/*
 * Keeps an in-memory shopping cart as a singleton, nested as shops by shop id, goods by goods id,
 * and per-SKU lists in which each SkuItem is one ordered unit. addGoods and minusGoods change one
 * unit at a time and use setTotalPriceAndBoxPrice to keep each ShopStat's count, box charge and
 * totals in step, deciding for each unit whether it gets the discount price. Each change is
 * announced with an EventBus event. The list builders turn a shop's units into ShopCarListItem
 * rows grouped by SKU. saveShopCart serialises the singleton to JSON, and setInstance installs a
 * given cart after dropping stale shops.
 */
package com.norsalia.users.base;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.text.TextUtils;

import com.alibaba.fastjson.JSON;
import com.norsalia.users.beans.GoodsProperties;
import com.norsalia.users.beans.QueryGoodsListResult;
import com.norsalia.users.db.SPreUtils;
import com.norsalia.users.tools.MoneyUtils;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

import org.greenrobot.eventbus.EventBus;

public class ShopCar {
    /**
     * Maps shop id to that shop's cart state in insertion order, and is serialised with the rest
     * of the cart by saveShopCart. Several methods call shops.get with no null check, so the map
     * must exist after getInstance or setInstance.
     */
    public  LinkedHashMap<String, ShopStat> shops;

    private ShopCar() {
    }
    /**
     * Volatile so that the double-checked locking in getInstance sees the assigned instance;
     * setInstance overwrites it directly.
     */
    private static volatile ShopCar mInstance;

    /**
     * Lazily creates the cart with double-checked locking: the second null check inside the lock
     * stops two threads from both creating one, and initShopCar runs inside the lock right after
     * creation.
     */
    public static ShopCar getInstance(){
        if (mInstance == null){
            synchronized (ShopCar.class){
                if (mInstance == null){
                    mInstance = new ShopCar();
                    mInstance.initShopCar();
                }
            }
        }
        return mInstance;
    }

    /**
     * 替换当前购物车实例，并移除超过7天未刷新的店铺
     * @param shopCar 默认的空实例或者有数据的实例
     */
    public static void setInstance( @Nullable ShopCar shopCar) {
        // Pruning goes through the iterator's remove, so the map can shrink while it is walked
        // without a ConcurrentModificationException. Example: a shop last touched eight days ago
        // is over the limit and is dropped, while one touched yesterday stays. A null cart, or one
        // with null shops, leaves the current instance in place.
        if (shopCar != null && shopCar.shops != null){
            Set<Map.Entry<String, ShopStat>> entries = shopCar.shops.entrySet();
            long curTime = System.currentTimeMillis();
            for (Iterator<Map.Entry<String, ShopStat>> iter = entries.iterator(); iter.hasNext();) {
                Map.Entry<String, ShopStat> entry = iter.next();
                ShopStat shopStat = entry.getValue();
                // 7天 = 604800000 毫秒
                if (curTime - shopStat.refreshTime > 604800000L ){
                    iter.remove();
                }
            }
            mInstance = shopCar;
        }
    }

    /**
     * Creates the shop map only if it is absent, so a repeated call keeps existing contents.
     */
    private synchronized void initShopCar() {
        if (shops == null) {
            shops = new LinkedHashMap<>(10);
        }
    }

    /**
     * Empties every shop in place and posts AllClearFinishEvent; nothing is posted when shops is
     * null.
     */
    public synchronized void clearShopCar() {
        if (shops != null) {
            shops.clear();
            EventBus.getDefault().post(new AllClearFinishEvent());
        }
    }

    /**
     * Returns true as soon as any goods entry has a non-empty SKU map; the unit lists inside it
     * are not counted. Each non-null ShopStat must have a non-null goods map, because it is
     * dereferenced without a check.
     */
    public boolean hasGoods() {
        if (shops != null) {
            Set<Map.Entry<String, ShopStat>> entries = shops.entrySet();
            for (Map.Entry<String, ShopStat> entry : entries) {

                ShopStat shopStat = entry.getValue();
                if (shopStat != null) {
                    LinkedHashMap<String, GoodsStat> goods = shopStat.goods;
                    Set<Map.Entry<String, GoodsStat>> goodsStatEntries = goods.entrySet();
                    for (Map.Entry<String, GoodsStat> entry1 : goodsStatEntries) {
                        GoodsStat goodsStat = entry1.getValue();
                        if (goodsStat != null) {
                            if (goodsStat.skus != null){
                                if ( goodsStat.skus.size() > 0 ){
                                    return true;
                                }
                            }
                        }
                    }

                }
            }
        }
        return false;
    }

    /**
     * Drops every unit of one goods from a shop. It walks each SKU list and subtracts each unit's
     * box charge and price: the discount price for discounted units, otherwise skuPrice or price.
     * Only boxPrice, totalPrice and the shop count change here. No event is posted, and the shop
     * entry stays even if it becomes empty.
     */
    public void removeGoods(String shopId, String goodsId) {
        ShopStat shopStat = shops.get(shopId);
        if (shopStat != null && shopStat.goods != null) {
            GoodsStat goodsStat = shopStat.goods.get(goodsId);
            if (goodsStat != null && goodsStat.skus != null) {
                Set<Map.Entry<ShopCar.SkuKey, List<ShopCar.SkuItem>>> skus = goodsStat.skus.entrySet();
                for (Map.Entry<ShopCar.SkuKey, List<ShopCar.SkuItem>> e : skus) {
                    List<ShopCar.SkuItem> skuItems = e.getValue();
                    for (ShopCar.SkuItem skuItem : skuItems) {
                        // Shop amounts are re-read from the fields on each pass, so the
                        // subtractions accumulate unit by unit.
                        BigDecimal boxPriceDecimal = BigDecimal.valueOf(shopStat.boxPrice);
                        BigDecimal totalPriceDecimal = BigDecimal.valueOf(shopStat.totalPrice);
                        BigDecimal itemBoxPriceDecimal = new BigDecimal(
                                TextUtils.isEmpty(skuItem.key.boxPrice) ? "0" : skuItem.key.boxPrice);
                        BigDecimal temp ;
                        // The unit's current discount flag picks the price to subtract, matching
                        // the price that setTotalPriceAndBoxPrice or the discount transfer charged
                        // for it.
                        if (skuItem.isDiscount){
                            temp= new BigDecimal(skuItem.key.discountPrice);
                        } else {
                            if (!TextUtils.isEmpty( skuItem.key.skuPrice)) {
                                temp = new BigDecimal(skuItem.key.skuPrice);
                            } else {
                                temp = new BigDecimal(skuItem.key.price);
                            }
                        }
                        shopStat.boxPrice = boxPriceDecimal.subtract(itemBoxPriceDecimal).doubleValue();
                        shopStat.totalPrice = totalPriceDecimal.subtract(temp).subtract(itemBoxPriceDecimal).doubleValue();
                        shopStat.count = ShopCarUtils.minusOne(shopStat.count);
                    }
                }
                shopStat.goods.remove(goodsStat.goodsId);
            }
        }
    }


    /**
     * 清空对应店铺的购物车
     * @param shopId 店铺ID
     * @param reloadData 是否在界面中重新加载
     */
    public void clearShop(String shopId,boolean reloadData) {
        // The event is posted even when the shop id is not in the cart; only a null shops map
        // suppresses it.
        if (shops != null) {
            ShopStat shopStat = shops.get(shopId);
            if (shopStat != null) {
                shopStat.goods.clear();
                shops.remove(shopId);
            }
            OneShopClearFinishEvent oneShopClearFinishEvent = new OneShopClearFinishEvent();
            oneShopClearFinishEvent.setShopId(shopId);
            oneShopClearFinishEvent.setReloadData(reloadData);
            EventBus.getDefault().post(oneShopClearFinishEvent);
        }
    }

    /**
     * Returns the running unit total kept by addGoods and the removal methods, or 0 for an unknown
     * shop or a null map.
     */
    public int getGoodsCountInShop(String shopId) {
        if (shops != null) {
            ShopStat shopStat = shops.get(shopId);
            if (shopStat != null) {
                return shopStat.count;
            }
        }
        return 0;
    }


    /**
     * Builds the same rows as getShopCarListWrapper. It also copies the shop's id, name, picture,
     * start price and total price onto the wrapper. For an unknown shop the wrapper holds an empty
     * list and default fields.
     */
    public ShopCarListWrapper getShopCarListWrapperForTotalShopCart(String shopId){
        ShopCarListWrapper wrapper = new ShopCarListWrapper();
        wrapper.setList(new ArrayList<>());
        ShopStat shopStat = shops.get(shopId);
        if (shopStat != null){
            if (shopStat.goods != null){
                Set<Map.Entry<String, ShopCar.GoodsStat>> goods = shopStat.goods.entrySet();
                for (Map.Entry<String, ShopCar.GoodsStat> goodsEntry : goods){
                    ShopCar.GoodsStat goodsStat = goodsEntry.getValue();
                    if (goodsStat.skus != null && goodsStat.skus.size() > 0){
                        Set<Map.Entry<ShopCar.SkuKey, List<ShopCar.SkuItem>>> skus = goodsStat.skus.entrySet();
                        for (Map.Entry<ShopCar.SkuKey, List<ShopCar.SkuItem>> e : skus){
                            // An empty unit list produces no row, so every SKU row stands for at
                            // least one unit.
                            if (e.getValue().size() == 0){
                                continue;
                            }
                            ShopCar.ShopCarListItem shopCarListItem = getShopCarListItem(e.getKey(),e.getValue());
                            wrapper.getList().add(shopCarListItem);
                        }
                    }
                }
            }
            // Box charges become one extra trailing row with only totalPrice set; its skuKey, desc
            // and counts keep their defaults.
            if (shopStat.boxPrice > 0){
                ShopCar.ShopCarListItem item = new ShopCar.ShopCarListItem();
                item.totalPrice = shopStat.boxPrice;
                wrapper.getList().add(item);
            }
            wrapper.shopId = shopStat.shopId;
            wrapper.shopName = shopStat.shopName;
            wrapper.shopPic = shopStat.shopPic;
            wrapper.startPrice = shopStat.startPrice;
            wrapper.totalPrice = shopStat.totalPrice;
        }
        return wrapper;
    }


    /**
     * Builds one row per SKU that has units, then the box-charge row when the shop has any box
     * charges, without copying shop-level fields onto the wrapper.
     */
    public ShopCarListWrapper getShopCarListWrapper(String shopId){
        ShopCarListWrapper wrapper = new ShopCarListWrapper();
        wrapper.setList(new ArrayList<>());
        ShopStat shopStat = shops.get(shopId);
        if (shopStat != null){
            if (shopStat.goods != null){
                Set<Map.Entry<String, ShopCar.GoodsStat>> goods = shopStat.goods.entrySet();
                for (Map.Entry<String, ShopCar.GoodsStat> goodsEntry : goods){
                    ShopCar.GoodsStat goodsStat = goodsEntry.getValue();
                    if (goodsStat.skus != null && goodsStat.skus.size() > 0){
                        Set<Map.Entry<ShopCar.SkuKey, List<ShopCar.SkuItem>>> skus = goodsStat.skus.entrySet();
                        for (Map.Entry<ShopCar.SkuKey, List<ShopCar.SkuItem>> e : skus){
                            if (e.getValue().size() == 0){
                                continue;
                            }
                            ShopCar.ShopCarListItem shopCarListItem = getShopCarListItem(e.getKey(),e.getValue());
                            wrapper.getList().add(shopCarListItem);
                        }
                    }
                }
            }
            if (shopStat.boxPrice > 0){
                ShopCar.ShopCarListItem item = new ShopCar.ShopCarListItem();
                item.totalPrice = shopStat.boxPrice;
                wrapper.getList().add(item);
            }
        }
        return wrapper;
    }

    /**
     * Collapses one SKU's units into a row. Example: skuName "Large" and properties ["Hot", "No
     * sugar"] give desc "Large+Hot+No sugar". With three units of which one is discounted,
     * skuPrice "12" and discountPrice "8", totalPrice is 12+12+8 = 32, count is 3 and
     * oldPriceCount is 2. Box charges are not included.
     */
    private ShopCarListItem getShopCarListItem(SkuKey key, List<SkuItem> value) {
        ShopCarListItem shopCarListItem = new ShopCarListItem();
        BigDecimal totalPrice = new BigDecimal("0");
        String desc = "";
        if (!TextUtils.isEmpty(key.skuName)){
            desc = desc.concat(key.skuName);
        }
        if (key.properties != null && key.properties.length >0){
            if (desc.length() >0){
                desc = desc.concat("+");
            }
            for (int i = 0; i < key.properties.length ; i++) {
                desc = desc.concat(key.properties[i]);
                desc = desc.concat(i == key.properties.length-1 ?"":"+");
            }
        }


        int count = 0;
        // The display fields are copied from every unit in turn, so the last unit's values end up
        // on the row.
        for (SkuItem s : value){
            shopCarListItem.startPrice = s.startPrice;
            shopCarListItem.shopPic = s.shopPic;
            shopCarListItem.shopName = s.shopName;
            shopCarListItem.goodsPic = s.goodsPic;
            shopCarListItem.minCount = s.minCount;
            if (!s.isDiscount){
                //不参与折扣的数量
                count ++;
                BigDecimal temp ;
                // A non-empty skuPrice takes precedence over price; the chosen string must parse
                // as a decimal, or BigDecimal throws NumberFormatException.
                if (!TextUtils.isEmpty(key.skuPrice)){
                    temp = new BigDecimal(key.skuPrice);
                } else {
                    temp = new BigDecimal(key.price);
                }
                totalPrice = totalPrice.add(temp);
            } else {
                BigDecimal temp  = new BigDecimal(key.discountPrice);
                totalPrice = totalPrice.add(temp);
            }

        }
        shopCarListItem.skuKey = key;
        shopCarListItem.count = value.size();
        shopCarListItem.totalPrice = totalPrice.doubleValue();
        shopCarListItem.desc = desc;
        shopCarListItem.oldPriceCount = count;

        return shopCarListItem;
    }

    /**
     * 将每一条规格加入购物车
     * @param skuItem 需要加入到购物车的规格属性
     */
    public void addGoods(SkuItem skuItem,int from, boolean isRefresh) {
        // Adds one unit and creates the shop, goods and SKU-list containers on first use. The key
        // must have non-null shopId, goodsId and goodsName, because SkuKey.hashCode dereferences
        // them. The shop's display fields and refreshTime are overwritten on every call, and that
        // timestamp is what setInstance checks when it prunes.
        ShopStat shopStat = shops.get(skuItem.key.shopId);
        if (shopStat == null) {
            shopStat = new ShopStat();
            shopStat.shopId = skuItem.key.shopId;
            shopStat.goods = new LinkedHashMap<>(10);
            shops.put(shopStat.shopId, shopStat);
        }
        shopStat.refreshTime = System.currentTimeMillis();
        shopStat.startPrice = skuItem.startPrice;
        shopStat.shopPic = skuItem.shopPic;
        shopStat.shopName = skuItem.shopName;

        GoodsStat goodsStat = shopStat.goods.get(skuItem.key.goodsId);
        if (goodsStat == null) {
            goodsStat = new GoodsStat();
            goodsStat.goodsId = skuItem.key.goodsId;
            goodsStat.goodsName = skuItem.key.goodsName;
            goodsStat.skus = new LinkedHashMap<>(20);
            shopStat.goods.put(goodsStat.goodsId, goodsStat);
        }
        goodsStat.goodsPic = skuItem.goodsPic;
        goodsStat.minCount = skuItem.minCount;

        List<SkuItem> skuItems = goodsStat.skus.get(skuItem.key);
        if (skuItems == null) {
            skuItems = new ArrayList<>(15);
            goodsStat.skus.put(skuItem.key, skuItems);
        }

        // The discount decision counts discounted units across all SKUs of the goods, not just
        // this one. The cap is discountLimit, lowered to stockLimit when stockLimit is not -1.
        // Example: discountLimit 3 and stockLimit 1 give a cap of 1, so a second unit is charged
        // full price. With stockLimit -1 and two discounted units already, a third unit still gets
        // the discount.
        if (!TextUtils.isEmpty(skuItem.key.discountPrice)){
            int number = computeDiscountNumber(goodsStat);
            int limit = skuItem.key.discountLimit;
            if (skuItem.key.stockLimit != -1){
                limit = skuItem.key.stockLimit > skuItem.key.discountLimit  ?
                        skuItem.key.discountLimit : skuItem.key.stockLimit;
            }
            if (number < limit){
                skuItem.isDiscount = true;
            }
        }

        skuItems.add(skuItem);

        shopStat.count++;
        goodsStat.count++;
        // Runs after isDiscount is settled and the unit is stored, because it charges
        // discountPrice or the full price according to that flag.
        setTotalPriceAndBoxPrice(shopStat, skuItem, true);

        // One AddFinishEvent is posted per unit, including each unit added by the minimum-count
        // top-up below.
        EventBus.getDefault().post(new AddFinishEvent(from,isRefresh));

        /*
        *  判断下是否是最少的份数，如果不是，底下就自动添加一份
        * */
        if (goodsStat.count < goodsStat.minCount){
            // The copy constructor leaves isDiscount false, so each top-up unit gets its own
            // discount decision. Example: with minCount 3, a first add leaves count 1 and recurses
            // twice, ending with 3 units and three events.
            SkuItem item = new SkuItem(skuItem);
            ShopCar.getInstance().addGoods(item,from,isRefresh);
        }
    }

    /**
     *  处理减少商品时的逻辑
     */
    public void minusGoods(SkuItem skuItem,int from,boolean isRefresh) {
        // Removes one unit of the SKU named by the item's key, preferring a full-price unit so
        // that discounted ones stay in the cart. Nothing happens when the shop, goods or SKU list
        // is missing.
        ShopStat shopStat = shops.get(skuItem.key.shopId);
        if (shopStat != null) {
            GoodsStat goodsStat = shopStat.goods.get(skuItem.key.goodsId);
            if (goodsStat != null) {

                Map<SkuKey, List<SkuItem>> skus = goodsStat.skus;
                List<SkuItem> skuItems = skus.get(skuItem.key);
                if (skuItems != null) {
                    if (!TextUtils.isEmpty(skuItem.key.discountPrice)){
                        // The discount transfer below applies only while the goods holds more
                        // units than discountLimit.
                        if (goodsStat.count > skuItem.key.discountLimit ){
                            //总的大于折扣数量，才做处理。
                            int number = computeDiscountNumber(skuItems);
                            // If every unit of this SKU is discounted, the discount slot freed
                            // here goes to the first full-price unit found in another SKU of the
                            // same goods. At most one unit is switched, and the total drops by
                            // that unit's full price minus its discount price.
                            if (skuItems.size() <= number){
                                // Example: discountLimit is 2, SKU A holds two discounted units,
                                // SKU B holds one full-price unit, and count is 3. Removing from A
                                // flips B's unit to discounted. The removal below then takes a
                                // discounted A unit, which leaves two discounted units in total.
                                skuItem.isDiscount = true;
                                for (Map.Entry<SkuKey, List<SkuItem>> e : goodsStat.skus.entrySet()) {
                                    if (e.getKey().equals(skuItem.key)){
                                        continue;
                                    }
                                    List<SkuItem> value = e.getValue();
                                    int i1 = computeDiscountNumber(value);
                                    // Skips SKUs in which every unit is already discounted,
                                    // because they have nothing to flip.
                                    if (value.size() <= i1){
                                        continue;
                                    }
                                    boolean findTwo = false;
                                    for (SkuItem s : value){
                                        if (s.isDiscount){
                                            continue;
                                        }
                                        s.isDiscount = true;
                                        findTwo = true;
                                        String fullPrice = TextUtils.isEmpty(s.key.skuPrice) ? s.key.price : s.key.skuPrice;
                                        shopStat.totalPrice = BigDecimal.valueOf(shopStat.totalPrice)
                                                .subtract(new BigDecimal(fullPrice))
                                                .add(new BigDecimal(s.key.discountPrice)).doubleValue();
                                        break;
                                    }
                                    if (findTwo){
                                        break;
                                    }

                                }
                            } else {
                                skuItem.isDiscount = false;
                            }

                        } else {
                            skuItem.isDiscount = true;
                        }

                    }

                    // Picks the first full-price unit in the list. If every unit is discounted,
                    // the fallback below removes the first unit instead.
                    int index = -1;
                    for (int i = 0; i < skuItems.size(); i++) {
                        if (skuItems.get(i).key.goodsId.equals(skuItem.key.goodsId) && !skuItems.get(i).isDiscount) {
                            index = i;
                            break;
                        }
                    }

                    if (index == -1) {
                        for (int i = 0; i < skuItems.size(); i++) {
                            if (skuItems.get(i).key.goodsId.equals(skuItem.key.goodsId)){
                                SkuItem _skuItem = skuItems.get(i);
                                removeSkuItem(skus, skuItems, _skuItem, shopStat, goodsStat,from,isRefresh);
                                break;
                            }
                        }
                    } else {
                        SkuItem _skuItem = skuItems.get(index);
                        removeSkuItem(skus, skuItems, _skuItem, shopStat, goodsStat,from,isRefresh);
                    }

                    /*
                    *  低于最少份数时，继续减少一份
                    * */
                    if (goodsStat.count < goodsStat.minCount){
                        // Each recursion removes one more unit from this same SKU. It stops when
                        // the goods is back at its minimum, or when the emptied list has been
                        // deleted and the lookup above returns null. Example: with minCount 2 and
                        // count 2, one call removes both units.
                        SkuItem item = new SkuItem(skuItem);
                        getInstance().minusGoods(item,from,isRefresh);
                    }
                }
            }
        }
    }

    /**
     * Takes one unit out and removes emptied containers from the bottom up. An empty unit list
     * drops its SKU key, an empty SKU map drops the goods, and an empty goods map drops the shop.
     * List.remove matches by SkuItem.equals, so any unit with the same key and flag may be the one
     * taken; all such units carry the same price. A MinusFinishEvent is posted for each removed
     * unit.
     */
    private void removeSkuItem(Map<SkuKey, List<SkuItem>> skus, List<SkuItem> skuItems,
                               SkuItem skuItem, ShopStat shopStat, GoodsStat goodsStat,
                               int from,boolean isRefresh) {
        skuItems.remove(skuItem);
        shopStat.count = ShopCarUtils.minusOne(shopStat.count);
        goodsStat.count = ShopCarUtils.minusOne(goodsStat.count);
        // Subtracts according to the unit's current flag, so a discounted unit gives back its
        // discount price.
        setTotalPriceAndBoxPrice(shopStat, skuItem, false);
        if (skuItems.size() == 0) {
            // 集合删空了要从map移除
            skus.remove(skuItem.key);
            if (skus.size() == 0) {
                // map删空了要从集合移除
                shopStat.goods.remove(goodsStat.goodsId);
                if (shopStat.goods.size() == 0) {
                    shops.remove(shopStat.shopId);
                }
            }
        }
        EventBus.getDefault().post(new MinusFinishEvent(from,isRefresh));
    }

    /**
     * 计算一个商品含有多少个折扣价的商品
     * @param goodsStat 商品信息对象
     */
    private int computeDiscountNumber(GoodsStat goodsStat) {
        // Counts discounted units across every SKU of the goods; a null goods or a null SKU map
        // yields 0.
        int i = 0;
        if (goodsStat != null){
            if (goodsStat.skus != null){
                Set<Map.Entry<SkuKey, List<SkuItem>>> entries1 = goodsStat.skus.entrySet();
                for (Map.Entry<SkuKey, List<SkuItem>>  entry1 : entries1){
                    List<SkuItem> value = entry1.getValue();
                    for (SkuItem skuItem : value ){
                        if (skuItem.isDiscount){
                            i++;
                        }
                    }
                }
            }
        }
        return i;
    }

    /**
     * 计算一个商品含有多少个折扣价的商品
     * @param skuItems 一个规格属性的商品集合
     */
    private int computeDiscountNumber(List<SkuItem> skuItems) {
        // A null list yields -1 rather than 0; otherwise the result lies between 0 and the list
        // size.
        int i = -1;
        if (skuItems != null){
            i = 0;
            for (SkuItem skuItem : skuItems){
                if (skuItem.isDiscount) {
                    i++;
                }
            }
        }
        return i;
    }

    /**
     * Applies one unit to the shop's running amounts, using BigDecimal for the arithmetic and
     * double for storage. A discounted unit is charged discountPrice, while its undiscounted
     * figure uses price. Otherwise both figures use skuPrice when it is non-empty, else price.
     * Example: price "10", discountPrice "6", boxPrice "1", discounted and added gives totalPrice
     * +7, totalPriceWithoutDiscount +11 and boxPrice +1.
     */
    private void setTotalPriceAndBoxPrice(ShopStat shopStat, SkuItem skuItem,
                                          boolean isAdd) {
        // A missing box charge counts as zero; the chosen price strings have no fallback and must
        // parse.
        String boxPrice = TextUtils.isEmpty(skuItem.key.boxPrice)?"0":skuItem.key.boxPrice;
        String price ;
        String priceWithoutDiscount ;
        if (skuItem.isDiscount){
            price = skuItem.key.discountPrice;
            priceWithoutDiscount = skuItem.key.price;
        } else {
            if (!TextUtils.isEmpty(skuItem.key.skuPrice)){
                price = skuItem.key.skuPrice;
                priceWithoutDiscount = skuItem.key.skuPrice;
            } else {
                price = skuItem.key.price;
                priceWithoutDiscount = skuItem.key.price;
            }

        }

        BigDecimal boxPriceDecimal = new BigDecimal(boxPrice);
        BigDecimal priceDecimal = new BigDecimal(price);
        BigDecimal priceDecimalWithoutDiscount = new BigDecimal(priceWithoutDiscount);

        BigDecimal shopBoxPrice = BigDecimal.valueOf(shopStat.boxPrice);
        BigDecimal shopPrice = BigDecimal.valueOf(shopStat.totalPrice);
        BigDecimal shopPriceWithoutDiscount = BigDecimal.valueOf(shopStat.totalPriceWithoutDiscount);

        if (isAdd) {
            shopStat.boxPrice = shopBoxPrice.add(boxPriceDecimal).doubleValue();
            shopStat.totalPrice = shopPrice.add(priceDecimal).add(boxPriceDecimal).doubleValue();
            shopStat.totalPriceWithoutDiscount  = shopPriceWithoutDiscount.add(priceDecimalWithoutDiscount)
                    .add(boxPriceDecimal).doubleValue();
        } else {
            // On removal, each running amount is floored at zero, so none is ever stored below
            // zero.
            double boxDouble = shopBoxPrice.subtract(boxPriceDecimal).doubleValue();
            shopStat.boxPrice =  boxDouble<0 ? 0 : boxDouble;
            double totalWithoutDiscount = shopPriceWithoutDiscount
                    .subtract(priceDecimalWithoutDiscount).subtract(boxPriceDecimal).doubleValue();
            shopStat.totalPriceWithoutDiscount  = totalWithoutDiscount<0 ? 0 : totalWithoutDiscount;
            BigDecimal subtract = shopPrice.subtract(priceDecimal).subtract(boxPriceDecimal);
            double valueDouble = subtract.doubleValue();
            valueDouble = valueDouble < 0 ?0:valueDouble;
            shopStat.totalPrice = valueDouble;

        }
    }





    /**
     * Parses groups separated by ';', each a name, then ':', then values separated by ','.
     * Example: "Size:S,M;Temp:Hot" gives Size with [S, M] and Temp with [Hot]. A group without a
     * value part throws when tt[1] is read. The exception is caught and printed, and the groups
     * parsed before it are returned, so "" yields an empty list. Null input also yields an empty
     * list.
     */
    public static List<GoodsProperties> getGoodsProperties(String properties) {
        List<GoodsProperties> gpList = new ArrayList<>();
        if (properties != null) {
            try {
                String[] groups = properties.split(";");
                for (String group : groups) {
                    String[] tt = group.split(":");
                    GoodsProperties goodsProperty = new GoodsProperties();
                    String groupName = tt[0];
                    goodsProperty.setGroupName(groupName);// 设置属性组名称

                    String[] tt1 = tt[1].split(",");// 该属性组下属性
                    goodsProperty.setpNames(tt1);// 设置属性组下属性
                    gpList.add(goodsProperty);
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        return gpList;
    }

    /**
     * Serialises the whole singleton, shops included, with fastjson and stores the string through
     * SPreUtils under the key "shopCart".
     */
    public static void saveShopCart(Context context) {
        ShopCar shopCar = ShopCar.getInstance();
        String shopCarString = JSON.toJSONString(shopCar);
        SPreUtils.setParam(context, "shopCart", shopCarString);
    }

    /**
     * Per-shop cart state. count, boxPrice, totalPrice and totalPriceWithoutDiscount are running
     * values kept by the add and remove methods; they are not recomputed from the units.
     */
    public static class ShopStat {
        public String shopId; // 商家id
        public String shopPic;// 店铺头像
        public String shopName;// 店铺名称
        public int count; // 总数量
        public double boxPrice; // 总盒子价格
        public double totalPrice; // 总金额
        public double totalPriceWithoutDiscount; // 总金额不含折扣
        /**
         * Milliseconds since the epoch, set by each addGoods for this shop.
         */
        public long refreshTime; // 刷新时间
        public double startPrice; // 起送价

        public LinkedHashMap<String, GoodsStat> goods; // 购物车里的商品总集合

        /**
         * True if any unit in any SKU of any goods currently carries the discount; null maps and
         * lists are skipped.
         */
        public boolean hasDiscount() {
            if (goods != null) {
                Set<Map.Entry<String, GoodsStat>> entries = goods.entrySet();
                for (Map.Entry<String, GoodsStat> entry : entries) {
                    GoodsStat goodsStat = entry.getValue();
                    if (goodsStat != null) {
                        LinkedHashMap<SkuKey, List<SkuItem>> skus = goodsStat.skus;
                        if (skus != null) {
                            Set<Map.Entry<SkuKey, List<SkuItem>>> entries1 = skus.entrySet();
                            for (Map.Entry<SkuKey, List<SkuItem>> entry1 : entries1) {
                                List<SkuItem> value = entry1.getValue();
                                if (value != null) {
                                    for (SkuItem skuItem : value) {
                                        if (skuItem.isDiscount) {
                                            return true;
                                        }
                                    }

                                }
                            }
                        }

                    }
                }
            }
            return false;
        }
    }

    /**
     * count is the unit total across all SKUs of the goods; it drives both the minimum-count
     * checks and the discountLimit check in minusGoods.
     */
    public static class GoodsStat {
        public String goodsId;
        public String goodsName;
        public String goodsPic;
        public int count; // 商品份数，不分规格总和
        /**
         * Overwritten from each added unit in addGoods.
         */
        public int minCount = 1; // 最少需要加入的购物车的商品数
        /**
         * Keyed by SkuKey value equality, so units whose keys compare equal share one list.
         */
        public LinkedHashMap<SkuKey, List<SkuItem>> skus; // 根据不同的sku取值不同
    }

    /**
     * One unit in the cart; the key carries the prices, and the shop and goods display fields
     * travel with the unit so that rows can be built from units alone.
     */
    public static class SkuItem {
        public SkuKey key;
        public boolean isDiscount; // 是否使用折扣
        public double startPrice;
        public String shopPic;// 店铺头像
        public String shopName;// 店铺名称
        public String goodsPic;
        public int minCount;

        public SkuItem() {

        }

        /**
         * Shares the same key object and leaves isDiscount false, so the copy is a fresh
         * undiscounted unit of the same SKU.
         */
        public SkuItem(SkuItem skuItem) {
            this.key = skuItem.key;
            this.startPrice = skuItem.startPrice;
            this.shopPic = skuItem.shopPic;
            this.shopName = skuItem.shopName;
            this.goodsPic = skuItem.goodsPic;
            this.minCount = skuItem.minCount;
        }

        /**
         * Rebuilds a unit from a displayed row and shares its skuKey; isDiscount starts false.
         */
        public SkuItem(ShopCarListItem skuItem) {
            this.key = skuItem.skuKey;
            this.startPrice = skuItem.startPrice;
            this.shopPic = skuItem.shopPic;;
            this.shopName = skuItem.shopName;
            this.goodsPic = skuItem.goodsPic;;
            this.minCount = skuItem.minCount;
        }

        /**
         * Equality uses only the key and the discount flag, so units of the same SKU at the same
         * price level are interchangeable for List.remove; key must be non-null.
         */
        @Override
        public boolean equals(Object o) {
            if (this == o) return true;
            if (o == null || getClass() != o.getClass()) return false;

            SkuItem skuItem = (SkuItem) o;

            if (isDiscount != skuItem.isDiscount) return false;
            return key.equals(skuItem.key);

        }

        /**
         * Consistent with equals: combines the discount flag with the key's hash.
         */
        @Override
        public int hashCode() {
            int result = isDiscount ? 1 : 0;
            result = 31 * result + key.hashCode();
            return result;
        }
    }

    /**
     * 选择商品，需要选择的数据
     */
    public static class SkuKey {
        /**
         * Used as a hash key in GoodsStat.skus, so its fields must not change after a unit is
         * stored. shopId, goodsId and goodsName must be non-null, because equals and hashCode
         * dereference them.
         */
        public String shopId; // 商家id
        public String goodsId; // 商品id
        public String goodsName; // 商品名称
        public String price; // 售价
        public String boxPrice; // 盒子价格
        public String discountPrice; // 折扣价格
        public int discountLimit; // 当大于此份数时，不再享受折扣价
        public String[] properties;
        public int stockLimit; // 商品库存，为-1时不参与折扣份数的限制

        public String skuId;
        public String skuPrice;
        public String skuName;

        /**
         * Money strings are compared through MoneyUtils.decimalEquals rather than String.equals;
         * stockLimit takes no part in equality or hashing.
         */
        @Override
        public boolean equals(Object o) {
            if (this == o) return true;
            if (o == null || getClass() != o.getClass()) return false;

            SkuKey skuKey = (SkuKey) o;
            if (discountLimit != skuKey.discountLimit) return false;
            if (!shopId.equals(skuKey.shopId)) return false;
            if (!goodsId.equals(skuKey.goodsId)) return false;
            if (!goodsName.equals(skuKey.goodsName)) return false;
            if (!MoneyUtils.decimalEquals(price, skuKey.price)) return false;
            if (!MoneyUtils.decimalEquals(boxPrice, skuKey.boxPrice)) return false;
            if (!MoneyUtils.decimalEquals(discountPrice, skuKey.discountPrice)) return false;
            if (skuId != null ? !skuId.equals(skuKey.skuId) : skuKey.skuId != null) return false;
            if (!MoneyUtils.decimalEquals(skuPrice, skuKey.skuPrice)) return false;
            if (skuName != null ? !skuName.equals(skuKey.skuName) : skuKey.skuName != null) return false;
            return Arrays.equals(properties, skuKey.properties);

        }

        /**
         * Matches the fields used by equals: money fields hash through MoneyUtils.getBigDecimal,
         * null fields contribute 0, and properties hash by content.
         */
        @Override
        public int hashCode() {
            int result = shopId.hashCode();
            result = 31 * result + goodsId.hashCode();
            result = 31 * result + goodsName.hashCode();
            result = 31 * result + (price != null ? MoneyUtils.getBigDecimal(price).hashCode() : 0);
            result = 31 * result + (boxPrice != null ? MoneyUtils.getBigDecimal(boxPrice).hashCode() : 0);
            result = 31 * result + (discountPrice != null ? MoneyUtils.getBigDecimal(discountPrice).hashCode() : 0);
            result = 31 * result + discountLimit;
            result = 31 * result + (skuId != null ? skuId.hashCode() : 0);
            result = 31 * result + (skuPrice != null ? MoneyUtils.getBigDecimal(skuPrice).hashCode() : 0);
            result = 31 * result + (skuName != null ? skuName.hashCode() : 0);
            result = 31 * result + Arrays.hashCode(properties);
            return result;
        }
    }


    /*
    *   底下是使用EventBus使用到的对应的模型类
    *
    * */


    public static class AddGoodsEventWithIndex {
        /**
         * Carries the tapped goods, the unit and the refresh flag; nothing in ShopCar posts it.
         */
        public QueryGoodsListResult.GoodsBean clickGoodsBean;
        public SkuItem skuItem;
        public boolean isRefresh;

        public AddGoodsEventWithIndex(QueryGoodsListResult.GoodsBean clickGoodsBean, SkuItem skuItem, boolean isRefresh) {
            this.clickGoodsBean = clickGoodsBean;
            this.skuItem = skuItem;
            this.isRefresh = isRefresh;
        }
    }

    /**
     * Counterpart of AddGoodsEventWithIndex for removals; nothing in ShopCar posts it either.
     */
    public static class MinusGoodsEventWithIndex {
        public QueryGoodsListResult.GoodsBean clickGoodsBean;
        public SkuItem skuItem;
        public boolean isRefresh;
        public MinusGoodsEventWithIndex(QueryGoodsListResult.GoodsBean clickGoodsBean, SkuItem skuItem, boolean isRefresh) {
            this.clickGoodsBean = clickGoodsBean;
            this.skuItem = skuItem;
            this.isRefresh = isRefresh;
        }
    }

    /**
     * Posted once per added unit, with from and isRefresh passed through unchanged from addGoods.
     */
    public static class AddFinishEvent {
        public int from;
        public boolean isRefresh;
        public AddFinishEvent(int from,boolean isRefresh){
            this.from = from;
            this.isRefresh = isRefresh;
        }
    }

    /**
     * Posted by removeSkuItem once per removed unit, with from and isRefresh passed through from
     * minusGoods.
     */
    public static class MinusFinishEvent {
        public int from;
        public boolean isRefresh;
        public MinusFinishEvent(int from, boolean isRefresh) {
            this.from = from;
            this.isRefresh = isRefresh;
        }
    }

    /**
     * Posted by clearShop with the requested shop id and its reloadData flag.
     */
    public static class OneShopClearFinishEvent {
        private String shopId;
        private boolean reloadData;

        public boolean isReloadData() {
            return reloadData;
        }

        public void setReloadData(boolean reloadData) {
            this.reloadData = reloadData;
        }

        public String getShopId() {
            return shopId;
        }

        public void setShopId(String shopId) {
            this.shopId = shopId;
        }
    }

    /**
     * Posted by clearShopCar and carries no data.
     */
    public static class AllClearFinishEvent {

    }

    /**
     * Carries a shop id; nothing in ShopCar posts it.
     */
    public static class RemoveInvalidGoodsEvent {
        private String shopId;
        public RemoveInvalidGoodsEvent(String shopId){
            this.shopId = shopId;
        }

        public String getShopId() {
            return shopId;
        }

        public void setShopId(String shopId) {
            this.shopId = shopId;
        }
    }


    /**
     * Result of the two list builders. The list is package-private and reached through getList and
     * setList, and the shop fields are filled only by getShopCarListWrapperForTotalShopCart.
     */
    public static class ShopCarListWrapper {
        List<ShopCarListItem> list;
        public String shopId; // 商家id
        public String shopPic;// 店铺头像
        public String shopName;// 店铺名称
        public double totalPrice; // 总金额
        public double startPrice;

        public List<ShopCarListItem> getList() {
            return list;
        }

        public void setList(List<ShopCarListItem> list) {
            this.list = list;
        }
    }


    /**
     * A row for one SKU, or the trailing box-charge row where only totalPrice is set. On SKU rows,
     * totalPrice excludes box charges and oldPriceCount counts the units at full price.
     */
    public static class ShopCarListItem {
        public double totalPrice;
        public int count;
        public SkuKey skuKey;
        @NonNull
        public String desc;
        public double startPrice;
        public String shopPic;// 店铺头像
        public String shopName;// 店铺名称
        public String goodsPic;
        public int minCount;
        public int oldPriceCount; // 不含折扣的数量

    }
}

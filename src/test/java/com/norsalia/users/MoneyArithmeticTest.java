/*
 * Checks the money helpers against fixed examples. It covers how MoneyUtils formats amounts with
 * and without the currency symbol, and how amounts written with different scales compare and hash
 * alike. It also covers exact decimal results from DecimalUtil and Arith, and how ShopCar moves a
 * limited discount when a spec leaves the cart. ShopCar is a singleton, so the cart test clears it
 * first and shares its state with any other code that touches the same instance.
 */
package com.norsalia.users;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.norsalia.users.base.ShopCar;
import com.norsalia.users.tools.Arith;
import com.norsalia.users.tools.DecimalUtil;
import com.norsalia.users.tools.MoneyUtils;
import com.norsalia.users.tools.NumberUtils;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.math.BigDecimal;

/**
 * The money rules the cart, order and price screens rest on.
 */
@RunWith(RobolectricTestRunner.class)
public class MoneyArithmeticTest {

    @Test
    public void amountsShowWithTheSymbolAndNoTrailingZeros() {
        // The cart refuses to settle when its total reads exactly "合计：￥0".
        assertEquals("合计：￥0", "合计：" + MoneyUtils.formatMoneyWithSymbol(0.0));
        // The String, double and BigDecimal inputs all drop trailing zeros: "0.00" and 0.0 both
        // give ￥0, and 12.50 gives ￥12.5.
        assertEquals("￥0", MoneyUtils.formatMoneyWithSymbol("0.00"));
        assertEquals("￥44", MoneyUtils.formatMoneyWithSymbol(44.0));
        assertEquals("￥12.5", MoneyUtils.formatMoneyWithSymbol(new BigDecimal("12.50")));
        // "还差x元起送": a double difference is rounded to cents.
        assertEquals("4.7", MoneyUtils.formatMoney(20 - 15.3));
        // As a double, 0.1 + 0.2 is 0.30000000000000004, yet formatMoney still returns 0.3.
        assertEquals("0.3", MoneyUtils.formatMoney(0.1 + 0.2));
    }

    @Test
    public void equalAmountsWrittenDifferentlyMakeOneCartKey() {
        assertTrue(MoneyUtils.decimalEquals("1.5", "1.50"));
        // A plain BigDecimal hashes 1.5 and 1.50 differently, so equal hashes here show that
        // getBigDecimal's results can serve as one key for both spellings.
        assertEquals(MoneyUtils.getBigDecimal("1.5").hashCode(), MoneyUtils.getBigDecimal("1.50").hashCode());
        assertEquals(MoneyUtils.getBigDecimal("0").hashCode(), MoneyUtils.getBigDecimal("0.00").hashCode());
        assertFalse(MoneyUtils.decimalEquals("1.5", "1.51"));
        // Two nulls count as equal; a null and a value do not.
        assertTrue(MoneyUtils.decimalEquals(null, null));
        assertFalse(MoneyUtils.decimalEquals("1", null));
        // Empty and unparseable text both come back as a zero value instead of throwing.
        assertEquals(0, MoneyUtils.getBigDecimal("").signum());
        assertEquals(0, MoneyUtils.getBigDecimal("abc").signum());
        assertEquals(12, MoneyUtils.getBigDecimal("12").intValue());
    }

    @Test
    public void decimalStringsAreComputedExactly() {
        assertEquals("37.50", DecimalUtil.multiplyWithScale("12.50", "3", 2));
        // 0.005 × 1 at scale 2 rounds half up to 0.01 rather than down to 0.00.
        assertEquals("0.01", DecimalUtil.multiplyWithScale("0.005", "1", 2));
        assertEquals("20.00", DecimalUtil.subtract("25.00", "5"));
        assertEquals("24.99", DecimalUtil.subtract("25.00", "0.01"));
        // A delta of 0 demands exact doubles. Plain 0.3 - 0.1 gives 0.19999999999999998, so
        // Arith.sub has to return exactly 0.2.
        assertEquals(0.2, Arith.sub(0.3, 0.1), 0);
        assertEquals(9.89, Arith.sub(9.9, 0.01), 0);
        assertEquals(0.5, Arith.div(1, 2), 0);
        // A price field holding "0.00" or just "." counts as zero.
        assertEquals(0, NumberUtils.getBigDecimal("0.00").signum());
        assertEquals(0, NumberUtils.getBigDecimal(".").signum());
    }

    @Test
    public void aFreedDiscountGoesToAnotherSpecAtThatSpecsOwnPrice() {
        // one milk tea at a time is discounted to 6.00: a small (10.00) takes it, two large (14.00) pay full
        ShopCar cart = ShopCar.getInstance();
        cart.clearShopCar();
        // The small takes the one discounted slot at 6.00 and each large pays 14.00, so the total
        // is 6 + 14 + 14 = 34.
        cart.addGoods(milkTea("S", "10.00"), 0, false);
        cart.addGoods(milkTea("L", "14.00"), 0, false);
        cart.addGoods(milkTea("L", "14.00"), 0, false);
        assertEquals(34.0, cart.getShopCarListWrapperForTotalShopCart("900").totalPrice, 0);
        // the small one goes: a large one now costs 6.00, the other 14.00
        cart.minusGoods(milkTea("S", "10.00"), 0, false);
        assertEquals(20.0, cart.getShopCarListWrapperForTotalShopCart("900").totalPrice, 0);
    }

    /**
     * Builds one milk-tea spec under shop 900 and goods 9001, with a 6.00 discount limited to one
     * item. Specs differ only by skuId, skuName and skuPrice, so the two sizes are the same goods
     * in the cart.
     */
    private static ShopCar.SkuItem milkTea(String size, String sizePrice) {
        ShopCar.SkuKey key = new ShopCar.SkuKey();
        key.shopId = "900";
        key.goodsId = "9001";
        key.goodsName = "奶茶";
        key.price = "10.00";
        key.discountPrice = "6.00";
        key.discountLimit = 1;
        key.stockLimit = -1;
        key.skuId = size;
        key.skuName = size;
        key.skuPrice = sizePrice;
        ShopCar.SkuItem item = new ShopCar.SkuItem();
        item.key = key;
        item.minCount = 1;
        return item;
    }
}

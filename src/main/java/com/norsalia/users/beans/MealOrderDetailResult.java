/*
 * Extends ResultBean with one MealBean describing a group-buy order: order ids and payment flags,
 * goods text and pictures, quantity and money amounts, shop location and contact, and lists of
 * tickets, meal details and purchase notes. Every scalar is held as a String, so flags are
 * compared as text and amounts need parsing before arithmetic. Getters return the stored
 * references directly, so a caller who changes a returned list changes the bean's own list.
 */
package com.norsalia.users.beans;

import java.util.List;

/**
 * 团购订单详情
 */
public class MealOrderDetailResult extends ResultBean {
    private MealBean result;

    public MealBean getResult() {
        return result;
    }

    public void setResult(MealBean result) {
        this.result = result;
    }

    /**
     * Plain mutable holder: each getter returns exactly what its setter last stored, and unset
     * fields read as null.
     */
    public static class MealBean {
        private String orderId;
        private String orderCode; //订单编号
        private String addTime; //下单时间
        /**
         * Compare as text, as in "0".equals(getIsPay()), which gives false rather than throwing
         * when the value is null.
         */
        private String isPay; //"0" 待支付
        /**
         * Kept apart from isPay and not derived from it, so the two flags are read independently.
         * "1".equals(getCanPay()) treats null as not payable.
         */
        private String canPay; //"1" 可支付
        private String goodsId;
        private String goodsName;
        private String goodsPic;
        /**
         * split(",") turns "a.jpg,b.jpg" into two entries, and trailing empty pieces are dropped,
         * so "a.jpg,b.jpg," also gives two. A null value must be checked before splitting.
         */
        private String goodsPics; //图文详情，逗号分隔
        private String goodsDesc;
        private String specialDesc;
        /**
         * Prices are text, and parsing them, for example with new BigDecimal(...), throws on null
         * or non-numeric input, so check the value before converting.
         */
        private String goodsPrice;
        private String goodsOriginalPrice;
        /**
         * Quantity as text: Integer.parseInt turns "3" into 3 before it can multiply a price, and
         * it throws NumberFormatException on an empty or non-numeric value.
         */
        private String quantity; //购买数量
        private String totalAmountWithoutCoupon; //套餐总价
        private String couponAmount; //优惠券抵扣
        /**
         * Each of the three amounts is stored as it was set; none is computed here from the
         * others.
         */
        private String totalAmount; //总计
        private String shopId;
        private String shopName;
        private String shopAddress;
        /**
         * Longitude and latitude are separate strings, and both must parse as numbers before they
         * can be used as one coordinate pair.
         */
        private String shopLongitude;
        private String shopLatitude;
        private String serviceTel;
        /**
         * The three lists are stored as given and are null when never set, so iterate only after a
         * null check.
         */
        private List<TicketBean> tickets; //已支付后的券
        private List<TaoCanListbean> mealDescs; //套餐详情
        private List<BuyTipBean> buyNotes; //购买须知

        public String getOrderId() {
            return orderId;
        }

        public void setOrderId(String orderId) {
            this.orderId = orderId;
        }

        public String getOrderCode() {
            return orderCode;
        }

        public void setOrderCode(String orderCode) {
            this.orderCode = orderCode;
        }

        public String getAddTime() {
            return addTime;
        }

        public void setAddTime(String addTime) {
            this.addTime = addTime;
        }

        public String getIsPay() {
            return isPay;
        }

        public void setIsPay(String isPay) {
            this.isPay = isPay;
        }

        public String getCanPay() {
            return canPay;
        }

        public void setCanPay(String canPay) {
            this.canPay = canPay;
        }

        public String getGoodsId() {
            return goodsId;
        }

        public void setGoodsId(String goodsId) {
            this.goodsId = goodsId;
        }

        public String getGoodsName() {
            return goodsName;
        }

        public void setGoodsName(String goodsName) {
            this.goodsName = goodsName;
        }

        public String getGoodsPic() {
            return goodsPic;
        }

        public void setGoodsPic(String goodsPic) {
            this.goodsPic = goodsPic;
        }

        public String getGoodsPics() {
            return goodsPics;
        }

        public void setGoodsPics(String goodsPics) {
            this.goodsPics = goodsPics;
        }

        public String getGoodsDesc() {
            return goodsDesc;
        }

        public void setGoodsDesc(String goodsDesc) {
            this.goodsDesc = goodsDesc;
        }

        public String getSpecialDesc() {
            return specialDesc;
        }

        public void setSpecialDesc(String specialDesc) {
            this.specialDesc = specialDesc;
        }

        public String getGoodsPrice() {
            return goodsPrice;
        }

        public void setGoodsPrice(String goodsPrice) {
            this.goodsPrice = goodsPrice;
        }

        public String getGoodsOriginalPrice() {
            return goodsOriginalPrice;
        }

        public void setGoodsOriginalPrice(String goodsOriginalPrice) {
            this.goodsOriginalPrice = goodsOriginalPrice;
        }

        public String getQuantity() {
            return quantity;
        }

        public void setQuantity(String quantity) {
            this.quantity = quantity;
        }

        public String getTotalAmountWithoutCoupon() {
            return totalAmountWithoutCoupon;
        }

        public void setTotalAmountWithoutCoupon(String totalAmountWithoutCoupon) {
            this.totalAmountWithoutCoupon = totalAmountWithoutCoupon;
        }

        public String getCouponAmount() {
            return couponAmount;
        }

        public void setCouponAmount(String couponAmount) {
            this.couponAmount = couponAmount;
        }

        public String getTotalAmount() {
            return totalAmount;
        }

        public void setTotalAmount(String totalAmount) {
            this.totalAmount = totalAmount;
        }

        public String getShopId() {
            return shopId;
        }

        public void setShopId(String shopId) {
            this.shopId = shopId;
        }

        public String getShopName() {
            return shopName;
        }

        public void setShopName(String shopName) {
            this.shopName = shopName;
        }

        public String getShopAddress() {
            return shopAddress;
        }

        public void setShopAddress(String shopAddress) {
            this.shopAddress = shopAddress;
        }

        public String getShopLongitude() {
            return shopLongitude;
        }

        public void setShopLongitude(String shopLongitude) {
            this.shopLongitude = shopLongitude;
        }

        public String getShopLatitude() {
            return shopLatitude;
        }

        public void setShopLatitude(String shopLatitude) {
            this.shopLatitude = shopLatitude;
        }

        public String getServiceTel() {
            return serviceTel;
        }

        public void setServiceTel(String serviceTel) {
            this.serviceTel = serviceTel;
        }

        /**
         * Returns the stored list itself, not a copy, so edits through it show up in this bean.
         */
        public List<TicketBean> getTickets() {
            return tickets;
        }

        public void setTickets(List<TicketBean> tickets) {
            this.tickets = tickets;
        }

        /**
         * Returns the stored list reference, as getTickets does.
         */
        public List<TaoCanListbean> getMealDescs() {
            return mealDescs;
        }

        public void setMealDescs(List<TaoCanListbean> mealDescs) {
            this.mealDescs = mealDescs;
        }

        public List<BuyTipBean> getBuyNotes() {
            return buyNotes;
        }

        public void setBuyNotes(List<BuyTipBean> buyNotes) {
            this.buyNotes = buyNotes;
        }

        /**
         * One ticket of a paid order: id, code and status, all strings behind accessors, with no
         * behaviour of their own.
         */
        public static class TicketBean {
            private String ticketId;
            private String ticketCode; //券码
            /**
             * Free text: this class enforces no set of allowed status values.
             */
            private String status; //券的状态

            public String getTicketId() {
                return ticketId;
            }

            public void setTicketId(String ticketId) {
                this.ticketId = ticketId;
            }

            public String getTicketCode() {
                return ticketCode;
            }

            public void setTicketCode(String ticketCode) {
                this.ticketCode = ticketCode;
            }

            public String getStatus() {
                return status;
            }

            public void setStatus(String status) {
                this.status = status;
            }
        }
    }
}

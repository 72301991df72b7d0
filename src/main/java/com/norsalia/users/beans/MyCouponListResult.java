/*
 * Response holder that does not extend the package ResultBean. It carries a code, a description
 * and a nested ResultBean with an int total, a user info block and a list of MyCouponBean. The
 * nested ActInfo class holds coupon styling and a shop-only flag as text. Inside this class the
 * name ResultBean means the nested class.
 */
package com.norsalia.users.beans;

import java.util.List;

/**
 * 我的优惠券列表
 */
public class MyCouponListResult {
    private String resultcode;
    private String resultdesc;
    private ResultBean result;

    public String getResultcode() {
        return resultcode;
    }

    public void setResultcode(String resultcode) {
        this.resultcode = resultcode;
    }

    public String getResultdesc() {
        return resultdesc;
    }

    public void setResultdesc(String resultdesc) {
        this.resultdesc = resultdesc;
    }

    public ResultBean getResult() {
        return result;
    }

    public void setResult(ResultBean result) {
        this.result = result;
    }

    public static class ResultBean {
        /**
         * Reads 0 until set. It is held apart from list, so list.size() is not assumed to match
         * it.
         */
        private int count; //总数
        private InfoBean info;
        private List<MyCouponBean> list;

        public int getCount() {
            return count;
        }

        public void setCount(int count) {
            this.count = count;
        }

        public InfoBean getInfo() {
            return info;
        }

        public void setInfo(InfoBean info) {
            this.info = info;
        }

        public List<MyCouponBean> getList() {
            return list;
        }

        public void setList(List<MyCouponBean> list) {
            this.list = list;
        }

        public static class InfoBean {
            /**
             * The only field in the info block.
             */
            private String userPhone;

            public String getUserPhone() {
                return userPhone;
            }

            public void setUserPhone(String userPhone) {
                this.userPhone = userPhone;
            }
        }

        /**
         * Background colour, background picture and a shop-only flag, each kept as text.
         */
        public static class ActInfo {
            /**
             * A hex colour string: a hash followed by six hex digits.
             */
            private String backColor; //背景色，如 "#ff314a"
            private String backPic; //背景图
            /**
             * "1".equals(getIsOnlyShopCoupon()) is false for null or any other value.
             */
            private String isOnlyShopCoupon; //"1" 仅本店券

            public String getBackColor() {
                return backColor;
            }

            public void setBackColor(String backColor) {
                this.backColor = backColor;
            }

            public String getBackPic() {
                return backPic;
            }

            public void setBackPic(String backPic) {
                this.backPic = backPic;
            }

            public String getIsOnlyShopCoupon() {
                return isOnlyShopCoupon;
            }

            public void setIsOnlyShopCoupon(String isOnlyShopCoupon) {
                this.isOnlyShopCoupon = isOnlyShopCoupon;
            }
        }
    }
}

/*
 * Carries the style of an order's share red packet: the class extends the package's ResultBean,
 * and its result field holds a ShareStyleBean with the order id, title, description and picture as
 * strings.
 */
package com.norsalia.users.beans;

/**
 * 描述：订单分享红包的样式
 */
public class ShareStyleResult extends ResultBean {

    private ShareStyleBean result;

    public ShareStyleBean getResult() {
        return result;
    }

    public void setResult(ShareStyleBean result) {
        this.result = result;
    }

    /**
     * Static nested, so it can be created without an outer ShareStyleResult instance.
     */
    public static class ShareStyleBean {

        private String orderId;
        private String shareTitle;
        private String shareDesc;
        /**
         * Stored as a String exactly as set; this class does not load or check the picture.
         */
        private String sharePic;

        public String getOrderId() {
            return orderId;
        }

        public void setOrderId(String orderId) {
            this.orderId = orderId;
        }

        public String getShareTitle() {
            return shareTitle;
        }

        public void setShareTitle(String shareTitle) {
            this.shareTitle = shareTitle;
        }

        public String getShareDesc() {
            return shareDesc;
        }

        public void setShareDesc(String shareDesc) {
            this.shareDesc = shareDesc;
        }

        public String getSharePic() {
            return sharePic;
        }

        public void setSharePic(String sharePic) {
            this.sharePic = sharePic;
        }
    }
}

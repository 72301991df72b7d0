package com.norsalia.users.beans;

import java.io.Serializable;
import java.util.List;

/**
 * The fields are public and have no accessors. resultcode and resultdesc are declared here rather
 * than inherited. This class and all of its nested types implement Serializable.
 */
public class RunOrderInfoBean implements Serializable{


    public Result result;
    public String resultcode;
    public String resultdesc;

    public static class Result implements Serializable {
        public OrderInfo orderInfo;
        public DispatchInfo dispatchInfo;
        public FlowInfo flowInfo;

        public LogisticsInfo logisticsInfo;

        public ShareActInfo shareActInfo;

        /**
         * orderTracks is null until set. Check it before iterating.
         */
        public static class LogisticsInfo implements Serializable{
            public List<OrderTracks> orderTracks;
            public static class OrderTracks implements Serializable{
                public String statusDescribe;//		string	物流描述
                /**具体描述*/
                public String describeDetail;//		string	具体描述
                /**物流状态时间*/
                public String statusTime;//		string	物流状态时间
            }
        }

        public static class ShareActInfo implements Serializable{
            /**是否开启分享送人活动，1：开启，0：不开启*/
            public String isPower;//			string	是否开启分享送人活动，1：开启，0：不开启
            /**弹框标题*/
            public String popupTitle;//			string	弹框标题
            /**弹框描述*/
            public String popupDesc;//			string	弹框描述
            /**弹框图片*/
            public String popupPic;//			string	弹框图片
        }

        /**
         * The orderStatus codes skip 9 and 10. Codes 11 onward are after-sale or closing states,
         * so a check like status >= 7 for "delivered" would also match them.
         */
        public static class OrderInfo implements Serializable {
            public String orderNo;//	string	订单编号
            public String type;//	string	0：跑腿，1：家政
            public String submitOrderTime;//	string	下单时间
            /**
             * 0 means balance, so a "0" is a real payment method, not an unset value.
             */
            public String payMethod;//	string	支付方式，1：支付宝，2：微信，0：余额
            public String outTradeNo;//	string	支付流水号
            public String userAccount;//	string	用户账户
            public String autoCloseMinutes;//	string	订单自动关闭时间的分钟数，0：不关闭，大于0是关闭时间
            /**跑腿订单状态, 0:待支付,1：待接单,2：已接单,3：已到店,4：运送中，5:代买代送返回超市,6:货物购买完成，即待送达,7:已送达,8:已评价,11:申请售后审核,12:售后审核入驻通过或拒绝,13:用户已申请商家介入,14:商家已申请客户介入,15:商家拒绝,16：运营介入拒绝,17:关闭交易*/
            public String orderStatus;//		string	跑腿订单状态, 0:待支付,1：待接单,2：已接单,3：已到店,4：运送中，5:代买代送返回超市,6:货物购买完成，即待送达,7:已送达,8:已评价,11:申请售后审核,12:售后审核入驻通过或拒绝,13:用户已申请商家介入,14:商家已申请客户介入,15:商家拒绝,16：运营介入拒绝,17:关闭交易
            /**渠道ID*/
            public String dispatchCode;//	string	渠道ID
            /**服务备注内容*/
            public String serviceRemark;//	string	服务备注内容
        }

        /**
         * payAmount is what remains after couponAmount. For example, 20 owed with a 5 coupon
         * leaves 15. sendCall and rcvCall hold mobile numbers, while sendPhone and rcvPhone hold
         * the other phone.
         */
        public static class DispatchInfo implements Serializable {
            public String distance;//		string	距离
            public String sendAddress;//		string	发货地址
            public String rcvAddress;//		string	收货地址
            public String requiredTime;//		string	期望送达时间
            public String riderName;//		string	骑手名称
            public String riderPhone;//		string	骑手电话
            public String remark;//		string	备注内容
            public String sendName;//		string	发件人
            public String sendCall;//		string	发件人手机号
            public String sendPhone;//		string	发件人电话号
            public String rcvName;//		string	收件人
            public String rcvCall;//		string	收件人手机号
            public String rcvPhone;//		string	收件人座机号
            public String price;//		string	物品价格
            /**代买费*/
            public String estimatePrice;//		string	代买费
            public String goodName;//		string	物品描述
            /**需付款减去优惠券抵扣剩余应付款*/
            public String payAmount;//		string	需付款减去优惠券抵扣剩余应付款
            /**实际取件时间*/
            public String pickUpTime;//		string	实际取件时间
            /**优惠发金额*/
            public String couponAmount;//		string	优惠发金额
        }

        /**
         * Like the other nested types, this one implements Serializable.
         */
        public static class FlowInfo implements Serializable{
            public String submitOrderTime;//	string	下单时间
            public String payTime;//	string	支付时间
            public String dispatchTime;//	string	派单时间
            public String cmplTime;//	string	完成时间
            /**
             * This repeats OrderInfo.orderStatus, and nothing here keeps the two in step.
             */
            public String orderStatus;//	string	订单状态
            /**
             * "0" means no refund request. Codes 1 to 3 track the review, so a null value is not
             * the same as "0".
             */
            public String refundStatus;//	string	退款状态，0：无申请退款，1：退款待审核，2：退款审核失败，3：退款审核成功
            public String applyRefundTime;//	string	申请退款时间
            public String refundReason;//	string	退款原因
            public String refundAmount;//	string	退款金额
            public String refundReply;//	string	退款回复
            public String refundProcessTime;//	string	退款处理时间
            public String refundTime;//	string	退款成功时间
            public String afterSaleStatus;//	string	售后状态
            public String applyAfterSaleTime;//	string	申请售后时间
            /**售后原因*/
            public String afterSaleReason;//		string	售后原因
            public String afterSaleSpecificReason;//		string	售后原因具体描述
            /**售后回复*/
            public String afterSaleReply;//		string	售后回复
            /**售后处理时间*/
            public String afterSaleProcessTime;//		string	售后处理时间
        }
    }

}

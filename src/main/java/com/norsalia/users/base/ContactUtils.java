/*
 * Collects the app's shared constants: request method and module names sent to the server
 * interface, server return codes, link-type and screen-result codes, storage paths and share-link
 * builders. Most members are compile-time String or int constants. A handful of public static
 * fields are mutable and hold process-wide state: USERKEY, AREA_CODE, AREA_NAME, baseLocation, the
 * share switches and the nickname fields. Whatever code assigns one of these last decides what
 * every later reader sees. The URL builders only concatenate text, and some of them read USERKEY
 * at the moment they are called.
 */
package com.norsalia.users.base;

import android.os.Environment;

import com.amap.api.location.AMapLocation;

/**
 * 存放画面通讯相关常量的类
 * 
 */
public class ContactUtils {

	/*==================*App接口通信常量定义*=================*/
	public static final String SUCCESS_CODE = "0";// 接口返回码
	/**
	 * Has the same value "0" as SUCCESS_CODE, so either constant can be used to check a return
	 * code. Both are Strings, so compare them with equals rather than ==.
	 */
	public static final String INTERFACE_SUCCESS = "0";// 接口返回码
	/**
	 * Return codes are kept as text with leading zeros. "0002" must be matched as a string,
	 * because parsing it to an int would give 2 and lose the distinction.
	 */
	public static final String W_ORDER_NOFOUND = "0002";// 订单不存在
	/**
	 * The two closed-state codes are matched by exact string value, so "1012" and "1003" each
	 * identify exactly one case.
	 */
	public static final String RUN_CLOSE_CODE = "1012";// 超出城市服务范围，平台暂无法提供服务
	public static final String SHOP_CLOSE_CODE = "1003";// 店铺已打烊，非营业时间
	
	/**
	 * From here most constants are method names whose exact text is sent as written, letter case
	 * included. Changing a value changes the request itself, not just a label.
	 */
	public static final String QUERY_APP_MESSAGE_LIST = "queryAppMessageList";//查询信息列表
	public static final String USER_REGISTER = "addUserAccount";// 用户注册
	/**
	 * A constant whose comment reads 接口- holds a module name such as "register", which is a
	 * different kind of value from a method name such as "addUserAccount" on the line above.
	 */
	public static final String REGISTER_MODULAR = "register";// 接口-注册
	public static final String USER_APP_LOGIN = "userAppLogin";// 用户登录
	public static final String LOGIN_MODULAR = "login";// 接口-登录
	/**
	 * The value starts with a capital letter, unlike its neighbours. Because the text is sent as
	 * written, the case must stay as it is.
	 */
	public static final String THIRD_LOGIN = "ThirdLogin";// 第三方登录
	public static final String SEND_CODE = "sendSms";// 发送验证码
	public static final String SEND_CODE_MOUDLAR = "sms";// 接口-短信
	public static final String QUERY_ACCOUNT_IS_EXIST = "queryAccountIsExist";// 检查帐号是否存在
	public static final String QUERY_RECOMMEND_SHOP_LIST = "queryRecommendShopList"; // 推荐商铺接口
	public static final String QUERY_APP_SHOP_LIST = "queryAppShopList"; // 查询商铺相关接口
	public static final String QUERY_HOME_SELECT_BUSINESS = "queryHomeSelectBusiness"; // 查询首页精选商家
	public static final String QUERY_SELF_SEND_TIME_LIST = "querySelfSendTimeList"; //查询商铺自配送时间列表
	public static final String QUERY_SHOP_INFO = "queryShopInfo"; // 查询商铺商品
	public static final String QUERY_REASON_LIST = "queryReasonList"; // 查询取消订单原因
	public static final String QUERY_LAST_ADDRESS = "queryLastAddress";// 获取上次定位地址结果
	public static final String QUERY_LAST_ADDRESS_BY_SHOP = "queryLastAddressByShop";// 根据商铺方式得到上次选中的地址
	public static final String QUERY_LAST_CNEE = "queryLastCnee";// 获取上次吃饭或收货人
	public static final String VERSION_MODULAR = "version";
	public static final String CHECK_VERSION_UPDATE = "checkVersionUpdate";// 检查版本更新
	public static final String QUERY_GROUP_MAIN = "queryTgBySearchValue";//主页面查团购列表
	/**
	 * SENDTIME_MOUDLAY and SEND_TIME_MODULAR both hold "sendtime", so they are interchangeable.
	 * Editing one does not change the other.
	 */
	public static final String SENDTIME_MOUDLAY = "sendtime";// 接口-送达时间
	public static final String SEND_TIME_MODULAR = "sendtime";// 接口-送达时间
	public static final String QUERY_ERRANDS_PRICE_APP = "queryErrandsPriceApp";// 获取新预估价格
	public static final String QUERY_ERRAND_COUNTENT = "queryErrandContent";//查询跑腿业务说明
	public static final String QUERY_ERRAND_REFUND = "queryErrandRefund";//查询跑腿退款
	public static final String QUERY_DISTANCE = "querydistance";// 查询地址距离
	public static final String BASE_ADVERTISE = "baseAdvertise"; // 题图
	public static final String CANCEL_ORDER = "cancelOrder";// 取消订单
	public static final String REMINDER_ORDER = "reminderOredr";// 催单
	public static final String RUN_ORDER_MODULAY = "runOrder";//跑腿订单
	public static final String CANCEL_P_ORDER = "cancelPOrder";// 拼团取消订单
	public static final String USER_CENTER_MODULAR = "useraccount"; // 获取用户信息
	public static final String LOOK_BACK_PASSWORD = "updateUserPassword"; // 修改密码
	public static final String FEED_BACK_LIST = "queryTypeList"; // 查询反馈类型
	public static final String FEED_BACK_MODULAR = "feedback"; // 提交反馈
	public static final String ADD_FEED_BACK = "addFeedBack"; // 添加反馈
	/**
	 * ADD_SHOPCOLLECT and ADD_SHOP_COLLECT hold the same text "addShopCollect". The same is true
	 * of DELETE_SHOP_COLLECT and DEL_SHOPCOLLECT below.
	 */
	public static final String ADD_SHOPCOLLECT = "addShopCollect";// 接口-商铺收藏
	public static final String ADD_SHOP_COLLECT = "addShopCollect";// 接口-商铺收藏
	public static final String COLLECT_MOUDLAR = "collect"; // 获取商铺收藏状态;
	public static final String DELETE_SHOP_COLLECT = "delShopCollect";// 接口-取消商铺收藏
	public static final String DEL_SHOPCOLLECT = "delShopCollect";// 删除商铺收藏
	public static final String CHECK_GROUP_CODE = "checkCouponCode";// 核销码验证
	public static final String HINT_GROUP_SHOP_LIST = "tSearchList";// 团购商户列表|红包消耗地址
	public static final String GROUP_SHOP_LIST = "queryTShopListByType";//团购店铺列表
	public static final String GROUP_SHOP_MODULAR = "rtShop";// 接口-团购店铺
	public static final String QUERY_GROUP_SHOP_LIST = "queryGroupBuySelectBusiness";//团购店铺列表
	public static final String CMPL_ORDER = "cmplOrder";// 完成订单
	public static final String DEL_ORDER = "delOrder";// 删除订单
	public static final String DEL_PT_ORDER = "delPtOrder";// 删除拼团订单
	public static final String GROUP_GOOD_DETAIL = "queryUserTGoods";//团购商品详情
	public static final String QUERY_COMMENT = "queryCommentByOrderId";//查询订单是否是可评价订单
	public static final String ADD_COMMENT = "addComment";// 评价跑腿
	public static final String QUERY_MY_COMMENTS = "queryMyComments";// 查询我的评价
	/**
	 * Holds "commect", the same text as COMMENT_MOUDLAR further down. A search for either name
	 * finds only part of the uses of this value.
	 */
	public static final String COMMECT_MOUDLAY = "commect";// 接口-评论
	public static final String QUERY_COLLECTS = "queryAppCollect";// 查询收藏店铺|商品
	public static final String QUERY_MY_COLLECTS = "queryAppIsCollect";// 商品-是否收藏
	public static final String COLLECT_OR_SHARE = "updateClickOrSharing";// 更新点击或分享
	public static final String DELETE_ADDRESS = "delAddress";// 删除地址
	/*=========================*团购商户评价相关*=========================*/
	public static final String ADD_T_COMMENT = "addTComment";// 添加团购商户评价
	public static final String GROUP_SHOP_APPRISE_LIST = "queryAppCommectsList";// 商铺评价列表
	public static final String GROUP_SHOP_DETAIL = "queryTShopDetails";//商家详情接口

	public static final String AFFIRM_REFUSE = "affirmRefuse";// 拒单前确认
	/**
	 * The same text "queryRefundDetail" is also held by QUERY_GROUP_REFUND_DETAIL, so both
	 * constants produce identical requests.
	 */
	public static final String QUERY_REFUND_DETAIL = "queryRefundDetail";// 查询售后详情
	public static final String READ_REFUND_REASON = "readRefundReason";// 读取退款原因
	public static final String REFUND = "refund";// 接口-退款
	public static final String APPLY_REFUND = "applyRefund";// 申请退款
	/**
	 * The three refund method names for the group-buy flows, "applyPRefund", "applyPtRefund" and
	 * APPLY_GROUP_REFUND's "applyGroupRefund", are all different values despite their similar
	 * comments. Pick by value, not by the comment.
	 */
	public static final String APPLY_P_REFUND = "applyPRefund";// 拼团申请退款
	public static final String APPLY_PT_REFUND = "applyPtRefund";// 拼团申请退款
	public static final String UPDATE_ACCOUNT_BY_USERKEY = "updateAccountByUserKey";// 修改用户信息
	public static final String QUERY_ADDRESS_DETAIL = "queryAddressDetail";// 地址详情
	/**
	 * The same two coupon texts reappear as APP_QUERYAVAILABLE_COUPONLIST and
	 * APP_QUERYAVAILABLE_COUPONCOUNT.
	 */
	public static final String AVAILABLE_COUPON_LIST = "appQueryAvailableCouponList";// 获取可用抵价券列表
	public static final String AVAILABLE_COUPON_COUNT = "appQueryAvailableCouponCount";// 获取可用抵价券列表数量
	public static final String QUERY_SHOP_CASH = "appQueryAvailableShopCouponList";// 获取店铺可用抵价券列表
	public static final String COUPON_EXPLAIN = "queryCouponExplain";// 抵价券说明
	public static final String PAY_MOUDLAY = "pay";
	/**
	 * The three after-sale method names differ only by an infix: none, "Pt" or "PK". Each one
	 * matches the order kind named in its comment.
	 */
	public static final String ADD_ORDER_AFTER = "addOrderAfter"; // 接口-订单申请售后(跑腿)
	public static final String ADD_PT_ORDER_AFTER = "addPtOrderAfter"; // 接口-订单申请售后(拼团)
	public static final String ADD_PK_ORDER_AFTER = "addPKOrderAfter"; // 接口-订单申请售后(讲价)
	/**
	 * These shop-type codes "1" to "3" share their values with LINK_TYPE_WAP to
	 * LINK_TYPE_WAIMAI_SHOP. A bare "2" therefore does not say which of the two sets it came from.
	 */
	public static final String SHOP_TYPE_WAIMAI = "1"; // 外卖
	public static final String SHOP_TYPE_TUANGOU = "2"; // 团购
	public static final String SHOP_TYPE_MALL = "3"; // 商城
	public static final String LOGIN_BY_CODE = "userAppLoginByCode";//快捷登录
	public static final String QUERY_ADDRESS_LIST = "queryAddressList";
	/**
	 * Holds "useraccount", as USER_CENTER_MODULAR does. WUSER_ACCOUNT's "wuseraccount" differs
	 * from it by one leading letter.
	 */
	public static final String USERACCOUNT_MOUDLAY = "useraccount";
	public static final String ORDER_AFTER_MOUDLAY = "orderafter"; // 订单售后
	public static final String REPORT_LIST = "reportReasonList"; // 举报原因
	public static final String ADD_ADDRESS = "addAddress";
	public static final String UPDATE_ADDRESS = "updateAddress";
	public static final String ORDER_HELP_LIST = "qOrderAssistant";// 查询订单帮助列表
	public static final String REFUND_DETAIL = "readyAfRefund";
	public static final String MESSAGE_CENTER = "messageCenter";
	public static final String MESSAGE_MOUDLAY = "message"; // 接口-消息
	public static final String UPDATE_APPRISE_STATUS = "updateIsLookByUserKey";
	public static final String Q_USER_NEW_MESSAGE = "qUserNewMessage";
	/**
	 * ADDRESS_MOUDLAY and ADDRESS_MODULAR both hold "address".
	 */
	public static final String ADDRESS_MOUDLAY = "address"; // 接口-地址
	public static final String ADDRESS_MODULAR = "address"; // 接口-地址
	public static final String ADDRESS_IS_RANGE = "addErrandAddress";//新增跑腿地址
	public static final String UPDATE_USER_TYPE_LIST = "updateUserTypeList";//修改擅长类型列表
	public static final String QUERY_USER_SQUARE_TYPE_LIST = "queryUserSquareTypeList";//查询布告版所有区域类型
	public static final String SAY_TYPE_LIST = "querySayTypeList";//查询说说类型列表
	/**
	 * WRITE_SQUARESAY and ADD_BBS_MOUDLAY both hold "writeSquareSay". ADD_BBS_SAY's "addSquareSay"
	 * is a separate value.
	 */
	public static final String WRITE_SQUARESAY = "writeSquareSay";//提交说说
	public static final String ADD_BBS_SAY = "addSquareSay"; //布告版
	/**
	 * BBS_MOUDLAY and READ_SQUARESAY both hold "readSquareSay".
	 */
	public static final String BBS_MOUDLAY = "readSquareSay";//读说说
	public static final String READ_SQUARESAY = "readSquareSay";//读说说
	public static final String WRITE_MODULAR = "writeShop";
	public static final String BBS_REPLY_LIST = "queryReplyList"; // 查询布告版评论
	public static final String ADD_BBS_MOUDLAY = "writeSquareSay";
	public static final String ADD_BBS_ZAN = "addSayReply";//新增评论
	public static final String ADD_BBS_REPORT = "addSayReport";//举报说说
	
	public static final String DELETE_BBS_ZAN = "delReply";// 删除说说回复
	public static final String DELETE_SAY = "delSay";// 删除说说
	public static final String QUERY_SAY_DETAIL = "querySayDetail";// 说说详情
	public static final String BBS_SAY_LIST = "querySayList"; //布告版列表
	public static final String BBS_MESSAGE_LIST = "querySayMessageList";//个人消息列表
	public static final String BBS_DETAIL = "queryUserDetail";//用户详情
	public static final String QUERY_USER_EXIST = "queryUserExist";//查询注册推荐人
	/**
	 * Holds "readShop", the same text as READ_SHOP further down.
	 */
	public static final String READ_SHOP_MODULAR = "readShop";//读商家信息
	/**
	 * Holds "queryCodeByAccount". queryWechatByAccount carries the same comment but holds a
	 * different method name, so the two cannot replace each other.
	 */
	public static final String CHECK_CODE = "queryCodeByAccount";//获取流水号
	public static final String UPDATE_ADVERTISECLICK = "updateAdvertiseClick";//统计广告点击量
	public static final String WUSER_ACCOUNT = "wuseraccount"; // 接口-用户
	public static final String JIFEN_MODULAR = "rIntegral"; // 接口-积分商城
	public static final String QUERY_USER_PK_GROUP_INFO = "queryUserPKGroupInfo"; // 接口-查询用户参加拼团次数信息
	public static final String QUERY_GROUP_REFUND_DETAIL = "queryRefundDetail";// 查询售后详情
	public static final String REWARD_MODULAR = "reward"; // 接口-打赏
	/**
	 * RPGOODS and rpgoods hold the same text and differ only in the case of the field name.
	 */
	public static final String RPGOODS = "rpgoods"; // 接口-推荐商品
	public static final String rpgoods = "rpgoods"; // 接口-推荐商品
	public static final String GROUP_GOOD_MODULAR = "rtgoods";
	/**
	 * The six search-history names are all distinct. Whatever stores history under them keeps one
	 * store per search area, and two equal names would merge those stores.
	 */
	public static final String PT_SEARCH_HISTORY_DBNAME = "pt_search_history";
	public static final String KJ_SEARCH_HISTORY_DBNAME = "kj_search_history";
	public static final String TUANGOU_SEARCH_HISTORY_DBNAME = "tuangou_search_history";
	public static final String WAIMAI_SEARCH_HISTORY_DBNAME = "waimai_search_history";
	public static final String HOME_SEARCH_HISTORY_DBNAME = "home_search_history";
	public static final String SC_SEARCH_HISTORY_DBNAME = "sc_search_history";

	// =========================拼团====================================
	public static final String ALL_HOME_SEARCH = "allHomeSearch";// 查询搜索页所有相关数据
	/**
	 * Some later constants use camelCase names equal to their own value, for example
	 * queryUserDetailList. Their values are used exactly like the upper-case constants.
	 */
	public static final String queryUserDetailList = "queryUserDetailList";
	public static final String QUERY_GROUP_APPLY = "queryGroupApply";
	/**
	 * Holds the same text as QUERY_GROUP_SHOP_LIST.
	 */
	public static final String QUERY_GROUP_HOME_SELECT_BUSINESS = "queryGroupBuySelectBusiness"; // 查询周边团购商家列表数据
	public static final String QUERY_SEND_TIME_LIST = "querySendTimeList"; // 查询送达时间列表
	
	/**
	 * A relative path with no host that ends in "groupId=", so the id is appended directly. For
	 * example, appending "77" gives "pages/orderDetail/orderDetail?app=true&groupId=77".
	 */
	public static final String SHARE_URL_P = "pages/orderDetail/orderDetail?app=true&groupId="; // 拼团分享地址
	
	public static final String QUERY_GOODS_DETAIL = "queryGoodsDetail"; // 查询商品详情
	public static final String COMMENT_LIST = "queryShopCommectList"; // 商铺评价列表
	/**
	 * Holds "queryUserPKOrderList", as QUERY_USER_PKPRDER_LIST does.
	 */
	public static final String BARGAIN_ORDER_LIST = "queryUserPKOrderList"; // 讲价订单列表
	public static final String queryShopOrderPKNums = "queryShopOrderPKNums";
	public static final String ADD_P_COMMENT = "addPComment"; // 添加拼团评论
	public static final String GROUP_ORDER_COUNT = "groupOrderCount"; // 查询拼团各种订单数量
	public static final String APPLY_GROUP_REFUND = "applyGroupRefund"; // 申请退款
	public static final String ADDPEVALAPPEND = "addPEvalappend"; // 拼团晒单
	/**
	 * CLOSE_PT_ORDER and CLOSE_PK_ORDER are different values for different order kinds even though
	 * both close an order for reasons such as being out of range.
	 */
	public static final String CLOSE_PT_ORDER = "closePtOrder"; // 拼团 超出范围等原因关闭订单
	public static final String CLOSE_PK_ORDER = "closePKOrder"; // 超出范围等原因关闭订单
	public static final String CLOSE_PRE_NEW_USER_ORDER = "closePreNewUserOrder"; // 关闭新人订单
	public static final String SHARE_CODE = "queryInviteCode";// 参加拼团获取分享邀请码
	public static final String NEW_ORDER_BY_PT = "newOrderByPt"; // （拼团）支付成功，发送新订单
	public static final String COMMIT_GROUP_ORDER = "groupNewOrder"; // 提交团购订单
	
	public static final String GROUP_ORDER_LIST = "groupOrderList"; // 团购订单列表
	public static final String GROUP_ORDER_MODULAY = "grouporder"; // 接口-团购订单
	public static final String DEL_BARGAIN_ORDER = "kDelOrder"; // 讲价取消和删除
	public static final String APP_QUERY_MESSAGE_BY_ID = "appQueryMessageById"; 
	
	// ==============================领券==============================================
	public static final String EXCHANGE_CASH = "exchangeIntegeralCoupon"; // 积分兑换优惠券
	public static final String CASH_LIST_BEAN = "queryIntegeralExchangeList"; // 优惠券积分列表
	public static final String MY_JIFEN = "queryMyIntegral"; // 我的积分
	public static final String JIFEN_DETAIL = "queryIntegralDetail"; // 我的积分明细
	public static final String SHARE_INFO = "queryInvitationconfig"; // 推荐信息
	/**
	 * Also a relative path ending in "id=". Appending "42" yields
	 * "pages/goodsDetail/goodsDetail?id=42".
	 */
	public static final String SHARE_URL = "pages/goodsDetail/goodsDetail?id="; // 商品分享地址
	public static final String EXCHANGE_CODE_ACT_COUPON = "exchangeCodeActCoupon"; // 兑换码兑换优惠券

	public static final String QUERY_PT_SEND_TIME_LIST = "queryPtSendTimeList";// 查询拼团送达时间

	/**
	 * These three are internal keys rather than server method names. Each value equals its field
	 * name, and the three are distinct, so each can be told apart from the others.
	 */
	public static final String COMMIT_REFRESH_ORDER = "COMMIT_REFRESH_ORDER";
	public static final String COMMIT_COUPON = "COMMIT_COUPON";
	public static final String COMMIT_COUPON_NULL = "COMMIT_COUPON_NULL";
	public static final String QUERY_ORDER_DETAIL = "queryUserOrderKInfo";// 查询Pk订单详情
	
	public static final String QUERY_MYCOUPONLIST = "queryMyCouponList"; // 我的优惠券
	
	/**
	 * "apporder" here and "order" in ORDER_MOUDLAY are separate module values.
	 */
	public static final String APP_ORDER_MOUDLAY = "apporder";//订单详情
	public static final String PRE_PAY = "prePay";//预下单信息
	public static final String NEW_ORDER_BY_K = "newOrderByK";//（讲价）支付成功
	public static final String NEW_ORDER_BY_P = "newOrderByP";//（拼团）支付成功
	public static final String NEW_ORDER_BY_WM = "newOrderByWm";//（外卖）支付成功
	public static final String APP_ORDER_LIST = "appOrderList";//积分订单看列表
	public static final String APP_ORDER_TRACK = "appOrderTrack";//积分订单看物流
	public static final String APP_ORDER_DETAIL = "appOrderDetail";//积分订单看详情
	public static final String APP_QUERY_ORDERLIST = "appQueryOrderList";//订单列表
	public static final String APP_QUERY_ORDER_DETAIL = "appQueryOrderDetail";//订单详情
	/**
	 * Holds "orderpk", as BARGAIN_ORDER_MODULAY does.
	 */
	public static final String ORDER_PK = "orderpk"; // 讲价
	public static final String CASH_MODULAR = "rCoupon"; // 抵价券
	public static final String CASH_W_MODULAR = "wCoupon"; // 商品内部抵价券
	public static final String WSHOP_GET_COUPON = "getShopInnerCoupon"; // 领取店铺内部抵价券
	public static final String WSHOP_QUERY = "searchGoodsInShopPage"; // 店铺内搜索商品
	/**
	 * Holds "pdd", the same text as the pddgoods constant further down.
	 */
	public static final String PDD_MOUDLAR = "pdd"; // 拼多多
	public static final String COMMENT_MOUDLAR = "commect"; // 评论
	public static final String HOME_MODULAY = "home";// 首页
	public static final String HOME_QUERY = "homeQuery";// 首页查询
	public static final String GOTO_PAY = "gotoPay";//跑腿支付
	public static final String PKORDER_MOUDLAY = "pkOrder";//讲价订单
	
	public static final String QUERY_HOME_APP = "queryHomeApp";
	public static final String QUERY_TAKE_AWAY_HOMME_APP = "queryTakeAwayHomeApp";
	public static final String QUERY_RUN_ADDRESS_LIST = "queryAddressListApp";
	public static final String QUERY_GROUP_APP = "queryGroupBuyHomeApp";
	public static final String MAIN_HOME_SEARCH = "mainHomeSearch";//首页搜索
	public static final String MAIN_INPUT_SEARCH = "mainInputSearch";//首页输入搜索
	public static final String QUERY_BUSINESS_HOURS_BEAN = "queryBusinessHoursBean";
	public static final String APP_QUERYAVAILABLE_COUPONCOUNT = "appQueryAvailableCouponCount";
	public static final String APP_QUERYAVAILABLE_COUPONLIST = "appQueryAvailableCouponList";
	public static final String QUERY_USER_PKPRDER_LIST = "queryUserPKOrderList";
	public static final String GOODS_MODULAR = "goods"; // 商品详情
	public static final String ORDER_MOUDLAY = "order"; // 订单
	public static final String QUERY_HOT_WORDS_LIST = "queryHotWordsList"; // 热词列表
	public static final String DEL_GROUP_ORDER = "delGroupOrder"; // 拼团商品删除订单
	public static final String pgoods = "pgoods"; //推荐拼多多商品
	public static final String searchPddGoods = "searchPddGoods"; 
    public static final String pddGoodsOptGet = "pddGoodsOptGet"; //找相似
    public static final String queryPkHomeLoopInfo = "queryPkHomeLoopInfo"; //砍价页面奖励轮播
    /**
     * queryPKShopTypeApp and QUERY_PK_SHOP_TYPE_APP hold the same text.
     */
    public static final String queryPKShopTypeApp = "queryPKShopTypeApp";
    public static final String QUERY_PK_SHOP_TYPE_APP = "queryPKShopTypeApp";
    public static final String QUERY_PK_SHOP_DETAIL_APP = "queryKShopDetailApp";
    public static final String queryPShopDetailApp = "queryPShopDetailApp";
    public static final String queryPShopGoodsList = "queryPShopGoodsList";
    public static final String queryUnitedOrderList = "queryUnitedOrderList";

    public static final String queryAccountInfo = "queryAccountInfo"; //查询账号余额等
    public static final String queryUserWithdrawAlipayAccount = "queryUserWithdrawAlipayAccount"; //查询支付宝账号
    public static final String userAddWithdrawAliPayAccount = "userAddWithdrawAliPayAccount"; //添加支付宝账号信息
    public static final String userWithdrawToAliPay = "userWithdrawToAliPay"; //提现
    public static final String queryUserBHelpList = "queryUserBHelpList";
    public static final String queryUserMyBargainList = "queryUserMyBargainList";
    public static final String GROUP_ORDER_DETAIL = "groupOrderDetail"; //拼团订单详情
    public static final String CALCULATE_AFTER_CHANGE = "calculateAfterChange"; //计算对账反馈
    public static final String CLOSE_ORDER = "closeOrder"; //单个关闭订单(跑腿，外卖)
    public static final String QUERY_BARGAIN_HOME_APP = "queryBargainHomeApp"; //讲价首页
    public static final String QUERY_BARGAIN_GOODS_LIST = "queryBargainGoodsList"; //讲价商品列表
    public static final String BARGAIN = "bargain"; //接口-讲价
    public static final String QUERY_USER_BARGAIN_INFO = "queryUserBargainInfo"; //查询用户讲价信息

	/**
	 * The last known location, as an AMapLocation shared by all readers. As a static reference it
	 * is null until some code assigns it, so every reader must handle null. Because it is not
	 * final, each assignment replaces the value for all readers at once.
	 */
	public static AMapLocation baseLocation;

	public static final String queryCityHomeApp = "queryCityHomeApp";
	public static final String queryTShopSecondType = "queryTShopSecondType";
	public static final String querySelectShopArea = "querySelectShopArea";
	public static final String queryPTGoodsDetailForClient = "queryPTGoodsDetailForClient";
	/**
	 * This hot-words method and HOT_WORDS' "hotWords" are separate from QUERY_HOT_WORDS_LIST. The
	 * three values are distinct.
	 */
	public static final String QUERY_HOT_WORDS_LIST_W = "queryHotWordsInShopPage";
	public static final String queryRiderInfoFromWOrderPage = "queryRiderInfoFromWOrderPage";
	public static final String queryTbkGoods = "queryTbkGoods";
	public static final String queryTbkFavorites = "queryTbkFavorites";
	public static final String readTbk = "readTbk";
	public static final String QUERY_USER_COLLECTION = "queryUserCollection";
	public static final String READ_SHOP = "readShop";
	public static final String getPKGoodsPoster = "getPKGoodsPoster";
	public static final String pddgoods = "pdd";
	public static final String reserveSetMeal = "reserveSetMeal";
	public static final String startBargain = "startBargain";
	public static final String QUERY_K_SHOP_GOODS_LIST = "queryKShopGoodsList";
	public static final String QUERY_KJ_GOODS_DETAIL_FOR_CLIENT = "queryKJGoodsDetailForClient";
	public static final String queryRGoods = "queryRGoods";
	public static final String queryRHome = "queryRHome";
	public static final String queryWechatByAccount = "queryWechatByAccount";//拿流水号
	public static final String queryShareStyle = "queryShareStyle";
	public static final String QUERY_SHARE_SLOGAN = "queryShareSlogan";
	public static final String queryGroupPurchasingHomeApp = "queryGroupPurchasingHomeApp";
	public static final String queryGroupPurchasingGoodsList = "queryGroupPurchasingGoodsList";
	public static final String queryWOrderReturn = "queryWOrderReturn";
	
	
	public static final String helpBargain = "helpBargain";//邀请好友砍价
	/**
	 * queryPddExtensionUrl and QUERY_PDD_EXTENSION_URL hold the same text.
	 */
	public static final String queryPddExtensionUrl = "queryPddExtensionUrl";//拼多多返佣列表
	public static final String QUERY_PDD_EXTENSION_URL = "queryPddExtensionUrl";//拼多多返佣列表
	public static final String queryPGatheringGoods = "queryPGatheringGoods";//拼多多商品搜集
	public static final String QUERY_PDD_GOODS_DETAIL = "queryPddGoodsDetail"; //拼多多商品详情
	public static final String queryPddHomeApp = "queryPddHomeApp"; //拼多多首页数据
	public static final String QUERY_USER_LAST_ORDER_TYPE = "queryUserLastOrderType";
    public static final String QUERY_USER_INFO = "queryUserInfo";
    public static final String QUERY_MY_INFO = "queryUserInfoByUserKey";
	
	public static final String GROUP_ORDER = "queryGroupOrderInfo";
	public static final String QUERY_USER_PK_REFUND_HANDLE = "queryUserPKRefundHandle";
	public static final String QUERY_USER_ORDER_P_INFO = "queryUserOrderPInfo";
	public static final String QUERY_USER_MORE_P_GOODS_LIST = "queryUserMorePGoodsList";
	public static final String CHECK_ORDER = "checkOrder";
	public static final String GET_ORDER_DETAIL_COORDINATE = "getOrderDetailCoordinate";
	public static final String P_CONFIRM_ORDER = "pConfirmOrder";
	/**
	 * Holds "pDelOrder", which differs from DEL_ORDER, DEL_PT_ORDER, DEL_GROUP_ORDER and
	 * CANCEL_P_ORDER. Each deletion or cancel path has its own value.
	 */
	public static final String P_DEL_ORDER = "pDelOrder";
	public static final String HOT_WORDS = "hotWords";
	public static final String GET_FIRSTTWO_EVALUATE_ORDER = "getFirstTwoEvaluateOrder";
	public static final String queryPGoodsCommentNumber = "queryPGoodsCommentNumber";//查询拼团商品的评论标签接口
	public static final String queryPShopGoodsCommentList = "queryPShopGoodsCommentList";//拼团商家评论
	/**
	 * Holds "reward", the same text as REWARD_MODULAR.
	 */
	public static final String reward = "reward";//打赏
	
    public static final String queryMyOrderList = "queryMyOrderList";
    public static final String queryPBargainGoodsList = "queryPBargainGoodsList";
	
	public static final  String addCvInfo="addCvInfo";
	public static final  String addPostInfo="addPostInfo";
	
	public static final String getAutoActCoupon = "getAutoActCoupon";//获取活动自动领取的优惠券
	
	public static final String cancalAfRefund = "cancalAfRefund";//取消售后
	public static final String addAfRefund = "addAfRefund";//提交售后
	public static final String BARGAIN_ORDER_MODULAY = "orderpk"; // 	我的讲价
	public static final String GET_TYPE_COUNT_MAP = "getTypeCountMap";
	
	public static final  String CLOSE_SAY_TIP = "closeSquareInform";
	public static final String  BBS_ICON_SHOW = "closeSquareIcon";
	public static final String US_QUERY_GOODS_LIST = "us_queryGoodsList";
	
	/**
	 * A six-digit default that is used until code assigns another code. The field is not final, so
	 * it is process-wide mutable state, and it returns to this default each time the process
	 * starts.
	 */
	public static String AREA_CODE = "320281";
	public static String AREA_NAME = "";
	/**
	 * Integer switches that start at 0 and 1 until assigned. Nothing here reads them.
	 */
	public static int pddIsOpen = 0;
	public static int isHaveBalance = 1;

	/**
	 * Starts as "0". getRiderJoinUrl, getWebViewWapUrl, getRedMoneyWapUrl and getShareUrl read it
	 * at call time, so a URL built before it is reassigned carries "0". A URL built earlier does
	 * not change when the field changes later.
	 */
	public static String USERKEY = "0";
	/**
	 * These share and entry switches start as empty strings and stay empty until some code sets
	 * them.
	 */
	public static String SERVICE_TEL = "";
	public static String IsShareRedPacket = "";
	public static String IsShareGroupP = "";//全民分享拼拼
	public static String IsShareGroupK = "";//全民分享砍砍
	public static String isShopenter = "";
	public static String isCustenter = "";
	public static String isRiderenter = "";

	/**
	 * Evaluated once, during class initialisation, by calling
	 * Environment.getExternalStorageDirectory(). The path is then fixed for the life of the
	 * process and ends with a slash.
	 */
	public static final String ROOT_DIR = Environment
			.getExternalStorageDirectory().getPath()
			+ "/XTWL_CITY1/com.norsalia.jy.client.main/";
	// 文件根目录
	public static final String FILES_DIR = ROOT_DIR + "FILES/";
	/**
	 * Each level ends with a slash, so plain concatenation needs no separator. The result is
	 * ROOT_DIR followed by "FILES/TABIMG/".
	 */
	public static final String TAB_IMG_DIR = FILES_DIR + "TABIMG/";
	// 请求返回
	public static final int ON_SUCCESS = 10000;
	/**
	 * ON_SUCCESS and ON_FAIL are 10000 and 10001. The screen flags and results below run from 1 to
	 * 17, so the two sets never share a value.
	 */
	public static final int ON_FAIL = 10001;
	// 设置页面点击标识
	/**
	 * 注册点击标识
	 */
	public static final int REGISTER_FRAGMENT_CLICK_FLAG = 1;
	/**
	 * 提交注册信息标识
	 */
	public static final int PHONE_CHECK_COMMIT_FLAG = 2;
	/**
	 * 返回手机填写页面标识
	 */
	public static final int PHONE_CHECK_BACK_FLAG = 3;
	/**
	 * 完成注册（设置密码）
	 */
	public static final int SET_PASSWORD_FINISH_FLAG = 4;
	/**
	 * 完成修改密码
	 */
	public static final int UPDATE_PASSWORD_FINISH_FLAG = 5;

	/**
	 * The result codes continue after the click flags 1 to 5. The values 6 to 9, then 16 and 17,
	 * are each used once, so all eleven codes can be told apart.
	 */
	public static final int LOGIN_RESULT = 6;
	public static final int CHOOSE_ADDRESS_RESULT = 7;
	public static final int MODIFY_ADDRESS_RESULT = 8;
	public static final int CHOOSE_MAP_ADDRESS_RESULT = 9;
	public static final int SEARCH_MAP_ADDRESS_RESULT = 16;
	/**
	 * 当前绑定手机成功标识
	 */
	public static final int BIND_FINISH_FLAG = 17;

	/**
	 * Start empty and are mutable like USERKEY. Nothing in this class reads them.
	 */
	public static String NICKNAME = "";
	public static String wechatNo = "";
	public static String wechatCode = "";
	
	//所有跳转的url
	public final static String LINK_TYPE_WAP = "1";// wap链接
	/**
	 * Link types are compared as Strings, so "10" never equals "1". Each value from "1" to "19" is
	 * used exactly once.
	 */
	public final static String LINK_TYPE_URL = "2";// 外链链接
	public final static String LINK_TYPE_WAIMAI_SHOP = "3";// 商家ID
	public final static String LINK_TYPE_WAIMAI_TYPE = "4";// 商家分类
	public final static String LINK_TYPE_GROUP_SHOP = "5";// 团购商家ID
	public final static String LINK_TYPE_GROUP_TYPE = "6";// 团购商家分类
	public final static String LINK_TYPE_RUN_TYPE = "7";// 跑腿
	public final static String LINK_TYPE_NEW_TYPE = "8"; // 版块
	
	public final static String LINK_TYPE_PINTUAN_SHOP = "9"; // 拼团商家
	public final static String LINK_TYPE_PINTUAN_TYPE = "10"; // 拼团分类
	public final static String LINK_TYPE_PINTUAN_GOODS = "11"; // 拼团商品
	public final static String LINK_TYPE_KANJIA_SHOP = "12"; // 砍价商家
	public final static String LINK_TYPE_KANJIA_TYPE = "13"; // 砍价分类
	public final static String LINK_TYPE_KANJIA_GOODS = "14"; // 砍价商品
	public final static String LINK_TYPE_WAIMAI_AREA = "15"; // 外卖板块
	public final static String LINK_TYPE_TCKJ = "16"; // 天猫好货专区
	/**
	 * Shares its comment with LINK_TYPE_TCKJ but holds "17" rather than "16", so the two codes are
	 * handled separately.
	 */
	public final static String LINK_TYPE_TCKJ_MAIN = "17"; // 天猫好货专区
	public final static String LINK_TYPE_PDD_AREA = "18";//拼多多
	public final static String LINK_TYPE_TAOBAO_AREA = "19";//淘宝客
	/**
	 * Each scheme key's value equals its field name.
	 */
	public final static String SCHEME_WAIMAI_MAIN = "SCHEME_WAIMAI_MAIN";//外卖首页
	public final static String SCHEME_WAIMAI_SHOP = "SCHEME_WAIMAI_SHOP";//外卖商铺
	public final static String SCHEME_MAIN = "SCHEME_MAIN";
	public final static String SCHEME_WAIMAI_SHOPLIST = "SCHEME_WAIMAI_SHOPLIST";//外卖店铺列表
	
	
	/**
	 * Appends orderId as given, with no encoding, to the fixed site prefix. "123" ends the URL
	 * with "orderId=123", and a null id becomes the text "null".
	 */
	public static  String getShareOrderUrl(String orderId){
		return "https://m.shop.example/order/sharepage?orderId="+orderId;
	}
	/**
	 * The id goes into the path and the query is fixed to isShare=1. getPdetailUrl below and
	 * getPinGoodsDetailUrl build the same string for the same id.
	 */
	public static  String getKdetailUrl(String goodsId){
		return "https://m.shop.example/haggle/detail/"+goodsId+"?isShare=1";
	}
	public static  String getPdetailUrl(String goodsId){
		return "https://m.shop.example/collage/detail/"+goodsId+"?isShare=1";
	}
	public static  String getKshopUrl(String shopId){
		return "https://m.shop.example/haggle/shop/"+shopId+"?isShare=1";
	}
	/**
	 * The groupId is placed between the fixed query parameters orderType and queryType and the
	 * trailing isShare=1.
	 */
	public static  String getPUrl(String groupId){
		return "https://m.shop.example/collage/waitfor?orderType=4&queryType=3&groupId="+groupId+"&isShare=1";
	}
	/**
	 * groupId goes into the path and bargainId into the query. This URL has no isShare parameter.
	 */
	public static  String getTCUrl(String groupId,String bargainId){
		return "https://m.shop.example/haggle/tcdetail/"+groupId+"?queryType=2&bargainId="+bargainId;
	}
	public static  String getTGoodsCUrl(String goodsId){
		return "https://m.shop.example/pages/bargain/goodsDetail/goodsDetail?goodsId="+goodsId;
	}
	/**
	 * A fixed URL that carries appType=1 and no user data.
	 */
	public static  String getShopJoinUrl(){
		return "https://m.shop.example/user/queryshopenter?appType=1";
	}
	/**
	 * With num 2 and USERKEY still "0", the URL ends "?num=2&appType=1&userKey=0".
	 * getRiderShareUrl below keeps only the num parameter.
	 */
	public static  String getRiderJoinUrl(int num){
		return "https://m.shop.example/user/queryriderenter?num=" + num + "&appType=1&userKey=" + USERKEY;
	}
	public static  String getRiderShareUrl(int num){
		return "https://m.shop.example/user/queryriderenter?num=" + num;
	}
	/**
	 * Produces exactly the same string as getTuangouShopWapUrl for the same shopId.
	 */
	public static  String getGroupShopUrl(String shopId){
		return "https://m.shop.example/group/shop/"+shopId+"?isShare=1";
	}
	/**
	 * getSayDetailUrl and getSayListUrl differ only by the trailing "&isList=1". Both put sayId
	 * and sayUserId into the path in that order.
	 */
	public static  String getSayDetailUrl(String sayId,String sayUserId){
		return "https://m.shop.example/forum/detail/"+sayId+"/"+sayUserId+"?isShare=1";
	}
	public static  String getSayListUrl(String sayId,String sayUserId){
		return "https://m.shop.example/forum/detail/"+sayId+"/"+sayUserId+"?isShare=1&isList=1";
	}
	/**
	 * This and the following no-argument builders return fixed strings that end in appType=1.
	 */
	public static  String getLevelUrl(){
		return "https://m.shop.example/forum/levelinfo?appType=1";
	}
	public static  String getJifenUrl(){
		return "https://m.shop.example/user/queryintegralquestion?appType=1";
	}
	public static  String getZqfwxyUrl(){
		return "https://m.shop.example/collage/protocol?appType=1";
	}
	public static  String getPinGoodsDetailUrl(String goodsId){
		return "https://m.shop.example/collage/detail/"+goodsId+"?isShare=1";
	}
	public static  String getPinShopDetailUrl(String shopId){
		return "https://m.shop.example/collage/shop/"+shopId+"?isShare=1";
	}
	public static  String getPRulesUrl(){
		return "https://m.shop.example/collage/rules?appType=1";
	}
	public static  String getRuleDescUrl(){
		return "https://m.shop.example/tchaggle/rules?appType=1";
	}
	public static  String getYszcUrl(){
		return "https://m.shop.example/privacy?appType=1";
	}
	public static  String getJsgzUrl(){
		return "https://m.shop.example/pdd/rules?appType=1";
	}
	/**
	 * 得到分享链接 userKey 为了统计分享用户
	 */
	public static String getWebViewWapUrl(String url) {
		// Throws NullPointerException when url is null, because StringBuilder rejects a null
		// String.
		StringBuilder urlBuffer = new StringBuilder(url);
		// Picks the separator by whether a query already exists. "a/b" becomes
		// "a/b?appType=1&userKey=0", and "a?x=1" becomes "a?x=1&appType=1&userKey=0".
		if (url.contains("?")) {
			urlBuffer.append("&");
		} else {
			urlBuffer.append("?");
		}
		// USERKEY is read here at call time, so the suffix reflects its current value.
		urlBuffer.append("appType=1").append("&").append("userKey=").append(USERKEY);
		return urlBuffer.toString();
	}
	
	/**
	 * Puts shopId into the path and adds no query string.
	 */
	public static String getWaimaiShopWapUrl(String shopId) {
		return "https://m.shop.example/takeout/shop/"+shopId;
	}
	
	/**
	 * Uses the same base as getShareOrderUrl but also adds appType=1 and the current USERKEY.
	 */
	public static String getRedMoneyWapUrl(String orderId) {
		return "https://m.shop.example/order/sharepage?orderId=" + orderId + "&appType=1&userKey=" + USERKEY;
	}
	
	public static String getTuangouShopWapUrl(String shopId) {
		return "https://m.shop.example/group/shop/"+shopId+"?isShare=1";
	}
	
	/**
	 * Both ids become path segments, shopId first. Swapping the arguments swaps the segments.
	 */
	public static String getCouponDetailWapUrl(String shopId, String couponId) {
		return "https://m.shop.example/group/coupon/"+shopId+"/"+couponId+"?isShare=1";
	}
	
	public static String getMealDetailWapUrl(String shopId, String mealId) {
		return "https://m.shop.example/group/setmeal/" + shopId + "/" + mealId + "?isShare=1";
	}
	
	//协议
	public static String getProtocolWapUrl() {
		// A fixed URL. It takes no input and reads no state.
		return "https://m.shop.example/protocol?appType=1";
	}
	
	public static String getSmsHelpUrl() {
		return "https://m.shop.example/codehelp?appType=1";
	}
	
	/**
	 * Joins the invite code and USERKEY with a comma in the last path segment. "AB12" with USERKEY
	 * "0" gives ".../invitepage/AB12,0".
	 */
	public static String getShareUrl(String invitecode) {
		return "https://m.shop.example/user/invitepage/" + invitecode + "," + USERKEY;
	}
}

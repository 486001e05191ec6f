/*
 * Holds the server base URL, the endpoint URLs the app calls, a preferences name and three int
 * message codes. Every endpoint constant is a static final made of getSchemeAndHost() plus a fixed
 * path, most under /user, and is computed once when the class initializes. getCouponIntroUrl is
 * the one URL method, and it rebuilds its value from the base on each call. VIP_STARDARD_PREFIX
 * holds three %s placeholders for areaId, areaName and token, to be filled in that order, for
 * example with String.format. REQUEST_HISTORYORDER_URL and PARKINGRECORD_URL point at the same
 * path.
 */
package com.ixrovel.remote.util;

/**
 * All members are static and are read directly, as WebConfig.NAME.
 */
public class WebConfig {

    private static final String SCHEME = "https";
    private static final String HOST = "api.parking.example/ddServerOffline";
    private static final String SCHEME_ONLINE = "https";
    /**
     * The host string already includes the /ddServer context path, so each constant only appends
     * its own path, such as /user/login, after it.
     */
    private final static String HOST_ONLINE = "api.parking.example/ddServer";

    /**
     * Returns the scheme and host with no trailing slash; every caller appends a path that begins
     * with "/". The system property "remote.server" (e.g. http://127.0.0.1:8080/ddServer) replaces
     * the online pair; it must be set before this class is loaded.
     */
    public static String getSchemeAndHost() {
        // System.getProperty falls back to the default only when the property is absent. Any value
        // that is set replaces the whole base verbatim, so it must carry the scheme and the
        // context path the endpoint paths expect.
        return System.getProperty("remote.server", SCHEME_ONLINE + "://" + HOST_ONLINE);
    }

    public static String getCouponIntroUrl(){
        // Rebuilt on each call from getSchemeAndHost(), so it follows the "remote.server" setting.
        String url = getSchemeAndHost() + "/html/coupon_intro.html";
        return url;
    }

    /**
     * A fixed name not built from the server base, so setting "remote.server" does not affect it.
     */
    public static final String PREFNAME = "ddtc";

    // 请求锁的logo地址
    public static final String QUERY_LOCKLOGO = getSchemeAndHost() + "/factory/queryLockLogo";
    public static final String QUERY_PARTNER_LOCKLOGO = getSchemeAndHost() + "/partner/queryPartnerLogo";
    //刷新用户信息
   public static final String REFRESH_REFRESH_USER_INFO_URL = getSchemeAndHost() + "/user/refreshUserInfo";
    // 查询锁的信息
    public static final String QUERY_LOCKINFO = getSchemeAndHost() + "/user/queryLockInfo";

    // 注册 url
    public static final String REGISTER_URL = getSchemeAndHost() + "/user/register";

    // 请求发送验证码
    public static final String VERIFICATIONCODE_URL = getSchemeAndHost() + "/user/verificationCode";

    // 预定锁 url
    public static final String ORDERLOCK_URL = getSchemeAndHost() + "/user/orderLock";

    // 告警锁 url
    public static final String REPORTLOCK_URL = getSchemeAndHost() + "/user/reportLock";

    // 修改密码
    public static final String CHANGE_PASSWORD_URL = getSchemeAndHost() + "/user/change";

    // 找回密码  url
    public static final String FINDBACK_URL = getSchemeAndHost() + "/user/findbackPasswd";

    // 版本更新 url
    public static final String UPGRADE_URL = getSchemeAndHost() + "/app/upgrade";

    //绑定实体锁
    public static final String BINDLOCK_URL = getSchemeAndHost() + "/user/bindLock";

    //订单押金的信息
    public static final String REQUEST_CREDIT_URL = getSchemeAndHost() + "/user/requestCreditInfo";

    //订单押金的提交接口
    public static final String REQUEST_CREDIT_LOCK_URL = getSchemeAndHost() + "/user/creditLock";

    //订单押金的取消接口
    public static final String REQUEST_UNCREDIT_LOCK_URL = getSchemeAndHost() + "/user/uncreditLock";

    //用户登录
    public static final String REQUEST_LOGIN_URL = getSchemeAndHost() + "/user/login";

    //租锁
    public static final String REQUEST_RENT_LOCK = getSchemeAndHost() + "/user/rentLock";

    //查询区域
    public static final String FIND_LOCK_AREAS_URL = getSchemeAndHost() + "/user/queryAreas";

    //区域下对应的锁
    public static final String FIND_AREA_LOCKS_URL = getSchemeAndHost() + "/user/queryLocksInArea";

    //发送支付请求
    public static final String REQUEST_PAYMENTREQUEST_URL = getSchemeAndHost() + "/user/paymentRequest";

    //历史订单
    public static final String REQUEST_HISTORYORDER_URL = getSchemeAndHost() + "/user/parkingRecordRequest";

    //历史订单
    public static final String PARKINGRECORD_URL = getSchemeAndHost() + "/user/parkingRecordRequest";

    //支付
    public static final String PEYMENT_URL = getSchemeAndHost() + "/user/payment";

    //支付结果
    public static final String QUERY_PEYMENT_RESULT_URL = getSchemeAndHost() + "/user/queryPaymentResult";

    //退订
    public static final String CANCEL_RENTAL_URL = getSchemeAndHost() + "/user/cancelRental";

//查询广告信息
    public static final String QUERY_PREFERENTIAL_ACTIVITY = getSchemeAndHost() + "/user/queryAdvertisements";

    //租锁出去
    public static final String RENT_OUT_LOCK = getSchemeAndHost() + "/user/makeRentable";

    //收回锁
    public static final String MAKE_UNRENTABLE_LOCK = getSchemeAndHost() + "/user/makeUnrentable";

    //更改收钱账户
    public static final String CHANGE_INCOME_ACCOUNT = getSchemeAndHost() + "/user/changeIncomeAccount";

    //租锁记录
    public static final String RENT_RECORD = getSchemeAndHost() + "/user/rentRecordRequest";

    //账目
    public static final String ACCOUNT_SUMMARY = getSchemeAndHost() + "/user/accountSummaryRequest";

    //更改锁空闲时间
    public static final String CHANGE_LOCK_IDLE_RANGE = getSchemeAndHost() + "/user/changeLockIdleRanges";

    //更改手机号
    public static final String CHANGE_PHONE_NUM = getSchemeAndHost() + "/user/changePhoneNum";

    //共享停车位
    public static final String SHARE_PARKING = getSchemeAndHost() + "/user/shareParking";

    //共享锁
    public static final String SHARE_LOCK = getSchemeAndHost() + "/user/shareLockRequest";

    //共享锁状态
    public static final String QUERY_SHARE_LOCK_STATE = getSchemeAndHost() + "/user/queryShareLockRequest";

    //查询优惠券
    public static final String QUERY_COUPONS = getSchemeAndHost() + "/user/queryUserCouponRecords";

    //用户可提现余额
    public static final String QUERY_WITHDRAWABLE_MONEY = getSchemeAndHost() + "/user/queryWithdrawableMoney";

    //奖励金额
    public static final String QUERY_REWARD_MONEY = getSchemeAndHost() + "/user/queryRewardMoney";

    //奖励记录
    public static final String QUERY_REWARD_RECORDS = getSchemeAndHost() + "/user/queryRewardRecord";

    //锁收费规则
    public static final String QUERY_LOCK_COSTS = getSchemeAndHost() + "/user/queryLockCost";

    //奖励信息
    public static final String QUERY_REWARD_INFO = getSchemeAndHost() + "/user/queryRewardInfo";

    //地锁操作
    public static final String OPER_ROTARY_LOCK = getSchemeAndHost() + "/user/operRotaryLock";

    //地锁状态
    public static final String QUERY_ROTARY_STATUS = getSchemeAndHost() + "/user/queryRotaryLockStatus";
    //锁预定通告
    public static final String QUERY_LOCK_DINNER_INFO = getSchemeAndHost() + "/user/queryLockDinnerInfo";

    //反馈
    public static final String REPORT_USER_FEEDBACK = getSchemeAndHost() + "/user/reportUserFeedback";

    //未支付租用记录
    public static final String QUEYR_UNPAID_RENT_RECORDS = getSchemeAndHost() + "/user/queryUnpaidRentRecords";

    //已提现记录
    public static final String QUERY_WITHDRAW_RECORDS = getSchemeAndHost() + "/user/queryWithdrawRecords";

    //锁出租和分享记录计数
    public static final String QUERY_RENTABLE_SUM_RECORDS = getSchemeAndHost() + "/user/queryRentableSumRecords";

    //锁出租和分享记录
    public static final String QUERY_RENTABLE_RECORDS = getSchemeAndHost() + "/user/queryRentableRecords";

    //停车卡缴费记录
    public static final String QUERY_PARKINGCARD_PAYMENT_RECORDS = getSchemeAndHost() + "/user/queryParkingCardPaymentRecords";

    //用户会员次卡数
    public static final String QUERY_USERMONTHLY_COUNT = getSchemeAndHost() + "/user/queryUserMonthlyCount";

    //用户会员服务数
    public static final String QUERY_USERPARKINGCARD_COUNT = getSchemeAndHost() + "/user/queryUserParkingCardCount";

    //用户优惠券数
    public static final String QUERY_USERCOUPONRECORD_COUNT = getSchemeAndHost() + "/user/queryUserCouponRecordCount";

    //用户停车卡列表
    public static final String QUERY_USER_PARKINGCARDS = getSchemeAndHost() + "/user/queryUserParkingCards";

    //区域停车卡数量
    public static final String QUERY_PARKINGCARDAREAS = getSchemeAndHost() + "/user/queryParkingCardAreas";

    //区域停车卡数量带颜色
    public static final String QUERY_PARKINGCARDAREAS_WITHPATTERN = getSchemeAndHost() + "/user/queryParkingCardAreasWithPattern";

    //区域停车卡详细数
    public static final String QUERY_PARKINGCARDINAREA = getSchemeAndHost() + "/user/queryParkingCardInArea";

    //订购停车卡
    public static final String ORDER_PARKINGCARD = getSchemeAndHost() + "/user/orderParkingCard";

    //取消停车卡
    public static final String CANCEL_PARKINGCARDORDER = getSchemeAndHost() + "/user/cancelParkingCardOrder";

    //用户会员身份计数
    public static final String QUERY_USERMEMBER_TYPE = getSchemeAndHost() + "/user/queryUserMemberType";

    //会员次卡记录
    public static final String QUERY_MEMBER_MONTH_RECORDS = getSchemeAndHost() + "/user/queryMemberMonthRecords";

    //已取会员金额
    public static final String QUERY_WITHDRAWED_MONEY = getSchemeAndHost() + "/user/queryWithdrawedMoney";

    //用户会员身份
    public static final String QUERY_USER_MONTHLYTYPE = getSchemeAndHost() + "/user/queryUserMonthlyType";

    //查询区域月租车位数
    public static final String QUERY_USER_LOCKS_MONTHLY = getSchemeAndHost() + "/user/queryLocksInAreaMonthly";

    //用户会员区域
    public static final String QUERY_USER_MEMBERAREAS = getSchemeAndHost() + "/user/queryMemberAreas";

    //查询停车服务还剩余天数
    public static final String QUERY_REORDER_REMINDDAYS = getSchemeAndHost() + "/user/queryReorderRemindDays";

    //查询区域内会员车位
    public static final String QUERY_MEMBERLOCKS_INAREA = getSchemeAndHost() + "/user/queryMemberLocksInArea";

    //提取会员金额申请
    public static final String WITHDRAW_REQUEST = getSchemeAndHost() + "/user/withdrawRequest";

    //预约车位
    public static final String ORDER_MEMBER = getSchemeAndHost() + "/user/orderMemberSpot";

    //区域服务信息
    public static final String QUERY_AREASERVICE_INFO = getSchemeAndHost() + "/user/queryAreaServiceInfo";

    //取消预约车位
    public static final String CANCEL_MEMBERSPOT = getSchemeAndHost() + "/user/cancelMemberSpotOrder";

    //高级会员车位推荐区域及收费标准
    public static final String VIP_STARDARD_PREFIX = getSchemeAndHost() + "/html/areaFeeRate.html?areaId=%s&areaName=%s&token=%s";

    //高级会员服务协议
    public static final String VIP_SERVICE_PROTOCOL = getSchemeAndHost() + "/vipProtocol.html";


    //ddtc相关
    //查询锁特征
    public static final String QUERY_LOCK_FEATURE = getSchemeAndHost() + "/user/queryLockFeature";
    //查询failsafe钥匙
    public static final String QUERY_LOCK_KEYS = getSchemeAndHost() + "/user/queryLockF433Keys";
    //增加failsafe钥匙
    public static final String ADD_LOCK_KEY = getSchemeAndHost() + "/user/addLockF433Key";
    //删除failsafe钥匙
    public static final String REMOVE_LOCK_KEY = getSchemeAndHost() + "/user/removeLockF433Key";

    //预订过期
    public static final int OPRENTLOCK_MSG_TIMING = 8001;
    //预定event
    public static final int ENENT_MSG_SHOW = 9001;
    //从登录的地方切换回主页
    public static final int LAUNCH_MSG_LOGIN = 1001;

}

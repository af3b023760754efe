/*
 * A singleton enum that holds routing constants: integer flag bits and path strings for activities
 * and one service. The flags are powers of two (1, 2, 4), so they can be combined into one int
 * with OR. For example, NEED_LOGIN_CHECK | IS_HOME_ACTIVITY gives 3, and testing (flags &
 * IS_HOME_ACTIVITY) != 0 recovers each bit. Every path starts with "/mall/", followed by
 * "activity/" or "service/". ARouter takes the first segment, "mall", as the route group.
 */
package com.priratia.xgfe.android.kmall.common;

/**
 * 路由配置
 */
public enum ARouterConfig {

    /**
     * This is the only constant, so the enum instance is a JVM-wide singleton.
     */
    INSTANCE;

    /**
     * Returns the same object as INSTANCE; it exists for callers that use the getInstance style.
     */
    public static ARouterConfig getInstance() {
        return INSTANCE;
    }


    /**
     * 需要做登录检查
     */
    public static final int NEED_LOGIN_CHECK = 1;


    /**
     * 主页标记
     */
    public static final int IS_HOME_ACTIVITY = 2;
    /** 登陆大Activity */
    public static final int IS_LOGIN_AGENT_ACTIVITY = 4;

    //----------------------   路由 Path -----------------------------------

    //----------------------- Activity -------------------------------------

    /** 首页引导页 */
    public static final String PATH_GUIDE_ACTIVITY = "/mall/activity/guide";
    /** 启动闪屏页 */
    public static final String PATH_SPLASH_ACTIVITY = "/mall/activity/splash";
    /** 首页 */
    public static final String PATH_HOME_ACTIVITY = "/mall/activity/home";
    /** 促销页面 */
    public static final String PATH_SALES_ACTIVITY = "/mall/activity/sales";
    /** 商品详情页 */
    public static final String PATH_GOODS_DETAIL_ACTIVITY = "/mall/activity/goodsDetail";
    /** 引导登录主界面 */
    public static final String PATH_LOGIN_AGENT_ACTIVITY = "/mall/activity/loginAgent";
    /** 收货地址列表 */
    public static final String PATH_RECEIVER_LIST_ACTIVITY = "/mall/activity/receiverList";
    /** 新建/编辑收货地址 */
    public static final String PATH_RECEIVER_MODIFY_ACTIVITY = "/mall/activity/receiverModify";
    /** 确认订单页 */
    public static final String PATH_CONFIRM_ORDER_ACTIVITY = "/mall/activity/confirmOrder";
    /** 支付界面 */
    public static final String PATH_PAY_ACTIVITY = "/mall/activity/pay";
    /** 支付结果页面 */
    public static final String PATH_PAY_RESULT_ACTIVITY = "/mall/activity/payResult";
    /** 订单列表页 */
    public static final String PATH_ORDER_LIST_ACTIVITY = "/mall/activity/orderList";
    /** 订单详情页 */
    public static final String PATH_ORDER_DETAIL_ACTIVITY = "/mall/activity/orderDetail";
    /** 订单取消页 */
    public static final String PATH_ORDER_CANCEL_ACTIVITY = "/mall/activity/orderCancel";
    /** 购物车界面 */
    public static final String PATH_SHOPPING_CART_ACTIVITY = "/mall/activity/shoppingCart";
    /** 城市选择页  */
    public static final String PATH_CITY_PICK_ACTIVITY = "/mall/activity/cityPick";
    /** 搜索 */
    public static final String PATH_SEARCH_ACTIVITY = "/mall/activity/search";
    /** 关于我们页面 */
    public static final String PATH_ABOUNT_US_ACTIVITY = "/mall/activity/aboutus";
    /** 食品经营许可证 */
    public static final String PATH_FOOD_LICENSE_ACTIVITY = "/mall/activity/foodlicense";
    /** 企业营业执照 */
    public static final String PATH_COMPANY_LICENSE_ACTIVITY = "/mall/activity/companylicense";
    /** 优惠券选择界面 */
    public static final String PATH_COUPON_PICK_ACTIVITY = "/mall/activity/couponPick";
    /** 优惠券对话框 */
    public static final String PATH_COUPON_DIALOG_ACTIVITY = "/mall/activity/kMallCouponDialog";
    /** 优惠券列表 */
    public static final String PATH_MY_COUPON_ACTIVITY = "/mall/activity/myCoupon";
    /** WebPage */
    public static final String PATH_WEB_PAGE_ACTIVITY = "/mall/activity/webPage";
    /**
     * IMAGE VIEW
     */
    public static final String PATH_IMAGE_VIEWER_ACTIVITY = "/mall/activity/imageViewer";
    /**
     * Routes are looked up by exact string, so this value must match the path on the target's
     * route annotation character for character.
     */
    public static final String PATH_EXO_PLAYER_ACTIVITY = "/mall/activity/exoPlayer";

    /** 下载进度对话框 */
    public static final String PATH_DOWNLOAD_PROGRESS_DIALOG_ACTIVITY = "/mall/activity/downloadProgressDialog";

    //-------------------------------- Service ----------------------------

    /** google GSON  */
    public static final String PATH_GSON_CONVERTER_SERVICE = "/mall/service/gsonConverter";

}

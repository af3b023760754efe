package com.priratia.xgfe.android.kmall.repo;

import com.priratia.xgfe.android.kmall.category.data.req.KMReqGoodsList;
import com.priratia.xgfe.android.kmall.category.data.resp.KMResCategoryBanner;
import com.priratia.xgfe.android.kmall.category.data.resp.KMResCategoryFilterData;
import com.priratia.xgfe.android.kmall.category.data.resp.KMResCategoryMiddleFilterData;
import com.priratia.xgfe.android.kmall.homepage.data.req.KMReqDeleteOftenGoods;
import com.priratia.xgfe.android.kmall.homepage.data.req.KMReqHomeFeed;
import com.priratia.xgfe.android.kmall.homepage.data.req.KMReqHomeGoodsList;
import com.priratia.xgfe.android.kmall.homepage.data.req.KMReqOftenGoodsList;
import com.priratia.xgfe.android.kmall.homepage.data.resp.KMResDeleteOftenGoods;
import com.priratia.xgfe.android.kmall.homepage.data.resp.KMResGuideList;
import com.priratia.xgfe.android.kmall.homepage.data.resp.KMResHomeFeed;
import com.priratia.xgfe.android.kmall.homepage.data.resp.KMResHotSalesActivity;
import com.priratia.xgfe.android.kmall.homepage.data.resp.KMResHomeCouponTip;
import com.priratia.xgfe.android.kmall.homepage.data.resp.KMResNewCustomer;
import com.priratia.xgfe.android.kmall.homepage.data.resp.KMResOftenGoodsCategory;
import com.priratia.xgfe.android.kmall.homepage.data.resp.KMResPromptInfo;
import com.priratia.xgfe.android.kmall.homepage.data.resp.KMResSecKillHotSales;
import com.priratia.xgfe.android.kmall.homepage.data.resp.KMResServiceInfo;
import com.priratia.xgfe.android.kmall.homepage.stopordernotice.data.KMResPromotionNoticeData;
import com.priratia.xgfe.android.kmall.homepage.stopordernotice.data.KMResStopOrderData;
import com.priratia.xgfe.android.kmall.mycoupon.data.resp.MyCouponGroupResData;
import com.priratia.xgfe.android.kmall.mycoupon.data.resp.MyCouponItemResData;
import com.priratia.xgfe.android.kmall.pay.data.KMPayResultDepositTips;
import com.priratia.xgfe.android.kmall.repo.http.ABKMResAdvertBanner;
import com.priratia.xgfe.android.kmall.repo.http.KMResActivityList;
import com.priratia.xgfe.android.kmall.repo.http.KMResBannerList;
import com.priratia.xgfe.android.kmall.repo.http.KMResCouponPushList;
import com.priratia.xgfe.android.kmall.repo.http.KMResNewCustomerBanner;
import com.priratia.xgfe.android.kmall.repo.http.KMResCategory;
import com.priratia.xgfe.android.kmall.repo.http.KMResGoodsListGoods;
import com.priratia.xgfe.android.kmall.repo.http.KMResHomeSecKill;
import com.priratia.xgfe.android.kmall.repo.http.KMResOftenList;
import com.priratia.xgfe.android.kmall.repo.http.KMResSuggestionList;
import com.priratia.xgfe.android.kmall.repo.http.cutprice.KMResCutPriceInfo;
import com.priratia.xgfe.android.kmall.repo.http.cutprice.KMResCutPriceSeckill;
import com.priratia.xgfe.android.kmall.repo.http.home.KMResHomeGoodsCategory;
import com.priratia.xgfe.android.kmall.repo.http.home.KMResHomeGoodsList;
import com.priratia.xgfe.android.kmall.repo.http.prepayment.KMReqFetchCode;
import com.priratia.xgfe.android.kmall.repo.http.prepayment.KMReqVerifyCode;
import com.priratia.xgfe.android.kmall.repo.http.prepayment.KMReqVerifyPassword;
import com.priratia.xgfe.android.kmall.repo.http.prepayment.PhoneInfo;
import com.priratia.xgfe.android.kmall.repo.http.prepayment.RequestCodeInfo;
import com.priratia.xgfe.android.kmall.repo.http.prepayment.VerifyCodeInfo;
import com.priratia.xgfe.android.kmall.repo.http.prepayment.VerifyPasswordInfo;
import com.priratia.xgfe.android.kmall.repo.http.search.KMResPresetSearch;

import com.sankuai.meituan.retrofit2.http.Body;
import com.sankuai.meituan.retrofit2.http.GET;
import com.sankuai.meituan.retrofit2.http.Header;
import com.sankuai.meituan.retrofit2.http.POST;
import com.sankuai.meituan.retrofit2.http.Query;
import com.priratia.xgfe.android.kmall.aftersale.data.req.KMReqAfterSale;
import com.priratia.xgfe.android.kmall.aftersale.data.resp.KMResAfterSaleResult;
import com.priratia.xgfe.android.kmall.aftersale.data.resp.KMResBindWXResult;
import com.priratia.xgfe.android.kmall.cart.data.req.CartSelectRequestData;
import com.priratia.xgfe.android.kmall.cart.data.req.KMReqReceiveCoupon;
import com.priratia.xgfe.android.kmall.cart.data.req.KMReqSelectAssistant;
import com.priratia.xgfe.android.kmall.cart.data.req.KMReqSwitchCartCsu;
import com.priratia.xgfe.android.kmall.cart.data.resp.CartSelectActivityRequestData;
import com.priratia.xgfe.android.kmall.cart.data.resp.KMResCarSwitchCsu;
import com.priratia.xgfe.android.kmall.cart.data.resp.KMResMultiSpecList;
import com.priratia.xgfe.android.kmall.cart.data.resp.CartListResponseData;
import com.priratia.xgfe.android.kmall.cart.data.resp.CartPreviewRequestData;
import com.priratia.xgfe.android.kmall.common.cms.data.KMNewCMSRes;
import com.priratia.xgfe.android.kmall.coupon.data.req.CartCouponUseReq;
import com.priratia.xgfe.android.kmall.commonwidget.arrivalnotice.data.req.KMReqArrivalNotice;
import com.priratia.xgfe.android.kmall.commonwidget.arrivalnotice.data.resp.KMResArrivalNotice;
import com.priratia.xgfe.android.kmall.commonwidget.goodscard.data.req.KMReqSubscribeNoticeInfo;
import com.priratia.xgfe.android.kmall.commonwidget.goodscard.data.resp.KMResSubscribeNoticeInfo;
import com.priratia.xgfe.android.kmall.homepage.data.resp.KMResMessageBadge;
import com.priratia.xgfe.android.kmall.order.data.req.KMReqMergeCreateBill;
import com.priratia.xgfe.android.kmall.order.data.req.KMReqMergeStatus;
import com.priratia.xgfe.android.kmall.order.data.resp.KMResOftenBuyData;
import com.priratia.xgfe.android.kmall.order.data.resp.KMResOrderPayStatus;
import com.priratia.xgfe.android.kmall.order.data.resp.KMResSurveyShow;
import com.priratia.xgfe.android.kmall.order.data.bean.KMRemindReqBean;
import com.priratia.xgfe.android.kmall.order.data.resp.KMResRemind;
import com.priratia.xgfe.android.kmall.repo.http.KMDriverDeliveryInfo;
import com.priratia.xgfe.android.kmall.repo.http.KMRefundDetail;
import com.priratia.xgfe.android.kmall.repo.http.KMPoiChangeResult;
import com.priratia.xgfe.android.kmall.repo.http.KMResCityList;
import com.priratia.xgfe.android.kmall.repo.http.KMReqBuyBillAgainConfirm;
import com.priratia.xgfe.android.kmall.repo.http.KMReqCreateOrder;
import com.priratia.xgfe.android.kmall.repo.http.KMReqOrderCancel;
import com.priratia.xgfe.android.kmall.repo.http.KMReqPayBill;
import com.priratia.xgfe.android.kmall.repo.http.KMReqPushToken;
import com.priratia.xgfe.android.kmall.repo.http.KMReqUpdateContactPerson;
import com.priratia.xgfe.android.kmall.repo.http.KMReqUpdateShoppingCart;
import com.priratia.xgfe.android.kmall.repo.http.order.KMResVirtualNumberDetail;
import com.priratia.xgfe.android.kmall.repo.http.order.KMResOrderCancelCheck;
import com.priratia.xgfe.android.kmall.repo.http.order.orderlist.KMResOrder;
import com.priratia.xgfe.android.kmall.repo.http.KMResAfterSaleDetail;
import com.priratia.xgfe.android.kmall.repo.http.KMResBase;
import com.priratia.xgfe.android.kmall.repo.http.KMResBulkAddModifyShoppingCart;
import com.priratia.xgfe.android.kmall.repo.http.KMResBuyBillAgainConfirm;
import com.priratia.xgfe.android.kmall.repo.http.KMResBuyer;
import com.priratia.xgfe.android.kmall.repo.http.KMResConfig;
import com.priratia.xgfe.android.kmall.repo.http.KMResCoordinateInfo;
import com.priratia.xgfe.android.kmall.repo.http.KMResCreateOrder;
import com.priratia.xgfe.android.kmall.repo.http.KMResCalculate;
import com.priratia.xgfe.android.kmall.repo.http.KMResPreviewOrder;
import com.priratia.xgfe.android.kmall.order.data.req.KMReqPreviewCalculate;
import com.priratia.xgfe.android.kmall.order.data.resp.KMResOrderPayStatus;
import com.priratia.xgfe.android.kmall.repo.http.order.prepay.KMReqPrepay;
import com.priratia.xgfe.android.kmall.repo.http.order.prepay.KMResPrepay;
import com.priratia.xgfe.android.kmall.repo.http.KMResMyCouponList;
import com.priratia.xgfe.android.kmall.repo.http.KMReqCouponState;
import com.priratia.xgfe.android.kmall.promotion.continuousbuy.data.resp.KMResContinuousBuy;
import com.priratia.xgfe.android.kmall.repo.http.KMResOnlineService;
import com.priratia.xgfe.android.kmall.repo.http.KMResOrderCancel;
import com.priratia.xgfe.android.kmall.repo.http.KMResOrderCancelReasonList;
import com.priratia.xgfe.android.kmall.repo.http.KMResPayBill;
import com.priratia.xgfe.android.kmall.repo.http.KMResRealTel;
import com.priratia.xgfe.android.kmall.repo.http.KMResReceiver;
import com.priratia.xgfe.android.kmall.repo.http.KMResReceiverList;
import com.priratia.xgfe.android.kmall.repo.http.KMResShareToken;
import com.priratia.xgfe.android.kmall.repo.http.KMRuleKeys;
import com.priratia.xgfe.android.kmall.repo.http.KMResUnpayOrderList;
import com.priratia.xgfe.android.kmall.repo.http.KMResUser;
import com.priratia.xgfe.android.kmall.repo.http.KMResUserBanner;
import com.priratia.xgfe.android.kmall.repo.http.KMResUpdateContactPerson;
import com.priratia.xgfe.android.kmall.repo.http.KMShareTokenReq;
import com.priratia.xgfe.android.kmall.repo.http.abtest.KMABTestConfig;
import com.priratia.xgfe.android.kmall.repo.http.order.orderlist.KMResOrderList;
import com.priratia.xgfe.android.kmall.repo.http.prepayment.KMReqJumpUrlInfo;
import com.priratia.xgfe.android.kmall.repo.http.prepayment.KMReqRecharge;
import com.priratia.xgfe.android.kmall.repo.http.prepayment.KMResJumpUrlInfo;
import com.priratia.xgfe.android.kmall.repo.http.prepayment.KMResPrepaymentSuccess;
import com.priratia.xgfe.android.kmall.repo.http.prepayment.KMResRecharge;
import com.priratia.xgfe.android.kmall.repo.http.prepayment.UseRule;
import com.priratia.xgfe.android.kmall.repo.http.register.KMResRegisterSwitch;
import com.priratia.xgfe.android.kmall.repo.http.setting.KMResPoiItem;
import com.priratia.xgfe.android.kmall.repo.http.setting.KMResPoiList;
import com.priratia.xgfe.android.kmall.repo.http.setting.KMResSettings;
import com.priratia.xgfe.android.kmall.repo.http.shoppingcart.KMResShoppingCart;
import com.priratia.xgfe.android.kmall.repo.http.user.KMResLogoff;
import com.priratia.xgfe.android.kmall.search.comparepricesdialog.bean.KMResGoodsGroupListWithSort;
import com.priratia.xgfe.android.kmall.splash.data.resp.KMResSplashAdvertV1;
import com.priratia.xgfe.android.kmall.splash.data.resp.KMResSplashAdvertV2;
import com.priratia.xgfe.android.kmall.usercenter.data.resp.KMResBDInfo;
import com.priratia.xgfe.android.kmall.usercenter.data.resp.KMResStoreDetail;
import com.priratia.xgfe.android.kmall.usercenter.data.resp.KMResUserAgreement;

import rx.Observable;

/**
 * Retrofit-style endpoint declarations; each call returns an rx Observable, and the request is
 * made only when that Observable is subscribed. getShareToken and getShareTokenWhenLogin hit the
 * same path, as do getBuyerInfo and getBuyerInfoWhenLogin. In each pair the only difference is the
 * bizlogintoken header, which carries the login token for the logged-in variant. Boxed Long query
 * values, as in fetchPrepaymentSuccessInfo and getPoiItem, are left out of the URL when null.
 * Primitive int, long and boolean values are always sent, so 0 or false reach the server as real
 * values. For example, getConfigList(0) sends latestUTime=0. In setRegisterInfo the Java parameter
 * type is sent under the query name redirectFlag, so renaming the parameter does not change the
 * request. The query names, not the parameter names, are what the server sees. Keep the query
 * names unchanged when renaming parameters.
 */
public interface KMallApiRepo {

    /**
     * 获取注册开关
     */
    @GET("api/register/check/open")
    Observable<KMResRegisterSwitch> getRegisterSwitch(@Query("cityId") String cityId);

    /**
     * 获取分享口令，访客态
     */
    @POST("api/kl/token")
    Observable<KMResShareToken> getShareToken(@Body KMShareTokenReq req);

    /**
     * 获取分享口令，登录态
     */
    @POST("api/kl/token")
    Observable<KMResShareToken> getShareTokenWhenLogin(@Header("bizlogintoken") String loginToken, @Body KMShareTokenReq req);

    /**
     * 获取分配BDInfo
     */
    @GET("api/buyer/bd/info")
    Observable<KMResBDInfo> getBDInfo();

    /* 获取新版cms */
    @POST("api/common/copyWriting/rules")
    Observable<KMNewCMSRes> fetchNewCmsRules(@Body KMRuleKeys keys);

    /**
     * 获取用户注销状态
     */
    @GET("api/buyer/offline/info")
    Observable<KMResLogoff> getLogoffInfo(@Header("bizlogintoken") String loginToken);

    /**
     * 根据坐标获取信息
     */
    @GET("api/common/gis/getByCoordinate")
    Observable<KMResCoordinateInfo> getCoordinateInfo();

    /**
     * 获取ABTest分组
     */
    @GET("api/ab/strategy")
    Observable<KMABTestConfig> getABTestConfig();

    /**
     * 获取KM cms config list
     */
    @GET("api/cms/config/list")
    Observable<KMResConfig> getConfigList(@Query("latestUTime") long latestUTime);

    /**
     * 获取买家信息
     */
    @GET("api/buyer/info")
    Observable<KMResBuyer> getBuyerInfo();

    /**
     * 获取买家信息
     */
    @GET("api/buyer/info")
    Observable<KMResBuyer> getBuyerInfoWhenLogin(@Header("bizlogintoken") String loginToken);

    /**
     * 获取用户协议
     */
    @GET("api/user/rules")
    Observable<KMResUserAgreement> getUserAgreement (@Query("source") int source, @Query("needContent") boolean needContent);

    /**
     * 可选城市列表
     */
    @GET("api/common/city/list")
    Observable<KMResCityList> getCityList();

    /**
     * 开屏广告接口V1
     */
    @GET("api/promotion/banner/list/splash")
    Observable<KMResSplashAdvertV1> fetchSplashAdvertV1(@Query("screenWidth") int screenWidth, @Query("screenHeight") int screenHeight);

    /**
     * 开屏广告接口V2
     */
    @GET("api/promotion/banner/list/v2/splash")
    Observable<KMResSplashAdvertV2> fetchSplashAdvertV2(@Query("screenWidth") int screenWidth, @Query("screenHeight") int screenHeight);

    /**
     * 预付费成功信息接口
     */
    @GET("api/prepayment/recharge/successInfo")
    Observable<KMResPrepaymentSuccess> fetchPrepaymentSuccessInfo(@Query("timestamp") Long timestamp, @Query("ruleId") Long ruleId, @Query("activityId") Long activityId);

    /**
     * 钱包跳转地址
     */
    @POST("api/pay/wallet/fetchJumpUrl")
    Observable<KMResJumpUrlInfo> fetchWalletJumpUrl(@Body KMReqJumpUrlInfo req);

    /**
     * 预付费使用规则
     */
    @GET("api/prepayment/useRule")
    Observable<UseRule> fetchUseRule();

    /**
     * 上报推送token
     */
    @POST("api/cms/pushtoken/report")
    Observable<KMResBase> reportToken(@Body KMReqPushToken req);

    /**
     * 解绑推送token
     */
    @POST("api/cms/pushtoken/unbind")
    Observable<KMResBase> unBindPushToken(@Body KMReqPushToken key);

    /**
     * 获取POI 列表
     */
    @GET("api/mine/poi/list")
    Observable<KMResPoiList> getPoiList(@Query("pageNum") int pageNum, @Query("pageSize") int pageSize, @Query("selectedPoiAddressId") long selectedPoiAddressId);

    /**
     * 获取POI 详情
     */
    @GET("api/mine/poi/item")
    Observable<KMResPoiItem> getPoiItem(@Query("customerId") Long customerId);

    /**
     * BD在线客服请求入口
     */
    @GET("api/onlineService/entrance")
    Observable<KMResOnlineService> getOnlineService(@Query("appVersion") String appVersion, @Query("city") String city, @Query("orderNo") String orderNo, @Query("platform") String platform, @Query("source") String source, @Query("sysName") String sysName, @Query("sysVersion") String sysVersion);

    /**
     * 入驻 定性
     */
    @GET("/merchants/registered")
    Observable<KMResBase> setRegisterInfo(@Query("BSID") String BSID, @Query("redirectFlag") int type);

    /**
     * 订阅到货通知
     */
    @POST("api/goods/notice/subscribe")
    Observable<KMResSubscribeNoticeInfo> subscribeGoodsNotice(@Body KMReqSubscribeNoticeInfo req);

    /**
     * 到货通知状态: the buyer's arrival notice on a goods (none while it is in stock)
     */
    @GET("api/goods/arrivalNotice/query")
    Observable<KMResArrivalNotice> queryArrivalNotice(@Query("csuCode") long csuCode);

    /**
     * 订阅到货通知 (a sold-out goods)
     */
    @POST("api/goods/arrivalNotice/subscribe")
    Observable<KMResArrivalNotice> subscribeArrivalNotice(@Body KMReqArrivalNotice req);

    /**
     * 比价: a page of the goods of a goods group in a sort and filter (taken: the page's cursor, null for the first)
     */
    @GET("api/goods/group/list")
    Observable<KMResGoodsGroupListWithSort> getGoodsGroupList(@Query("csuCode") Long csuCode, @Query("groupType") int groupType, @Query("groupId") String groupId, @Query("orderKey") String orderKey, @Query("filterId") String filterId, @Query("categoryId") String categoryId, @Query("taken") String taken, @Query("ruleType") int ruleType);

    /**
     * 售后详情: the after-sale records of one order item (path after the neighbouring aftersale one)
     */
    @GET("api/aftersale/detail")
    Observable<KMResAfterSaleDetail> getAfterSaleDetail(@Query("orderItemId") long orderItemId);

    /**
     * 退款详情: the refund of an order's after-sale applications
     */
    @GET("api/aftersale/refund/detail")
    Observable<KMRefundDetail> getRefundDetail(@Query("orderNo") String orderNo);

    /**
     * 收货地址列表
     */
    @GET("api/buyer/address/list")
    Observable<KMResReceiverList> getReceiverList();

    /**
     * 切换收货地址(门店)
     */
    @POST("api/buyer/address/chosen")
    Observable<KMPoiChangeResult> selectReceiver(@Body KMReqChangeReceiveAddress req);

    /**
     * 收货地址详情 (path after api/mine/poi/item)
     */
    @GET("api/buyer/address/item")
    Observable<KMResReceiver> getReceiver(@Query("poiAddressId") long poiAddressId);

    /**
     * 修改收货人
     */
    @POST("api/buyer/contactInfo/address/update")
    Observable<KMResUpdateContactPerson> updateReceiver(@Body KMReqUpdateContactPerson req);

    /**
     * 收货人真实电话 (a receiver's recipientTelToken)
     */
    @GET("api/buyer/address/realTel")
    Observable<KMResRealTel> getReceiverRealTel(@Query("recipientTelToken") String recipientTelToken);

    /**
     * 我的优惠券 (path after api/mine/poi/list)
     */
    @GET("api/mine/coupon/list")
    Observable<KMResMyCouponList> getMyCouponList(@Query("pageNum") int pageNum, @Query("pageSize") int pageSize);

    /**
     * 我的优惠券: 按门店分组 (couponListType 1 usable, 2 used or expired)
     */
    @GET("api/mine/coupon/group/list")
    Observable<MyCouponGroupResData> getMyCouponGroups(@Query("couponListType") int couponListType);

    /**
     * 我的优惠券: 一个门店的优惠券, a page at a time
     */
    @GET("api/mine/coupon/poi/list")
    Observable<MyCouponItemResData> getMyPoiCoupons(@Query("couponListType") int couponListType, @Query("poiAddressId") long poiAddressId, @Query("pageNum") int pageNum, @Query("pageSize") int pageSize);

    /**
     * 优惠券已读: the coupons a page showed
     */
    @POST("api/mine/coupon/read")
    Observable<KMResBase> updateCouponState(@Body KMReqCouponState req);

    /**
     * 连续下单活动: the buyer's progress (orderId: the order just paid, or null)
     */
    @GET("api/promotion/continuousBuy/info")
    Observable<KMResContinuousBuy> getContinuousBuy(@Query("orderId") Long orderId);

    /**
     * 连续下单任务领取 (the home's receive-task popup)
     */
    @POST("api/promotion/continuousBuy/task/receive")
    Observable<KMResBase> receiveContinuousBuyTask(@Query("promotionId") int promotionId);

    /**
     * 购物车选择/取消优惠券 (path after the other api/cart ones)
     */
    @POST("api/cart/coupon/use")
    Observable<CartListResponseData> checkCartCoupon(@Body CartCouponUseReq req);

    /**
     * 预付款充值
     */
    @POST("api/pay/prepayment/create")
    Observable<KMResRecharge> createRecharge(@Body KMReqRecharge req);

    /**
     * 余额支付: an order paid from the balance with the pay password
     */
    @POST("api/pay/prepayment/pay")
    Observable<KMResPrepay> payWithPrepayment(@Body KMReqPrepay req);

    /**
     * 购物车列表
     */
    @GET("api/cart/item/list")
    Observable<KMResShoppingCart> getShoppingCart();

    /**
     * 购物车列表: the cart page's shape (enable/disable groups, price line, delivery tips)
     */
    @GET("api/cart/item/list")
    Observable<CartListResponseData> getCartList();

    /**
     * 勾选/取消勾选购物车商品
     */
    @POST("api/cart/item/select")
    Observable<CartListResponseData> selectCartItem(@Body CartSelectRequestData req);

    /**
     * 加入购物车
     */
    @POST("api/cart/item/add")
    Observable<KMResBulkAddModifyShoppingCart> addShoppingCart(@Body KMReqUpdateShoppingCart.UpdateShoppingCartItem item);

    /**
     * 修改购物车商品数量，数量为0时移出购物车
     */
    @POST("api/cart/item/update")
    Observable<KMResShoppingCart> updateShoppingCart(@Body KMReqUpdateShoppingCart req);

    /**
     * 提交订单
     */
    @POST("api/order/create")
    Observable<KMResCreateOrder> createOrder(@Body KMReqCreateOrder req);

    /**
     * 订单预览: the order of the cart items the cart settles
     */
    @POST("api/order/preview")
    Observable<KMResPreviewOrder> previewOrder(@Body CartPreviewRequestData req);

    /**
     * 提单页试算: the preview again with another payment type, delivery time or coupon
     */
    @POST("api/cart/preview/calculate")
    Observable<KMResCalculate> calculateOrderPreview(@Body KMReqPreviewCalculate req);

    /**
     * 订单列表
     */
    @GET("api/order/list")
    Observable<KMResOrderList> getOrderList(@Query("orderCategory") int orderCategory, @Query("pageNum") int pageNum, @Query("pageSize") int pageSize);

    /**
     * 单个订单: one order of the list by its number
     */
    @GET("api/order/item")
    Observable<KMResOrder> getOrder(@Query("orderNo") String orderNo);

    /**
     * 订单配送: the driver of an order's delivery (resultCode 200 when one is on the way)
     */
    @GET("api/order/delivery/driver")
    Observable<KMDriverDeliveryInfo> getDriverDelivery(@Query("orderNo") String orderNo);

    /**
     * 订单问卷入口: whether the order list keeps a place for the survey
     */
    @GET("api/order/survey/show")
    Observable<KMResSurveyShow> getSurveyShow();

    /**
     * 订单页常购商品: the goods the buyer has bought most, for the all-orders tab
     */
    @GET("api/order/oftenBuy/list")
    Observable<KMResOftenBuyData> getOftenBuyGoods();

    /**
     * 待支付订单列表
     */
    @GET("api/order/unpay/list")
    Observable<KMResUnpayOrderList> getUnpayOrderList();

    /**
     * 订单支付状态: what the balance can pay of an unpaid order
     */
    @GET("api/order/pay/status")
    Observable<KMResOrderPayStatus> getOrderPayStatus(@Query("orderId") long orderId);

    /**
     * 取消订单原因列表 (path after api/order/cancel)
     */
    @GET("api/order/cancel/reason/list")
    Observable<KMResOrderCancelReasonList> getCancelReasons();

    /**
     * 取消订单检查: whether the order can be cancelled, with the reasons to pick from
     */
    @GET("api/order/cancel/check")
    Observable<KMResOrderCancelCheck> checkCancelOrder(@Query("orderId") long orderId);

    /**
     * 取消订单
     */
    @POST("api/order/cancel")
    Observable<KMResOrderCancel> cancelOrder(@Body KMReqOrderCancel req);

    /**
     * 确认收货 (a paid order)
     */
    @POST("api/order/receipt/confirm")
    Observable<KMResBase> confirmReceipt(@Query("orderNo") String orderNo);

    /**
     * 再次购买: 订单商品加回购物车
     */
    @POST("api/cart/order/clone")
    Observable<KMResBuyBillAgainConfirm> confirmBuyAgain(@Body KMReqBuyBillAgainConfirm req);

    /**
     * 再次购买检查: the order's goods, outOfStock on those that can't go back into the cart
     */
    @POST("api/cart/order/clone/check")
    Observable<KMResBuyBillAgainConfirm> checkBuyAgain(@Body KMReqBuyBillAgainConfirm req);

    /**
     * 创建支付单
     */
    @POST("api/pay/bill/create")
    Observable<KMResPayBill> createPayBill(@Body KMReqPayBill req);

    /**
     * 线下支付订单确认 (payment types 1, 5, 6)
     */
    @POST("api/pay/offline/confirm")
    Observable<KMResPrepay> confirmOfflinePay(@Body KMReqPayBill req);

    /**
     * 合并支付检查: the orders (comma-joined numbers) that can be paid together, with the balance
     */
    @POST("api/pay/bill/merge/status")
    Observable<KMResOrderPayStatus> getMergePayStatus(@Body KMReqMergeStatus req);

    /**
     * 合并支付: one pay bill for several orders
     */
    @POST("api/pay/bill/merge/create")
    Observable<KMResPayBill> createMergePayBill(@Body KMReqMergeCreateBill req);

    /**
     * 支付结果: the deposit order's balance still to pay
     */
    @GET("api/pay/result/depositTips")
    Observable<KMPayResultDepositTips> getPayResultDepositTips(@Query("orderId") long orderId);

    /**
     * 申请售后
     */
    @POST("api/aftersale/application/create")
    Observable<KMResAfterSaleResult> createAfterSale(@Body KMReqAfterSale req);

    /**
     * 微信绑定与公众号关注状态
     */
    @GET("api/buyer/wx/bindInfo")
    Observable<KMResBindWXResult> getWxBindInfo();

    /**
     * 购物车商品切换活动 (path after the other api/cart/item ones)
     */
    @POST("api/cart/item/activity/select")
    Observable<CartListResponseData> selectCartActivity(@Body CartSelectActivityRequestData req);

    /**
     * 购物车商品的多规格卡片
     */
    @GET("api/cart/item/spec/list")
    Observable<KMResMultiSpecList> getCartSpecList(@Query("csuCode") long csuCode);

    /**
     * 购物车商品切换规格
     */
    @POST("api/cart/item/switch")
    Observable<KMResCarSwitchCsu> switchCartCsu(@Body KMReqSwitchCartCsu req);

    /**
     * 购物车复制到另一个门店
     */
    @POST("api/cart/copy")
    Observable<CartListResponseData> copyCart(@Query("fromPoiAddressId") long fromPoiAddressId,
                                              @Query("toPoiAddressId") long toPoiAddressId);

    /**
     * 购物车领取可用优惠券 (beside api/cart/coupon/use)
     */
    @POST("api/cart/coupon/receive")
    Observable<CartListResponseData> receiveCartCoupon(@Body KMReqReceiveCoupon req);

    /**
     * 省钱助手选择优惠方案
     */
    @POST("api/cart/assistant/select")
    Observable<CartListResponseData> selectSavingAssistant(@Body KMReqSelectAssistant req);

    /**
     * 隐私号说明 (the page /mall/page/virtualnumber/rule)
     */
    @GET("api/order/virtualNumber/rule")
    Observable<KMResVirtualNumberDetail> getVirtualNumberRule();

    /**
     * 订单提醒 (the reminder tips of the confirm page, the order list or an order)
     */
    @POST("api/order/reminder/list")
    Observable<KMResRemind> getOrderReminders(@Body KMRemindReqBean req);

    /**
     * 我的页面: 门店、优惠券、余额、欠款、生意贷与服务
     */
    @GET("api/mine/info")
    Observable<KMResUser> getMineInfo();

    /**
     * 我的页面 banner
     */
    @GET("api/mine/banner")
    Observable<KMResUserBanner> getMineBanner();

    /**
     * 消息未读数
     */
    @GET("api/message/badge")
    Observable<KMResMessageBadge> getMessageBadge();

    /**
     * 设置页: 当前门店信息与营业执照
     */
    @GET("api/mine/store/detail")
    Observable<KMResStoreDetail> getStoreDetail();

    /**
     * 设置页: 账户设置
     */
    @GET("api/mine/settings")
    Observable<KMResSettings> getSettings();

    /**
     * 搜索框预置词: the words the search tip bar rolls through for a category
     */
    @GET("api/search/preset/words")
    Observable<KMResPresetSearch> getPresetSearchWords(@Query("cat1Id") Long cat1Id, @Query("cat2Id") Long cat2Id);

    /**
     * 设置支付密码: the confirmed new pay password
     */
    @POST("api/prepayment/password/verify")
    Observable<VerifyPasswordInfo> verifyPayPassword(@Body KMReqVerifyPassword req);

    /**
     * 账号绑定的手机号, then 发送验证码 to it and 校验验证码 (the native pay-password check)
     */
    @GET("api/telephone/info")
    Observable<PhoneInfo> getTelephoneInfo();

    @POST("api/telephone/fetch/code")
    Observable<RequestCodeInfo> fetchVerifyCode(@Body KMReqFetchCode req);

    @POST("api/telephone/verify/code")
    Observable<VerifyCodeInfo> verifyCode(@Body KMReqVerifyCode req);

    /**
     * 首页信息流 (the home's goods feed, a page at a time)
     */
    @POST("api/home/goods/list/feed")
    Observable<KMResHomeFeed> getHomeFeed(@Body KMReqHomeFeed request);

    /**
     * 首页 banner
     */
    @GET("api/home/banner/list")
    Observable<KMResBannerList> getHomeBanners();

    /**
     * 首页活动专区
     */
    @GET("api/home/activity/list")
    Observable<KMResActivityList> getHomeActivities();

    /**
     * 首页分类商品 (the goods of a category pair, a page at a time)
     */
    @POST("api/home/goods/list")
    Observable<KMResHomeGoodsList> getHomeGoodsList(@Body KMReqHomeGoodsList request);

    /**
     * 首页商品分类 (the store type and its first- and second-level categories)
     */
    @GET("api/home/goods/category/list")
    Observable<KMResHomeGoodsCategory> getHomeGoodsCategories();

    /**
     * 首页推荐商品 (a page at a time)
     */
    @GET("api/home/suggestion/list")
    Observable<KMResSuggestionList> getSuggestions(@Query("pageNum") int pageNum, @Query("pageSize") int pageSize);

    /**
     * 首页秒杀场次
     */
    @GET("api/home/seckill/info")
    Observable<KMResHomeSecKill> getHomeSecKill();

    /**
     * 首页秒杀、特卖、热卖 (the sec-kill session, the on-sale and the hot-sale goods in one row)
     */
    @GET("api/home/seckill/hotsales")
    Observable<KMResSecKillHotSales> getSecKillHotSales();

    /**
     * 首页广告 banner
     */
    @GET("api/home/advert/banner")
    Observable<ABKMResAdvertBanner> getAdvertBanners();

    /**
     * 首页价格专区 (its activities, a tab each)
     */
    @GET("api/home/cutprice/info")
    Observable<KMResCutPriceInfo> getCutPriceInfo();

    /**
     * 价格专区秒杀活动的商品 (by its activity id)
     */
    @GET("api/home/cutprice/seckill")
    Observable<KMResCutPriceSeckill> getCutPriceSecKill(@Query("activityId") long activityId);

    /**
     * 首页热卖与活动卡片
     */
    @GET("api/home/hotsales/activity")
    Observable<KMResHotSalesActivity> getHotSalesActivity();

    /**
     * 新客专享 (coupons and goods for a buyer who has not ordered yet)
     */
    @GET("api/home/newcustomer/info")
    Observable<KMResNewCustomer> getNewCustomer();

    /**
     * 常购清单 (the often-bought goods by category)
     */
    @GET("api/home/often/list")
    Observable<KMResOftenList> getOftenList();

    /**
     * 常购品类 (the categories of the buyer's often-bought goods)
     */
    @GET("api/home/often/category/list")
    Observable<KMResOftenGoodsCategory> getOftenGoodsCategories();

    /**
     * 常购商品 (the often-bought goods of a category and filter, a page at a time)
     */
    @POST("api/home/often/goods/list")
    Observable<KMResHomeGoodsList> getOftenGoodsList(@Body KMReqOftenGoodsList request);

    /**
     * 删除常购商品
     */
    @POST("api/home/often/goods/delete")
    Observable<KMResDeleteOftenGoods> deleteOftenGoods(@Body KMReqDeleteOftenGoods request);

    /**
     * 新客 banner (for a buyer who may still take the new-customer coupons)
     */
    @GET("api/home/newcustomer/banner")
    Observable<KMResNewCustomerBanner> getNewCustomerBanner();

    /**
     * 领取新客优惠券 (the coupons received)
     */
    @POST("api/home/newcustomer/coupon/receive")
    Observable<KMResCouponPushList> receiveNewCustomerCoupons();

    /**
     * 首页优惠券过期提醒
     */
    @GET("api/home/coupon/tip")
    Observable<KMResHomeCouponTip> getHomeCouponTip();

    /**
     * 一级分类 (the first-level categories of the category tab)
     */
    @GET("api/ka/home/goods/category/first")
    Observable<KMResCategory> getFirstCategoryList();

    /**
     * 首页服务卡片 (the buyer's order and notice cards on the home)
     */
    @GET("api/home/serviceinfo")
    Observable<KMResServiceInfo> getHomeServiceInfo();

    /**
     * 二级分类 (the second-level categories of a first-level one, the category page's tabs)
     */
    @GET("api/ka/home/goods/category/second")
    Observable<KMResCategory> getSecondCategoryList(@Query("cat1Id") Long cat1Id);

    /**
     * 分类筛选项 (the third-level filters of a category pair)
     */
    @GET("api/ka/home/goods/category/filter")
    Observable<KMResCategoryFilterData> getCategoryFilterList(@Query("cat1Id") Long cat1Id, @Query("cat2Id") Long cat2Id);

    /**
     * 分类商品列表 (the goods of a category pair, filtered, sorted and a page at a time)
     */
    @POST("api/ka/home/goods/list")
    Observable<KMResGoodsListGoods> getCategoryGoodsList(@Body KMReqGoodsList request);

    /**
     * 分类腰部筛选 (the middle filter of a category pair)
     */
    @GET("api/ka/home/goods/category/middleFilter")
    Observable<KMResCategoryMiddleFilterData> getCategoryMiddleFilter(@Query("cat1Id") Long cat1Id, @Query("cat2Id") Long cat2Id);

    /**
     * 分类 banner (the banners of a category pair)
     */
    @GET("api/ka/home/goods/category/banner")
    Observable<KMResCategoryBanner> getCategoryBanner(@Query("cat1Id") long cat1Id, @Query("cat2Id") long cat2Id);

    /**
     * KA 首页: the guide entries and the prompt bar (the paths kahome/repo/KAMainApiRepo declares)
     */
    @GET("api/ka/home/guide/list")
    Observable<KMResGuideList> getGuideList();

    @GET("api/home/promptinfo")
    Observable<KMResPromptInfo> fetchHomePromptInfo();

    /**
     * 首页停单时段与促销通知 (the home's stop-order windows and its promotion notice)
     */
    @GET("api/home/stopOrder/info")
    Observable<KMResStopOrderData> getStopOrderInfo();

    @GET("api/home/promotion/notice")
    Observable<KMResPromotionNoticeData> getPromotionNotice();
}

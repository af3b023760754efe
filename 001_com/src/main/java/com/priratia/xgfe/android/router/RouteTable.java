/*
 * Fills a caller-supplied map from path strings to RouteInfo2 entries, with one put per page. Each
 * entry names the activity class, an optional table of parameter names to integer codes, whether
 * login is needed and whether the target replaces the top. registerRoutes keeps no state of its
 * own and only writes into the given map, so the caller owns the map and decides when to call it.
 * Map.put replaces an existing entry, so these entries win over anything registered earlier under
 * the same paths. Keys are matched as whole strings, so /mall/page/pay/v3 is an independent entry
 * and not nested under /mall/page/pay.
 */
package com.priratia.xgfe.android.router;

import com.priratia.xgfe.android.kmall.aftersale.ui.ApplyForAfterSaleResultActivity;
import com.priratia.xgfe.android.kmall.aftersale.ui.ApplyForAfterSalesActivity;
import com.priratia.xgfe.android.kmall.cart.ui.activity.CartInnerActivity;
import com.priratia.xgfe.android.kmall.category.ui.activity.CategoryInnerActivity;
import com.priratia.xgfe.android.kmall.city.ui.activity.SelectCityActivity;
import com.priratia.xgfe.android.kmall.coupon.ui.activity.CartCouponActivity;
import com.priratia.xgfe.android.kmall.coupon.ui.activity.OrderCouponActivity;
import com.priratia.xgfe.android.kmall.goodsdetail.ui.activity.DetailPkgActivity;
import com.priratia.xgfe.android.kmall.goodsdetail.ui.activity.ExoPlayerActivity;
import com.priratia.xgfe.android.kmall.goodsdetail.ui.activity.ImageViewerActivity;
import com.priratia.xgfe.android.kmall.homepage.ui.activity.CouponListDialogActivity;
import com.priratia.xgfe.android.kmall.mmp.MMPActivity;
import com.priratia.xgfe.android.kmall.order.ui.activity.ConfirmOrderActivity;
import com.priratia.xgfe.android.kmall.order.ui.activity.OrderCancelReasonActivity;
import com.priratia.xgfe.android.kmall.order.ui.activity.VirtualNumberDetailActivity;
import com.priratia.xgfe.android.kmall.pay.ui.PayResultActivity;
import com.priratia.xgfe.android.kmall.pay.ui.WebPayResultActivity;
import com.priratia.xgfe.android.kmall.shop.ui.activity.ReceiverModifyActivity;
import com.priratia.xgfe.android.kmall.common.image.ui.ImagePreviewActivity;
import com.priratia.xgfe.android.kmall.component.knb.KNBWebViewActivity;
import com.priratia.xgfe.android.kmall.component.knb.RouterErrorActivity;
import com.priratia.xgfe.android.kmall.component.onlineservice.OnlineServiceDialogActivity;
import com.priratia.xgfe.android.kmall.goodsdetail.ui.activity.GoodsDetailActivity;
import com.priratia.xgfe.android.kmall.home.MainActivity;
import com.priratia.xgfe.android.kmall.home.MainMSCActivity;
import com.priratia.xgfe.android.kmall.home.TransitActivity;
import com.priratia.xgfe.android.kmall.homepage.ui.activity.HomeActivity;
import com.priratia.xgfe.android.kmall.login.ui.activity.ChangePWDActivity;
import com.priratia.xgfe.android.kmall.login.ui.activity.ForgetPasswordActivity;
import com.priratia.xgfe.android.kmall.login.ui.activity.LoginActivity;
import com.priratia.xgfe.android.kmall.login.ui.activity.ReBindPhoneActivity;
import com.priratia.xgfe.android.kmall.login.ui.activity.RiskControlErrorActivity;
import com.priratia.xgfe.android.kmall.msc.MSCActivity;
import com.priratia.xgfe.android.kmall.mycoupon.ui.activity.MyCouponActivity;
import com.priratia.xgfe.android.kmall.mycoupon.ui.activity.MyPoiCouponActivity;
import com.priratia.xgfe.android.kmall.order.ui.activity.BuyerCommentActivity;
import com.priratia.xgfe.android.kmall.order.ui.activity.CouponPackageProtocolActivity;
import com.priratia.xgfe.android.kmall.order.ui.activity.OrderDetailActivity;
import com.priratia.xgfe.android.kmall.order.ui.activity.OrderListActivity;
import com.priratia.xgfe.android.kmall.order.ui.activity.OrderPreviewGoodsListActivity;
import com.priratia.xgfe.android.kmall.payment.ui.BizPayActivity;
import com.priratia.xgfe.android.kmall.payment.ui.BizSDKPayActivity;
import com.priratia.xgfe.android.kmall.payment.ui.BizSDKWebPayActivity;
import com.priratia.xgfe.android.kmall.payment.ui.BizWebPayActivity;
import com.priratia.xgfe.android.kmall.prepayment.ui.BalanceActivity;
import com.priratia.xgfe.android.kmall.prepayment.ui.CreditPayActivity;
import com.priratia.xgfe.android.kmall.prepayment.ui.MyWalletActivity;
import com.priratia.xgfe.android.kmall.prepayment.ui.RechargeActivity;
import com.priratia.xgfe.android.kmall.prepayment.ui.RechargeResultActivity;
import com.priratia.xgfe.android.kmall.prepayment.ui.SetupPayPasswordActivity;
import com.priratia.xgfe.android.kmall.prepayment.ui.UseRuleActivity;
import com.priratia.xgfe.android.kmall.search.ui.activity.SearchActivity;
import com.priratia.xgfe.android.kmall.splash.ui.GuideActivity;
import com.priratia.xgfe.android.kmall.usercenter.ui.activity.AboutActivity;
import com.priratia.xgfe.android.kmall.usercenter.ui.activity.SettingActivity;
import com.priratia.xgfe.android.kmall.usercenter.ui.activity.DownLoadShareActivity;
import com.priratia.xgfe.android.kmall.shop.ui.activity.ReceiverListActivity;
import com.priratia.xgfe.android.kmall.usercenter.ui.activity.LogoffActivity;
import com.priratia.xgfe.android.kmall.usercenter.ui.activity.PoiListActivity;

import java.util.HashMap;
import java.util.Map;

public class RouteTable {

  static {
    com.meituan.android.paladin.b.c(-1798318110357750000L);
  }

  /**
   * routes must be non-null, or the first put throws NullPointerException. Each call builds new
   * RouteInfo2 objects and new parameter maps, so entries from separate calls share no objects.
   */
  public void registerRoutes(Map<String, RouteInfo2> routes) {
    // Entries with null params have no parameter table, and RouteInfo2.getParams returns null for
    // them, so readers must check before iterating. The two booleans after params are needLogin
    // then replaceTop: this one requires login and does not replace the top.
    routes.put("/mall/page/innerShop", RouteInfo2.create(CartInnerActivity.class,
        null, true, false));
    routes.put("/mall/page/poiList", RouteInfo2.create(PoiListActivity.class,
        null, true, false));
    routes.put("/mall/page/logoff", RouteInfo2.create(LogoffActivity.class,
        null, false, false));
    // The splash path resolves to TransitActivity; lookups go only by the path string, so the
    // class name need not match it.
    routes.put("/mall/page/splash", RouteInfo2.create(TransitActivity.class,
        null, false, false));
    // mscHome and mmpHome declare the same seven keys with the same codes, yet they differ in
    // class and in replaceTop, which is true here and false for mmpHome.
    routes.put("/mall/page/mscHome", RouteInfo2.create(MainMSCActivity.class,
        new HashMap<String, Integer>() {{
          put("index", 3);
          put("openHomeFromGuide", 0);
          put("cat1Id", 8);
          put("cat2Id", 8);
          put("homeErrorPageType", 3);
          put("homeErrorPageMessage", 8);
          put("KEY_ROUTE_URL", 8);
        }}, false, true));
    // orderId is declared with code 4 here and on orderCancelReason and payResult, so the three
    // pages agree on that key.
    routes.put("/mall/page/orderDetail", RouteInfo2.create(OrderDetailActivity.class,
        new HashMap<String, Integer>() {{
          put("orderId", 4);
          put("key_perform_buy_again", 0);
          put("key_open_home_when_back", 0);
          put("orderCategory", 8);
          put("splitOrderNo", 8);
        }}, true, false));
    routes.put("/mall/page/CouponPackRule", RouteInfo2.create(CouponPackageProtocolActivity.class,
        new HashMap<String, Integer>() {{
          put("protocol_title", 8);
          put("protocol_key", 8);
        }}, true, false));
    routes.put("/mall/page/innerOrderList", RouteInfo2.create(OrderListActivity.class,
        null, true, false));
    // This is one of five routes with both flags true, requiring login and setting replaceTop; the
    // others are pay, pay/v3, webPay/v3 and confirmOrder.
    routes.put("/mall/page/rechargeResult", RouteInfo2.create(RechargeResultActivity.class,
        new HashMap<String, Integer>() {{
          put("RECHARGE_RESULT", 0);
          put("RECHARGE_RESULT_REQUEST", 9);
        }}, true, true));
    // key_int_open_from uses code 3 here, as on pay and pay/v3.
    routes.put("/mall/page/inputVerifyCode", RouteInfo2.create(SetupPayPasswordActivity.class,
        new HashMap<String, Integer>() {{
          put("key_int_open_from", 3);
          put("key_long_order_id", 4);
        }}, true, false));
    routes.put("/mall/page/prepaymentBalance", RouteInfo2.create(BalanceActivity.class,
        null, true, false));
    routes.put("/mall/page/wallet", RouteInfo2.create(MyWalletActivity.class,
        null, true, false));
    // wallet/creditPay is its own key; the map has no notion of it being under /mall/page/wallet.
    routes.put("/mall/page/wallet/creditPay", RouteInfo2.create(CreditPayActivity.class,
        null, true, false));
    routes.put("/mall/page/useRule", RouteInfo2.create(UseRuleActivity.class,
        null, true, false));
    // source has code 3 here but code 8 on /mall/page/onlineService, because each route keeps its
    // own table and the same name can carry different codes.
    routes.put("/mall/page/prepaymentRecharge", RouteInfo2.create(RechargeActivity.class,
        new HashMap<String, Integer>() {{
          put("source", 3);
        }}, true, false));
    // pay and pay/v3 have identical keys, codes and flags and differ only in the activity class.
    routes.put("/mall/page/pay", RouteInfo2.create(BizPayActivity.class,
        new HashMap<String, Integer>() {{
          put("key_int_open_from", 3);
          put("key_object_pay_bill", 9);
          put("key_object_success_info_request", 9);
        }}, true, true));
    routes.put("/mall/page/pay/v3", RouteInfo2.create(BizSDKPayActivity.class,
        new HashMap<String, Integer>() {{
          put("key_int_open_from", 3);
          put("key_object_pay_bill", 9);
          put("key_object_success_info_request", 9);
        }}, true, true));
    // webPay and webPay/v3 share six keys and codes, and both require login, but replaceTop is
    // false here and true on v3.
    routes.put("/mall/page/webPay", RouteInfo2.create(BizWebPayActivity.class,
        new HashMap<String, Integer>() {{
          put("tradeno", 8);
          put("pay_token", 8);
          put("pay_success_url", 8);
          put("redr_url", 8);
          put("cancel_url", 8);
          put("close_source_page", 0);
        }}, true, false));
    routes.put("/mall/page/webPay/v3", RouteInfo2.create(BizSDKWebPayActivity.class,
        new HashMap<String, Integer>() {{
          put("tradeno", 8);
          put("pay_token", 8);
          put("pay_success_url", 8);
          put("redr_url", 8);
          put("cancel_url", 8);
          put("close_source_page", 0);
        }}, true, true));
    // home, login and mscHome are the three routes that set replaceTop without requiring login.
    routes.put("/mall/page/home", RouteInfo2.create(HomeActivity.class,
        null, false, true));
    // csuDetail needs no login; csuCode carries code 4, the same code given to similarCsuCode on
    // search.
    routes.put("/mall/page/csuDetail", RouteInfo2.create(GoodsDetailActivity.class,
        new HashMap<String, Integer>() {{
          put("csuCode", 4);
          put("openSource", 3);
          put("fromWeb", 0);
          put("goodsPosition", 3);
        }}, false, false));
    routes.put("/mall/page/buyerComment", RouteInfo2.create(BuyerCommentActivity.class,
        null, false, false));
    routes.put("/mall/page/applyForAftersale", RouteInfo2.create(ApplyForAfterSalesActivity.class,
        null, false, false));
    routes.put("/mall/page/routerError", RouteInfo2.create(RouterErrorActivity.class,
        null, false, false));
    // url uses code 8 here, as on webPayResult, and kl_hideNavBarType is the only key in this
    // table with code 3.
    routes.put("/mall/page/knbWebView", RouteInfo2.create(KNBWebViewActivity.class,
        new HashMap<String, Integer>() {{
          put("url", 8);
          put("imgUrl", 8);
          put("canShare", 0);
          put("reloadWithResume", 0);
          put("kl_hideNavBarType", 3);
          put("kl_barColor", 8);
        }}, false, false));
    routes.put("/mall/page/onlineService", RouteInfo2.create(OnlineServiceDialogActivity.class,
        new HashMap<String, Integer>() {{
          put("orderNo", 8);
          put("source", 8);
        }}, false, false));
    // shopSelect maps to ReceiverListActivity and requires login.
    routes.put("/mall/page/shopSelect", RouteInfo2.create(ReceiverListActivity.class,
        new HashMap<String, Integer>() {{
          put("page_source", 3);
          put("select_address_error_msg", 8);
        }}, true, false));
    // /msc and /mmp sit outside /mall/page; both have no params and both flags false.
    routes.put("/msc", RouteInfo2.create(MSCActivity.class,
        null, false, false));
    // couponList/more and couponList are separate exact keys; both require login and take no
    // params.
    routes.put("/mall/page/couponList/more", RouteInfo2.create(MyPoiCouponActivity.class,
        null, true, false));
    routes.put("/mall/page/couponList", RouteInfo2.create(MyCouponActivity.class,
        null, true, false));
    routes.put("/mall/page/search", RouteInfo2.create(SearchActivity.class,
        new HashMap<String, Integer>() {{
          put("sellerId", 4);
          put("searchScene", 3);
          put("keyword", 8);
          put("sourceTrigger", 8);
          put("OPEN_FROM", 3);
          put("guessWanted", 10);
          put("similarCsuCode", 4);
          // guessWanted is put a second time, and HashMap keeps the later value, so the finished
          // table maps guessWanted to 8, not 10, and holds eight keys rather than nine.
          put("guessWanted", 8);
          put("__preFetcherId", 8);
        }}, false, false));
    routes.put("/mall/page/imagePreview", RouteInfo2.create(ImagePreviewActivity.class,
        new HashMap<String, Integer>() {{
          put("pageCid", 8);
          put("imgUrls", 8);
          put("title", 8);
          put("position", 3);
        }}, false, false));
    routes.put("/mall/page/innerCategory", RouteInfo2.create(CategoryInnerActivity.class,
        null, true, false));
    routes.put("/mall/page/editPhoneNumber", RouteInfo2.create(ReBindPhoneActivity.class,
        null, true, false));
    routes.put("/mall/page/forgetPassword", RouteInfo2.create(ForgetPasswordActivity.class,
        null, true, false));
    routes.put("/mall/page/editPassword", RouteInfo2.create(ChangePWDActivity.class,
        null, true, false));
    // login sets replaceTop but not needLogin, and its only key is login_permission_message.
    routes.put("/mall/page/login", RouteInfo2.create(LoginActivity.class,
        new HashMap<String, Integer>() {{
          put("login_permission_message", 8);
        }}, false, true));
    routes.put("/mall/page/riskControlError", RouteInfo2.create(RiskControlErrorActivity.class,
        null, false, false));
    routes.put("/mall/page/aboutus", RouteInfo2.create(AboutActivity.class,
        null, false, false));
    routes.put("/mall/page/location", RouteInfo2.create(SelectCityActivity.class,
        null, false, false));
    // All four keys have code 8, and the route needs no login.
    routes.put("/mall/page/applySuccessForAftersale", RouteInfo2.create(ApplyForAfterSaleResultActivity.class,
        new HashMap<String, Integer>() {{
          put("orderNo", 8);
          put("successInfo", 8);
          put("jumpText", 8);
          put("jumpUrl", 8);
        }}, false, false));
    routes.put("/mall/page/orderCancelReason", RouteInfo2.create(OrderCancelReasonActivity.class,
        new HashMap<String, Integer>() {{
          put("orderId", 4);
        }}, true, false));
    routes.put("/mall/page/virtualnumber/rule", RouteInfo2.create(VirtualNumberDetailActivity.class,
        null, false, false));
    // KEY_ADDRESS is declared with code 4, and editing requires login.
    routes.put("/mall/page/editReceiverInfo", RouteInfo2.create(ReceiverModifyActivity.class,
        new HashMap<String, Integer>() {{
          put("KEY_ADDRESS", 4);
        }}, true, false));
    // KEY_ROUTE_URL has code 8 here, matching mscHome and mmpHome.
    routes.put("/mall/page/guide", RouteInfo2.create(GuideActivity.class,
        new HashMap<String, Integer>() {{
          put("KEY_ROUTE_URL", 8);
        }}, false, false));
    // goods_list, gift_list and seller_info_list share code 10, the code also used by
    // confirmOrder's two keys, pkgDetail's single key, and imageData and videoData on imageViewer.
    routes.put("/mall/page/preview/goodsList", RouteInfo2.create(OrderPreviewGoodsListActivity.class,
        new HashMap<String, Integer>() {{
          put("goods_list", 10);
          put("gift_list", 10);
          put("total_num", 3);
          put("total_sku_num", 3);
          put("group_title", 8);
          put("seller_info_list", 10);
        }}, true, false));
    routes.put("/mall/page/mmpHome", RouteInfo2.create(MainActivity.class,
        new HashMap<String, Integer>() {{
          put("index", 3);
          put("openHomeFromGuide", 0);
          put("cat1Id", 8);
          put("cat2Id", 8);
          put("homeErrorPageType", 3);
          put("homeErrorPageMessage", 8);
          put("KEY_ROUTE_URL", 8);
        }}, false, false));
    routes.put("/mall/page/my/setting", RouteInfo2.create(SettingActivity.class,
        null, false, false));
    routes.put("/mall/page/downloadShare", RouteInfo2.create(DownLoadShareActivity.class,
        null, false, false));
    // webPayResult requires login but, unlike webPay/v3, does not replace the top.
    routes.put("/mall/page/webPayResult", RouteInfo2.create(WebPayResultActivity.class,
        new HashMap<String, Integer>() {{
          put("url", 8);
        }}, true, false));
    routes.put("/mall/page/cartSelectedCouponList", RouteInfo2.create(CartCouponActivity.class,
        new HashMap<String, Integer>() {{
          put("coupon_info", 4);
        }}, false, false));
    routes.put("/mall/page/couponListDialog", RouteInfo2.create(
        CouponListDialogActivity.class,
        new HashMap<String, Integer>() {{
          put("couponList", 8);
        }}, false, false));
    // payResult requires login and takes five keys; success and from_merge both use code 0.
    routes.put("/mall/page/payResult", RouteInfo2.create(PayResultActivity.class,
        new HashMap<String, Integer>() {{
          put("success", 0);
          put("success_title", 8);
          put("success_sub_title", 8);
          put("orderId", 4);
          put("from_merge", 0);
        }}, true, false));
    routes.put("/mall/page/pkgDetail", RouteInfo2.create(
        DetailPkgActivity.class,
        new HashMap<String, Integer>() {{
          put("pkgGoodsList", 10);
        }}, false, false));
    // couponPick requires login and declares no params, like couponList.
    routes.put("/mall/page/couponPick", RouteInfo2.create(
        OrderCouponActivity.class, null, true, false));
    routes.put("/mall/page/imageViewer", RouteInfo2.create(
        ImageViewerActivity.class,
        new HashMap<String, Integer>() {{
          // csuId and spuCode use code 4, while imageData and videoData use code 10.
          put("csuId", 4);
          put("spuCode", 4);
          put("imageData", 10);
          put("videoData", 10);
        }}, false, false));
    // This is the only path under /mall/activity instead of /mall/page, and KEY_URL is its single
    // key.
    routes.put("/mall/activity/exoPlayer", RouteInfo2.create(
        ExoPlayerActivity.class,
        new HashMap<String, Integer>() {{
          put("KEY_URL", 8);
        }}, false, false));
    routes.put("/mmp", RouteInfo2.create(MMPActivity.class,
        null, false, false));
    // confirmOrder requires login and replaces the top, and both of its keys have code 10.
    routes.put("/mall/page/confirmOrder", RouteInfo2.create(
        ConfirmOrderActivity.class,
        new HashMap<String, Integer>() {{
          put("KEY_PREVIEW_ORDER", 10);
          put("KEY_PREVIEW_REQUEST_DATA", 10);
        }}, true, true));
  }
}

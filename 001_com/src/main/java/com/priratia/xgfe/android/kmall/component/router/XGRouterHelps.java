package com.priratia.xgfe.android.kmall.component.router;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Parcelable;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.text.TextUtils;

import com.google.gson.Gson;
import com.priratia.xgfe.android.kmall.component.env.KmEnvConfig;
import com.priratia.xgfe.android.kmall.component.router.data.HomeRouteData;
import com.priratia.xgfe.android.kmall.component.router.data.LoginRouteData;
import com.priratia.xgfe.android.kmall.repo.http.KMBuyer;
import com.priratia.xgfe.android.kmall.repo.http.search.KMResPresetSearch;
import com.priratia.xgfe.android.kmall.search.data.bean.GuessWantedInfo;

import java.util.List;

/**
 * The screens' named routes: each builds the route of one page with the parameters that page
 * injects and hands it to {@link XGRouter}. Links go through {@link #jumpByUrl}: web links open in
 * the web page, app links open the page of their path.
 */
public final class XGRouterHelps {

    /** Values of the pay page's "key_int_open_from" (PayActivity.OPEN_FROM_*). */
    private static final int PAY_OPEN_FROM_HOME_BANNER = 2;
    private static final int PAY_OPEN_FROM_ORDER_LIST = 5;
    /** SearchSceneType.IN_SELLER: the search page searches one seller's goods. */
    private static final int SEARCH_SCENE_IN_SELLER = 2;

    private static final XGRouterHelps INSTANCE = new XGRouterHelps();

    private XGRouterHelps() {
    }

    public static XGRouterHelps getInstance() {
        return INSTANCE;
    }

    private static void route(RouteData routeData, Context context) {
        XGRouter.getInstance().navigation(routeData, context);
    }

    /** The native page's link for a web link that the router config rewrites, else the same uri. */
    public Uri interceptKNBURI(Uri uri) {
        return Router.getInstance().resolveUri(uri, true);
    }

    /** Opens a link: a web link in the web page, an app link on its page or the router error page. */
    public void jumpByUrl(Context context, String url) {
        jump(context, url, true);
    }

    /** As {@link #jumpByUrl}, but an app link that no page serves opens nothing. */
    public void jumpByUrlWhenErrorDoNothing(Context context, String url) {
        jump(context, url, false);
    }

    private void jump(Context context, String url, boolean showError) {
        if (context == null || TextUtils.isEmpty(url)) {
            return;
        }
        Uri uri = interceptKNBURI(Uri.parse(url));
        String scheme = uri.getScheme();
        if ("http".equalsIgnoreCase(scheme) || "https".equalsIgnoreCase(scheme)) {
            routeToKNBWebView(uri.toString(), context);
        } else if (showError || XGRouter.getInstance().getRouteInfo(uri.getPath()) != null) {
            XGRouter.getInstance().openUrl(uri.toString(), context);
        }
    }

    public void routeToKNBWebView(String url, Context context) {
        RouteData routeData = new RouteData("/mall/page/knbWebView");
        routeData.putString("url", url);
        route(routeData, context);
    }

    public void routeToKNBWebView(String url, boolean canShare, Context context) {
        routeToKNBWebViewWithShare(url, null, canShare, context);
    }

    public void routeToKNBWebViewWithShare(String url, @Nullable String imgUrl, boolean canShare, Context context) {
        RouteData routeData = new RouteData("/mall/page/knbWebView");
        routeData.putString("url", url);
        routeData.putString("imgUrl", imgUrl);
        routeData.putBoolean("canShare", canShare);
        route(routeData, context);
    }

    /** The coupon's "use" page: the web page of the goods that the coupon cuts. */
    public void routeToCouponCut(Context context, Long couponId) {
        routeToKNBWebView(KmEnvConfig.env().wxMallHost() + "m/couponCut?couponId=" + couponId, context);
    }

    public void routeToLoginAgent(Context context) {
        route(new LoginRouteData(), context);
    }

    public void routeToHomeWithIndex(int index, Context context) {
        route(new HomeRouteData(index), context);
    }

    public void routeToHomeByMyCouponAdapter(int index, Context context) {
        routeToHomeWithIndex(index, context);
    }

    public void routeToSearch(Context context) {
        route(new RouteData("/mall/page/search"), context);
    }

    /** Searches with a preset word, which the search page reads from "guessWanted" (as JSON). */
    public void routeToSearch(Context context, KMResPresetSearch.PresetSearchWord word) {
        RouteData routeData = new RouteData("/mall/page/search");
        routeData.putString("guessWanted", new Gson().toJson(word));
        route(routeData, context);
    }

    public void routeToSearch(int openFrom, Context context, String keyword) {
        RouteData routeData = new RouteData("/mall/page/search");
        routeData.putString("keyword", keyword);
        routeData.putInt("OPEN_FROM", openFrom);
        route(routeData, context);
    }

    /** Searches the word of a recommended tag; {@code sourceTrigger} tells the search who asked. */
    public void routeToSearch(Context context, GuessWantedInfo.RecommendWordTag tag,
                              String sourceTrigger, int openFrom) {
        RouteData routeData = new RouteData("/mall/page/search");
        routeData.putString("keyword", tag.word);
        routeData.putString("sourceTrigger", sourceTrigger);
        routeData.putInt("OPEN_FROM", openFrom);
        route(routeData, context);
    }

    /** A seller's page: the search page in that seller's goods. */
    public void routeToSellerDetail(Context context, long sellerId) {
        RouteData routeData = new RouteData("/mall/page/search");
        routeData.putLong("sellerId", sellerId);
        routeData.putInt("searchScene", SEARCH_SCENE_IN_SELLER);
        route(routeData, context);
    }

    public void routeToGoodsDetailByHome(int openSource, long csuCode, Context context) {
        Router.getInstance().openGoodsDetail(openSource, csuCode, context);
    }

    public void routeToGoodsDetailByGoodsList(long csuCode, Context context) {
        routeToGoodsDetailByHome(0, csuCode, context);
    }

    public void routeToGoodsDetailByGoodsCard(long csuCode, Context context) {
        routeToGoodsDetailByHome(0, csuCode, context);
    }

    public void routeToGoodsDetailByPkg(long csuCode, Context context) {
        routeToGoodsDetailByHome(0, csuCode, context);
    }

    public void routeToInnerCart(int source, Context context) {
        RouteData routeData = new RouteData("/mall/page/innerShop");
        routeData.putInt("source", source);
        route(routeData, context);
    }

    public void routeToOrderDetailByOrderList(long orderId, Context context) {
        routeToOrderDetailByPay(orderId, false, context);
    }

    public void routeToOrderDetailByHome(long orderId, Context context) {
        routeToOrderDetailByPay(orderId, false, context);
    }

    /** After paying, back from the order page goes home when {@code openHomeWhenBack}. */
    public void routeToOrderDetailByPay(long orderId, boolean openHomeWhenBack, Context context) {
        RouteData routeData = new RouteData("/mall/page/orderDetail");
        routeData.putLong("orderId", orderId);
        routeData.putBoolean("key_open_home_when_back", openHomeWhenBack);
        route(routeData, context);
    }

    public void routeToPayByOrderList(Parcelable payBill, Context context) {
        routeToPay(PAY_OPEN_FROM_ORDER_LIST, payBill, context);
    }

    public void routeToPayByBanner(Parcelable payBill, Context context) {
        routeToPay(PAY_OPEN_FROM_HOME_BANNER, payBill, context);
    }

    private void routeToPay(int openFrom, Parcelable payBill, Context context) {
        RouteData routeData = new RouteData("/mall/page/pay");
        routeData.putInt("key_int_open_from", openFrom);
        routeData.putParcelable("key_object_pay_bill", payBill);
        route(routeData, context);
    }

    public void routeToPayResultByPay(boolean success, String title, long orderId, Context context) {
        routeToPayResultByPay(success, title, null, orderId, context);
    }

    public void routeToPayResultByPay(boolean success, String title, String subTitle, long orderId, Context context) {
        RouteData routeData = payResult(success, title, subTitle);
        routeData.putLong("orderId", orderId);
        route(routeData, context);
    }

    public void routeToPayResultByMergePrepay(boolean success, String title, String subTitle, Context context) {
        RouteData routeData = payResult(success, title, subTitle);
        routeData.putBoolean("from_merge", true);
        route(routeData, context);
    }

    private static RouteData payResult(boolean success, String title, String subTitle) {
        RouteData routeData = new RouteData("/mall/page/payResult");
        routeData.putBoolean("success", success);
        routeData.putString("success_title", title);
        routeData.putString("success_sub_title", subTitle);
        return routeData;
    }

    public void routeToWebPayResult(String url, Context context) {
        RouteData routeData = new RouteData("/mall/page/webPayResult");
        routeData.putString("url", url);
        route(routeData, context);
    }

    public void routeToRechargeResult(Context context, boolean success, Parcelable rechargeRequest) {
        RouteData routeData = new RouteData("/mall/page/rechargeResult");
        routeData.putBoolean("RECHARGE_RESULT", success);
        routeData.putParcelable("RECHARGE_RESULT_REQUEST", rechargeRequest);
        route(routeData, context);
    }

    public void routeToPrepaymentBalance(Context context) {
        route(new RouteData("/mall/page/prepaymentBalance"), context);
    }

    public void route2MyCouponList(Context context) {
        route(new RouteData("/mall/page/couponList"), context);
    }

    /** The coupons just received, shown in the coupon dialog (which reads them as JSON). */
    public void routeToCouponListDialog(List<?> coupons, Context context) {
        RouteData routeData = new RouteData("/mall/page/couponListDialog");
        routeData.putString("couponList", new Gson().toJson(coupons));
        route(routeData, context);
    }

    public void route2Setting(Context context) {
        route(new RouteData("/mall/page/my/setting"), context);
    }

    public void route2Wallet(Context context) {
        route(new RouteData("/mall/page/wallet"), context);
    }

    /** Month pay is the wallet's credit pay. */
    public void route2MonthPay(Context context) {
        route(new RouteData("/mall/page/wallet/creditPay"), context);
    }

    /** The pay-password setup starts by checking the phone's verify code. */
    public void routeToSetupPayPassword(Context context) {
        route(new RouteData("/mall/page/inputVerifyCode"), context);
    }

    public void routeToSetupPayPassword(Context context, int openFrom, long orderId) {
        RouteData routeData = new RouteData("/mall/page/inputVerifyCode");
        routeData.putInt("key_int_open_from", openFrom);
        routeData.putLong("key_long_order_id", orderId);
        route(routeData, context);
    }

    /** The password pages have no route path: they are opened by class name. */
    public void routeToSetPayPassword(Context context, String phone) {
        startPage(context, "com.priratia.xgfe.android.kmall.prepayment.ui.SetPayPasswordActivity", "TEL_PHONE", phone);
    }

    /** The confirm page reports back to {@code context}'s onActivityResult (request code 10086). */
    public void routeToConfirmPayPassword(Context context, String password) {
        Intent intent = new Intent().setClassName(context, "com.priratia.xgfe.android.kmall.prepayment.ui.ConfirmPayPasswordActivity")
                .putExtra("PAY_PASSWORD", password);
        if (context instanceof Activity) {
            ((Activity) context).startActivityForResult(intent, 10086);
        } else {
            context.startActivity(intent);
        }
    }

    private static void startPage(@NonNull Context context, String className, String key, String value) {
        context.startActivity(new Intent().setClassName(context, className).putExtra(key, value));
    }

    /** The receiver list on tab {@code pageSource}; the current receiver is kept by the user session. */
    public void routeToReceiverListByIndexPage(int pageSource, long receiverId, Context context) {
        RouteData routeData = new RouteData("/mall/page/shopSelect");
        routeData.putInt("page_source", pageSource);
        route(routeData, context);
    }

    /** Edits the receiver {@code poi}: the page reads the poi's address id. */
    public void routeToReceiverModifyByReceiverList(KMBuyer.KMPoi poi, Context context) {
        RouteData routeData = new RouteData("/mall/page/editReceiverInfo");
        routeData.putLong("KEY_ADDRESS", poi.poiAddressId);
        route(routeData, context);
    }

    public void routeToOnlineService(@Nullable String orderNo, String source, Context context) {
        RouteData routeData = new RouteData("/mall/page/onlineService");
        routeData.putString("orderNo", orderNo);
        routeData.putString("source", source);
        route(routeData, context);
    }
}

package com.priratia.xgfe.android.kmall.component.router;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.provider.Settings;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.util.Log;

import com.google.gson.Gson;
import com.meituan.peacock.widget.toast.PeacockToast;
import com.priratia.xgfe.android.kmall.KmallApplication;
import com.priratia.xgfe.android.kmall.Defaults;
import com.priratia.xgfe.android.kmall.appinit.AppModule;
import com.priratia.xgfe.android.kmall.appinit.HornConfigModule;
import com.priratia.xgfe.android.kmall.cart.data.resp.CartPreviewRequestData;
import com.priratia.xgfe.android.kmall.goodsdetail.data.KMGoodsDetail;
import com.priratia.xgfe.android.kmall.goodsdetail.ui.activity.ImageViewerActivity;
import com.priratia.xgfe.android.kmall.login.ui.activity.LoginActivity;
import com.priratia.xgfe.android.kmall.mmp.MMPUrlBuilder;
import com.priratia.xgfe.android.kmall.order.data.bean.BuyerCommentBean;
import com.priratia.xgfe.android.kmall.order.data.bean.PaymentBean;
import com.priratia.xgfe.android.kmall.order.data.req.CouponPackageReq;
import com.priratia.xgfe.android.kmall.payment.data.annotation.PaymentSource;
import com.priratia.xgfe.android.kmall.repo.http.DeliveryTimeVo;
import com.priratia.xgfe.android.kmall.repo.http.KMOrderPreview;
import com.priratia.xgfe.android.kmall.repo.http.KMResPayBill;
import com.priratia.xgfe.android.kmall.repo.http.KMResPreviewOrder;
import com.priratia.xgfe.android.kmall.repo.http.prepayment.KMReqPrePaymentSuccess;
import com.priratia.xgfe.android.kmall.repo.mtservice.RouterRewriteBean;
import com.priratia.xgfe.android.kmall.repo.network.service.KLBusinessApiService;
import com.priratia.xgfe.android.kmall.search.data.bean.SearchSceneType;
import com.priratia.xgfe.android.kmall.shop.ShopRouter;
import com.priratia.xgfe.android.kmall.utils.ErrorMessageUtils;
import com.rentenia.android.rxsupport.scheduler.RxSchedulers;

import com.priratia.xgfe.android.kmall.component.router.data.HomeRouteData;
import com.priratia.xgfe.android.kmall.component.router.data.LoginRouteData;

import java.util.List;
import java.util.Map;

/**
 * The pages' named navigations, each a route handed to {@link XGRouter} (whose interceptors,
 * registered by XGRouterInit, send "/mall/page/home" on to the current home page).
 */
public final class Router {

    private static final Router INSTANCE = new Router();

    private Router() {
    }

    public static Router getInstance() {
        return INSTANCE;
    }

    /**
     * Opens the home page on tab {@code index}; the home page opens {@code routeUrl} (the
     * "KEY_ROUTE_URL" extra), when there is one, once it is up.
     */
    public void navigate(int index, @Nullable String routeUrl, @NonNull Context context) {
        HomeRouteData routeData = new HomeRouteData(index);
        routeData.putString("KEY_ROUTE_URL", routeUrl);
        XGRouter.getInstance().navigation(routeData, context);
    }

    /**
     * Opens the home page on tab {@code index} with the home error page's type and message (the
     * "homeErrorPageType" and "homeErrorPageMessage" extras).
     */
    public void toMain(int index, int homeErrorPageType, @Nullable String homeErrorPageMessage, @NonNull Context context) {
        HomeRouteData routeData = new HomeRouteData(index);
        routeData.putInt("homeErrorPageType", homeErrorPageType);
        routeData.putString("homeErrorPageMessage", homeErrorPageMessage);
        XGRouter.getInstance().navigation(routeData, context);
    }

    /** Goes on from a start screen (guide, splash): opens the home page, which opens {@code routeUrl}, when there is one. */
    public void route(@Nullable String routeUrl, @NonNull Context context) {
        navigate(0, routeUrl, context);
    }

    /** Opens the goods detail page of {@code csuCode}; {@code pageSource} tells it which screen opened it. */
    public void openGoodsDetail(int pageSource, long csuCode, @NonNull Context context) {
        RouteData routeData = new RouteData("/mall/page/csuDetail");
        routeData.putLong("csuCode", csuCode);
        routeData.putInt("openSource", pageSource);
        XGRouter.getInstance().navigation(routeData, context);
    }

    /** Opens {@code url} in the app's web page. */
    public void openWebPage(String url, @Nullable String title, boolean canShare, @NonNull Context context) {
        RouteData routeData = new RouteData("/mall/page/knbWebView");
        routeData.putString("url", url);
        routeData.putString("title", title);
        routeData.putBoolean("canShare", canShare);
        XGRouter.getInstance().navigation(routeData, context);
    }

    /** Opens the service agreement in the app's web page (callers with no screen at hand: from the app). */
    public void openServiceAgreement() {
        openWebPage("https://shop.example/html/agreement.html", null, false, KmallApplication.getInstance());
    }

    /** Opens the privacy policy in the app's web page. */
    public void openPrivacyPolicy(@NonNull Context context) {
        openWebPage("https://shop.example/html/privacyPolicy.html", null, false, context);
    }

    /** The route-error screen's confirm: the link led nowhere, so the app goes back to its home page. */
    public void onRouterErrorConfirm(@NonNull Activity activity) {
        navigate(0, null, activity);
    }

    /** Opens the login page. */
    public void toLogin(@NonNull Context context) {
        XGRouter.getInstance().navigation(new LoginRouteData(), context);
    }

    /**
     * Opens the login page after the server has ended this login; a login page already in front
     * (a sign-in under way, e.g. the new account's registration that it runs) is not stacked again.
     */
    public void toForceLogin(@NonNull Context context) {
        if (!(AppModule.getKmallUtils().getCurrentActivity() instanceof LoginActivity)) {
            toLogin(context);
        }
    }

    /** Opens the login page for a locked account, handing it the server's {@code message}. */
    public void toLockAccount(@NonNull Context context, @Nullable String message) {
        LoginRouteData routeData = new LoginRouteData();
        routeData.putString("message", message);
        XGRouter.getInstance().navigation(routeData, context);
    }

    /**
     * The native page's link for an h5 link that the router config (Horn) rewrites, with the link's
     * query renamed and extended as the rule says; the same {@code uri} when no rule applies.
     */
    @Nullable
    public Uri resolveUri(@Nullable Uri uri, boolean rewriteH5) {
        if (uri == null || !rewriteH5 || HornConfigModule.getInstance().isRouterRewriteEmpty()) {
            return uri;
        }
        RouterRewriteBean.RouterRewrite rewrite = HornConfigModule.getInstance()
                .getRouterRewrite(uri.buildUpon().clearQuery().fragment(null).build().toString());
        if (rewrite == null || TextUtils.isEmpty(rewrite.pathNative) || Defaults.defaultCode < rewrite.minVersion) {
            return uri;
        }
        Uri.Builder builder = Uri.parse(rewrite.pathNative).buildUpon();
        for (String name : uri.getQueryParameterNames()) {
            String renamed = rewrite.queryRewrite == null ? null : rewrite.queryRewrite.get(name);
            builder.appendQueryParameter(renamed == null ? name : renamed, uri.getQueryParameter(name));
        }
        if (rewrite.queryAppend != null) {
            for (Map.Entry<String, String> param : rewrite.queryAppend.entrySet()) {
                builder.appendQueryParameter(param.getKey(), param.getValue());
            }
        }
        return builder.build();
    }

    /**
     * Opens a link, rewritten as the router config says (see {@link #resolveUri}): the page whose
     * route path is its path, with its query as parameters; a web link no page serves in the
     * app's web page; another link in the page of this app that takes it (the app's links:
     * RouterAgentActivity), else on the router's error page.
     */
    public void open(@NonNull Context context, String link) {
        if (TextUtils.isEmpty(link)) {
            return;
        }
        XGRouter.getInstance().jumpByUrl(resolveUri(Uri.parse(link), true), context, () -> {
            if (!viewInApp(context, link)) {
                XGRouter.getInstance().openUrl(link, context);
            }
        });
    }

    /** Starts the page of this app that takes the link's VIEW intent; false when none does. */
    private static boolean viewInApp(@NonNull Context context, String link) {
        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(link)).setPackage(context.getPackageName());
        if (intent.resolveActivity(context.getPackageManager()) == null) {
            return false;
        }
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
        return true;
    }

    /**
     * Opens the buyer address selector for the page {@code pageSource} (named as ShopRouter names
     * it), with the server's {@code errorMessage} when the current address was refused.
     */
    public void openAddressSelect(@NonNull Context context, int pageSource, @Nullable String errorMessage) {
        String from = ShopRouter.pageTypeToName(pageSource);
        open(context, TextUtils.isEmpty(errorMessage) ? MMPUrlBuilder.buyerAddressSelectUrl(from)
                : MMPUrlBuilder.buyerAddressErrorUrl(from, errorMessage));
    }

    /** Opens the prepayment balance page of the mini program. */
    public void openBalancePage(@NonNull Context context) {
        open(context, MMPUrlBuilder.advancePayUrl());
    }

    /** Opens the buyer's coupon list page of the mini program. */
    public void openCouponList(@NonNull Context context) {
        open(context, MMPUrlBuilder.myCouponListUrl());
    }

    /** Opens the risk control page that a refused (403) request leads to. */
    public void openForbiddenPage(@NonNull Context context) {
        open(context, MMPUrlBuilder.riskControlErrorUrl());
    }

    /** {@link #open} under the name (either argument order) most pages call. */
    public void openUrl(String link, Context context) {
        open(context, link);
    }

    public void openUrl(Context context, String link) {
        open(context, link);
    }

    /** Replaces the window animation of {@code activity}'s next start or finish; type 0 is none. */
    public void overrideTransition(int type, @NonNull Activity activity) {
        if (type == 0) {
            activity.overridePendingTransition(0, 0);
        }
    }

    /**
     * Opens the search page on {@code keyword}; {@code openFrom} and {@code sourceTrigger} tell it
     * which screen and which control opened it.
     */
    public void openSearch(int openFrom, @NonNull Context context, String keyword, String sourceTrigger) {
        RouteData routeData = new RouteData("/mall/page/search");
        routeData.putString("keyword", keyword);
        routeData.putString("sourceTrigger", sourceTrigger);
        routeData.putInt("OPEN_FROM", openFrom);
        XGRouter.getInstance().navigation(routeData, context);
    }

    /** Opens the home page on tab {@code index} (3: the order list). */
    public void openOrderList(int index, @NonNull Context context) {
        navigate(index, null, context);
    }

    /** Opens the detail page of order {@code orderId}; with {@code openHomeWhenBack}, its back goes to the home page. */
    public void openOrderDetail(long orderId, boolean openHomeWhenBack, @NonNull Context context) {
        RouteData routeData = new RouteData("/mall/page/orderDetail");
        routeData.putLong("orderId", orderId);
        routeData.putBoolean("key_open_home_when_back", openHomeWhenBack);
        XGRouter.getInstance().navigation(routeData, context);
    }

    /** Opens the recharge result page: {@code success} or not, with the recharge's {@code request}. */
    public void openRechargeResult(@NonNull Context context, boolean success, @Nullable KMReqPrePaymentSuccess request) {
        RouteData routeData = new RouteData("/mall/page/rechargeResult");
        routeData.putBoolean("RECHARGE_RESULT", success);
        routeData.putParcelable("RECHARGE_RESULT_REQUEST", request);
        XGRouter.getInstance().navigation(routeData, context);
    }

    /** Opens the edit page of the receiver of shop address {@code poiAddressId} (of customer {@code customerId}). */
    public void openPoiAddressEdit(@NonNull Activity activity, Long poiAddressId, Long customerId) {
        RouteData routeData = new RouteData("/mall/page/editReceiverInfo");
        routeData.putLong("KEY_ADDRESS", poiAddressId);
        XGRouter.getInstance().navigation(routeData, activity);
    }

    /** Opens {@code url} in the app's web page, with the page's own title and no share. */
    public void openWebPage(String url, @NonNull Context context) {
        openWebPage(url, null, false, context);
    }

    /**
     * Opens an MRN (React Native) page link. The app holds no MRN container: the link opens only
     * when a page of this app takes its VIEW intent.
     */
    public void openMrnPage(@NonNull Context context, String link) {
        if (!viewInApp(context, link)) {
            Log.e("Router", "no page for MRN link " + link);
        }
    }

    /** Opens the mini program's page for sharing the app. */
    public void openShare(@NonNull Context context) {
        open(context, MMPUrlBuilder.shareKuailvUrl());
    }

    /**
     * Opens the order preview page {@code url} for the cart's selection: the back end's preview of it
     * ("KEY_PREVIEW_ORDER") and the request that refetches it ("KEY_PREVIEW_REQUEST_DATA"), both as
     * JSON, which the confirm-order page reads; a preview refused shows the back end's message.
     */
    public void openOrderPreview(String url, CartPreviewRequestData data, @NonNull Context context) {
        KLBusinessApiService.getInstance().apiRepo().previewOrder(data)
                .compose(RxSchedulers.ioMainThreadTransformer())
                .subscribe(res -> {
                    RouteData routeData = new RouteData(url);
                    routeData.putString("KEY_PREVIEW_ORDER", new Gson().toJson(res.data));
                    routeData.putString("KEY_PREVIEW_REQUEST_DATA", new Gson().toJson(data));
                    XGRouter.getInstance().navigation(routeData, context);
                }, error -> PeacockToast.makeText(context,
                        ErrorMessageUtils.getMessage(error),
                        PeacockToast.Duration.SHORT).show());
    }

    /** The system's settings page of this app, where its permissions ({@code permissions}, comma-separated) are granted. */
    public void openPermissionSetting(@NonNull Context context, String permissions) {
        Intent intent = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS,
                Uri.fromParts("package", context.getPackageName(), null));
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
    }

    /** Opens the privacy management page in the app's web page. */
    public void openPrivacyManage(@NonNull Context context) {
        openWebPage("https://shop.example/m/privacy/manage", context);
    }

    /** Opens the list of the personal data shared with third parties in the app's web page. */
    public void openThirdPartyInfo(@NonNull Context context) {
        openWebPage("https://shop.example/m/privacy/thirdParty", context);
    }

    /** Opens the network check page in the app's web page. */
    public void openNetworkCheck(@NonNull Context context) {
        openWebPage("https://shop.example/m/networkCheck", context);
    }

    /** Opens the buyer's shops page, where each shop's information is managed. */
    public void openPoiInfoManage(@NonNull Context context) {
        XGRouter.getInstance().navigation(new RouteData("/mall/page/poiList"), context);
    }

    /** Opens the about page. */
    public void openAboutUs(@NonNull Context context) {
        XGRouter.getInstance().navigation(new RouteData("/mall/page/aboutus"), context);
    }

    /** Opens the goods detail page of {@code csuCode} from a list with no page source of its own. */
    public void openGoodsDetail(long csuCode, @NonNull Context context) {
        openGoodsDetail(0, csuCode, context);
    }

    /** Opens a discount package from its card: the detail page of the package's default goods. */
    public void openPackageDetail(long defaultCsuCode, @NonNull Context context) {
        openGoodsDetail(0, defaultCsuCode, context);
    }

    /** Opens the goods detail page of {@code csuCode} from a card, handing on the card's picture and title to show first. */
    public void openGoodsDetail(long csuCode, String preloadInfo, @NonNull Context context) {
        RouteData routeData = new RouteData("/mall/page/csuDetail");
        routeData.putLong("csuCode", csuCode);
        routeData.putString("preloadInfo", preloadInfo);
        XGRouter.getInstance().navigation(routeData, context);
    }

    /**
     * Opens the order preview's goods list (/mall/page/preview/goodsList): the orders' goods, the
     * gifts and the sellers (as JSON, as its parameters are read), the kinds and pieces in all, and
     * the group's title.
     */
    public void openGoodsList(@NonNull Context context, int skuCount, int goodsTotal, List<?> orders,
                              List<?> gifts, String groupTitle, List<?> sellers) {
        Gson gson = new Gson();
        RouteData route = new RouteData("/mall/page/preview/goodsList");
        route.putString("goods_list", gson.toJson(orders));
        route.putString("gift_list", gson.toJson(gifts));
        route.putString("seller_info_list", gson.toJson(sellers));
        route.putInt("total_sku_num", skuCount);
        route.putInt("total_num", goodsTotal);
        route.putString("group_title", groupTitle);
        XGRouter.getInstance().navigation(route, context);
    }

    /** Opens the login page for a result ({@code requestCode}) of {@code activity}. */
    public void openLoginForResult(@NonNull Activity activity, int requestCode) {
        openLoginForResultWithMessage(activity, requestCode, null);
    }

    /** Opens the login page for a result, handing it the server's {@code message} (as toLockAccount does). */
    public void openLoginForResultWithMessage(@NonNull Activity activity, int requestCode, @Nullable String message) {
        LoginRouteData routeData = new LoginRouteData();
        if (message != null) {
            routeData.putString("message", message);
        }
        Intent intent = routeData.createIntent(activity);
        if (intent != null) {
            activity.startActivityForResult(intent, requestCode);
        }
    }

    /** Opens the rich-text rule page (/mall/page/CouponPackRule) titled {@code title} on the content of {@code key}. */
    public void openRichContent(@NonNull Context context, String title, String key) {
        RouteData routeData = new RouteData("/mall/page/CouponPackRule");
        routeData.putString("protocol_title", title);
        routeData.putString("protocol_key", key);
        XGRouter.getInstance().navigation(routeData, context);
    }

    /**
     * A red package's coupon or full-cut activity, by its id: no page of the app takes such an id,
     * so the buyer's coupon list opens, where the received coupons and their rules stand.
     */
    public void openDetail(@NonNull Context context, Long id) {
        openCouponList(context);
    }

    /** Opens the cashier for the pay bill of an order just made on the confirm-order page. */
    public void openCashier(KMResPayBill.NWPayBill payBill, @NonNull Context context) {
        RouteData routeData = new RouteData("/mall/page/pay");
        routeData.putInt("key_int_open_from", PaymentSource.CONFIRM_ORDER);
        routeData.putParcelable("key_object_pay_bill", payBill);
        XGRouter.getInstance().navigation(routeData, context);
    }

    /**
     * Opens the order remark page on {@code comment} (its text, tags and tips) for a result: the
     * page answers the text under "key_comment" (request code 12289).
     */
    public void openBuyerComment(BuyerCommentBean comment, @NonNull Activity activity) {
        RouteData routeData = new RouteData("/mall/page/buyerComment");
        routeData.putParcelable("key_comment_bean", comment);
        Intent intent = routeData.createIntent(activity);
        if (intent != null) {
            activity.startActivityForResult(intent, 12289);
        }
    }

    /**
     * Opens the order coupon page (/mall/page/couponPick) on the preview {@code data}: its order
     * preview, cart items and chosen payment; the page answers the recalculated preview under
     * "key_order_preview" (request code 10087).
     */
    public void openCouponPick(KMResPreviewOrder.Data data, @NonNull Activity activity) {
        RouteData routeData = new RouteData("/mall/page/couponPick");
        routeData.putParcelable("key_order_preview", data.getOrderPreview());
        routeData.putString("key_cart_id_str", data.cartItemIdList);
        if (data.paymentList != null) {
            for (PaymentBean payment : data.paymentList) {
                if (payment != null && payment.paymentType == data.paymentType) {
                    routeData.putString("key_payment", new Gson().toJson(payment));
                    break;
                }
            }
        }
        Intent intent = routeData.createIntent(activity);
        if (intent != null) {
            activity.startActivityForResult(intent, 10087);
        }
    }

    /**
     * Opens the order coupon page (/mall/page/couponPick) for the RN order preview: its preview, the chosen
     * delivery time, the orders' ids, the coupon package and the chosen payment; the page answers the
     * recalculated preview under "key_order_preview" (request code 10087).
     */
    public void openCouponSelect(String orderIds, KMOrderPreview orderPreview,
                                 DeliveryTimeVo deliveryTime,
                                 CouponPackageReq couponPackage,
                                 PaymentBean payment, @NonNull Activity activity) {
        RouteData routeData = new RouteData("/mall/page/couponPick");
        routeData.putParcelable("key_order_preview", orderPreview);
        routeData.putParcelable("key_order_delivery", deliveryTime);
        routeData.putString("key_cart_id_str", orderIds);
        routeData.putParcelable("key_coupon_package", couponPackage);
        routeData.putString("key_payment", new Gson().toJson(payment));
        Intent intent = routeData.createIntent(activity);
        if (intent != null) {
            activity.startActivityForResult(intent, 10087);
        }
    }

    /**
     * Opens the image viewer (/mall/page/imageViewer) on the given images at their index, with the goods video
     * (if any) on its first page.
     */
    public void startImageViewer(ImageViewerActivity.ImageData imageData,
                                 @Nullable KMGoodsDetail.GoodsVideo videoData,
                                 long csuId, long spuCode, @NonNull Context context) {
        RouteData routeData = new RouteData("/mall/page/imageViewer");
        routeData.putString("imageData", new Gson().toJson(imageData));
        if (videoData != null) {
            routeData.putString("videoData", new Gson().toJson(videoData));
        }
        routeData.putLong("csuId", csuId);
        routeData.putLong("spuCode", spuCode);
        XGRouter.getInstance().navigation(routeData, context);
    }

    /**
     * A store's coupons in the older coupon page (/mall/page/couponList/more, which leads on to the
     * buyer's coupon list): the store's name and address id, the list type and whether it is the
     * usable list.
     */
    public void toPoiCouponList(@NonNull Context context, String poiName, long poiAddressId, int couponListType,
                                boolean usable) {
        RouteData routeData = new RouteData("/mall/page/couponList/more");
        routeData.putString("poiName", poiName);
        routeData.putLong("poiAddressId", poiAddressId);
        routeData.putInt("type", couponListType);
        routeData.putBoolean("usable", usable);
        XGRouter.getInstance().navigation(routeData, context);
    }

    /**
     * Opens the page of seller {@code sellerId}: the search page inside that seller
     * (/mall/page/search, scene IN_SELLER).
     */
    public void openSellerPage(@NonNull Context context, long sellerId) {
        RouteData routeData = new RouteData("/mall/page/search");
        routeData.putLong("sellerId", sellerId);
        routeData.putInt("searchScene", SearchSceneType.IN_SELLER);
        XGRouter.getInstance().navigation(routeData, context);
    }
}

/*
 * Turns an incoming parsed URI into in-app navigation by registering ten handlers on a
 * UriInterceptorChain. buildInterceptorChain wraps each handler in one interceptor. Every handler
 * lambda receives the ParsedUri, and all but the first also receive the host Activity captured at
 * build time. Some handlers switch the host's tab when it is a MainMSCActivity. Others read
 * detailId, pushUrl, share_ch or shareUrl from the parsed parameter map and pass a goods id or URL
 * to the Router. The class has no fields, so everything a handler uses comes from its arguments.
 */
package com.priratia.xgfe.android.kmall.homepage;

import android.app.Activity;
import android.text.TextUtils;

import com.annimon.stream.Optional;
import com.google.common.base.Strings;
import com.meituan.msc.modules.api.ApiException;
import com.priratia.xgfe.android.kmall.component.router.Router;
import com.priratia.xgfe.android.kmall.home.MainMSCActivity;
import com.priratia.xgfe.android.kmall.utils.LogUtils2;
import com.priratia.xgfe.android.kmall.utils.matcher.UriInterceptorChain;
import com.priratia.xgfe.android.kmall.utils.matcher.ParsedUri;
import com.priratia.xgfe.android.kmall.utils.matcher.interceptors.ShareParamStripInterceptor;
import com.priratia.xgfe.android.kmall.utils.matcher.interceptors.UserInterceptor;
import com.priratia.xgfe.android.kmall.utils.matcher.interceptors.DetailIdInterceptor;
import com.priratia.xgfe.android.kmall.utils.matcher.interceptors.HomeInterceptor;
import com.priratia.xgfe.android.kmall.utils.matcher.interceptors.GoodsDetailInterceptor2;
import com.priratia.xgfe.android.kmall.utils.matcher.interceptors.WebViewInterceptor;
import com.priratia.xgfe.android.kmall.utils.matcher.interceptors.CouponInterceptor;
import com.priratia.xgfe.android.kmall.utils.matcher.interceptors.OrderListInterceptor;
import com.priratia.xgfe.android.kmall.utils.matcher.interceptors.CouponListInterceptor;
import com.priratia.xgfe.android.kmall.utils.matcher.interceptors.ShoppingCartInterceptor;

import java.util.HashMap;

/**
 * 首页tab路由分发器
 */
public final class HomeTabsNavigator {

    static {
        com.meituan.android.paladin.b.c(6307894414265470651L);
    }

    /**
     * 构建拦截器链
     * @return 拦截器链
     */
    public static UriInterceptorChain buildInterceptorChain(Activity host) {
        // Interceptors are registered in exactly the order listed, so moving a line changes where
        // that handler sits in the chain. The host passed here is the activity whose tabs are
        // switched and from which pages are opened.
        return UriInterceptorChain.getInstance()
                .addInterceptor(createNoopInterceptor())
                .addInterceptor(createCloseInterceptor(host))
                .addInterceptor(createDetailInterceptor(host))
                .addInterceptor(createMainTabInterceptor(host))
                .addInterceptor(createPushLandingInterceptor(host))
                .addInterceptor(createOrderTabInterceptor(host))
                .addInterceptor(createCartTabInterceptor(host))
                .addInterceptor(createUserTabInterceptor(host))
                .addInterceptor(createShareDetailInterceptor(host))
                .addInterceptor(createShareUrlInterceptor(host));
    }

    /**
     * Each factory pairs an interceptor type with one handler below. Only this one builds its
     * lambda without capturing the host activity.
     */
    private static CouponInterceptor createNoopInterceptor() {
        return new CouponInterceptor(param -> ignoreRequest(param));
    }

    private static CouponListInterceptor createCloseInterceptor(Activity activity) {
        return new CouponListInterceptor(param -> finishPage(activity, param));
    }

    private static DetailIdInterceptor createDetailInterceptor(Activity activity) {
        return new DetailIdInterceptor(param -> routeDetail(activity, param));
    }

    private static HomeInterceptor createMainTabInterceptor(Activity activity) {
        return new HomeInterceptor((param -> selectMainTab(activity, param)));
    }

    private static WebViewInterceptor createPushLandingInterceptor(Activity activity) {
        return new WebViewInterceptor(param -> handlePushLanding(activity, param));
    }

    private static OrderListInterceptor createOrderTabInterceptor(Activity activity) {
        return new OrderListInterceptor(param -> selectOrderTab(activity, param));
    }

    private static ShoppingCartInterceptor createCartTabInterceptor(Activity activity) {
        return new ShoppingCartInterceptor(param -> selectCartTab(activity, param));
    }

    private static UserInterceptor createUserTabInterceptor(Activity activity) {
        return new UserInterceptor(param -> selectUserTab(activity, param));
    }

    private static GoodsDetailInterceptor2 createShareDetailInterceptor(Activity activity) {
        return new GoodsDetailInterceptor2(param -> handleDetailShare(activity, param));
    }

    private static ShareParamStripInterceptor createShareUrlInterceptor(Activity activity) {
        return new ShareParamStripInterceptor(param -> handleShareLanding(activity, param));
    }

    /**
     * Empty handler, so a URI dispatched to it causes no navigation.
     */
    private static void ignoreRequest(ParsedUri param) throws ApiException {
    }

    /**
     * Opens the coupon list page through the Router and does not finish the activity. param is not
     * read.
     */
    private static void finishPage(Activity activity, ParsedUri param) throws ApiException {
        Router.getInstance().openCouponList(activity);
    }

    /**
     * Navigates only when param is non-null and its detailId entry is a non-empty string. map
     * yields an empty Optional when getDetailId returns null, so a missing key also ends here. For
     * detailId "123" this opens goods detail 123. A non-numeric value such as "abc" reaches
     * Long.parseLong, and the NumberFormatException propagates out of this method.
     */
    private static void routeDetail(Activity activity, ParsedUri param) throws ApiException {
        Optional.ofNullable(param)
                .map(t -> getDetailId(t))
                .filter(detailId -> isNotEmpty(detailId))
                .ifPresent(detailId -> openDetailById(activity, detailId));
    }

    /**
     * The tab handlers act only when the host is a MainMSCActivity, and any other host makes them
     * do nothing. Index 0 is HomeTabsIndex.MAIN.
     */
    private static void selectMainTab(Activity activity, ParsedUri param) throws ApiException {
        if (activity instanceof MainMSCActivity) {
            ((MainMSCActivity) activity).switchTab(0);
        }
    }

    /**
     * Requires only that the pushUrl key exists. Its value may still be null or empty, and
     * openPushUrl sends such values to the web-page branch.
     */
    private static void handlePushLanding(Activity activity, ParsedUri param) throws ApiException {
        Optional.ofNullable(param)
                .filter(uri -> hasPushUrl(uri))
                .ifPresent(uri -> openPushUrl(activity, uri));
    }

    /**
     * Index 2 is HomeTabsIndex.SHOPPING_CART.
     */
    private static void selectCartTab(Activity activity, ParsedUri param) throws ApiException {
        if (activity instanceof MainMSCActivity) {
            ((MainMSCActivity) activity).switchTab(2);
        }
    }

    /**
     * Index 3 is HomeTabsIndex.ORDER.
     */
    private static void selectOrderTab(Activity activity, ParsedUri param) throws ApiException {
        if (activity instanceof MainMSCActivity) {
            ((MainMSCActivity) activity).switchTab(3);
        }
    }

    /**
     * Index 4 is HomeTabsIndex.USER.
     */
    private static void selectUserTab(Activity activity, ParsedUri param) throws ApiException {
        if (activity instanceof MainMSCActivity) {
            ((MainMSCActivity) activity).switchTab(4);
        }
    }

    /**
     * Needs both the detailId and share_ch keys, but checks only that they are present. Unlike
     * routeDetail, an empty detailId is passed on and makes Long.parseLong throw. The value of
     * share_ch is never read. A null params map empties the Optional, so nothing opens.
     */
    private static void handleDetailShare(Activity activity, ParsedUri param) throws ApiException {
        Optional.ofNullable(param)
                .map(ParsedUri::getParams)
                .filter(paramMap -> hasDetailId(paramMap))
                .filter(paramMap -> hasShareChannel(paramMap))
                .ifPresent(paramMap -> openDetailFromMap(activity, paramMap));
    }

    /**
     * Opens shareUrl only when both the share_ch and shareUrl keys are present. A null param, a
     * null params map or a missing key ends with no navigation.
     */
    private static void handleShareLanding(Activity activity, ParsedUri param) throws ApiException {
        Optional.ofNullable(param)
                .map(ParsedUri::getParams)
                .filter(paramMap -> hasShareChannelEntry(paramMap))
                .filter(paramMap -> hasShareUrl(paramMap))
                .ifPresent(paramMap -> openShareUrl(activity, paramMap));
    }

    /**
     * Returns null for a missing key. The cast throws ClassCastException if the stored value is
     * not a String.
     */
    private static String getDetailId(ParsedUri param) {
        return (String) param.getParams().get("detailId");
    }

    private static boolean isNotEmpty(String input) {
        return !Strings.isNullOrEmpty(input);
    }

    private static boolean hasPushUrl(ParsedUri param) {
        return param.getParams().containsKey("pushUrl");
    }

    private static boolean hasDetailId(HashMap paramMap) {
        return paramMap.containsKey("detailId");
    }

    private static boolean hasShareChannel(HashMap paramMap) {
        return paramMap.containsKey("share_ch");
    }

    /**
     * Performs the same check as hasShareChannel and is used by the share-landing path.
     */
    private static boolean hasShareChannelEntry(HashMap paramMap) {
        return paramMap.containsKey("share_ch");
    }

    private static boolean hasShareUrl(HashMap paramMap) {
        return paramMap.containsKey("shareUrl");
    }

    /**
     * detailId must parse as a decimal long, so "42" becomes 42L. OpenSource.DEFAULT is passed as
     * the entry source.
     */
    private static void openDetailById(Activity activity, String detailId) {
        Router.getInstance().openGoodsDetail(OpenSource.DEFAULT, Long.parseLong(detailId), activity);
    }

    private static void openDetailFromMap(Activity activity, HashMap paramMap) {
        // The cast and parse run without an emptiness check, so an empty or non-numeric detailId
        // throws here.
        Router.getInstance().openGoodsDetail(OpenSource.DEFAULT, Long.parseLong((String) paramMap.get("detailId")), activity);
    }

    private static void openPushUrl(Activity activity, ParsedUri param) {
        String pushUrl = (String) param.getParams().get("pushUrl");
        LogUtils2.logInfo("PushLandingInterceptor pushUrl = {0}", pushUrl);
        // Values containing orderDetail or member-detail go through Router.open. Everything else,
        // including null or empty, goes to openWebPage. For example, a value whose path holds
        // "member-detail" takes the first branch, and a plain web address takes the second.
        if (!TextUtils.isEmpty(pushUrl) && (pushUrl.contains("orderDetail") || pushUrl.contains("member-detail"))) {
            Router.getInstance().open(activity, pushUrl);
        } else {
            Router.getInstance().openWebPage(pushUrl, null, true, activity);
        }
    }

    private static void openShareUrl(Activity activity, HashMap paramMap) {
        final String shareUrlParam = (String) paramMap.get("shareUrl");
        // Values containing the /m/mmp path go through Router.open. All others, including null or
        // empty, are opened as a web page.
        if (!TextUtils.isEmpty(shareUrlParam) && shareUrlParam.contains("/m/mmp")) {
            Router.getInstance().open(activity, shareUrlParam);
        } else {
            Router.getInstance().openWebPage(shareUrlParam, null, true, activity);
        }
    }
}

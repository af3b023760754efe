/*
 * Adds six route interceptors to the RouterManager singleton when b runs. Each receives the
 * pending RouteData and its RouteInfo2. It returns null to leave the route alone, or a RouteData:
 * either a new LoginRouteData carrying the original, or the same object with its path or extras
 * changed. The login checks read UserInfoSession and send logged-out users to login for routes
 * marked as needing it, knbWebView URLs with needLogin=true, and home tabs 2 and 3. The others set
 * the knbWebView canShare flag, move pay routes to v3 when NativeSDK pay is enabled, and move home
 * and mmp routes to msc.
 */
package com.priratia.xgfe.android.kmall.init;

import android.app.Application;
import android.os.Bundle;
import android.text.TextUtils;

import com.rentenia.android.utils.ObjectUtils;
import com.priratia.xgfe.android.kmall.KmallApplication;
import com.priratia.xgfe.android.kmall.component.router.RouteData;
import com.priratia.xgfe.android.kmall.component.router.RouterManager;
import com.priratia.xgfe.android.kmall.component.router.data.LoginRouteData;
import com.priratia.xgfe.android.kmall.usercenter.data.bean.UserInfoSession;
import com.priratia.xgfe.android.kmall.utils.LogUtils2;
import com.priratia.xgfe.android.router.RouteInfo2;

public class XGRouterInit extends com.meituan.android.aurora.u {

    static {
        com.meituan.android.paladin.b.c(-2333777816136866965L);
    }

    public XGRouterInit() {
        super("xgrouter.init");
    }

    @Override
    public void b(Application application) {
        LogUtils2.logInfo("realStart:initXGRouter, main");

        // The interceptors are added in this order: login, knbWebView login, share flag, home-tab
        // login, pay, home redirect. The home-tab check matches '/mall/page/home', which the home
        // redirect rewrites to '/mall/page/mscHome'. If interceptors run in the order they were
        // added, moving the home redirect earlier would change which routes the home-tab check
        // sees.
        registerInterceptors();
    }

    private void registerInterceptors() {

        RouterManager.getInstance().addInterceptor((data, routeInfo) -> interceptLoginRoute(data, routeInfo));
        RouterManager.getInstance().addInterceptor((data, routeInfo) -> interceptKnbWebViewLogin(data, routeInfo));

        //路由拦截器：控制knb页面的canShare标记
        RouterManager.getInstance().addInterceptor((data, routeInfo) -> handleKnbShareFlag(data, routeInfo));

        //改版主 tab 未登录用户拦截
        RouterManager.getInstance().addInterceptor((data, routeInfo) -> interceptHomeTabLogin(data, routeInfo));

        //注册支付路由拦截器（根据配置重定向到老版收银台或者新版收银台）
        registerPayInterceptor();

        // 注册首页与mmp路由重定向拦截器
        registerHomeInterceptor();
    }

    private static RouteData redirectPayRoute(RouteData data, RouteInfo2 routeInfo) {
        // Unlike the other interceptors, this one accepts a null data and leaves it unchanged.
        if (data == null) {
            return null;
        }
        //开启NativeSDK收银台时，将支付路由重定向到v3版本
        if (KmallApplication.getInstance().isMtBizPayEnabled()) {
            String routePath = data.getRoutePath();
            if (TextUtils.equals("/mall/page/pay", routePath)) {
                LogUtils2.logInfo("路由拦截器，重定向为NativeSDK版收银台，普通支付场景");
                data.setRoutePath("/mall/page/pay/v3");
                return data;
            } else if (TextUtils.equals("/mall/page/webPay", routePath)) {
                LogUtils2.logInfo("路由拦截器，重定向为NativeSDK版收银台，Web支付场景");
                data.setRoutePath("/mall/page/webPay/v3");
                return data;
            }
        }

        return null;
    }

    private static RouteData redirectHomeRoute(RouteData data, RouteInfo2 routeInfo) {
        // Both are whole-path matches, so '/mmp/x' returns null. The incoming object is changed in
        // place and then returned.
        if (ObjectUtils.objectsEqual(data.getRoutePath(), "/mall/page/home")) {
            // 首页路由重定向到msc首页
            data.setRoutePath("/mall/page/mscHome");
            return data;
        } else if (ObjectUtils.objectsEqual(data.getRoutePath(), "/mmp")) {
            // mmp路由重定向到msc路由
            data.setRoutePath("/msc");
            return data;
        }
        return null;
    }

    private static RouteData interceptLoginRoute(RouteData data, RouteInfo2 routeInfo) {
        //LoginInterceptor
        if (!UserInfoSession.getInstance().isLogin() && routeInfo.isNeedLogin()) {
            RouteData newData = new LoginRouteData();
            newData.setBeforeFinishRouteData(data);
            return newData;
        }
        return null;
    }

    private static RouteData interceptKnbWebViewLogin(RouteData data, RouteInfo2 routeInfo) {
        // Routes without a Uri pass through untouched. The path test is a substring match, so it
        // also matches without the leading slash.
        if (data.getUri() == null) {
            return null;
        }
        if (!UserInfoSession.getInstance().isLogin() && data.getUri().getPath().contains("mall/page/knbWebView")) {
            // Android's getBooleanQueryParameter returns false when needLogin is absent, 'false'
            // or '0' (ignoring case), and true otherwise. Appending "" turns the result into
            // 'true' or 'false' for the string compare. Example: needLogin=1 gives 'true' and a
            // login route.
            String isNeedLogin = data.getUri().getBooleanQueryParameter("needLogin", false) + "";
            if (TextUtils.equals("true", isNeedLogin)) {
                RouteData newData = new LoginRouteData();
                newData.setBeforeFinishRouteData(data);
                return newData;
            }
        }
        return null;
    }

    private static RouteData handleKnbShareFlag(RouteData data, RouteInfo2 routeInfo) {

        // This routePath check is an exact compare that includes the leading slash. The 'url'
        // extra wins; the Uri's 'url' query is used only when that extra is null or empty.
        if (data.getRoutePath().equals("/mall/page/knbWebView")) {
            String webUrl = data.getExtras().getString("url");
            if (TextUtils.isEmpty(webUrl) && data.getUri() != null) {
                webUrl = data.getUri().getQueryParameter("url");
            }
            if (webUrl == null) {
                return null;
            }
            // 'liveid' is matched ignoring case and checked first, so a URL containing both liveId
            // and couponPackage gets canShare=false. 'couponPackage' is case-sensitive. A URL
            // matching neither returns null and leaves canShare unset.
            if (webUrl.toLowerCase().contains("liveid")) {
                //直播页面不显示分享信息
                data.putBoolean("canShare", false);
                return data;
            }

            if (webUrl.contains("couponPackage")) {
                //券包页面允许分享
                data.putBoolean("canShare", true);
                return data;
            }
        }
        return null;
    }

    private static RouteData interceptHomeTabLogin(RouteData data, RouteInfo2 routeInfo) {
        //主tab路由拦截
        if (!UserInfoSession.getInstance().isLogin() && ObjectUtils.objectsEqual(data.getRoutePath(), "/mall/page/home")) {
            Bundle bundle = data.getExtras();
            // A missing 'index' defaults to 0. Only index 2 or 3 sends a logged-out user to login;
            // for example, index=1 returns null and the route proceeds.
            int tabIndex = bundle.getInt("index", 0);
            if (tabIndex == 2 || tabIndex == 3) {
                RouteData newData = new LoginRouteData();
                newData.setBeforeFinishRouteData(data);
                return newData;
            }
        }
        return null;
    }

    /**
     * 注册支付路由拦截器
     */
    private void registerPayInterceptor() {
        RouterManager.getInstance().addInterceptor((data, routeInfo) -> redirectPayRoute(data, routeInfo));
    }

    /**
     * 注册首页路由拦截器
     */
    private void registerHomeInterceptor() {
        RouterManager.getInstance().addInterceptor((data, routeInfo) -> redirectHomeRoute(data, routeInfo));
    }
}

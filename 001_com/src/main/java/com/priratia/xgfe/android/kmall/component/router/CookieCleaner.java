/*
 * Blanks three login-related cookies in the shared WebView cookie store, but only when the remote
 * cookie whitelist config matches this class's list exactly.
 */
package com.priratia.xgfe.android.kmall.component.router;

import android.annotation.SuppressLint;
import android.webkit.CookieManager;

import com.google.common.collect.Lists;
import com.priratia.xgfe.android.kmall.component.config.ConfigCache;
import com.priratia.xgfe.android.kmall.component.config.parser.CookieWhiteListConfigParser;
import com.priratia.xgfe.android.kmall.component.env.KMallEnv;
import com.priratia.xgfe.android.kmall.login.LoginUrls;
import com.priratia.xgfe.android.kmall.utils.LogUtils2;

import java.util.Collections;
import java.util.List;

public final class CookieCleaner {

    public static final List<String> cookieNames =
            Collections.unmodifiableList(Lists.newArrayList("eplt", "eprt", "ep_bsid"));

    @SuppressLint("IndexOutOfBoundsDetector")
    public static void clearWebCookies() {
        try {
            List<String> whiteList = ConfigCache.getInstance()
                    .parseConfig(CookieWhiteListConfigParser.class);
            // List.equals compares size, order and elements, so a null config, a reordered list or
            // a list with extra names returns without touching any cookie.
            if (!cookieNames.equals(whiteList)) {
                return;
            }
            // Each cookie is overwritten with an empty value: the first two names on the passport
            // host, the third on the current WX host. An exception part-way through leaves the
            // earlier writes in place.
            CookieManager.getInstance()
                    .setCookie(LoginUrls.getPassportHost(), cookieNames.get(0) + "=");
            CookieManager.getInstance()
                    .setCookie(LoginUrls.getPassportHost(), cookieNames.get(1) + "=");
            CookieManager.getInstance()
                    .setCookie(KMallEnv.getInstance().getCurrentWXHost(), cookieNames.get(2) + "=");
        } catch (Exception e) {
            LogUtils2.logError("注册删除Cookie异常", e);
        }
    }
}

/*
 * Sets an ep_bsid cookie on the current WX host, runs CookieCleaner.clearWebCookies and reports
 * whether the cookie is gone. With nothing saved for city 0 the cookie is cleared. After a
 * TTWebview config for city 40 is saved whose remove white list names only "eplt", the cookie
 * stays.
 */
package com.priratia.xgfe.android.kmall.component.router;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.webkit.CookieManager;

import com.priratia.xgfe.android.kmall.component.config.ConfigCache;
import com.priratia.xgfe.android.kmall.component.env.KMallEnv;
import com.priratia.xgfe.android.kmall.repo.http.KMResConfig;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.Date;

/** The web session cookies are cleared only as the cookie white list config (TTWebview) allows. */
@RunWith(RobolectricTestRunner.class)
public class CookieCleanerTest {

    /**
     * The cookie goes on the host the env reports at call time, so it matches the host the cleaner
     * works on.
     */
    private static boolean webSessionCleared() {
        String wxHost = KMallEnv.getInstance().getCurrentWXHost();
        CookieManager.getInstance().setCookie(wxHost, "ep_bsid=abc");
        CookieCleaner.clearWebCookies();
        return !CookieManager.getInstance().getCookie(wxHost).contains("ep_bsid=abc");
    }

    @Test
    public void withoutConfigTheSessionCookiesAreCleared() {
        // City 0 has no saved config, so the cleaner runs without any white list.
        ConfigCache.getInstance().ensureCityConfig(0L);
        assertTrue(webSessionCleared());
    }

    @Test
    public void aWhiteListOtherThanTheSessionCookiesKeepsThem() {
        KMResConfig.KMConfig config = new KMResConfig.KMConfig();
        config.page = "KmallApplication";
        config.component = "TTWebview";
        config.content = "{\"cookieRemoveWhiteList\":[\"eplt\"]}";
        KMResConfig.Data data = new KMResConfig.Data();
        data.configList = new ArrayList<>();
        data.configList.add(config);
        // A latestUTime is set because the saved data carries one beside its config list.
        data.latestUTime = new Date(1000L);
        // The config is saved for city 40 first and only then made the current city's config, so
        // that ensureCityConfig finds it.
        ConfigCache.getInstance().saveConfigData(40L, data);
        ConfigCache.getInstance().ensureCityConfig(40L);

        assertFalse(webSessionCleared());
    }
}

/*
 * Hands CookieData objects to WebViewCookieManager.setCookiesSync and reads the WebView
 * CookieManager afterwards. Each cookie's domain list is trimmed to the allowed domains on the
 * object itself, so getDomains shows what survived.
 */
package com.meituan.android.cookiemanager;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import android.webkit.CookieManager;

import com.meituan.android.cookiemanager.protocol.CookieInfo;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class WebViewCookieManagerTest {

    private static CookieData cookie(String name, String value, String... domains) {
        CookieData.Builder builder = new CookieData.Builder().setName(name).setValue(value);
        // Passing no domains gives a null list, the case in which a cookie goes to every allowed
        // domain.
        builder.domains = domains.length == 0 ? null : new ArrayList<>(Arrays.asList(domains));
        return builder.build();
    }

    @Test
    public void allowedCookiesReachTheWebViewStoreOnTheirAllowedDomains() {
        CookieData token = cookie("token", "t1", ".shop.example", "a.test");
        List<CookieInfo> cookies = Arrays.asList(token, cookie("cityid", "10"), cookie("secret", "s"));
        WebViewCookieManager.setCookiesSync(cookies, "test");

        CookieManager store = CookieManager.getInstance();
        // Of token's two domains only .shop.example survives the trimming.
        assertEquals(Collections.singletonList(".shop.example"), token.getDomains());
        assertEquals("token=t1; cityid=10", store.getCookie(".shop.example"));
        // a cookie without domains goes to every allowed domain; a name not on the list to none
        assertEquals("cityid=10", store.getCookie(".delivery.example"));
        // a.test was dropped from token's domains, so nothing is written for it.
        assertNull(store.getCookie("a.test"));
    }

    @Test
    public void cookieWhoseDomainsAreAllRefusedIsNotSet() {
        CookieData away = cookie("uuid", "u1", "shop.example");
        WebViewCookieManager.setCookiesSync(Collections.singletonList(away), "test");
        // shop.example, unlike .shop.example above, is refused, so the list ends empty and no
        // cookie is set.
        assertEquals(Collections.emptyList(), away.getDomains());
        assertNull(CookieManager.getInstance().getCookie("shop.example"));
    }
}

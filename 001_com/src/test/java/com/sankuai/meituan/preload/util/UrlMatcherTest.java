package com.sankuai.meituan.preload.util;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.net.Uri;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class UrlMatcherTest {

    /** The rule PreloadDispatcher applies to a page URL: prefix paths and equal query values. */
    @Test
    public void pagesMatchRulesByPrefixPathAndQuery() {
        String rule = "kmall://www.shop/goods/*?type=1";
        assertTrue(UrlMatcher.matchUrlWithPathMode(Uri.parse("kmall://www.shop/goods/detail?type=1&id=9"), rule, true));
        assertFalse(UrlMatcher.matchUrlWithPathMode(Uri.parse("kmall://www.shop/goods/detail?type=2"), rule, true));
        assertFalse(UrlMatcher.matchUrlWithPathMode(Uri.parse("kmall://www.shop/cart?type=1"), rule, true));
        // without prefix mode the '*' is literal
        assertFalse(UrlMatcher.matchUrl(Uri.parse("kmall://www.shop/goods/detail?type=1"), rule));
        // an empty scheme and host in the rule match any page that has them
        assertTrue(UrlMatcher.matchUrl(Uri.parse("kmall://www.shop/cart"), "/cart"));
    }

    @Test
    public void webContainerUrlIsUnwrappedAndBadEscapesNeverMatch() {
        Uri web = Uri.parse("appscheme://www.app.example/web?url=" + Uri.encode("https://m.shop/list?c=3"));
        assertTrue(UrlMatcher.matchUrlWithPathMode(web, "https://m.shop/list?c=3", true));
        assertFalse(UrlMatcher.matchUrlWithPathMode(Uri.parse("https://m.shop/list?c=%zz"), "https://m.shop/list", true));
        assertFalse(UrlMatcher.matchUrlWithPathMode(null, "https://m.shop/list", true));
    }

    @Test
    public void webContainerUrlKeepsEveryParameterOfItsOwn() {
        String inner = "https://m.shop/list?c=3&d=4";
        Uri web = Uri.parse("appscheme://www.app.example/web?url=" + Uri.encode(inner) + "&from=home");
        assertTrue(UrlMatcher.matchUrl(web, inner));
        // an inner url encoded twice is unwrapped to the same page
        assertTrue(UrlMatcher.matchUrl(Uri.parse("appscheme://www.app.example/web?url=" + Uri.encode(Uri.encode(inner))), inner));
    }
}

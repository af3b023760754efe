/*
 * Opens PassportWebViewActivity in Robolectric and checks which address its web view loads. A
 * "url" extra is used as given, and a link's url query parameter is decoded before it is loaded.
 * An intent with neither makes the activity finish during create.
 */
package com.meituan.passport;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.net.Uri;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** The sign-in SDK's web page (agreements, help), opened with the address to show. */
@RunWith(RobolectricTestRunner.class)
public class PassportWebViewActivityTest {

    @Test
    public void showsTheAddressGivenAsExtraOrAsTheLinksUrlParameter() {
        Intent byExtra = new Intent(RuntimeEnvironment.getApplication(), PassportWebViewActivity.class)
                .putExtra("url", "https://shop.example/agreement");
        PassportWebViewActivity page = Robolectric.buildActivity(PassportWebViewActivity.class, byExtra).setup().get();
        assertFalse(page.isFinishing());
        // webCompat is read directly to reach the WebView and the URL it loaded.
        assertEquals("https://shop.example/agreement", page.webCompat.getWebView().getUrl());

        // The link carries the address percent-encoded in its url parameter, and the loaded
        // address is expected decoded.
        Intent byLink = new Intent(RuntimeEnvironment.getApplication(), PassportWebViewActivity.class)
                .setData(Uri.parse("passport://web/open?url=https%3A%2F%2Fshop.example%2Fhelp"));
        page = Robolectric.buildActivity(PassportWebViewActivity.class, byLink).setup().get();
        assertEquals("https://shop.example/help", page.webCompat.getWebView().getUrl());
    }

    @Test
    public void closesWhenNoAddressIsGiven() {
        Intent bare = new Intent(RuntimeEnvironment.getApplication(), PassportWebViewActivity.class)
                .setData(Uri.parse("passport://web/open?title=help"));
        // Only create() is run, and the activity is already finishing at that point.
        PassportWebViewActivity page = Robolectric.buildActivity(PassportWebViewActivity.class, bare).create().get();
        assertTrue(page.isFinishing());
    }
}

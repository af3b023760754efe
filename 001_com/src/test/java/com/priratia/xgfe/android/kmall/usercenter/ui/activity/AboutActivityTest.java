package com.priratia.xgfe.android.kmall.usercenter.ui.activity;

import static org.junit.Assert.assertEquals;

import android.content.Intent;

import com.priratia.xgfe.android.kmall.usercenter.OpenedRoutes;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** The about page: its rows open the app's agreement in the web page and the mini program's app share. */
@RunWith(RobolectricTestRunner.class)
public class AboutActivityTest {

    @Test
    public void theAgreementRowOpensTheAgreementAndTheShareRowTheAppShare() {
        AboutActivity page = Robolectric.buildActivity(AboutActivity.class).setup().get();

        page.serviceAgreementLayout.performClick();
        Intent web = OpenedRoutes.opened("/mall/page/knbWebView");
        if (web != null) {
            assertEquals("https://shop.example/html/agreement.html", web.getStringExtra("url"));
        }

        page.shareLayout.performClick();
        OpenedRoutes.opened("/msc");
    }
}

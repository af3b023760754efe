/*
 * Checks GoodsDetailHelper.openGoodsDetailFromUri against both the splash_enabled switch held in
 * HornConfigModule and the shape of the link. splashEnabled builds the switch bean from a one-key
 * JSON string through Gson. clearSwitches nulls the bean after each test so one test's switch does
 * not carry into the next. routed reads the next activity started on the application and reports
 * whether it targets MSCActivity.
 */
package com.priratia.xgfe.android.kmall.goodsdetail.helper;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.content.Intent;
import android.net.Uri;

import com.google.gson.Gson;
import com.priratia.xgfe.android.kmall.appinit.HornConfigModule;
import com.priratia.xgfe.android.kmall.msc.MSCActivity;
import com.priratia.xgfe.android.kmall.repo.mtservice.HornSwitchBean;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;

@RunWith(RobolectricTestRunner.class)
public class GoodsDetailHelperTest {

    private final Application context = RuntimeEnvironment.getApplication();

    @After
    public void clearSwitches() {
        HornConfigModule.getInstance().hornSwitchConfig = null;
    }

    private static void splashEnabled(boolean on) {
        HornConfigModule.getInstance().hornSwitchConfig =
                new Gson().fromJson("{\"splash_enabled\":" + on + "}", HornSwitchBean.class);
    }

    private boolean routed() {
        Intent next = Shadows.shadowOf(context).getNextStartedActivity();
        // getNextStartedActivity removes the intent it returns, so each call looks at a newer
        // start. A null result means nothing was started.
        return next != null && next.getComponent().getClassName().equals(MSCActivity.class.getName());
    }

    @Test
    public void aGoodsDetailLinkOpensTheDetailOnlyWhenTheSwitchIsOn() {
        Uri link = Uri.parse("test://host/mall/page/csuDetail?csuCode=123");

        // With no switch config set, the link is refused and nothing is started.
        assertFalse(GoodsDetailHelper.openGoodsDetailFromUri(context, link));
        assertFalse(routed());

        splashEnabled(true);
        assertTrue(GoodsDetailHelper.openGoodsDetailFromUri(context, link));
        assertTrue(routed());
    }

    @Test
    public void linksWithoutACsuCodeOrToOtherPagesAreRefused() {
        splashEnabled(true);

        // Even with the switch on, two links are refused: the right page without a csuCode, and a
        // csuCode on the search page.
        assertFalse(GoodsDetailHelper.openGoodsDetailFromUri(context, Uri.parse("test://host/mall/page/csuDetail?goodsPosition=2")));
        assertFalse(GoodsDetailHelper.openGoodsDetailFromUri(context, Uri.parse("test://host/mall/page/search?csuCode=1")));
        assertFalse(routed());
    }
}

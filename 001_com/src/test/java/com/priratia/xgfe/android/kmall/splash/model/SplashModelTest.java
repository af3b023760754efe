/*
 * Fetches the splash advert through SplashModel from the back end answered by the LocalBackend
 * rule. It checks that exactly one banner is returned with a duration of 3, and that the image URL
 * is built from the model's screen width and height.
 */
package com.priratia.xgfe.android.kmall.splash.model;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.priratia.xgfe.android.kmall.backend.LocalBackend;
import com.priratia.xgfe.android.kmall.splash.data.bean.SplashAdvertDataV2;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** The splash screen's advert comes from the back end: those in force, with images for this screen. */
@RunWith(RobolectricTestRunner.class)
public class SplashModelTest {

    @Rule
    public final LocalBackend backend = new LocalBackend();

    @Test
    public void theAdvertsInForceComeWithImagesSizedForThisScreen() {
        SplashModel model = SplashModel.getInstance();

        SplashAdvertDataV2 advert = model.fetchSplashAdvertV22().toBlocking().first();

        assertEquals(1, advert.bannerList.size());
        assertEquals(3, advert.duration);
        // For example, a 1080x1920 screen must give a URL ending in "/splash-301-1080x1920.png".
        assertTrue(advert.bannerList.get(0).getUrl().endsWith("/splash-301-" + model.screenWidth + "x" + model.screenHeight + ".png"));
    }
}

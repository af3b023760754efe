/*
 * Round-trips a splash advert through the SplashAdvertDataStorage singleton. The store is empty at
 * first, returns the advert with its duration and banner after putAdvertData, and is empty again
 * after clearSplashAdvertData. The singleton keeps state across calls, so the first null check
 * assumes nothing was stored earlier, and the clear at the end leaves it empty.
 */
package com.priratia.xgfe.android.kmall.splash.data.storage;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import com.priratia.xgfe.android.kmall.splash.data.bean.SplashAdvertBannerV2;
import com.priratia.xgfe.android.kmall.splash.data.bean.SplashAdvertDataV2;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.Collections;

/** The splash advert that the splash screen shows is the one cached here; none cached, none shown. */
@RunWith(RobolectricTestRunner.class)
public class SplashAdvertDataStorageTest {

    @Test
    public void cachedAdvertComesBackAndClearingLeavesNone() {
        SplashAdvertDataStorage storage = SplashAdvertDataStorage.getInstance();
        assertNull(storage.getAdvertData());

        SplashAdvertBannerV2 banner = new SplashAdvertBannerV2();
        banner.url = "https://img.example/splash.png";
        banner.link = "kuailv://coupon/7";
        banner.startTime = 1000L;
        banner.endTime = 2000L;
        SplashAdvertDataV2 advert = new SplashAdvertDataV2();
        advert.duration = 3;
        advert.bannerList = Collections.singletonList(banner);
        storage.putAdvertData(advert);

        SplashAdvertDataV2 read = storage.getAdvertData();
        assertEquals(3, read.duration);
        // Compared with the banner's equals, and the link is also checked on its own.
        assertEquals(banner, read.bannerList.get(0));
        assertEquals("kuailv://coupon/7", read.bannerList.get(0).link);

        storage.clearSplashAdvertData();
        assertNull(storage.getAdvertData());
    }
}

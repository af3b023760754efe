/*
 * Splash advert banner for the version-one response; it adds no fields or behaviour to KMBanner
 * and inherits all of them.
 */
package com.priratia.xgfe.android.kmall.splash.data.bean;

import com.meituan.android.paladin.b;
import com.meituan.robust.ChangeQuickRedirect;
import com.priratia.xgfe.android.kmall.repo.http.KMBanner;

public class SplashAdvertBannerV1 extends KMBanner {
    public static ChangeQuickRedirect changeQuickRedirect;

    static {
        b.c(-2996945071631017811L);
    }
}

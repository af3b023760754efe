/*
 * Payload of the version-two splash advert response; unlike V1, its duration is a long and its
 * banners carry start and end times. It is also the form SplashAdvertDataStorage caches.
 */
package com.priratia.xgfe.android.kmall.splash.data.bean;

import com.google.gson.annotations.SerializedName;
import com.meituan.android.paladin.b;
import com.meituan.robust.ChangeQuickRedirect;

import java.util.List;

public class SplashAdvertDataV2 {
    public static ChangeQuickRedirect changeQuickRedirect;

    @SerializedName("duration")
    public long duration;

    @SerializedName("bannerList")
    public List<SplashAdvertBannerV2> bannerList;

    static {
        b.c(-5830788467085158100L);
    }
}

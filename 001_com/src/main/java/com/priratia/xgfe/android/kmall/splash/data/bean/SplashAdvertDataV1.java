/*
 * Payload of the version-one splash advert response: an int display duration and the list of V1
 * banners, filled by Gson from the duration and bannerList keys.
 */
package com.priratia.xgfe.android.kmall.splash.data.bean;

import com.google.gson.annotations.SerializedName;
import com.meituan.android.paladin.b;
import com.meituan.robust.ChangeQuickRedirect;

import java.util.List;

public class SplashAdvertDataV1 {
    public static ChangeQuickRedirect changeQuickRedirect;

    @SerializedName("duration")
    public int duration;

    @SerializedName("bannerList")
    public List<SplashAdvertBannerV1> bannerList;

    static {
        b.c(-5038731284076342623L);
    }
}

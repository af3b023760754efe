/*
 * Splash advert banner for the version-two response, extending KMBanner with a startTime and
 * endTime that Gson reads from JSON keys of the same names. Equality and hashing build on the
 * parent's, so two banners match only when the inherited state and both times are equal.
 */
package com.priratia.xgfe.android.kmall.splash.data.bean;

import com.google.gson.annotations.SerializedName;
import com.meituan.android.paladin.b;
import com.meituan.robust.ChangeQuickRedirect;
import com.priratia.xgfe.android.kmall.repo.http.KMBanner;

public class SplashAdvertBannerV2 extends KMBanner {
    public static ChangeQuickRedirect changeQuickRedirect;

    @SerializedName("startTime")
    public long startTime;

    @SerializedName("endTime")
    public long endTime;

    static {
        b.c(6203035393109914400L);
    }

    @Override
    public boolean equals(Object o) {
        // When a patch is registered for this method, PatchProxy dispatches the call to it and the
        // body below is skipped.
        if(com.meituan.robust.PatchProxy.isSupport(new Object[]{o}, this, changeQuickRedirect, 15000167)){
            return (boolean) com.meituan.robust.PatchProxy.accessDispatch(new Object[]{o}, this, changeQuickRedirect, 15000167);
        }
        if (this == o) return true;
        if (!(o instanceof SplashAdvertBannerV2)) return false;
        // KMBanner's equals is checked first so that the inherited fields take part in the
        // comparison, not just the two times.
        if (!super.equals(o)) return false;

        SplashAdvertBannerV2 that = (SplashAdvertBannerV2) o;

        if (startTime != that.startTime) return false;
        return endTime == that.endTime;
    }

    @Override
    public int hashCode() {
        if(com.meituan.robust.PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, 10125900)){
            return (int) com.meituan.robust.PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, 10125900);
        }
        int result = super.hashCode();
        // Folds each 64-bit time into 32 bits by XOR of its high and low halves, the same fold
        // Long.hashCode uses; for example, startTime 1 contributes 1, and startTime 2^32 also
        // contributes 1.
        result = 31 * result + (int) (startTime ^ (startTime >>> 32));
        result = 31 * result + (int) (endTime ^ (endTime >>> 32));
        return result;
    }

    public long getEndTime() {
        return endTime;
    }

    public long getStartTime() {
        return startTime;
    }
}

/*
 * Pairs a banner with a showTime value. Both are set in the constructor and exposed through
 * getters, though the public fields also allow direct writes. The banner is typed as KMBanner, so
 * either a V1 or a V2 banner fits.
 */
package com.priratia.xgfe.android.kmall.splash.model;

import com.meituan.android.paladin.b;
import com.meituan.robust.ChangeQuickRedirect;
import com.priratia.xgfe.android.kmall.repo.http.KMBanner;

public class SplashBannerItem {
    public static ChangeQuickRedirect changeQuickRedirect;

    public KMBanner banner;

    public long showTime;

    static {
        b.c(-1756565117927435063L);
    }

    public SplashBannerItem(KMBanner item, long showTime) {
        if(com.meituan.robust.PatchProxy.isSupport(new Object[]{item, new Long(showTime)}, this, changeQuickRedirect, 2929460)){
            com.meituan.robust.PatchProxy.accessDispatch(new Object[]{item, new Long(showTime)}, this, changeQuickRedirect, 2929460);
            return;
        }
        this.banner = item;
        this.showTime = showTime;
    }

    public KMBanner getBanner() {
        return banner;
    }

    public long getShowTime() {
        return showTime;
    }
}

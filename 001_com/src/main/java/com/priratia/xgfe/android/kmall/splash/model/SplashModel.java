/*
 * Fetches splash advert data from the mall API in two response versions, each returned as an rx
 * Observable that is mapped from the response envelope down to its data payload. A single shared
 * instance is created on the first getInstance call through a holder class. Its constructor takes
 * the API repository from HttpModule and measures the screen once, and those width and height
 * values are sent with every fetch request.
 */
package com.priratia.xgfe.android.kmall.splash.model;

import com.meituan.android.paladin.b;
import com.meituan.robust.ChangeQuickRedirect;
import com.priratia.xgfe.android.common.DensityUtils;
import com.priratia.xgfe.android.kmall.KmallApplication;
import com.priratia.xgfe.android.kmall.repo.KMallApiRepo;
import com.priratia.xgfe.android.kmall.repo.network.HttpModule;
import com.priratia.xgfe.android.kmall.splash.data.bean.SplashAdvertDataV1;
import com.priratia.xgfe.android.kmall.splash.data.bean.SplashAdvertDataV2;
import com.priratia.xgfe.android.kmall.splash.data.resp.KMResSplashAdvertV1;
import com.priratia.xgfe.android.kmall.splash.data.resp.KMResSplashAdvertV2;
import com.priratia.xgfe.android.kmall.utils.LogUtils2;

import rx.Observable;

public final class SplashModel {
    public static ChangeQuickRedirect changeQuickRedirect;

    public KMallApiRepo apiRepo;

    /**
     * Screen size from DensityUtils, or 1080 by 1920 if measuring throws; both fetch methods read
     * these values.
     */
    public int screenWidth;

    public int screenHeight;

    static {
        b.c(3761761168254581016L);
    }

    // Lazily created singleton holder
    private static class SplashModelHolder {
        public static ChangeQuickRedirect changeQuickRedirect;
        public static final SplashModel instance;
        static {
            // The static initializer runs when the holder class is first loaded, which happens
            // only on the first getInstance call, so the model and its network setup are built
            // lazily and, under the JVM's class-initialization locking, exactly once.
            instance = new SplashModel();
        }

        public static SplashModel getInstance() {
            return instance;
        }
    }

    public static SplashModel getInstance() {
        if(com.meituan.robust.PatchProxy.isSupport(new Object[0], null, changeQuickRedirect, 1903910)){
            return (SplashModel) com.meituan.robust.PatchProxy.accessDispatch(new Object[0], null, changeQuickRedirect, 1903910);
        }
        return SplashModelHolder.getInstance();
    }

    public SplashModel() {
        if(com.meituan.robust.PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, 6094218)){
            com.meituan.robust.PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, 6094218);
            return;
        }
        // The repository must be set before any fetch. The screen size is measured next and never
        // refreshed, so a change in screen size after first use is not reflected in requests.
        this.apiRepo = HttpModule.getInstance().kMallApiRepo();
        initScreenSize();
    }

    private static SplashAdvertDataV1 toAdvertDataV1(KMResSplashAdvertV1 result) {
        if(com.meituan.robust.PatchProxy.isSupport(new Object[]{result}, null, changeQuickRedirect, 2268667)){
            return (SplashAdvertDataV1) com.meituan.robust.PatchProxy.accessDispatch(new Object[]{result}, null, changeQuickRedirect, 2268667);
        }
        // No null check: a response without data maps to a null item, which RxJava 1 passes
        // downstream, while a null result itself throws NullPointerException inside map and
        // surfaces as onError.
        return result.data;
    }

    private static SplashAdvertDataV2 toAdvertDataV2(KMResSplashAdvertV2 result) {
        if(com.meituan.robust.PatchProxy.isSupport(new Object[]{result}, null, changeQuickRedirect, 6172877)){
            return (SplashAdvertDataV2) com.meituan.robust.PatchProxy.accessDispatch(new Object[]{result}, null, changeQuickRedirect, 6172877);
        }
        return result.data;
    }

    private void initScreenSize() {
        if(com.meituan.robust.PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, 15918671)){
            com.meituan.robust.PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, 15918671);
            return;
        }
        try {
            // Both reads share one try, so if the height read throws after the width succeeds,
            // both values are reset to the 1080 by 1920 defaults.
            this.screenWidth = DensityUtils.getScreenWidth(KmallApplication.getInstance());
            this.screenHeight = DensityUtils.getScreenHeight(KmallApplication.getInstance());
        } catch (Exception e) {
            this.screenWidth = 1080;
            this.screenHeight = 1920;
            LogUtils2.logError("SplashModel initScreenSize() error, {0}", e);
        }
    }

    public Observable<SplashAdvertDataV1> fetchSplashAdvertV12() {
        if(com.meituan.robust.PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, 1436307)){
            return (Observable) com.meituan.robust.PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, 1436307);
        }
        LogUtils2.logInfo("SplashModel fetchSplashAdvertV1() [{0},{1}]", screenWidth, screenHeight);
        // map runs once per emitted response, turning KMResSplashAdvertV1 into its data payload;
        // request errors pass through unchanged as onError.
        Observable<SplashAdvertDataV1> splashAdvertDataV1Observable = apiRepo
                .fetchSplashAdvertV1(screenWidth, screenHeight)
                .map(result -> toAdvertDataV1(result));


        return splashAdvertDataV1Observable;
    }

    public Observable<SplashAdvertDataV2> fetchSplashAdvertV22() {
        if(com.meituan.robust.PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, 4727909)){
            return (Observable) com.meituan.robust.PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, 4727909);
        }
        LogUtils2.logInfo("SplashModel fetchSplashAdvertV2() [{0},{1}]", screenWidth, screenHeight);
        // Same flow as the V1 path, but with the version-two endpoint and payload, whose banners
        // carry start and end times.
        Observable<SplashAdvertDataV2> splashAdvertDataV2Observable = apiRepo
                .fetchSplashAdvertV2(screenWidth, screenHeight)
                .map(result -> toAdvertDataV2(result));


        return splashAdvertDataV2Observable;
    }
}

/*
 * Supplies splash-screen adverts from two sources: a preload path and a show path. The preload
 * path fetches V2 advert data, caches it in the SplashAdvertDataStorage singleton and warms the
 * image cache for each banner URL. The show path either fetches V1 data online with a one-second
 * timeout or picks a currently active banner from the cached V2 data. Results go out on
 * splashAdvertSubject and failures on errorSubject. The local show path reads only what an earlier
 * preload stored, so calling preLoadSplashAdvertData first is what gives it something to show.
 */
package com.priratia.xgfe.android.kmall.splash.viewmodel;

import android.support.annotation.MainThread;
import android.text.TextUtils;

import com.annimon.stream.Stream;
import com.google.gson.Gson;
import com.rentenia.android.rxsupport.architecture.RelayHolder;
import com.rentenia.android.rxsupport.scheduler.RxSchedulers;
import com.rentenia.android.rxsupport.subscriber.RxSubscribers;
import com.rentenia.android.utils.ObjectUtils;
import com.priratia.xgfe.android.kmall.KmallApplication;
import com.priratia.xgfe.android.kmall.appinit.HornConfigModule;
import com.priratia.xgfe.android.kmall.repo.http.KMBanner;
import com.priratia.xgfe.android.kmall.repo.mtservice.HornSwitchBean;
import com.priratia.xgfe.android.kmall.splash.data.bean.SplashAdvertBannerV1;
import com.priratia.xgfe.android.kmall.splash.data.bean.SplashAdvertBannerV2;
import com.priratia.xgfe.android.kmall.splash.data.bean.SplashAdvertDataV1;
import com.priratia.xgfe.android.kmall.splash.data.bean.SplashAdvertDataV2;
import com.priratia.xgfe.android.kmall.splash.data.storage.SplashAdvertDataStorage;
import com.priratia.xgfe.android.kmall.splash.model.SplashBannerItem;
import com.priratia.xgfe.android.kmall.splash.model.SplashModel;
import com.priratia.xgfe.android.kmall.utils.CollectionUtils;
import com.priratia.xgfe.android.kmall.utils.LazyValue;
import com.priratia.xgfe.android.kmall.utils.LogUtils2;
import com.squareup.picasso.f;
import com.squareup.picasso.i;
import com.squareup.picasso.v;

import java.net.SocketTimeoutException;
import java.util.List;
import java.util.concurrent.TimeUnit;

public final class SplashDataManager {
    /**
     * getInstance reads through this holder, whose create builds the manager; the constructor is
     * also public, so other instances can be made directly.
     */
    public static final LazyValue<SplashDataManager> INSTANCE_HOLDER = new LazyValue<SplashDataManager>() {
        @Override
        public SplashDataManager create() {
            return new SplashDataManager();
        }
    };
    private static final String TAG = "SplashDataManager";

    /**
     * Carries the chosen banner and its display duration to subscribers, from either the online V1
     * path or the cached V2 path.
     */
    public RelayHolder<SplashBannerItem> splashAdvertSubject;

    /**
     * Receives the disabled-switch exception, the timeout raised when V1 data comes back null, and
     * V1 stream errors.
     */
    public RelayHolder<Throwable> errorSubject;

    public SplashDataManager() {
        splashAdvertSubject = RelayHolder.create();
        errorSubject = RelayHolder.create();
    }

    private boolean isEnableSplashAdvert() {
        return KmallApplication.getInstance().isSplashEnabled();
    }

    public static SplashDataManager getInstance() {
        return INSTANCE_HOLDER.get();
    }

    /**
     * When adverts are disabled, the cache is overwritten with null, so a later local show finds
     * no data instead of stale adverts.
     */
    public void preLoadSplashAdvertData() {
        if (isEnableSplashAdvert()) {
            LogUtils2.logInfo("{0}, preLoadSplashAdvertData", TAG);
            fetchSplashAdvertV2();
        } else {
            LogUtils2.logInfo("{0}, preLoadSplashAdvertData,{1}", TAG, "enableSplashAdvert = false");
            SplashAdvertDataStorage.getInstance().putAdvertData(null);
        }
    }

    public void fetchSplashAdvertDataForShow() {
        // Returns before either path runs, so a disabled switch emits only an error and never a
        // banner item.
        if (!isEnableSplashAdvert()) {
            errorSubject.emit(new Exception("enableSplashAdvert() = false"));
            return;
        }

        if (isForceUseOnlineData()) {
            LogUtils2.logInfo("{0}, fetchSplashAdvertDataForShow V1", TAG);
            fetchSplashAdvertV1();
        } else {
            LogUtils2.logInfo("{0}, fetchSplashAdvertDataForShow {1}", TAG, "use local cache data");
            // If nothing is cached, no banner is active or the read fails, this emits an item with
            // a null banner and duration 0, not an error.
            splashAdvertSubject.emit(new SplashBannerItem(getOneSplashAdvert(),getAdvertDuration()));
        }

    }

    private boolean isForceUseOnlineData() {
        HornSwitchBean switchBean = HornConfigModule.getInstance().getHornSwitchConfig();
        // Defaults to true, so when the switch config is missing the online V1 path is chosen.
        boolean isForceSplashAdvertUseOnlineData = true;
        if (switchBean != null) {
            isForceSplashAdvertUseOnlineData = switchBean.isForceSplashAdvertUseOnlineData();

            LogUtils2.logInfo("{0}, horn->isForceSplashAdvertUseOnlineData={1}", TAG, isForceSplashAdvertUseOnlineData);
        } else {
            LogUtils2.logInfo("{0}, horn->switchBean=null", TAG);
        }

        LogUtils2.logInfo("{0}, isForceSplashAdvertUseOnlineData={1}", TAG, isForceSplashAdvertUseOnlineData);
        return isForceSplashAdvertUseOnlineData;
    }

    /**
     * Any exception from the storage read or the Gson logging is caught and turns into null, the
     * same as having no data.
     */
    private SplashAdvertBannerV2 getOneSplashAdvert() {
        try {

            SplashAdvertDataV2 splashAdvertDataV2 = SplashAdvertDataStorage.getInstance().getAdvertData();
            if (splashAdvertDataV2 != null) {
                long now = System.currentTimeMillis();
                LogUtils2.logInfo("{0},getOneSplashAdvert {1}",TAG,new Gson().toJson(splashAdvertDataV2));
                List<SplashAdvertBannerV2> bannerList = splashAdvertDataV2.bannerList;

                // first banner whose display window contains the current time, else null
                return Stream.of(bannerList)
                        .filter(bannerV2 -> isBannerActive(now, bannerV2))
                        .findFirst()
                        .orElse(null);
            }
        } catch (Throwable pe) {
            LogUtils2.logInfo("{0},getOneSplashAdvert ex:{1}", TAG, pe.getLocalizedMessage());
        }

        return null;
    }

    /**
     * Reads the cache a second time, apart from getOneSplashAdvert, and yields 0 when nothing is
     * stored or the read throws.
     */
    private long getAdvertDuration() {
        try {

            SplashAdvertDataV2 splashAdvertDataV2 = SplashAdvertDataStorage.getInstance().getAdvertData();
            if (splashAdvertDataV2 != null) {
                return splashAdvertDataV2.duration;
            }
        } catch (Throwable pe) {
            LogUtils2.logInfo("{0},getOneSplashAdvert duration ex:{1}", TAG, pe.getLocalizedMessage());
        }
        return 0;
    }
    /**
     * Fetches the splash advert from the server; on error or after a one-second timeout
     * the result is null, which is reported as a timeout.
     */
    private void fetchSplashAdvertV1() {
        SplashModel.getInstance().fetchSplashAdvertV12()
                .timeout(1, TimeUnit.SECONDS)
                .onErrorReturn(SplashDataManager::emptySplashAdvertV1)
                .compose(RxSchedulers.defaultTransformer())
                .subscribe(
                        RxSubscribers.onNextAndError(this::onFetchV1Success, this::onFetchV1Error)
                );
    }

    /**
     * Ignores the error and substitutes null, which onFetchV1Success then reports as a
     * SocketTimeoutException.
     */
    private static SplashAdvertDataV1 emptySplashAdvertV1(Throwable e) {
        return null;
    }

    private void onFetchV1Success(SplashAdvertDataV1 data) {
        if (data == null) {
            LogUtils2.logError("{0} fetchSplashAdvertV1() error, 接口响应超时", TAG);
            errorSubject.emit(new SocketTimeoutException("接口响应超时"));
        } else {
            // Only the first V1 banner is used; an empty list gives a null banner, emitted
            // together with the response's duration.
            SplashAdvertBannerV1 banner = CollectionUtils.firstOrDefault(data.bannerList, null);
            LogUtils2.logInfo("{0} fetchSplashAdvertV1() success", TAG);

            splashAdvertSubject.emit(new SplashBannerItem(banner,data.duration));
        }
    }

    private void onFetchV1Error(Throwable error) {
        LogUtils2.logError("{0} fetchSplashAdvertV1() error, {1}", TAG, error);
        errorSubject.emit(error);
    }

    /**
     * Replaces the cache on success and clears it on error, so a failed preload leaves the local
     * show path with no data.
     */
    private void fetchSplashAdvertV2() {
        SplashModel.getInstance().fetchSplashAdvertV22()
                .compose(RxSchedulers.ioMainThreadTransformer())
                .subscribe(
                        RxSubscribers.onNextAndError(this::onFetchV2Success, SplashDataManager::onFetchV2Error)
                );
    }

    /**
     * Both bounds are strict: with startTime 1000 and endTime 2000, a time of 1500 is active, but
     * exactly 1000 or 2000 is not.
     */
    private static boolean isBannerActive(long currentTime, SplashAdvertBannerV2 banner) {
        return (banner.getStartTime() < currentTime && banner.getEndTime() > currentTime);
    }

    private void onFetchV2Success(SplashAdvertDataV2 data) {
        LogUtils2.logInfo("{0} fetchSplashAdvertV2() success", TAG);
        // Clearing before storing removes any older advert data, so the cache holds only this
        // response.
        SplashAdvertDataStorage.getInstance().clearSplashAdvertData();
        SplashAdvertDataStorage.getInstance().putAdvertData(data);
        preloadSplashImages(data);
    }

    private static void onFetchV2Error(Throwable error) {
        LogUtils2.logError("{0} fetchSplashAdvertV2() error, {1}", TAG, error);
        SplashAdvertDataStorage.getInstance().clearSplashAdvertData();
    }

    /**
     * Skips null banners and banners whose URL is empty. Each remaining URL is handed to
     * preloadImage, which works independently, so one failed image does not stop the others.
     */
    @MainThread
    private void preloadSplashImages(SplashAdvertDataV2 data) {
        if (data == null) {
            LogUtils2.logInfo("{0} preloadSplashImages() error: data == null", TAG);
            return;
        }
        LogUtils2.logInfo("{0} preloadSplashImages() bannerList: {1}", TAG, CollectionUtils.sizeOf(data.bannerList));
        Stream.of(data.bannerList)
                .filter(ObjectUtils::isNotNull)
                .map(KMBanner::getUrl)
                .filterNot(TextUtils::isEmpty)
                .forEach(this::preloadImage);
    }

    private void preloadImage(final String url) {
        // The callback only logs: onSuccess records the loaded URL and a() records a failed one.
        // Nothing is emitted or stored from here.
        v.J0(KmallApplication.getInstance())
            .t0(url)
            .w(i.ALL)
            .z(new f() {
                @Override
                public void onSuccess() {
                    LogUtils2.logInfo("{0} preloadSplashImages() success: {1}", TAG, url);
                }

                @Override
                public void a() {
                    LogUtils2.logError("{0} preloadSplashImages() failed: {1}", TAG, url);
                }
            });
    }

    public void clear() {
    }

    /**
     * Consumers subscribe through this getter to receive the banner item from whichever path
     * fetchSplashAdvertDataForShow took.
     */
    public RelayHolder<SplashBannerItem> getSplashAdvertSubject() {
        return splashAdvertSubject;
    }

    /**
     * Subscribers here learn that no advert will be shown from the online or disabled paths; the
     * local path reports emptiness through a null banner instead.
     */
    public RelayHolder<Throwable> getErrorSubject() {
        return errorSubject;
    }
}

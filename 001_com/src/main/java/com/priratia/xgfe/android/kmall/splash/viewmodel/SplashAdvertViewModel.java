package com.priratia.xgfe.android.kmall.splash.viewmodel;

import com.priratia.xgfe.android.kmall.KmallApplication;
import com.priratia.xgfe.android.kmall.splash.data.bean.SplashAdvertDataV1;
import com.priratia.xgfe.android.kmall.splash.model.SplashModel;
import com.priratia.xgfe.android.kmall.utils.LogUtils2;
import com.rentenia.android.rxsupport.architecture.RelayHolder;
import com.rentenia.android.rxsupport.scheduler.RxSchedulers;
import com.rentenia.android.rxsupport.subscriber.RxSubscribers;

/**
 * The start page's advert: whether one is due, and the back end's advert (or the error) for it.
 */
public final class SplashAdvertViewModel {

    private static final SplashAdvertViewModel INSTANCE = new SplashAdvertViewModel();

    public final RelayHolder<SplashAdvertDataV1> advertData = RelayHolder.create();
    public final RelayHolder<Throwable> advertError = RelayHolder.create();

    public static SplashAdvertViewModel getInstance() {
        return INSTANCE;
    }

    /** An advert is due while the Horn switches turn the splash advert on. */
    public boolean shouldShowAdvert() {
        return KmallApplication.getInstance().isSplashEnabled();
    }

    /** Each call ends in one emission, on advertData or on advertError. */
    public void fetchAdvert() {
        SplashModel.getInstance().fetchSplashAdvertV12()
                .compose(RxSchedulers.defaultTransformer())
                .subscribe(RxSubscribers.onNextAndError(advertData::emit, advertError::emit));
    }

    public void skipAdvert() {
        LogUtils2.logInfo("SplashAdvertViewModel skipAdvert(), advert enabled: {0}", shouldShowAdvert());
    }
}

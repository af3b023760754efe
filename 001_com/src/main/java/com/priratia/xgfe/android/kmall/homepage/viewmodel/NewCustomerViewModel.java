package com.priratia.xgfe.android.kmall.homepage.viewmodel;

import android.view.View;

import com.jakewharton.rxrelay.BehaviorRelay;
import com.priratia.xgfe.android.kmall.repo.http.KMBanner;
import com.priratia.xgfe.android.kmall.repo.network.HttpModule;
import com.priratia.xgfe.android.kmall.utils.LogUtils;
import com.rentenia.android.rxsupport.scheduler.RxSchedulers;

import java.util.Collections;
import java.util.List;

import rx.Observable;

/**
 * The older home list's new-customer banner: the banners to show, the coupons a tap receives, the
 * link a tap opens when it receives none.
 */
public class NewCustomerViewModel {

    public final Output<List> bannerList = new Output<>();
    public final Output<String> jumpUrl = new Output<>();
    public final Output<List> couponList = new Output<>();

    /** The back end's new-customer banner; none for a buyer who is no new customer. */
    public void loadBanner() {
        HttpModule.getInstance().kMallApiRepo().getNewCustomerBanner()
                .compose(RxSchedulers.ioMainThreadTransformer())
                .subscribe(res -> bannerList.emit(res.getData() == null ? Collections.emptyList() : Collections.singletonList(res.getData())),
                        error -> LogUtils.logException(error, "NewCustomerViewModel loadBanner"));
    }

    /** A tap on the banner receives the new-customer coupons; where the back end gives none, it opens the banner's link. */
    public void onBannerClick(View view) {
        HttpModule.getInstance().kMallApiRepo().receiveNewCustomerCoupons()
                .compose(RxSchedulers.ioMainThreadTransformer())
                .subscribe(res -> couponList.emit(res.getData().getCouponList()), error -> openLink());
    }

    private void openLink() {
        List banners = bannerList.relay.getValue();
        if (banners != null && !banners.isEmpty() && banners.get(0) instanceof KMBanner) {
            String link = ((KMBanner) banners.get(0)).getLink();
            if (link != null && !link.isEmpty()) {
                jumpUrl.relay.call(link);
            }
        }
    }

    /** One output: the latest value and those after it. */
    public static final class Output<T> {
        final BehaviorRelay<T> relay = BehaviorRelay.create();

        public Observable<T> observe() {
            return relay.asObservable();
        }

        public void emit(T value) {
            relay.call(value);
        }
    }
}

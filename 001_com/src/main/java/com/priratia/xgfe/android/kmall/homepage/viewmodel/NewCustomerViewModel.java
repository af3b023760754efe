package com.priratia.xgfe.android.kmall.homepage.viewmodel;

import android.view.View;

import com.jakewharton.rxrelay.BehaviorRelay;
import com.priratia.xgfe.android.kmall.repo.http.KMBanner;

import java.util.List;

import rx.Observable;

/**
 * The older home list's new-customer banner: the banners to show, the link a tap opens, the
 * coupons a tap receives.
 */
public class NewCustomerViewModel {

    public final Output<List> bannerList = new Output<>();
    public final Output<String> jumpUrl = new Output<>();
    public final Output<List> couponList = new Output<>();

    /**
     * No API of the app declares the new-customer banner request, so there is no banner to give:
     * nothing is shown, as for a buyer who is no new customer.
     */
    public void loadBanner() {
    }

    /** A tap on the banner shown (the first one) opens its link. */
    public void onBannerClick(View view) {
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

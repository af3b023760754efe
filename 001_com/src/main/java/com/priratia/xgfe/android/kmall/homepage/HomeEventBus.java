package com.priratia.xgfe.android.kmall.homepage;

import com.rentenia.android.rxsupport.eventbus.RxEventBus;

import rx.Observable;

/**
 * Events of the home page's views.
 */
public final class HomeEventBus {

    /** The colour of the home banner page on screen (its top-left pixel), posted once it loads. */
    public static final RxEventBus bannerColor = new RxEventBus();

    private HomeEventBus() {
    }

    /** The home page's theme colour: the colour of the banner on screen. */
    public static Observable<Integer> observeThemeColor() {
        return bannerColor.ofType(Integer.class);
    }
}

package com.priratia.xgfe.android.kmall.homepage;

import com.rentenia.android.rxsupport.eventbus.RxEventBus;

/**
 * Events of the home page's views.
 */
public final class HomeEventBus {

    /** The colour of the home banner page on screen (its top-left pixel), posted once it loads. */
    public static final RxEventBus bannerColor = new RxEventBus();

    private HomeEventBus() {
    }
}

package com.priratia.xgfe.android.kmall.utils;

/**
 * The app's named event channels: a page posts on one, the pages that care observe it
 * ({@code ofType}).
 */
public final class RxEventBus {

    public static final RxEventBus instance = new RxEventBus();

    /** A receiver (delivery address) was edited; the event is the message to show. */
    public final com.rentenia.android.rxsupport.eventbus.RxEventBus receiverUpdated =
            new com.rentenia.android.rxsupport.eventbus.RxEventBus();

    /** The order list is about to refresh: an open pay dialog closes. */
    public final com.rentenia.android.rxsupport.eventbus.RxEventBus closePayDialog =
            new com.rentenia.android.rxsupport.eventbus.RxEventBus();

    private RxEventBus() {
    }
}

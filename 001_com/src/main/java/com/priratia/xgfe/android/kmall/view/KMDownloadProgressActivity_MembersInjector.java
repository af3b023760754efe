/*
 * Two static setters each write one field of the download-progress screen, its logger and its
 * event bus, taking the value as given with no null check.
 */
package com.priratia.xgfe.android.kmall.view;

import com.priratia.xgfe.android.common.logger.Logger;
import com.rentenia.android.rxsupport.eventbus.RxEventBus;

/**
 * Sets the screen's @Inject fields for the Dagger graph (DaggerAppComponent's page component).
 */
public final class KMDownloadProgressActivity_MembersInjector {

    /**
     * Private so no instance is made.
     */
    private KMDownloadProgressActivity_MembersInjector() {
    }

    public static void injectLogger(KMDownloadProgressActivity instance, Logger logger) {
        instance.logger = logger;
    }

    public static void injectEventBus(KMDownloadProgressActivity instance, RxEventBus eventBus) {
        instance.eventBus = eventBus;
    }
}

/*
 * Starts ConfigManager's loadConfig, applies RxSchedulers.defaultTransformer() and subscribes with
 * RxSubscribers.empty(). The task is named APPConfigInit.
 */
package com.priratia.xgfe.android.kmall.init;

import android.app.Application;

import com.rentenia.android.rxsupport.scheduler.RxSchedulers;
import com.rentenia.android.rxsupport.subscriber.RxSubscribers;
import com.priratia.xgfe.android.kmall.component.config.ConfigManager;

public class AppConfigInit extends com.meituan.android.aurora.h {

    @Override
    public void b(Application app) {
        ConfigManager.getInstance().loadConfig()
                .compose(RxSchedulers.defaultTransformer())
                .subscribe(RxSubscribers.empty());
    }

    public AppConfigInit() {
        super("APPConfigInit");
    }
}

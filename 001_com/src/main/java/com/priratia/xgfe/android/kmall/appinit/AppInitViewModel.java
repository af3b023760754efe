package com.priratia.xgfe.android.kmall.appinit;

import android.net.Uri;

import com.priratia.xgfe.android.kmall.usercenter.model.UserManager;
import com.priratia.xgfe.android.kmall.utils.LogUtils2;

import rx.subjects.BehaviorSubject;

/**
 * The start page's init: the launch link handed to the user session, the stored user read in.
 * initReady and permissionReady each stay true once set, so a later subscriber sees them too.
 */
public final class AppInitViewModel {

    private static final AppInitViewModel INSTANCE = new AppInitViewModel();

    public final BehaviorSubject<Boolean> initReady = BehaviorSubject.create();
    public final BehaviorSubject<Boolean> permissionReady = BehaviorSubject.create();

    public static AppInitViewModel getInstance() {
        return INSTANCE;
    }

    /** {@code launchUri} is the BD-mode link of this launch, null for any other launch. */
    public void init(Uri launchUri) {
        UserManager.getInstance().setLaunchUri(launchUri);
        UserManager.getInstance().init();
        LogUtils2.logInfo("AppInitViewModel init(), {0}", UserManager.getInstance().getInitResult());
        initReady.onNext(true);
    }
}

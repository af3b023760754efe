package com.priratia.xgfe.android.kmall.appinit;

import com.priratia.xgfe.android.kmall.KmallApplication;
import com.priratia.xgfe.android.kmall.privacy.PrivacyHelper;

/** Starts the app's init from a screen of the first launch, once the privacy agreement is given; it runs once. */
public final class AppInitializer {
    private static final AppInitializer INSTANCE = new AppInitializer();

    private AppInitializer() {
    }

    public static AppInitializer getInstance() {
        return INSTANCE;
    }

    public void init() {
        KmallApplication.getInstance().doOnCreate(PrivacyHelper.getInstance().isPrivacyAgreed());
    }
}

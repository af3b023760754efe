package com.priratia.xgfe.android.kmall;

import android.app.Application;
import android.content.Context;

/**
 * The app's Application, declared in the manifest. It keeps itself for the many callers that reach
 * the app through getInstance(), getAppContext() and getContext().
 */
public class KmallApplication extends Application {

    private static KmallApplication instance;

    public static KmallApplication getInstance() {
        return instance;
    }

    public static Context getAppContext() {
        return instance == null ? null : instance.getApplicationContext();
    }

    public static Context getContext() {
        return getAppContext();
    }

    @Override
    public void onCreate() {
        super.onCreate();
        instance = this;
    }

    /** The device's union id, as the device registry holds it ("" until it is known). */
    public String getUnionId() {
        return com.meituan.android.talmetia.Registry.instance.getEntry("device").get("unionId", "");
    }
}

package com.dianping.titans.service;

import android.content.Context;

/**
 * The offline service of the process: made once with the app context, then found by getInstance.
 */
public class ServiceWorkerManager {

    private static volatile ServiceWorkerManager sInstance;

    private final Context context;

    private ServiceWorkerManager(Context context) {
        this.context = context;
    }

    /**
     * Makes the instance on the first call; true once there is one.
     */
    public static boolean createInstance(Context context) {
        if (sInstance == null && context != null) {
            synchronized (ServiceWorkerManager.class) {
                if (sInstance == null) {
                    sInstance = new ServiceWorkerManager(context.getApplicationContext());
                }
            }
        }
        return sInstance != null;
    }

    /**
     * null until createInstance.
     */
    public static ServiceWorkerManager getInstance() {
        return sInstance;
    }

    public Context getContext() {
        return context;
    }
}

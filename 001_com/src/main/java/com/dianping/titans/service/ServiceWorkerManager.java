package com.dianping.titans.service;

import android.content.Context;
import android.webkit.WebView;

import java.util.Map;
import java.util.WeakHashMap;

/**
 * The offline service of the process: made once with the app context, then found by getInstance.
 */
public class ServiceWorkerManager {

    private static volatile ServiceWorkerManager sInstance;

    private static final Map<WebView, ServiceWorker> WORKERS = new WeakHashMap<>();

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

    /**
     * The worker of a web view, made on first use; null while there is no offline service.
     */
    public static ServiceWorker getServiceWorker(WebView webView) {
        if (sInstance == null || webView == null) {
            return null;
        }
        synchronized (WORKERS) {
            ServiceWorker worker = WORKERS.get(webView);
            if (worker == null) {
                worker = new ServiceWorker();
                WORKERS.put(webView, worker);
            }
            return worker;
        }
    }

    public Context getContext() {
        return context;
    }
}

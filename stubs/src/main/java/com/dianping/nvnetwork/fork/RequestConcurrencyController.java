// Stand-in for the shark SDK's request concurrency controller (outside code, not served): keeps
// the concurrency limit the net controller sets; without the shark tunnel no queue obeys it.
package com.dianping.nvnetwork.fork;

import android.content.Context;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

public final class RequestConcurrencyController {
    private static volatile RequestConcurrencyController instance;

    /** Told each request's url and speed in milliseconds; without the shark tunnel none is measured. */
    public interface SpeedListener {
        void onSpeed(String url, long speedMs);
    }

    private final List<SpeedListener> speedListeners = new CopyOnWriteArrayList<>();

    /** 0 means no limit. */
    private volatile int maxConcurrentRequests;

    private RequestConcurrencyController() {
    }

    public static RequestConcurrencyController getInstance(Context context) {
        if (instance == null) {
            synchronized (RequestConcurrencyController.class) {
                if (instance == null) {
                    instance = new RequestConcurrencyController();
                }
            }
        }
        return instance;
    }

    public void setMaxConcurrentRequests(int count) {
        maxConcurrentRequests = count;
    }

    public void cancelRequestControl() {
        maxConcurrentRequests = 0;
    }

    public void addSpeedListener(SpeedListener listener) {
        speedListeners.add(listener);
    }
}

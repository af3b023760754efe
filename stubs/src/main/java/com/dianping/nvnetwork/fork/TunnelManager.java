// Stand-in for the shark SDK's tunnel manager (outside code, not served): keeps how many tunnels
// each priority is given; without the shark tunnel no connection is opened for them.
package com.dianping.nvnetwork.fork;

import android.content.Context;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/** Priorities are the app's request priorities, taken as keys. */
public final class TunnelManager {
    private static volatile TunnelManager instance;

    private final Map<Object, Integer> tunnelCounts = new ConcurrentHashMap<>();

    private TunnelManager() {
    }

    public static TunnelManager getInstance(Context context) {
        if (instance == null) {
            synchronized (TunnelManager.class) {
                if (instance == null) {
                    instance = new TunnelManager();
                }
            }
        }
        return instance;
    }

    public void setTunnelCount(Object priority, int count) {
        tunnelCounts.put(priority, count);
    }

    public void releaseTunnels(Object priority) {
        tunnelCounts.remove(priority);
    }
}

package com.dianping.nvnetwork.shark.cellular;

import android.content.Context;

/**
 * Starts the cellular option once the monitor config turns it on: asks the system for the cellular
 * network that CellularNetworkManager hands out beside wifi.
 */
public class CellularManager {
    private static volatile CellularManager instance;
    private final Context context;

    private CellularManager(Context context) {
        this.context = context.getApplicationContext();
    }

    public static CellularManager getInstance(Context context) {
        if (instance == null) {
            synchronized (CellularManager.class) {
                if (instance == null) {
                    instance = new CellularManager(context);
                }
            }
        }
        return instance;
    }

    public void start() {
        CellularNetworkManager.getInstance(context).requestCellularNetwork();
    }
}

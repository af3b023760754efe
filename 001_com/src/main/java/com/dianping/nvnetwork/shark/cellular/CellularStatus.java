package com.dianping.nvnetwork.shark.cellular;

import android.content.Context;

/**
 * Why the cellular network may or may not be used beside wifi. A wifi change re-checks it through
 * CellularNetworkManager, which records the status.
 */
public class CellularStatus {
    private static volatile CellularStatus instance;
    private final Context context;

    public enum Status {
        DEFAULT,
        CELLULAR_NOT_AVAILABLE,
        ON_BACKGROUND,
        TRAFFIC_LIMIT_EXCEEDED,
        NOT_UNDER_WIFI,
        VPN_ACTIVE,
        PROXY_ACTIVE,
        USER_NOT_ALLOW
    }

    private CellularStatus(Context context) {
        this.context = context.getApplicationContext();
    }

    public static CellularStatus getInstance(Context context) {
        if (instance == null) {
            synchronized (CellularStatus.class) {
                if (instance == null) {
                    instance = new CellularStatus(context);
                }
            }
        }
        return instance;
    }

    public void onWifiStateChanged() {
        CellularNetworkManager.getInstance(context).getNetwork();
    }
}

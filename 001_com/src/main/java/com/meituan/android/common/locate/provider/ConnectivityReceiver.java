/*
 * Broadcast receiver that tracks a connection state sent under its own action string. It records
 * that state in the static isVpnConnected flag, which becomes true only after "CONNECTED" and
 * false after "CONNECTING", "IDLE" or "DISCONNECTING".
 */
package com.meituan.android.common.locate.provider;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.meituan.android.common.locate.util.LogUtils;

import java.io.Serializable;

public class ConnectivityReceiver extends BroadcastReceiver {

    private static final String TAG = "ConnectivityReceiver ";
    private static final String KEY_ACTION = "com.meituan.android.common.locate.provider.ConnectivityReceiver";
    /**
     * Static and rewritten on each matching broadcast, so it holds the last reported state for the
     * whole process.
     */
    public static boolean isVpnConnected = false;

    @Override
    public void onReceive(Context context, Intent intent) {
        if (KEY_ACTION.equals(intent.getAction())) {
            Serializable stateO = intent.getSerializableExtra("connection_state");
            // A missing extra becomes "", which matches no branch; that value, like any other
            // unknown one, leaves the flag unchanged.
            String s = stateO == null ? "" : stateO.toString();
            LogUtils.d(TAG + s.toString());
            if (s.equals("CONNECTING")) {
                LogUtils.d(TAG + "CONNECTING");
                isVpnConnected = false;
            } else if (s.equals("CONNECTED")) {
                LogUtils.d(TAG + "CONNECTED");
                isVpnConnected = true;
            } else if (s.equals("IDLE")) {
                // The "err" extra defaults to 0 when absent and is only logged.
                int errorCode = intent.getIntExtra("err", 0);
                LogUtils.d(TAG + "IDLE errorCode: " + errorCode);
                isVpnConnected = false;
            } else if (s.equals("DISCONNECTING")) {
                LogUtils.d(TAG + "DISCONNECTING");
                isVpnConnected = false;
            }
        }
    }

}

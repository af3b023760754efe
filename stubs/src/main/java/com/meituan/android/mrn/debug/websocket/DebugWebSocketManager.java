// Stand-in for the MRN engine's connection to the debugger's socket server (not in the first commit).
// That server can't be had: no connection is made, so there is no one to tell a bundle's debug state.
package com.meituan.android.mrn.debug.websocket;

import android.content.Context;

public final class DebugWebSocketManager {
    private DebugWebSocketManager() {
    }

    public static boolean isConnected() {
        return false;
    }

    public static void updateRemoteDebugState(boolean enabled, Context context, String bundleName) {
        // not connected: nothing to send
    }
}

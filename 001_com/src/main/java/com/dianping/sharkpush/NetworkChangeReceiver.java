package com.dianping.sharkpush;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Handler;

import com.dianping.nvnetwork.util.NetworkStateUtils;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

public class NetworkChangeReceiver extends BroadcastReceiver {
    public static ChangeQuickRedirect changeQuickRedirect;
    private Handler handler;

    public NetworkChangeReceiver(Handler handler) {
        Object[] params = {handler};
        ChangeQuickRedirect redirect = changeQuickRedirect;
        if (PatchProxy.isSupport(params, this, redirect, false, "bff0bcdaeb04e8f607d28c3d114fa2c1", 4611686018427387904L)) {
            PatchProxy.accessDispatch(params, this, redirect, false, "bff0bcdaeb04e8f607d28c3d114fa2c1");
            return;
        }
        // The handler is kept as given and is used by every later broadcast this receiver gets.
        this.handler = handler;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        Object[] params = {context, intent};
        ChangeQuickRedirect redirect = changeQuickRedirect;
        if (PatchProxy.isSupport(params, this, redirect, false, "6d7f4db522c772746b262ad495247c6c", 4611686018427387904L)) {
            PatchProxy.accessDispatch(params, this, redirect, false, "6d7f4db522c772746b262ad495247c6c");
        } else if (NetworkStateUtils.isNetworkAvailable(context)) {
            // Removing any still-queued message with code 1004 first means a burst of broadcasts
            // leaves at most one pending, sent with arg1 0 and arg2 1. Nothing is sent while no
            // network is available.
            this.handler.removeMessages(1004);
            this.handler.sendMessage(this.handler.obtainMessage(1004, 0, 1));
        }
    }
}

/*
 * Android service whose real work is in onCreate, which hands the service context to
 * PushServiceUtil.init. Binding is refused, start requests are acknowledged without further work,
 * and onDestroy drops any foreground notification before the normal teardown. Each lifecycle
 * method with a body first asks PatchProxy whether a replacement is registered; if so, it runs
 * that and skips the rest.
 */
package com.dianping.meizupush;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;

import com.dianping.base.push.pushservice.util.PushServiceUtil;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

public class MZPushService extends Service {
    /**
     * Consulted by every PatchProxy check in this class; nothing in this class assigns it.
     */
    public static ChangeQuickRedirect changeQuickRedirect;

    public MZPushService() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "4eda090ec62478aef54ec06cb87168b9", 4611686018427387904L, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "4eda090ec62478aef54ec06cb87168b9", new Class[0], Void.TYPE);
        }
    }

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }

    @Override
    public void onCreate() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "098f1ec0fbed939a2f638a2e1b8bc211", 4611686018427387904L, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "098f1ec0fbed939a2f638a2e1b8bc211", new Class[0], Void.TYPE);
            return;
        }
        super.onCreate();
        PushServiceUtil.init(this);
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        // 2 is Service.START_NOT_STICKY, so if the process is killed the system does not recreate
        // the service; the intent, flags and start id are ignored.
        return 2;
    }

    @Override
    public void onDestroy() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "33a2512c5f7d66f3e3b2795c09701337", 4611686018427387904L, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "33a2512c5f7d66f3e3b2795c09701337", new Class[0], Void.TYPE);
            return;
        }
        // Passing true also removes the notification shown if the service was ever put in the
        // foreground, and it has no effect when it was not.
        stopForeground(true);
        super.onDestroy();
    }
}

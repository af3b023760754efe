/*
 * Runs as a started, unbound service. On each start command it reads an app id from the intent and
 * sets up reporting when that id is positive. It then loads the native library and hands native
 * bridge initialisation to a thread pool. Setup time is reported as success, or a failure code is
 * reported if any step throws.
 */
package com.meituan.mtshadow.remote;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;

import com.meituan.android.paladin.LoadMarker;
import com.meituan.mtshadow.NBridge;
import com.meituan.mtshadow.log.Logger;
import com.meituan.mtshadow.report.Reporter;
import com.meituan.mtshadow.thread.ThreadPools;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

public class RemoteService extends Service {

    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * Kept across start commands: an intent without the extra resets it to 0, but a null intent
     * leaves the previous value in place.
     */
    public int appId;

    static {
        LoadMarker.mark(354324809512917302L);
    }

    public RemoteService() {
        Object[] objArr = {};
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        // When a redirect is registered for this constructor, dispatch replaces the body and appId
        // is not assigned here.
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect2, 16649869)) {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect2, 16649869);
        } else {
            this.appId = 0;
        }
    }

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }

    @Override
    public void onCreate() {
        super.onCreate();
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        Object[] objArr = {intent, Integer.valueOf(flags), Integer.valueOf(startId)};
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect2, 5914010)) {
            return ((Integer) PatchProxy.accessDispatch(objArr, this, changeQuickRedirect2, 5914010)).intValue();
        }
        Logger.info("RemoteService onStart");
        final long d = System.currentTimeMillis();
        try {
            if (intent != null) {
                this.appId = intent.getIntExtra("raptor_appId", 0);
            }
            int i = this.appId;
            // Reporting is set up only for positive ids, yet the reports below are issued either
            // way, e.g. with id 0 from a null first intent.
            if (i > 0) {
                Reporter.init(this, i);
            }
            Logger.info("RemoteService load mtshadow");
            // Loaded synchronously before init is queued, so a load failure is caught below and
            // init is never scheduled.
            System.loadLibrary(LoadMarker.resolveLibrary("mtshadow"));
            Logger.info("RemoteService load mtshadow done");
            // Native bridge initialisation runs off the calling thread
            ThreadPools.executor().execute(new Runnable() {
                public final void run() {
                    RemoteService.this.init();
                }
            });
            // Elapsed milliseconds cover reporter setup, library load and queueing only; the
            // bridge init may still be running.
            Reporter.report("mts_remote_init", 200, System.currentTimeMillis() - d);
        } catch (Throwable e2) {
            Logger.error(e2);
            // Any throwable above is reported as -1001 with zero duration.
            Reporter.report("mts_remote_init", -1001, 0L);
        }
        return super.onStartCommand(intent, flags, startId);
    }

    private void init() {
        Object[] objArr = new Object[0];
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect2, 619096)) {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect2, 619096);
            return;
        }
        try {
            Logger.info("RemoteService init");
            // Failures here are only logged, on the pool thread, after the success report has
            // already been sent.
            NBridge.main3(2, new Object[]{getApplicationContext()});
            Logger.info("RemoteService init done");
        } catch (Throwable e) {
            Logger.error(e);
        }
    }
}

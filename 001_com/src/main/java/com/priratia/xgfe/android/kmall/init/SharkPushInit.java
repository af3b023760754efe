/*
 * Startup step named "kmallsharkpush.init" that waits a number of seconds set by device level on a
 * single-thread scheduled executor, then runs SharkPushManager.init on the main thread. Its c()
 * returns "netsingleton.init" and "userinfo.init", the second being the name UserInfoInit passes
 * to its constructor.
 */
package com.priratia.xgfe.android.kmall.init;

import android.app.Application;
import android.os.Handler;
import android.os.Looper;

import com.meituan.android.aurora.u;
import com.meituan.metrics.util.DeviceUtil;
import com.sankuai.android.jarvis.Jarvis;
import com.priratia.xgfe.android.kmall.component.push.SharkPushManager;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.TimeUnit;

public class SharkPushInit extends u {

    /**
     * Created on the first b() call and kept on this object, so repeated calls on the same
     * instance reuse one named thread.
     */
    public ScheduledExecutorService executor;

    @Override
    public List<String> c() {
        List<String> list = new ArrayList<String>(2);
        list.add("netsingleton.init");
        list.add("userinfo.init");
        return list;
    }

    static {
        com.meituan.android.paladin.b.c(2603780442867705472L);
    }

    @Override
    public void b(Application application) {
        if (executor == null) {
            executor = Jarvis.newSingleThreadScheduledExecutor("Aurora-SharkPush");
        }
        DeviceUtil.DeviceLevel deviceLevel = DeviceUtil.getDeviceLevel(application);
        // Delay in seconds by device level: HIGH 3, LOW 10, anything else 5.
        long delay = 5;
        switch (deviceLevel) {
            case HIGH:
                delay = 3;
                break;
            case LOW:
                delay = 10;
                break;
            default:
                delay = 5;
        }
        // The delay is in seconds. A LOW device, for example, gets SharkPushManager init about 10
        // seconds after b(), plus any wait in the main looper's queue.
        executor.schedule(new Runnable() {
            @Override
            public void run() {
                // The executor thread only waits out the delay. init is posted to the main looper
                // so it runs on the main thread.
                new Handler(Looper.getMainLooper()).post(new Runnable() {
                    @Override
                    public void run() {
                        SharkPushManager.getInstance().init();
                    }
                });

            }
        },delay, TimeUnit.SECONDS);
    }

    public SharkPushInit() {
        super("kmallsharkpush.init");
    }
}

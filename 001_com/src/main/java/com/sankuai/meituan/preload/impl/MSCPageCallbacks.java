/*
 * Forwards MSC page service events to PreloadDispatcher. Of the five listener callbacks, only c
 * and d act: they pass the service name, page token and binder on as service-started and
 * service-destroyed events. Callbacks a, b and e are left empty.
 */
package com.sankuai.meituan.preload.impl;

import android.os.IBinder;
import android.view.ViewGroup;

import com.meituan.msc.lib.interfaces.MSCPageListener;

public class MSCPageCallbacks implements MSCPageListener {

    static {
        com.meituan.android.paladin.b.c(-1488812430665856801L);
    }

    @Override
    public void a(String serviceName, IBinder binder) {

    }

    @Override
    public void b(String serviceName, String pageToken, ViewGroup container) {

    }

    @Override
    public void c(String serviceName, String pageToken, IBinder binder) {
        PreloadDispatcher.getInstance().onServiceStarted(serviceName, pageToken, binder);
    }

    @Override
    public void d(String serviceName, String pageToken, IBinder binder) {
        PreloadDispatcher.getInstance().onServiceDestroyed(serviceName, pageToken, binder);
    }

    @Override
    public void e(String serviceName, IBinder binder) {

    }
}

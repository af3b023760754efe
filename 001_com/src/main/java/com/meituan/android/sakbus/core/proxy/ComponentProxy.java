/*
 * Extends the headless proxy with a component server that builds views and an extended client
 * listener that receives error reports. The constructor passes both objects up, so
 * componentServer, headlessServer and server all hold the same object, and so do clientBridge and
 * client. buildView asks the component server for a View. Both report methods send a code and a
 * message to the bridge, and only reportAndFinish also closes the session. start reports success
 * without closing the session.
 */
package com.meituan.android.sakbus.core.proxy;

import android.view.View;

import com.meituan.android.paladin.PaladinLoader;
import com.meituan.android.sakbus.core.heartbeat.HeartbeatTimer;
import com.meituan.android.sakbus.protocol.client.ExtendedClientListener;
import com.meituan.android.sakbus.protocol.server.BusComponentServer;
import com.meituan.android.sakbus.protocol.server.param.ComponentParam;
import com.meituan.android.sakbus.statistics.session.StatisticsSession;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

/**
 * 组件的回调结构定义
 */
public class ComponentProxy extends HeadlessProxy {
    public static ChangeQuickRedirect changeQuickRedirect;
    static {
        PaladinLoader.register(1870673689271871968L);
    }

    public BusComponentServer componentServer;
    public ExtendedClientListener clientBridge;

    public ComponentProxy(String name, BusComponentServer component, ExtendedClientListener extendedClientListener,
        StatisticsSession statisticsSession, HeartbeatTimer heartbeatTimer) {
        // Java runs the superclass constructor before the patch check below, so the inherited
        // fields are set even when a patch takes over.
        super(name, component, extendedClientListener, statisticsSession, heartbeatTimer);
        Object[] objArr = {name, component, extendedClientListener, statisticsSession, heartbeatTimer};
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect2, 16704567)) {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect2, 16704567);
            return;
        }
        this.componentServer = component;
        this.clientBridge = extendedClientListener;
    }

    public View buildView(ComponentParam componentParam) {
        Object[] objArr = {componentParam};
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        // Returns null when no component server is set, or whatever the patch returns when one is
        // installed.
        return PatchProxy.isSupport(objArr, this, changeQuickRedirect2, 16036128) ?
            (View) PatchProxy.accessDispatch(objArr, this, changeQuickRedirect2, 16036128) : this.componentServer != null
            ? this.componentServer.getView(componentParam) : null;
    }

    public void reportKernelError(int code, String message) {
        Object[] objArr = {Integer.valueOf(code), message};
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect2, 6958015)) {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect2, 6958015);
        } else if (this.clientBridge != null) {
            // Sent through onRequest with the fixed tag kernel; the session stays open.
            this.clientBridge.onRequest(this.name, "kernel", code, message);
        }
    }

    public void reportAndFinish(int code, String message) {
        Object[] objArr = {Integer.valueOf(code), message};
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect2, 10892334)) {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect2, 10892334);
            return;
        }
        if (this.clientBridge != null) {
            this.clientBridge.onError(this.name, code, message);
        }
        // Runs whether or not a bridge is set, so the session given to the constructor must not be
        // null.
        this.session.close();
    }

    @Override
    public void start() {
        Object[] objArr = new Object[0];
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect2, 12241096)) {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect2, 12241096);
        } else {
            // Calls notifySuccess directly rather than super.start, because the HeadlessProxy
            // version would also close the session.
            notifySuccess();
        }
    }
}

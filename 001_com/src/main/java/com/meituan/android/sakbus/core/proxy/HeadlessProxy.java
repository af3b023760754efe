/*
 * Extends BusProxy for services without a UI. Besides the base events, it forwards asynchronous
 * invocations and event subscribe and unsubscribe calls to a headless server, and sends message
 * reports to the client listener. headlessServer is the same object the base class keeps as
 * server, so both fields refer to one listener. Its start reports success and then closes the
 * statistics session; the component and page subclasses avoid that by overriding start.
 */
package com.meituan.android.sakbus.core.proxy;

import com.meituan.android.paladin.PaladinLoader;
import com.meituan.android.sakbus.core.heartbeat.HeartbeatTimer;
import com.meituan.android.sakbus.protocol.callback.BusCallback;
import com.meituan.android.sakbus.protocol.client.ClientListener;
import com.meituan.android.sakbus.protocol.server.BusHeadlessServer;
import com.meituan.android.sakbus.protocol.server.param.EventParam;
import com.meituan.android.sakbus.protocol.server.param.HeadlessParam;
import com.meituan.android.sakbus.statistics.session.StatisticsSession;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

/**
 * 实现无界面服务的回调包装
 */
public class HeadlessProxy extends BusProxy {
    public static ChangeQuickRedirect changeQuickRedirect;
    static {
        PaladinLoader.register(559602837968919965L);
    }

    /**
     * Typed reference to the server already stored in the base class; it stays null if a patch
     * takes over the constructor.
     */
    public BusHeadlessServer headlessServer;

    public HeadlessProxy(String name, BusHeadlessServer headlessServer, ClientListener clientListener, StatisticsSession statisticsSession,
        HeartbeatTimer heartbeatTimer) {
        // Passes the headless server on as the base server listener, so BusHeadlessServer must be
        // a BusServerListener.
        super(name, headlessServer, clientListener, statisticsSession, heartbeatTimer);
        Object[] objArr = {name, headlessServer, clientListener, statisticsSession, heartbeatTimer};
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect2, 5748006)) {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect2, 5748006);
        } else {
            this.headlessServer = headlessServer;
        }
    }

    @Override
    public void start() {
        Object[] objArr = new Object[0];
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect2, 14020301)) {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect2, 14020301);
            return;
        }
        super.start();
        // Closes the session only after success is reported, so the callback hears first; session
        // must be non-null here.
        this.session.close();
    }

    public void callHeadless(HeadlessParam headlessParam, BusCallback callback) {
        Object[] objArr = {headlessParam, callback};
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect2, 12346637)) {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect2, 12346637);
        } else if (this.headlessServer != null) {
            // Passes the callback straight to the server without storing it, so it does not
            // replace the one that notifySuccess reports to.
            this.headlessServer.invokeAsync(headlessParam, callback);
        }
    }

    public void registerHeadless(EventParam eventParam) {
        Object[] objArr = {eventParam};
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect2, 5211369)) {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect2, 5211369);
        } else if (this.headlessServer != null) {
            this.headlessServer.subscribe(eventParam);
        }
    }

    public void reportClient(String pageId, String json) {
        Object[] objArr = {pageId, json};
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect2, 10285099)) {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect2, 10285099);
        } else if (this.client != null) {
            // Uses the base client listener rather than a bridge, so this works with any
            // ClientListener; it is skipped when client is null.
            this.client.onMessage(pageId, json);
        }
    }

    public void unregisterHeadless(EventParam eventParam) {
        Object[] objArr = {eventParam};
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect2, 794009)) {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect2, 794009);
        } else if (this.headlessServer != null) {
            this.headlessServer.unsubscribe(eventParam);
        }
    }
}

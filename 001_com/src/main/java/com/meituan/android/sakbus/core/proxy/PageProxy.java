/*
 * Extends the headless proxy for services that have a page. It starts pages on a page server and
 * sends readiness, errors and intents to an extended client listener, each tagged with the service
 * name. The constructor passes both objects up, so pageServer, headlessServer and server hold one
 * object, and clientBridge and client hold another. Error reports come in two forms:
 * reportPageError only notifies, while reportPageErrorAndFinish also closes the session. start
 * reports success and keeps the session open.
 */
package com.meituan.android.sakbus.core.proxy;

import android.content.Intent;

import com.meituan.android.paladin.PaladinLoader;
import com.meituan.android.sakbus.core.heartbeat.HeartbeatTimer;
import com.meituan.android.sakbus.protocol.client.ExtendedClientListener;
import com.meituan.android.sakbus.protocol.server.BusPageServer;
import com.meituan.android.sakbus.protocol.server.param.PageParam;
import com.meituan.android.sakbus.statistics.session.StatisticsSession;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

/**
 * 界面的回调
 */
public class PageProxy extends HeadlessProxy {
    public static ChangeQuickRedirect changeQuickRedirect;
    static {
        PaladinLoader.register(2907384827330338041L);
    }

    public BusPageServer pageServer;
    /**
     * Same object as the inherited client, held under the extended type so the page calls below
     * can use it.
     */
    public ExtendedClientListener clientBridge;

    public PageProxy(String name, BusPageServer page, ExtendedClientListener extendedClientListener,
        StatisticsSession statisticsSession, HeartbeatTimer heartbeatTimer) {
        // The superclass constructors run before the patch check, so the inherited fields are set
        // even if a patch takes over here.
        super(name, page, extendedClientListener, statisticsSession, heartbeatTimer);
        Object[] objArr = {name, page, extendedClientListener, statisticsSession, heartbeatTimer};
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect2, 13032831)) {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect2, 13032831);
            return;
        }
        this.pageServer = page;
        this.clientBridge = extendedClientListener;
    }

    public void handlePageEvent(PageParam pageParam) {
        Object[] objArr = {pageParam};
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect2, 1028305)) {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect2, 1028305);
        } else if (this.pageServer != null) {
            this.pageServer.startPage(pageParam);
        }
    }

    public void notifyPageReady() {
        Object[] objArr = new Object[0];
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect2, 14414374)) {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect2, 14414374);
        } else if (this.clientBridge != null) {
            // Calls onStart with only the service name; no page param is passed on.
            this.clientBridge.onStart(this.name);
        }
    }

    public void reportPageError(int code, String message) {
        Object[] objArr = {Integer.valueOf(code), message};
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect2, 1361821)) {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect2, 1361821);
        } else if (this.clientBridge != null) {
            // Same call as ComponentProxy.reportKernelError: onRequest with the fixed tag kernel,
            // and the session is left open.
            this.clientBridge.onRequest(this.name, "kernel", code, message);
        }
    }

    public void reportPageErrorAndFinish(int code, String message) {
        Object[] objArr = {Integer.valueOf(code), message};
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect2, 5512276)) {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect2, 5512276);
            return;
        }
        if (this.clientBridge != null) {
            this.clientBridge.onError(this.name, code, message);
        }
        // Closes the session even when no bridge is set, so the session must be non-null.
        this.session.close();
    }

    public void sendPageIntent(Intent intent) {
        Object[] objArr = {intent};
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect2, 10762041)) {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect2, 10762041);
        } else if (this.clientBridge != null) {
            this.clientBridge.onIntent(this.name, intent);
        }
    }

    @Override
    public void start() {
        Object[] objArr = new Object[0];
        // Names PageProxy's own patch slot explicitly; the unqualified name would resolve to the
        // same field, since it hides the inherited ones.
        ChangeQuickRedirect changeQuickRedirect2 = PageProxy.changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect2, 5125813)) {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect2, 5125813);
        } else {
            // Skips HeadlessProxy.start, which would close the session right after reporting
            // success.
            notifySuccess();
        }
    }

    public BusPageServer getPageServer() {
        return this.pageServer;
    }
}

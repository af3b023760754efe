/*
 * Wraps one named service's server listener and client listener, plus its statistics session and
 * heartbeat timer, and forwards each bus event to the matching listener call. Server-side events
 * go to server (onStart, onUpdate, onDestroy) and client-side ones go to client (onReady,
 * onClose), and each call is skipped when its listener is null. Within this class, only callback
 * changes after construction: requestWithCallback stores it, and notifySuccess, reached through
 * start, reports to it. Each method except the two getters first lets a Robust patch installed for
 * it take over through PatchProxy, and then skips its own body.
 */
package com.meituan.android.sakbus.core.proxy;

import com.meituan.android.paladin.PaladinLoader;
import com.meituan.android.sakbus.core.heartbeat.HeartbeatTimer;
import com.meituan.android.sakbus.protocol.callback.BusCallback;
import com.meituan.android.sakbus.protocol.client.ClientListener;
import com.meituan.android.sakbus.protocol.server.BusServerListener;
import com.meituan.android.sakbus.protocol.server.param.BaseParam;
import com.meituan.android.sakbus.statistics.session.StatisticsSession;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

/**
 * 消息的回调结构体
 */
public class BusProxy {
    /**
     * Robust's patch slot for this class; each subclass declares its own field of the same name,
     * which hides this one.
     */
    public static ChangeQuickRedirect changeQuickRedirect;
    static {
        PaladinLoader.register(1433974684673932112L);
    }

    // 消息服务端实现
    public BusServerListener server;
    // 消息客户端实现
    public ClientListener client;
    // 服务名称
    public String name;

    /**
     * Null until requestWithCallback sets it; a later call replaces it.
     */
    public BusCallback callback;
    public StatisticsSession session;
    public HeartbeatTimer heartbeat;

    /**
     * Stores the arguments as given without checking any of them for null; the methods that use
     * server or client skip their call when that listener is null.
     */
    public BusProxy(String name, BusServerListener server, ClientListener client, StatisticsSession session,
        HeartbeatTimer heartbeat) {
        Object[] objArr = {name, server, client, session, heartbeat};
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect2, 8079640)) {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect2, 8079640);
            return;
        }
        this.server = server;
        this.client = client;
        this.name = name;
        this.session = session;
        this.heartbeat = heartbeat;
    }

    public void notifySuccess() {
        Object[] objArr = new Object[0];
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect2, 12881140)) {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect2, 12881140);
        } else if (this.callback != null) {
            // Reports success with an empty string as the result, and does nothing before
            // requestWithCallback has stored a callback.
            this.callback.onSuccess("");
        }
    }

    public void dispatchWithMessage(BaseParam baseParam, String requestJson) {
        Object[] objArr = {baseParam, requestJson};
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect2, 9747389)) {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect2, 9747389);
        } else if (this.server != null) {
            this.server.onUpdate(baseParam, requestJson);
        }
    }

    public void requestWithCallback(BaseParam baseParam, BusCallback busCallback) {
        Object[] objArr = {baseParam, busCallback};
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect2, 13202099)) {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect2, 13202099);
            return;
        }
        // Stored even when server is null, so a later notifySuccess still reaches this callback.
        this.callback = busCallback;
        if (this.server != null) {
            this.server.onStart(baseParam);
        }
    }

    public void connectClient() {
        Object[] objArr = new Object[0];
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect2, 1124505)) {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect2, 1124505);
        } else if (this.client != null) {
            this.client.onReady(this.name);
        }
    }

    public void disconnectClient() {
        Object[] objArr = new Object[0];
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect2, 6214444)) {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect2, 6214444);
        } else if (this.client != null) {
            this.client.onClose(this.name);
        }
    }

    public void forwardRequest(BaseParam baseParam) {
        Object[] objArr = {baseParam};
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect2, 6348731)) {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect2, 6348731);
        } else if (this.server != null) {
            this.server.onDestroy(baseParam);
        }
    }

    public StatisticsSession getSession() {
        return this.session;
    }

    public HeartbeatTimer getHeartbeat() {
        return this.heartbeat;
    }

    /**
     * The base start only reports success; subclasses override it, and the HeadlessProxy version
     * also closes the session.
     */
    public void start() {
        Object[] objArr = new Object[0];
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect2, 576646)) {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect2, 576646);
        } else {
            notifySuccess();
        }
    }
}

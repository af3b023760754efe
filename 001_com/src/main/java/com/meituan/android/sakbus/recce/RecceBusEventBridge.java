/*
 * Bridges bus client callbacks into a Recce page as custom events, and offers static helpers that
 * build parameter objects from JSON. onReady, onError, onMessage, onClose, onStart and onRequest
 * each call dispatchEvent. dispatchEvent wraps an event name and payload in a RecceCustomEvent and
 * sends it through the dispatcher of the RecceContext given at construction. Status callbacks
 * build the event name from a fixed prefix plus the service id, while onMessage uses the id itself
 * as the name. Every method first asks PatchProxy.isSupport and, when it returns true, hands the
 * call to accessDispatch instead of running its own body.
 */
package com.meituan.android.sakbus.recce;

import android.content.Intent;

import com.google.gson.JsonObject;
import com.meituan.android.paladin.PaladinLoader;
import com.meituan.android.recce.context.RecceContext;
import com.meituan.android.recce.events.RecceCustomEvent;
import com.meituan.android.recce.views.base.RecceUIManagerUtils;
import com.meituan.android.sakbus.protocol.client.ExtendedClientListener;
import com.meituan.android.sakbus.protocol.utils.log.LogDispatcher;
import com.meituan.android.sakbus.recce.params.RecceEvent;
import com.meituan.android.sakbus.recce.params.RecceRequest;
import com.meituan.android.sakbus.recce.params.RecceRequestParams;
import com.meituan.android.sakbus.recce.params.RecceResponse;
import com.meituan.android.sakbus.recce.params.RecceServiceParams;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

/**
 * One bridge holds one RecceContext, and events for every service id it is told about go to that
 * context.
 */
public class RecceBusEventBridge implements ExtendedClientListener {
    /**
     * Patch hook passed to PatchProxy.isSupport at the start of every method of this class.
     */
    public static ChangeQuickRedirect changeQuickRedirect;

    static {
        PaladinLoader.register(1857662466561915249L);
    }

    /**
     * Target of all dispatched events; it is public and not final, so it can be replaced or
     * cleared after construction, and a null value makes dispatchEvent drop events.
     */
    public RecceContext recceContext;

    public RecceBusEventBridge(final RecceContext context) {
        Object[] objArr = {context};
        ChangeQuickRedirect changeQuickRedirect = RecceBusEventBridge.changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect, 10868571)) {
            // When the patch takes the call, this constructor does not assign recceContext.
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect, 10868571);
        } else {
            this.recceContext = context;
        }
    }

    private void dispatchEvent(String eventName, String eventJson){
        Object[] objArr = {eventName, eventJson};
        ChangeQuickRedirect changeQuickRedirect = RecceBusEventBridge.changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect, 7447313)) {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect, 7447313);
            return;
        }
        // Events arriving without a context are discarded silently, so no error reaches the bus
        // caller.
        if (recceContext == null) {
            return;
        }
        RecceCustomEvent event = RecceCustomEvent.create(eventName, eventJson);
        // The dispatcher is looked up from the context on each call instead of being cached, so it
        // follows whatever context the field holds at that moment.
        RecceUIManagerUtils.getRecceEventDispatcher(recceContext).dispatchEvent(event);
    }

    @Override
    public void onIntent(String id, Intent intent) {

    }

    @Override
    public void onReady(String id) {
        Object[] objArr = {id};
        ChangeQuickRedirect changeQuickRedirect = RecceBusEventBridge.changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect, 15372706)) {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect, 15372706);
            return;
        }
        // The page receives the prefix bus_event_load_error_ plus the id with an empty payload;
        // for id "a1" the event name is "bus_event_load_error_a1".
        LogDispatcher.log("Recce 调用 onLoadError:" + "[serviceId:" + id + "]");
        dispatchEvent("bus_event_load_error_" + id, "");
    }

    @Override
    public void onError(String id, int errorCode, String errorMessage) {
        Object[] objArr = {id, Integer.valueOf(errorCode), errorMessage};
        ChangeQuickRedirect changeQuickRedirect = RecceBusEventBridge.changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect, 1637972)) {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect, 1637972);
            return;
        }
        // errorCode and errorMessage reach only the patch dispatch here; the page gets
        // bus_event_render_finished_ plus the id with an empty payload.
        LogDispatcher.log("Recce 调用 onRenderFinish:" + "[serviceId:" + id + "]");

        dispatchEvent("bus_event_render_finished_" + id, "");
    }

    @Override
    public void onMessage(String id, String data) {
        Object[] objArr = {id, data};
        ChangeQuickRedirect changeQuickRedirect = RecceBusEventBridge.changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect, 468519)) {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect, 468519);
            return;
        }
        // Forwards the raw data unchanged and uses the id itself as the event name with no prefix,
        // so a page listens for the service id directly; nothing is logged.
        dispatchEvent(id, data);
    }

    @Override
    public void onClose(String id) {
        Object[] objArr = {id};
        ChangeQuickRedirect changeQuickRedirect = RecceBusEventBridge.changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect, 11520412)) {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect, 11520412);
            return;
        }
        // A close from the bus reaches the page as bus_event_load_finished_ followed by the id.
        LogDispatcher.log("Recce 调用 onLoadFinish:" + "[serviceId:" + id + "]");
        dispatchEvent("bus_event_load_finished_" + id, "");
    }

    @Override
    public void onStart(String id) {
        Object[] objArr = {id};
        ChangeQuickRedirect changeQuickRedirect = RecceBusEventBridge.changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect, 13254240)) {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect, 13254240);
            return;
        }
        // A start is reported to the page as bus_event_closed_ followed by the id, with an empty
        // payload.
        LogDispatcher.log("Recce 调用 onClosed:" + "[serviceId:" + id + "]");
        dispatchEvent("bus_event_closed_" + id, "");
    }

    @Override
    public void onRequest(String id, String data, int errorCode, String errorMessage) {
        Object[] objArr = {id, data, Integer.valueOf(errorCode), errorMessage};
        ChangeQuickRedirect changeQuickRedirect = RecceBusEventBridge.changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect, 9068539)) {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect, 9068539);
            return;
        }
        LogDispatcher.log("Recce 调用 onRenderError:" + "[serviceId:" + id + "]");
        // The payload is a plain comma-joined string, not JSON: errorCode 3 with message "timeout"
        // gives "errorCode:3,errorMessage:timeout", and a null message is rendered as "null"; the
        // data argument is not sent.
        dispatchEvent("bus_event_render_error_" + id,
                "errorCode:" + errorCode + "," + "errorMessage:" + errorMessage);
    }

    /**
     * Static helper, so PatchProxy gets null as the receiver; any exception thrown by the
     * RecceRequest constructor is swallowed and yields null, so callers must check for null.
     */
    public static RecceRequest parseServiceParams(JsonObject jsonObject) {
        Object[] objArr = {jsonObject};
        ChangeQuickRedirect changeQuickRedirect = RecceBusEventBridge.changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, null, changeQuickRedirect, 8197323)) {
            return (RecceRequest) PatchProxy.accessDispatch(objArr, null, changeQuickRedirect, 8197323);
        }
        try {
            return new RecceRequest(jsonObject);
        } catch (Exception e) {
            return null;
        }
    }

    /**
     * Returns a RecceResponse, or null when its constructor throws for this JSON.
     */
    public static RecceResponse parseRenderParams(JsonObject jsonObject) {
        Object[] objArr = {jsonObject};
        ChangeQuickRedirect changeQuickRedirect = RecceBusEventBridge.changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, null, changeQuickRedirect, 187977)) {
            return (RecceResponse) PatchProxy.accessDispatch(objArr, null, changeQuickRedirect, 187977);
        }
        try {
            return new RecceResponse(jsonObject);
        } catch (Exception e) {
            return null;
        }
    }

    /**
     * Returns a RecceEvent, or null when its constructor throws for this JSON.
     */
    public static RecceEvent parseLoadParams(JsonObject jsonObject) {
        Object[] objArr = {jsonObject};
        ChangeQuickRedirect changeQuickRedirect = RecceBusEventBridge.changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, null, changeQuickRedirect, 10820072)) {
            return (RecceEvent) PatchProxy.accessDispatch(objArr, null, changeQuickRedirect, 10820072);
        }
        try {
            return new RecceEvent(jsonObject);
        } catch (Exception e) {
            return null;
        }
    }

    /**
     * Returns a RecceRequestParams, or null when its constructor throws for this JSON.
     */
    public static RecceRequestParams parseErrorParams(JsonObject jsonObject) {
        Object[] objArr = {jsonObject};
        ChangeQuickRedirect changeQuickRedirect = RecceBusEventBridge.changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, null, changeQuickRedirect, 751459)) {
            return (RecceRequestParams) PatchProxy.accessDispatch(objArr, null, changeQuickRedirect, 751459);
        }
        try {
            return new RecceRequestParams(jsonObject);
        } catch (Exception e) {
            return null;
        }
    }

    /**
     * Returns a RecceServiceParams, or null when its constructor throws, so a bad payload never
     * raises here.
     */
    public static RecceServiceParams parseViewParams(JsonObject jsonObject) {
        Object[] objArr = {jsonObject};
        ChangeQuickRedirect changeQuickRedirect = RecceBusEventBridge.changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, null, changeQuickRedirect, 5130070)) {
            return (RecceServiceParams) PatchProxy.accessDispatch(objArr, null, changeQuickRedirect, 5130070);
        }
        try {
            return new RecceServiceParams(jsonObject);
        } catch (Exception e) {
            return null;
        }
    }
}

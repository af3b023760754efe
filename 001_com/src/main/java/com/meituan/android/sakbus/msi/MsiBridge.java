/*
 * Turns bus service lifecycle callbacks into MSI events and converts MSI request JSON into the
 * bus's parameter types. An instance wraps one ApiContext. Each listener callback writes a log
 * line and calls sendEvent, which wraps a name and a string body in an EventPayload and dispatches
 * it through that context's event dispatcher. The static converters read the "params" member
 * through getParams and wrap it in the matching parameter class, returning null for a null input
 * object.
 */
package com.meituan.android.sakbus.msi;

import android.app.Activity;
import android.content.Intent;

import com.google.gson.JsonObject;
import com.meituan.android.paladin.b;
import com.meituan.android.sakbus.msi.param.MsiBaseMessage;
import com.meituan.android.sakbus.msi.param.MsiEvent;
import com.meituan.android.sakbus.msi.param.MsiInvokeParam;
import com.meituan.android.sakbus.msi.param.MsiMessage;
import com.meituan.android.sakbus.msi.param.MsiRequest;
import com.meituan.android.sakbus.protocol.client.ExtendedClientListener;
import com.meituan.android.sakbus.protocol.utils.log.LogDispatcher;
import com.meituan.msi.bean.BroadcastEvent;
import com.meituan.msi.bean.ApiContext;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

public class MsiBridge implements ExtendedClientListener {
    public static ChangeQuickRedirect changeQuickRedirect;

    /**
     * Must be non-null for every callback that sends an event, because sendEvent reads its event
     * dispatcher with no check.
     */
    public ApiContext msiContext;

    static {
        b.c(3349830332842648528L);
    }

    public MsiBridge(ApiContext msiContext) {
        Object[] args = new Object[]{msiContext};
        ChangeQuickRedirect changeQuickRedirect = MsiBridge.changeQuickRedirect;
        // When PatchProxy reports a patch, the dispatched call replaces the body; the other
        // non-empty methods in this class open with the same check.
        if (PatchProxy.isSupport(args, this, changeQuickRedirect, 11747345)) {
            PatchProxy.accessDispatch(args, this, changeQuickRedirect, 11747345);
            return;
        }
        this.msiContext = msiContext;
    }

    private void sendEvent(String eventName, String data) {
        Object[] args = new Object[]{eventName, data};
        ChangeQuickRedirect changeQuickRedirect = MsiBridge.changeQuickRedirect;
        if (PatchProxy.isSupport(args, this, changeQuickRedirect, 13278674)) {
            PatchProxy.accessDispatch(args, this, changeQuickRedirect, 13278674);
            return;
        }
        EventPayload payload = new EventPayload(eventName, data);
        // Every event goes out under the broadcast name "onMessage" in scope "mtpay", the same
        // name and scope as the callback declared in SakBusMsiExtendedApi. Listeners therefore
        // tell events apart only by the payload's eventName.
        BroadcastEvent event = new BroadcastEvent("onMessage", "mtpay", payload);
        msiContext.getEventDispatcher().dispatch(event);
    }

    @Override
    public void onReady(String serviceId) {
        Object[] args = new Object[]{serviceId};
        ChangeQuickRedirect changeQuickRedirect = MsiBridge.changeQuickRedirect;
        if (PatchProxy.isSupport(args, this, changeQuickRedirect, 9710282)) {
            PatchProxy.accessDispatch(args, this, changeQuickRedirect, 9710282);
            return;
        }
        // Sends "bus_event_load_error_" followed by the service id, with an empty body; service id
        // "pay" gives the event name "bus_event_load_error_pay".
        LogDispatcher.log("MSI 调用 onLoadError:[serviceId:" + serviceId + "]");
        sendEvent("bus_event_load_error_" + serviceId, "");
    }

    @Override
    public void onError(String serviceId, int stage, String error) {
        Object[] args = new Object[]{serviceId, new Integer(stage), error};
        ChangeQuickRedirect changeQuickRedirect = MsiBridge.changeQuickRedirect;
        if (PatchProxy.isSupport(args, this, changeQuickRedirect, 6060492)) {
            PatchProxy.accessDispatch(args, this, changeQuickRedirect, 6060492);
            return;
        }
        // The stage and error text reach only the log; the dispatched event
        // "bus_event_render_finished_<serviceId>" has an empty body.
        LogDispatcher.log("MSI onRenderFinish:[serviceId:" + serviceId + ",code:" + stage + ",message:" + error + "]");
        sendEvent("bus_event_render_finished_" + serviceId, "");
    }

    /**
     * Intents from the service are ignored and no event is sent.
     */
    @Override
    public void onIntent(String serviceId, Intent result) {

    }

    @Override
    public void onMessage(String eventName, String eventData) {
        Object[] args = new Object[]{eventName, eventData};
        ChangeQuickRedirect changeQuickRedirect = MsiBridge.changeQuickRedirect;
        if (PatchProxy.isSupport(args, this, changeQuickRedirect, 4047118)) {
            PatchProxy.accessDispatch(args, this, changeQuickRedirect, 4047118);
            return;
        }
        // Unlike the other callbacks, the name and data pass through unchanged, so the caller of
        // this method chooses the event name the script side receives.
        LogDispatcher.log("MSI onEventResult:" + "[serviceId:" + ",eventName:" + eventName + ",eventData:" + eventData + "]");
        sendEvent(eventName, eventData);
    }

    @Override
    public void onClose(String serviceId) {
        Object[] args = new Object[]{serviceId};
        ChangeQuickRedirect changeQuickRedirect = MsiBridge.changeQuickRedirect;
        if (PatchProxy.isSupport(args, this, changeQuickRedirect, 14461929)) {
            PatchProxy.accessDispatch(args, this, changeQuickRedirect, 14461929);
            return;
        }
        // Sends "bus_event_load_finished_<serviceId>" with an empty body.
        LogDispatcher.log("MSI 调用 onLoadFinish:[serviceId:" + serviceId + "]");
        sendEvent("bus_event_load_finished_" + serviceId, "");
    }

    @Override
    public void onStart(String serviceId) {
        Object[] args = new Object[]{serviceId};
        ChangeQuickRedirect changeQuickRedirect = MsiBridge.changeQuickRedirect;
        if (PatchProxy.isSupport(args, this, changeQuickRedirect, 8781060)) {
            PatchProxy.accessDispatch(args, this, changeQuickRedirect, 8781060);
            return;
        }
        // Sends "bus_event_closed_<serviceId>" with an empty body.
        LogDispatcher.log("MSI onClosed:" + "[serviceId:" + serviceId + "]");
        sendEvent("bus_event_closed_" + serviceId, "");
    }

    @Override
    public void onRequest(String serviceId, String stage, int errorCode, String errorMessage) {
        Object[] args = new Object[]{serviceId, stage, new Integer(errorCode), errorMessage};
        ChangeQuickRedirect changeQuickRedirect = MsiBridge.changeQuickRedirect;
        if (PatchProxy.isSupport(args, this, changeQuickRedirect, 13691634)) {
            PatchProxy.accessDispatch(args, this, changeQuickRedirect, 13691634);
            return;
        }
        // This is the only callback that sends a non-empty body: errorCode 3 with message
        // "timeout" gives "errorCode:3,errorMsg:timeout". Stage is only logged.
        LogDispatcher.log("MSI onRenderError:[stage:" + stage + ",errorCode:" + errorCode + ",errorMessage:" + errorMessage + "]");
        sendEvent("bus_event_render_error_" + serviceId, "errorCode:" + errorCode + ",errorMsg:" + errorMessage);
    }

    public static Activity getActivity(ApiContext bridgeRequest) {
        Object[] args = new Object[]{bridgeRequest};
        ChangeQuickRedirect changeQuickRedirect = MsiBridge.changeQuickRedirect;
        if (PatchProxy.isSupport(args, null, changeQuickRedirect, 5221572)) {
            return (Activity) PatchProxy.accessDispatch(args, null, changeQuickRedirect, 5221572);
        }
        // Returns null for a null context rather than throwing; otherwise it returns whatever the
        // context reports, which may itself be null.
        if (bridgeRequest == null) {
            return null;
        }
        return bridgeRequest.getActivity();
    }

    public static MsiRequest toCallAsyncParams(JsonObject jsonObject) {
        Object[] args = new Object[]{jsonObject};
        ChangeQuickRedirect changeQuickRedirect = MsiBridge.changeQuickRedirect;
        if (PatchProxy.isSupport(args, null, changeQuickRedirect, 11992416)) {
            return (MsiRequest) PatchProxy.accessDispatch(args, null, changeQuickRedirect, 11992416);
        }
        if (jsonObject == null) {
            return null;
        }
        // Each converter differs only in its wrapper class; a missing "params" member reaches the
        // constructor as null.
        return new MsiRequest(getParams(jsonObject));
    }

    public static MsiMessage toCloseParams(JsonObject jsonObject) {
        Object[] args = new Object[]{jsonObject};
        ChangeQuickRedirect changeQuickRedirect = MsiBridge.changeQuickRedirect;
        if (PatchProxy.isSupport(args, null, changeQuickRedirect, 5178076)) {
            return (MsiMessage) PatchProxy.accessDispatch(args, null, changeQuickRedirect, 5178076);
        }
        if (jsonObject == null) {
            return null;
        }
        return new MsiMessage(getParams(jsonObject));
    }

    /**
     * SakBusMsiExtendedApi uses this for both subscribe and unsubscribe, so the two calls share
     * one parameter shape.
     */
    public static MsiEvent toSubscribeParams(JsonObject jsonObject) {
        Object[] args = new Object[]{jsonObject};
        ChangeQuickRedirect changeQuickRedirect = MsiBridge.changeQuickRedirect;
        if (PatchProxy.isSupport(args, null, changeQuickRedirect, 10167487)) {
            return (MsiEvent) PatchProxy.accessDispatch(args, null, changeQuickRedirect, 10167487);
        }
        if (jsonObject == null) {
            return null;
        }
        return new MsiEvent(getParams(jsonObject));
    }

    private static JsonObject getParams(JsonObject jsonObject) {
        Object[] args = new Object[]{jsonObject};
        ChangeQuickRedirect changeQuickRedirect = MsiBridge.changeQuickRedirect;
        if (PatchProxy.isSupport(args, null, changeQuickRedirect, 13548512)) {
            return (JsonObject) PatchProxy.accessDispatch(args, null, changeQuickRedirect, 13548512);
        }
        if (jsonObject == null) {
            return null;
        }
        // Gson's getAsJsonObject casts the member. A missing "params" gives null, and a non-object
        // value such as a string or array throws ClassCastException.
        return jsonObject.getAsJsonObject("params");
    }

    public static MsiInvokeParam toRequestParams(JsonObject jsonObject) {
        Object[] args = new Object[]{jsonObject};
        ChangeQuickRedirect changeQuickRedirect = MsiBridge.changeQuickRedirect;
        if (PatchProxy.isSupport(args, null, changeQuickRedirect, 2932638)) {
            return (MsiInvokeParam) PatchProxy.accessDispatch(args, null, changeQuickRedirect, 2932638);
        }
        if (jsonObject == null) {
            return null;
        }
        return new MsiInvokeParam(getParams(jsonObject));
    }

    /**
     * SakBusMsiExtendedApi.boot uses this converter. Its heartbeat method builds the same
     * MsiBaseMessage type through its own getParams.
     */
    public static MsiBaseMessage toHeartbeatParams(JsonObject jsonObject) {
        Object[] args = new Object[]{jsonObject};
        ChangeQuickRedirect changeQuickRedirect = MsiBridge.changeQuickRedirect;
        if (PatchProxy.isSupport(args, null, changeQuickRedirect, 14093358)) {
            return (MsiBaseMessage) PatchProxy.accessDispatch(args, null, changeQuickRedirect, 14093358);
        }
        if (jsonObject == null) {
            return null;
        }
        return new MsiBaseMessage(getParams(jsonObject));
    }
}

/*
 * Serves two roles for the JS handlers in this package. As an ExtendedClientListener bound to one
 * JsHost, it logs each bus lifecycle callback and republishes it as a JSON event whose name is a
 * fixed prefix plus the service type. onMessage republishes under the raw event name, and onIntent
 * does nothing. Its static helpers let handlers get the host activity and wrap the raw argsJson in
 * the matching parameter object, turning a null argument into a null result.
 * RequestServiceJsHandler creates a new instance for each request and hands it to BusCore as the
 * listener.
 */
package com.meituan.android.sakbus.knb;

import android.app.Activity;
import android.content.Intent;

import com.dianping.titans.js.JsHost;
import com.meituan.android.paladin.b;
import com.meituan.android.sakbus.knb.param.KnbEnvelope;
import com.meituan.android.sakbus.knb.param.KnbEvent;
import com.meituan.android.sakbus.knb.param.KnbHeader;
import com.meituan.android.sakbus.knb.param.KnbRequest;
import com.meituan.android.sakbus.knb.param.KnbServiceCall;
import com.meituan.android.sakbus.protocol.client.ExtendedClientListener;
import com.meituan.android.sakbus.protocol.utils.log.LogDispatcher;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

import org.json.JSONObject;

/**
 * Forwards bus client events to the web page by publishing them on the JS host.
 */
public class KnbEventBridge implements ExtendedClientListener {
  /**
   * Every method reads this before running. When PatchProxy.isSupport accepts the method id,
   * PatchProxy.accessDispatch runs in its place and the body below is skipped.
   */
  public static ChangeQuickRedirect changeQuickRedirect;

  static {
    b.c(331045535306622396L);
  }

  /**
   * The page that receives every published event. The constructor sets it once and publishEvent
   * reads it.
   */
  public JsHost host;

  public KnbEventBridge(JsHost host) {
    Object[] objArr = {host};
    ChangeQuickRedirect changeQuickRedirect = KnbEventBridge.changeQuickRedirect;
    if (PatchProxy.isSupport(objArr, this, changeQuickRedirect, 799102)) {
      PatchProxy.accessDispatch(objArr, this, changeQuickRedirect, 799102);
    } else {
      this.host = host;
    }
  }

  /**
   * Builds the payload sent to the page: eventName and action both carry the event name, and data
   * carries the detail string. For example, onClose("demo") publishes
   * {"eventName":"bus_event_load_finished_demo","data":"","action":"bus_event_load_finished_demo"}.
   */
  private void publishEvent(String eventName, String data) {
    Object[] objArr = {eventName, data};
    ChangeQuickRedirect changeQuickRedirect = KnbEventBridge.changeQuickRedirect;
    if (PatchProxy.isSupport(objArr, this, changeQuickRedirect, 12433051)) {
      PatchProxy.accessDispatch(objArr, this, changeQuickRedirect, 12433051);
      return;
    }
    JSONObject eventDataJson = new JSONObject();
    try {
      eventDataJson.put("eventName", eventName);
      eventDataJson.put("data", data);
      eventDataJson.put("action", eventName);
    } catch (Exception e) {
    }
    // Any put failure is swallowed above, so publish still runs with whatever keys were added.
    this.host.publish(eventDataJson);
  }

  @Override
  public void onReady(String serviceType) {
    Object[] objArr = {serviceType};
    ChangeQuickRedirect changeQuickRedirect = KnbEventBridge.changeQuickRedirect;
    if (PatchProxy.isSupport(objArr, this, changeQuickRedirect, 8317173)) {
      PatchProxy.accessDispatch(objArr, this, changeQuickRedirect, 8317173);
      return;
    }
    LogDispatcher.log("knb 调用 loadError[serviceId:" + serviceType + "]");
    // onReady publishes under the bus_event_load_error_ prefix with empty data, matching the
    // loadError wording of its log line.
    publishEvent("bus_event_load_error_" + serviceType, "");
  }

  @Override
  public void onRequest(String serviceType, String id, int errorCode, String errorMessage) {
    Object[] objArr = {serviceType, id, Integer.valueOf(errorCode), errorMessage};
    ChangeQuickRedirect changeQuickRedirect = KnbEventBridge.changeQuickRedirect;
    if (PatchProxy.isSupport(objArr, this, changeQuickRedirect, 8908754)) {
      PatchProxy.accessDispatch(objArr, this, changeQuickRedirect, 8908754);
      return;
    }
    LogDispatcher.log("knb 调用 renderError[serviceId:" + serviceType + ",code:" + errorCode + ",message:" + errorMessage + "]");
    // The detail is flattened into one string: errorCode 3 with message timeout gives
    // errorCode:3,errorMsg:timeout.
    publishEvent("bus_event_render_error_" + serviceType, "errorCode:" + errorCode + ",errorMsg:" + errorMessage);
  }

  @Override
  public void onError(String serviceType, int errorCode, String errorMessage) {
    Object[] objArr = {serviceType, Integer.valueOf(errorCode), errorMessage};
    ChangeQuickRedirect changeQuickRedirect = KnbEventBridge.changeQuickRedirect;
    if (PatchProxy.isSupport(objArr, this, changeQuickRedirect, 3399067)) {
      PatchProxy.accessDispatch(objArr, this, changeQuickRedirect, 3399067);
      return;
    }
    LogDispatcher.log("knb 调用 renderFinish[serviceId:" + serviceType + ",code:" + errorCode + ",message:" + errorMessage + "]");
    // onError publishes under the bus_event_render_finished_ prefix, with the detail in
    // code:<n>,message:<text> form, for example code:0,message:ok.
    publishEvent("bus_event_render_finished_" + serviceType, "code:" + errorCode + ",message:" + errorMessage);
  }

  @Override
  public void onClose(String serviceType) {
    Object[] objArr = {serviceType};
    ChangeQuickRedirect changeQuickRedirect = KnbEventBridge.changeQuickRedirect;
    if (PatchProxy.isSupport(objArr, this, changeQuickRedirect, 14774818)) {
      PatchProxy.accessDispatch(objArr, this, changeQuickRedirect, 14774818);
      return;
    }
    LogDispatcher.log("knb 调用 loadFinish[serviceId:" + serviceType + "]");
    // onClose publishes the load-finished event with empty data.
    publishEvent("bus_event_load_finished_" + serviceType, "");
  }

  @Override
  public void onStart(String serviceType) {
    Object[] objArr = {serviceType};
    ChangeQuickRedirect changeQuickRedirect = KnbEventBridge.changeQuickRedirect;
    if (PatchProxy.isSupport(objArr, this, changeQuickRedirect, 14467800)) {
      PatchProxy.accessDispatch(objArr, this, changeQuickRedirect, 14467800);
      return;
    }
    LogDispatcher.log("knb 调用 onClosed[serviceId:" + serviceType + "]");
    // onStart publishes the closed event with empty data.
    publishEvent("bus_event_closed_" + serviceType, "");
  }

  /**
   * Intents are not forwarded to the page.
   */
  @Override
  public void onIntent(String serviceType, Intent data) {
  }

  @Override
  public void onMessage(String eventName, String result) {
    Object[] objArr = {eventName, result};
    ChangeQuickRedirect changeQuickRedirect = KnbEventBridge.changeQuickRedirect;
    if (PatchProxy.isSupport(objArr, this, changeQuickRedirect, 8857118)) {
      PatchProxy.accessDispatch(objArr, this, changeQuickRedirect, 8857118);
      return;
    }
    LogDispatcher.log("knb 调用 subscribe response[eventName:" + eventName + ",eventData:" + result + "]");
    // Message events keep the caller's event name without a prefix and pass the result through as
    // data.
    publishEvent(eventName, result);
  }

  /**
   * Null-safe accessor used by the handlers: a null host gives a null activity instead of
   * throwing.
   */
  public static Activity getActivity(JsHost host) {
    Object[] objArr = {host};
    ChangeQuickRedirect changeQuickRedirect = KnbEventBridge.changeQuickRedirect;
    // Static methods pass null as the receiver to PatchProxy because there is no instance.
    if (PatchProxy.isSupport(objArr, null, changeQuickRedirect, 10818993)) {
      return (Activity) PatchProxy.accessDispatch(objArr, null, changeQuickRedirect, 10818993);
    } else if (host == null) {
      return null;
    } else {
      return host.getActivity();
    }
  }

  /**
   * Wraps callAsync arguments in a KnbRequest. A null argument gives null, and that null reaches
   * BusCore as is.
   */
  public static KnbRequest parseCallAsyncParams(JSONObject data) {
    Object[] objArr = {data};
    ChangeQuickRedirect changeQuickRedirect = KnbEventBridge.changeQuickRedirect;
    if (PatchProxy.isSupport(objArr, null, changeQuickRedirect, 3042865)) {
      return (KnbRequest) PatchProxy.accessDispatch(objArr, null, changeQuickRedirect, 3042865);
    } else if (data == null) {
      return null;
    } else {
      return new KnbRequest(data);
    }
  }

  /**
   * Wraps close arguments in a KnbEnvelope, passing null through.
   */
  public static KnbEnvelope parseCloseParams(JSONObject data) {
    Object[] objArr = {data};
    ChangeQuickRedirect changeQuickRedirect = KnbEventBridge.changeQuickRedirect;
    if (PatchProxy.isSupport(objArr, null, changeQuickRedirect, 3039381)) {
      return (KnbEnvelope) PatchProxy.accessDispatch(objArr, null, changeQuickRedirect, 3039381);
    } else if (data == null) {
      return null;
    } else {
      return new KnbEnvelope(data);
    }
  }

  /**
   * Used by both the subscribe and unsubscribe handlers, which take the KnbEvent result as
   * ValueParams.
   */
  public static KnbEvent parseSubscribeParams(JSONObject data) {
    Object[] objArr = {data};
    ChangeQuickRedirect changeQuickRedirect = KnbEventBridge.changeQuickRedirect;
    if (PatchProxy.isSupport(objArr, null, changeQuickRedirect, 8274093)) {
      return (KnbEvent) PatchProxy.accessDispatch(objArr, null, changeQuickRedirect, 8274093);
    } else if (data == null) {
      return null;
    } else {
      return new KnbEvent(data);
    }
  }

  /**
   * Wraps requestService arguments in a KnbServiceCall, passing null through.
   */
  public static KnbServiceCall parseRequestParams(JSONObject data) {
    Object[] objArr = {data};
    ChangeQuickRedirect changeQuickRedirect = KnbEventBridge.changeQuickRedirect;
    if (PatchProxy.isSupport(objArr, null, changeQuickRedirect, 14899154)) {
      return (KnbServiceCall) PatchProxy.accessDispatch(objArr, null, changeQuickRedirect, 14899154);
    } else if (data == null) {
      return null;
    } else {
      return new KnbServiceCall(data);
    }
  }

  /**
   * Wraps boot arguments in a KnbHeader, passing null through; HeartbeatJsHandler builds its
   * KnbHeader without this check.
   */
  public static KnbHeader parseBootParams(JSONObject data) {
    Object[] objArr = {data};
    ChangeQuickRedirect changeQuickRedirect = KnbEventBridge.changeQuickRedirect;
    if (PatchProxy.isSupport(objArr, null, changeQuickRedirect, 8680011)) {
      return (KnbHeader) PatchProxy.accessDispatch(objArr, null, changeQuickRedirect, 8680011);
    } else if (data == null) {
      return null;
    } else {
      return new KnbHeader(data);
    }
  }
}

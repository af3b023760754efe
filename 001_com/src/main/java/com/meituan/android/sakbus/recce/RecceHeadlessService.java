/*
 * Runs a Recce bundle without a visible page and connects it to the bus. selectParam picks the
 * first installed BusParam and onUpdate records the bundle name; onStart then builds and starts
 * one RecceRootView named after that param, so both should be called before the first onStart. The
 * view's render, load and error callbacks are turned into host events tagged with the caller's
 * page id, and each onStart also adds a one-shot ready listener. invokeAsync runs a named Rust
 * method on the view and maps its result onto the BusCallback. subscribe and unsubscribe forward
 * bus events per page, and onDestroy drops the page's ready listeners and unmounts the view.
 */
package com.meituan.android.sakbus.recce;

import android.content.Context;
import android.text.TextUtils;

import com.meituan.android.paladin.PaladinLoader;
import com.meituan.android.recce.RecceCallback;
import com.meituan.android.recce.common.bridge.eventCenter.EventCenter;
import com.meituan.android.recce.common.bridge.eventCenter.EventSubscriber;
import com.meituan.android.recce.events.RecceEventResult;
import com.meituan.android.recce.exception.RecceExceptionHandler;
import com.meituan.android.recce.views.base.rn.root.RecceRootView;
import com.meituan.android.sakbus.core.BusCore;
import com.meituan.android.sakbus.protocol.callback.BusCallback;
import com.meituan.android.sakbus.protocol.server.BusHeadlessServer;
import com.meituan.android.sakbus.protocol.server.param.BaseParam;
import com.meituan.android.sakbus.protocol.server.param.BusParam;
import com.meituan.android.sakbus.protocol.server.param.EventParam;
import com.meituan.android.sakbus.protocol.server.param.HeadlessParam;
import com.meituan.android.sakbus.protocol.utils.log.LogDispatcher;
import com.meituan.android.sakbus.recce.utils.OfflineUtils;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

import java.util.List;

import org.json.JSONObject;

public class RecceHeadlessService implements BusHeadlessServer {

    public static ChangeQuickRedirect changeQuickRedirect;

    /**
     * Created on the first onStart and kept for later calls. invokeAsync runs methods on it, and
     * onDestroy unmounts it.
     */
    public RecceRootView rootView;
    public BaseParam hostRequest;
    /**
     * Set by selectParam. Its non-empty name becomes the container name when the root view is
     * built.
     */
    public BusParam bootParam;
    /**
     * Set by onUpdate and passed as the bundle name when onStart builds the root view.
     */
    public String bundleName;

    /**
     * Holds subscriptions keyed by event name and page id. subscribe fills it and unsubscribe
     * clears entries.
     */
    private final PageEventSubscribers subscribers = new PageEventSubscribers();

    static {
        PaladinLoader.load(267986935499361344L);
    }

    @Override
    public void subscribe(final EventParam eventParam) {
        Object[] args = {eventParam};
        ChangeQuickRedirect redirect = changeQuickRedirect;
        if (PatchProxy.isSupport(args, this, redirect, 8252286)) {
            PatchProxy.accessDispatch(args, this, redirect, 8252286);
            return;
        }
        // A null param or an empty event name is dropped silently, and nothing is registered.
        if (eventParam == null) {
            return;
        }
        if (TextUtils.isEmpty(eventParam.eventName)) {
            return;
        }
        // Copied into a final local so the listener below can report which event fired.
        final String eventName = eventParam.eventName;
        subscribers.add(eventName, eventParam.pageId, //监听总线事件
                new EventSubscriber() {
                    @Override
                    public void onEvent(String data) {
                        // Each delivery of the bus event reaches the host as a
                        // "bus_event_subscribe_result_" event for the subscribing page. The event
                        // name and raw data are wrapped in one JSON object.
                        JSONObject resultJson = new JSONObject();
                        try {
                            resultJson.put("eventName", eventName);
                            resultJson.put("eventData", data);
                        } catch (Exception e) {
                            //ignore
                        }
                        BusCore.getInstance().getEventListener().onEvent(eventParam.pageId, "bus_event_subscribe_result_", resultJson);
                    }
                });
    }

    @Override
    public void onStart(final BaseParam param) {
        Object[] args = {param};
        ChangeQuickRedirect redirect = changeQuickRedirect;
        if (PatchProxy.isSupport(args, this, redirect, 15586546)) {
            PatchProxy.accessDispatch(args, this, redirect, 15586546);
            return;
        }
        //监听recce内部事件,收到后取消监听
        EventCenter.getInstance().addSubscriber("bus_event_ready_" + param.pageId,
                new EventSubscriber() {
                    @Override
                    public void onEvent(String data) {
                        JSONObject resultJson = new JSONObject();
                        try {
                            // The reported name carries the page id, so a page id of 7 gives
                            // "bus_event_ready_7".
                            resultJson.put("eventName", "bus_event_ready_" + param.pageId);
                            resultJson.put("eventData", data);
                        } catch (Exception e) {
                            //ignore
                        }

                        BusCore.getInstance().getEventListener().onEvent(param.pageId, "bus_event_subscribe_result_", resultJson);
                        // Here `this` is the anonymous subscriber itself, so the ready listener
                        // removes itself after its first event and the host gets at most one ready
                        // notice per onStart.
                        EventCenter.getInstance().removeSubscriber(this);
                    }
                });

        // The root view is built only once. A later onStart keeps the existing view and only adds
        // another ready listener.
        if (rootView == null) {
            // The container name stays empty when selectParam chose nothing or the chosen param
            // has no name.
            String containerName = "";
            if (bootParam != null && !TextUtils.isEmpty(bootParam.getName())) {
                containerName = bootParam.getName();
            }
            rootView = RecceRootViewFactory.createRootView(param.activity, containerName, bundleName,
                    new RecceCallback() {

                        @Override
                        public void onRenderFinished(String recceEvent) {
                            int code;
                            String msg;
                            // Worked cases: "success" or "success:x" gives code 200 with that text
                            // as the message. "fail" gives 500 with "fail", and null or empty
                            // gives 500 with an empty message.
                            if (!TextUtils.isEmpty(recceEvent) && recceEvent.startsWith("success")) {
                                code = 200;
                                msg = recceEvent;
                            } else {
                                code = 500;
                                msg = TextUtils.isEmpty(recceEvent) ? "" : recceEvent;
                            }

                            BusCore.getInstance().getEventListener().onEvent(param.pageId, "bus_event_render_finished_", buildResultJson(code, msg));
                        }

                        @Override
                        public void onLoadFinished(String reccePageName, String jsBundleUri) {
                            // A finished load carries no payload; the page name and bundle URI are
                            // not passed on.
                            BusCore.getInstance().getEventListener().onEvent(param.pageId, "bus_event_load_finished_", null);
                        }

                        @Override
                        public void onBundleMainFinished() {
                            LogDispatcher.log("onBundleMainFinished");
                        }

                        @Override
                        public void onContentViewSizeChange(int contentWidth, int contentHeight) {
                            LogDispatcher.log("onContentViewSizeChange:" + contentWidth + "," + contentHeight);
                        }
                    }, new RecceExceptionHandler() {

                        @Override
                        public void handleException(int errorCode, String errorMsg, Throwable throwable) {
                            // Errors are sorted by the leading digits of the decimal code. 10100
                            // starts with "101" and sends a load error with no payload, 10300
                            // sends a render error with its code and message, and 10200 sends no
                            // bus event.
                            final String errorCodeStr = String.valueOf(errorCode);
                            if (errorCodeStr.startsWith("101") || errorCodeStr.startsWith("104")) {
                                BusCore.getInstance().getEventListener().onEvent(param.pageId, "bus_event_load_error_", null);
                            } else if (errorCodeStr.startsWith("103")) {
                                BusCore.getInstance().getEventListener().onEvent(param.pageId, "bus_event_render_error_", buildResultJson(errorCode, errorMsg));
                            }
                            // Whatever the code, the message "KernelCallClosePage" finishes the
                            // host activity when the param carries one.
                            if ("KernelCallClosePage".equals(errorMsg)) {
                                if (param.activity != null) {
                                    param.activity.finish();
                                }
                            }
                        }

                        @Override
                        public void handleNotifyError(int errorCode, String errorMsg, String eventObj) {
                            // Notified errors emit no bus event, but the same close message also
                            // finishes the host activity here.
                            if ("KernelCallClosePage".equals(errorMsg)) {
                                if (param.activity != null) {
                                    param.activity.finish();
                                }
                            }
                        }
                    });

            // The application is started only for a newly created view.
            rootView.startRecceApplication();
        }
        LogDispatcher.log("boot 调用结束:[mRecceRootView:" + rootView + "]");
    }

    @Override
    public void unsubscribe(EventParam eventParam) {
        Object[] args = {eventParam};
        ChangeQuickRedirect redirect = changeQuickRedirect;
        if (PatchProxy.isSupport(args, this, redirect, 11672730)) {
            PatchProxy.accessDispatch(args, this, redirect, 11672730);
            return;
        }
        if (eventParam == null) {
            return;
        }
        if (TextUtils.isEmpty(eventParam.eventName)) {
            return;
        }
        // Removal is by event name and page id; other pages keep their subscriptions.
        subscribers.remove(eventParam.eventName, eventParam.pageId);
    }

    @Override
    public void onUpdate(BaseParam baseParam, String bundleName) {
        // Only stores values. The bundle name is read later, when onStart first builds the root
        // view.
        this.hostRequest = baseParam;
        this.bundleName = bundleName;
    }

    @Override
    public void onDestroy(BaseParam param) {
        Object[] args = {param};
        ChangeQuickRedirect redirect = changeQuickRedirect;
        if (PatchProxy.isSupport(args, this, redirect, 561881)) {
            PatchProxy.accessDispatch(args, this, redirect, 561881);
            return;
        }
        // Removes every ready listener for this page, including one that never fired. A null param
        // skips this step, but the view is still unmounted.
        if (param != null) {
            EventCenter.getInstance().removeEvents("bus_event_ready_" + param.pageId);
        }
        if (rootView != null) {
            rootView.unmountRecceApplication();
        }
    }

    @Override
    public void invokeAsync(final HeadlessParam headlessParam, BusCallback busCallback) {
        Object[] args = {headlessParam, busCallback};
        ChangeQuickRedirect redirect = changeQuickRedirect;
        if (PatchProxy.isSupport(args, this, redirect, 3796082)) {
            PatchProxy.accessDispatch(args, this, redirect, 3796082);
            return;
        }
        // A null request is dropped, and the callback is not invoked.
        if (headlessParam == null) {
            return;
        }
        LogDispatcher.log("invokeAsync 调用:[mRecceRootView:" + rootView + "]");
        // Before the first onStart there is no root view, so nothing runs and the callback is
        // never called.
        if (rootView != null) {
            // The Rust method runs even when no callback waits for its result.
            RecceEventResult recceEventResult = rootView.executeRust(headlessParam.methodName, headlessParam.args);
            if (busCallback == null) {
                return;
            }
            // A missing result is reported as a failure with code 404. A result that carries an
            // error reports that error's code and name, and any other result goes to onSuccess.
            if (recceEventResult == null) {
                busCallback.onFailure("call", 404, "recceEventResult is null");
            } else {
                if (recceEventResult.getError() != null) {
                    busCallback.onFailure("call", recceEventResult.getError().code(), recceEventResult.getError().errorName());
                } else {
                    busCallback.onSuccess(recceEventResult.getResult());
                }
            }
        }
    }

    @Override
    public BusParam selectParam(Context context, List<BusParam> busParams) {
        Object[] args = {context, busParams};
        ChangeQuickRedirect redirect = changeQuickRedirect;
        if (PatchProxy.isSupport(args, this, redirect, 456957)) {
            return (BusParam) PatchProxy.accessDispatch(args, this, redirect, 456957);
        }
        // The choice is kept for onStart, which uses an empty container name when this is null or
        // has no name.
        this.bootParam = OfflineUtils.findFirstInstalled(context, busParams);
        return bootParam;
    }

    /**
     * Builds the {code, message} payload used for render results and render errors. With Android's
     * JSONObject a null msg removes the message key, leaving only the code.
     */
    private JSONObject buildResultJson(int code, String msg) {
        Object[] args = {Integer.valueOf(code), msg};
        ChangeQuickRedirect redirect = changeQuickRedirect;
        if (PatchProxy.isSupport(args, this, redirect, 13672709)) {
            return (JSONObject) PatchProxy.accessDispatch(args, this, redirect, 13672709);
        }
        JSONObject retJson = new JSONObject();
        try {
            retJson.put("code", code);
            retJson.put("message", msg);
        } catch (Exception e) {
            //ignore
        }
        return retJson;
    }
}

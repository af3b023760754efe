/*
 * Serves a Recce root view as a bus component and forwards its load, render, error and event
 * outcomes to the BusCore event listener, tagged by page id. selectParam stores the chosen bundle
 * candidate and onUpdate stores the bundle path. onStart reads both only when it first builds the
 * root view, so they must run before it to take effect. The single rootView is created once,
 * reused by getView and invokeAsync, and unmounted in onDestroy. Page event subscriptions are held
 * in PageEventSubscribers, keyed by event name and page id.
 */
package com.meituan.android.sakbus.recce;

import android.content.Context;
import android.text.TextUtils;

import com.meituan.android.recce.RecceCallback;
import com.meituan.android.recce.common.bridge.eventCenter.EventCenter;
import com.meituan.android.recce.common.bridge.eventCenter.EventSubscriber;
import com.meituan.android.recce.events.RecceEventResult;
import com.meituan.android.recce.exception.RecceExceptionHandler;
import com.meituan.android.recce.views.base.rn.root.RecceRootView;
import com.meituan.android.sakbus.core.BusCore;
import com.meituan.android.sakbus.protocol.callback.BusCallback;
import com.meituan.android.sakbus.protocol.server.BusComponentServer;
import com.meituan.android.sakbus.protocol.server.param.BaseParam;
import com.meituan.android.sakbus.protocol.server.param.BusParam;
import com.meituan.android.sakbus.protocol.server.param.ComponentParam;
import com.meituan.android.sakbus.protocol.server.param.EventParam;
import com.meituan.android.sakbus.protocol.server.param.HeadlessParam;
import com.meituan.android.sakbus.protocol.utils.log.LogDispatcher;
import com.meituan.android.sakbus.recce.utils.OfflineUtils;

import java.util.List;

import org.json.JSONObject;

public class RecceComponentService implements BusComponentServer<RecceRootView> {

    /**
     * Created in the first onStart that finds it null. Until then getView returns null and
     * invokeAsync does nothing.
     */
    public RecceRootView rootView;
    /**
     * Set by selectParam and possibly null; onStart passes its name to createRootView.
     */
    public BusParam selectedParam;
    /**
     * Bundle path from onUpdate, passed to createRootView; later changes have no effect once the
     * view exists.
     */
    public String bundleName;
    /**
     * Keeps subscribers added by subscribe so unsubscribe can remove them by the same event name
     * and page id.
     */
    private final PageEventSubscribers pageSubscribers = new PageEventSubscribers();

    /**
     * Only records the path; an already created root view is not rebuilt with it.
     */
    @Override
    public void onUpdate(BaseParam baseParam, final String bundleName) {
        this.bundleName = bundleName;
    }

    /**
     * Builds the {code, message} JSON sent with render outcomes, e.g. (500, "") gives
     * {"code":500,"message":""}. A failing put is swallowed, leaving a partial object.
     */
    private JSONObject createResponse(int code, String message) {
        JSONObject response = new JSONObject();
        try {
            response.put("code", code);
            response.put("message", message);
        } catch (Exception e) {

        }
        return response;
    }

    @Override
    public BusParam selectParam(Context ctx, List<BusParam> busParams) {
        // OfflineUtils picks the first installed candidate. The result is also kept for the root
        // view name in onStart and may be null.
        selectedParam = OfflineUtils.findFirstInstalled(ctx, busParams);
        return selectedParam;
    }

    /**
     * Ignores its argument and returns the shared root view.
     */
    @Override
    public RecceRootView getView(ComponentParam componentParam) {
        return rootView;
    }

    @Override
    public void onDestroy(BaseParam baseParam) {
        // Drops the ready event registered in onStart for this page id; a null param skips only
        // this step.
        if (baseParam != null) {
            EventCenter.getInstance().removeEvents("bus_event_ready_" + baseParam.pageId);
        }
        if (rootView != null) {
            // Unmounts but keeps the reference, so a later onStart sees it non-null and does not
            // create or start a new view.
            rootView.unmountRecceApplication();
        }
    }

    @Override
    public void onStart(final BaseParam baseParam) {
        // baseParam is dereferenced at once, so onStart requires a non-null argument.
        final String pageId = baseParam.pageId;

        // Listens on the page-specific ready event, e.g. page id "p1" gives "bus_event_ready_p1".
        // Its data is wrapped as {eventName, eventData} and sent as a subscribe result.
        EventCenter.getInstance().addSubscriber("bus_event_ready_" + pageId,
                new EventSubscriber() {
            @Override
            public void onEvent(String eventData) {
                JSONObject response = new JSONObject();
                try {
                    String eventName = "bus_event_ready_" + baseParam.pageId;
                    response.put("eventName", eventName);
                    response.put("eventData", eventData);
                } catch (Exception e) {

                }
                BusCore.getInstance().getEventListener().onEvent(baseParam.pageId, "bus_event_subscribe_result_", response);
                // 就绪事件只需通知一次
                EventCenter.getInstance().removeSubscriber(this);
            }
        });

        // Runs only once per instance; later onStart calls just register another ready listener
        // and log.
        if (rootView == null) {
            // A null selection or blank name falls back to an empty string.
            String busParamName = (selectedParam != null && !TextUtils.isEmpty(selectedParam.getName())) ? selectedParam.getName() : "";
            rootView = RecceRootViewFactory.createRootView(baseParam.activity, busParamName, bundleName,
                    new RecceCallback() {
                        @Override
                        public void onLoadFinished(String pageName, String pageData) {
                            // Load completion is reported without payload; the page name and data
                            // are not forwarded.
                            BusCore.getInstance().getEventListener().onEvent(baseParam.pageId, "bus_event_load_finished_", null);
                        }

                        @Override
                        public void onRenderFinished(String result) {
                            int resultCode;
                            String resultMsg;
                            // A result beginning with "success" maps to code 200 with the text as
                            // message, e.g. "success:1" gives {200, "success:1"}. Null, empty or
                            // any other text maps to 500, and null becomes an empty message.
                            if (!TextUtils.isEmpty(result) && result.startsWith("success")) {
                                resultCode = 200;
                                resultMsg = result;
                            } else {
                                resultCode = 500;
                                resultMsg = TextUtils.isEmpty(result) ? "" : result;
                            }

                            BusCore.getInstance().getEventListener().onEvent(baseParam.pageId, "bus_event_render_finished_",
                                    createResponse(resultCode, resultMsg));
                        }

                        @Override
                        public void onContentViewSizeChange(int width, int height) {
                            LogDispatcher.log("onContentViewSizeChange:" + width + "," + height);
                        }

                        @Override
                        public void onBundleMainFinished() {
                            LogDispatcher.log("onBundleMainFinished");
                        }

                    }, new RecceExceptionHandler() {
                        @Override
                        public void handleException(int errorCode, String exceptionMsg, Throwable exception) {
                            // Codes are classified by their decimal prefix. 101 or 104 report a
                            // load error with no payload, and 103 reports a render error with
                            // {code, message}; e.g. 10302 becomes a render error. Other codes send
                            // no event.
                            String errorCodeStr = String.valueOf(errorCode);
                            if (errorCodeStr.startsWith("101") || errorCodeStr.startsWith("104")) {
                                BusCore.getInstance().getEventListener().onEvent(baseParam.pageId, "bus_event_load_error_", null);
                            } else if (errorCodeStr.startsWith("103")) {
                                BusCore.getInstance().getEventListener().onEvent(baseParam.pageId, "bus_event_render_error_",
                                        createResponse(errorCode, exceptionMsg));

                            }
                            // Independently of the code, this message finishes the hosting
                            // activity when one is set.
                            if ("KernelCallClosePage".equals(exceptionMsg)) {
                                if (baseParam.activity != null) {
                                    baseParam.activity.finish();
                                }
                            }
                        }

                        @Override
                        public void handleNotifyError(int errorcode, String errormsg, String stacktrace) {
                            // Notify errors send no event; only the close-page message finishes
                            // the activity.
                            if ("KernelCallClosePage".equals(errormsg)) {
                                if (baseParam.activity != null) {
                                    baseParam.activity.finish();
                                }
                            }
                        }
                    });
            rootView.startRecceApplication();
        }
        LogDispatcher.log("boot 调用结束:[mRecceRootView:" + rootView + "]");
    }

    @Override
    public void subscribe(final EventParam eventParam) {
        // A null param or blank event name is ignored without any callback.
        if (eventParam == null || TextUtils.isEmpty(eventParam.eventName)) {
            return;
        }

        // Each delivered event is wrapped as {eventName, eventData} and sent to the subscribing
        // page as a subscribe result, the same shape the ready event uses.
        pageSubscribers.add(eventParam.eventName, eventParam.pageId, new EventSubscriber() {
            @Override
            public void onEvent(String eventData) {
                JSONObject response = new JSONObject();
                try {
                    response.put("eventName", eventParam.eventName);
                    response.put("eventData", eventData);
                } catch (Exception e) {

                }
                BusCore.getInstance().getEventListener().onEvent(eventParam.pageId, "bus_event_subscribe_result_", response);
            }
        });
    }

    @Override
    public void unsubscribe(EventParam eventParam) {
        if (eventParam == null || TextUtils.isEmpty(eventParam.eventName)) {
            return;
        }

        // Removes using the same name and page id pair that subscribe registered.
        pageSubscribers.remove(eventParam.eventName, eventParam.pageId);
    }

    @Override
    public void invokeAsync(HeadlessParam headlessParam, BusCallback callback) {
        // A null param returns at once, so the callback is never invoked.
        if (headlessParam == null) {
            return;
        }

        LogDispatcher.log("invokeAsync 调用:[mRecceRootView:" + rootView + "]");
        // Before onStart builds the view, the call is dropped and the callback never fires.
        if (rootView != null) {
            RecceEventResult recceEventResult = rootView.executeRust(headlessParam.methodName,
                    headlessParam.args);
            // The method still runs when no callback is given; only the result is discarded. A
            // null result becomes a 404 failure reported under method "call".
            if (callback == null) {
                return;
            } else if (recceEventResult == null) {
                callback.onFailure("call", 404, "recceEventResult is null");
            } else if (recceEventResult.getError() != null) {
                // A non-null getError() is reported as a failure with its code and errorName; otherwise
                // getResult() becomes the success body.
                callback.onFailure("call", recceEventResult.getError().code(), recceEventResult.getError().errorName());
            } else {
                callback.onSuccess(recceEventResult.getResult());
            }
        }
    }
}

/*
 * Keeps a process-wide registry of bus services, each known by a generated serviceId, and drives
 * every service from request to close. requestService picks an unused id and validates its inputs,
 * then createService looks up matching server parameters through SakBusCore, chooses a server
 * implementation by service type through ServiceLoaderManager, and wraps it in a proxy that
 * carries its own StatisticsSession and HeartbeatTimer. Only a fully built proxy is stored in
 * proxies. boot, callAsync, subscribe, unsubscribe, heartBeat, getView and the lifecycle
 * notifications all look the proxy up there, so requestService must succeed first. closeService
 * moves an id from proxies into expiredServiceIds, which lets later calls tell a closed id from an
 * unknown one and keeps the id from being handed out again.
 */
package com.meituan.android.sakbus.core;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.view.View;

import com.meituan.android.aurora.ActivitySwitchCallbacks;
import com.meituan.android.paladin.Paladin;
import com.meituan.android.sakbus.core.param.ApiResponse2;
import com.meituan.android.sakbus.core.param.ChannelParams;
import com.meituan.android.sakbus.core.param.ExtendedParams;
import com.meituan.android.sakbus.core.param.MethodCall;
import com.meituan.android.sakbus.core.param.NamedParams;
import com.meituan.android.sakbus.core.param.RequestInfo;
import com.meituan.android.sakbus.core.param.ServiceType;
import com.meituan.android.sakbus.core.param.ValueParams;
import com.meituan.android.sakbus.core.event.BusEventListener;
import com.meituan.android.sakbus.core.event.EventDispatcher;
import com.meituan.android.sakbus.core.heartbeat.HeartbeatTimer;
import com.meituan.android.sakbus.core.proxy.BusProxy;
import com.meituan.android.sakbus.core.proxy.ComponentProxy;
import com.meituan.android.sakbus.core.proxy.HeadlessProxy;
import com.meituan.android.sakbus.core.proxy.PageProxy;
import com.meituan.android.sakbus.core.utils.HashUtils;
import com.meituan.android.sakbus.core.utils.RequestJsonBuilder;
import com.meituan.android.sakbus.protocol.callback.BusCallback;
import com.meituan.android.sakbus.protocol.client.ClientListener;
import com.meituan.android.sakbus.protocol.client.ExtendedClientListener;
import com.meituan.android.sakbus.protocol.constants.ProtocolInfo;
import com.meituan.android.sakbus.protocol.server.BusComponentServer;
import com.meituan.android.sakbus.protocol.server.BusHeadlessServer;
import com.meituan.android.sakbus.protocol.server.BusPageServer;
import com.meituan.android.sakbus.protocol.server.param.BaseParam;
import com.meituan.android.sakbus.protocol.server.param.BusParam;
import com.meituan.android.sakbus.protocol.server.param.ComponentParam;
import com.meituan.android.sakbus.protocol.server.param.EventParam;
import com.meituan.android.sakbus.protocol.server.param.HeadlessParam;
import com.meituan.android.sakbus.protocol.server.param.PageParam;
import com.meituan.android.sakbus.protocol.utils.log.LogDispatcher;
import com.meituan.android.sakbus.statistics.session.StatisticsSession;
import com.meituan.android.sakbus.statistics.step.BootStartStep;
import com.meituan.android.sakbus.statistics.step.BootSuccessStep;
import com.meituan.android.sakbus.statistics.step.LaunchBundleStartStep;
import com.meituan.android.sakbus.statistics.step.LaunchBundleSuccessStep;
import com.meituan.android.sakbus.statistics.step.LaunchConfigStartStep;
import com.meituan.android.sakbus.statistics.step.LaunchConfigSuccessStep;
import com.meituan.android.sakbus.statistics.step.LaunchErrorStep;
import com.meituan.android.sakbus.statistics.step.LaunchStartStep;
import com.meituan.android.sakbus.statistics.utils.BusStatisticsUtil;
import com.meituan.android.sakbus.statistics.utils.GsonProvider;
import com.meituan.android.sakbus.statistics.utils.PayBusStatistics;
import com.sankuai.meituan.serviceloader.ServiceLoaderManager;

import java.util.Collections;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * One shared instance is reached through getInstance; every public operation takes a serviceId and
 * acts on the proxy registered under it.
 */
public class BusCore {

    static {
        Paladin.record(-632219307579570207L);
    }

    /**
     * Lazy holder: the nested class is initialised on the first getInstance call, and JVM class
     * initialisation creates the instance exactly once even when several threads race.
     */
    private static class InstanceHolder {
        public static final BusCore instance = new BusCore();

        public static BusCore getInstance() {
            return instance;
        }
    }

    /**
     * Live proxies keyed by serviceId. An entry is put only at the end of a successful
     * createService and removed only by closeService. The map is concurrent because it is read
     * from the heartBeat executor task, from posted and lifecycle callbacks, and from callers. The
     * companion expiredServiceIds set keeps every closed id, so requestService never reuses one,
     * and boot and callAsync report a closed id as expired rather than missing.
     */
    public Map<String, BusProxy> proxies = new ConcurrentHashMap<>();
    // 已下线的serviceId
    public Set<String> expiredServiceIds = Collections.newSetFromMap(new ConcurrentHashMap<String, Boolean>());

    /**
     * Routes events coming from running services back into the registry. Empty ids or names are
     * ignored. So is an id with no live proxy, which covers unknown ids and ids already closed.
     */
    public BusEventListener eventListener = new BusEventListener() {
        @Override
        public void onEvent(String serviceId, String eventName, Object data) {
            if (TextUtils.isEmpty(serviceId) || TextUtils.isEmpty(eventName)) {
                return;
            }
            LogDispatcher.log("onMessage[serviceId:" + serviceId + ",messageName:" + eventName + ",data:" + data + "]");
            BusProxy proxy = proxies.get(serviceId);
            LogDispatcher.log("onMessage[proxy:" + proxy + "]");
            if (proxy != null) {
                // This reserved event name is handled here and never reaches EventDispatcher. It
                // fails the launch session with "timeout", or reports a launch error if the proxy
                // has no session, and then tears the whole service down.
                if ("bus_event_time_out_".equals(eventName)) {
                    StatisticsSession busSession = proxy.getSession();
                    if (busSession != null) {
                        busSession.fail("timeout");
                    } else {
                        BusStatisticsUtil.reportStep(new LaunchErrorStep("timeout busSession is null"));
                    }
                    // After this call the id is in expiredServiceIds, so any later event for it
                    // finds no proxy and is dropped at the lookup above.
                    closeService(serviceId);
                } else {
                    EventDispatcher.dispatch(proxy, eventName, data);
                }

            }
        }
    };


    public BusCore() {
    }

    /**
     * Returns the same holder-owned instance on every call.
     */
    public static BusCore getInstance() {
        return InstanceHolder.getInstance();
    }

    /**
     * App 进入前台
     */
    public void notifyForeground(Context context, String serviceId) {
        // All four lifecycle notifications go through sendLifecycleEvent. They differ only in the
        // method name sent to the service: "foreground", "background", "appear" or "disappear".
        sendLifecycleEvent(context, serviceId, "foreground");
    }

    /**
     * App 进入后台
     */
    public void notifyBackground(Context context, String serviceId) {
        sendLifecycleEvent(context, serviceId, "background");
    }

    /**
     * 组件/页面出现
     */
    public void notifyAppear(Context context, String serviceId) {
        sendLifecycleEvent(context, serviceId, "appear");
    }


    /**
     * 组件/页面消失
     */
    public void notifyDisappear(Context context, String serviceId) {
        sendLifecycleEvent(context, serviceId, "disappear");
    }

    /**
     * Returns the single listener field each time, so every event it receives is resolved against
     * this instance's proxies map.
     */
    public BusEventListener getEventListener() {
        return eventListener;
    }

    /**
     * 发送生命周期事件通知
     */
    private void sendLifecycleEvent(Context context, final String serviceId, final String eventName) {

        // Wraps the lifecycle name as a zero-argument call. Its RequestInfo is null, so callAsync
        // skips the onCall hook for it.
        MethodCall event = new MethodCall() {
            @Override
            public String createMethodName() {
                return eventName;
            }

            @Override
            public Object[] createArgs() {
                return new Object[0];
            }

            @Override
            public String getServiceId() {
                return serviceId;
            }

            @Override
            public RequestInfo getRequestInfo() {
                return null;
            }
        };
        // build() runs before callAsync, which reads getServiceId, getMethodName and getArgs
        // rather than the create methods.
        event.build();

        // The callback is deliberately empty, so results are discarded. That includes the "proxy
        // is null" failure callAsync gives for component and page services, because only headless
        // proxies accept calls.
        callAsync(context, event, new BusCallback() {
            @Override
            public void onSuccess(String data) {
            }

            @Override
            public void onFailure(String errorTag, int errorCode, String errorMsg) {
            }
        });
    }

    // 获取运行环境信息
    public JSONObject getEnv() {
        // Builds a fresh JSON object on each call. Only "enabled" varies, taken from SakBusCore;
        // the OS and version strings are constants.
        LogDispatcher.log("调用 getEnv");
        JSONObject data = new JSONObject();
        try {
            data.put("enabled", SakBusCore.getInstance().isEnabled());
            data.put("os", "Android");
            data.put("version", "2.0");
        } catch (JSONException ignored) {
        }
        LogDispatcher.log("getEnv 结果:" + data);
        return data;
    }

    /**
     * 查询Horn配置，寻找一个可用的离线包，并启动运行环境
     *
     * @param activity      上下文
     * @param extendedParam 请求参数
     * @param clientListener 事件监听接口
     * @return 请求结果，成功时 data 为 serviceId
     */
    public ApiResponse2 requestService(Activity activity, ExtendedParams extendedParam, ClientListener clientListener) {
        LogDispatcher.log("调用 requestService");
        // Taken before id generation so the total time sent with reportRequestEnd covers
        // validation, config lookup and bundle selection.
        long requestStartTime = System.currentTimeMillis();
        ApiResponse2 response = new ApiResponse2();
        String serviceId = null;
        // Bounds the search for a free id. Each attempt generates a new id and takes it only if it
        // is neither expired nor live. With 3 expired and 2 live ids this allows 3 + 2 + 10 = 15
        // attempts. If every attempt collides, serviceId stays null and the empty check below
        // returns a "500" failure before any session exists.
        int maxRetries = expiredServiceIds.size() + proxies.size() + 10;
        for (int i = 0; i < maxRetries; i++) {
            String generatedId = HashUtils.generateId();
            if (!expiredServiceIds.contains(generatedId) && proxies.get(generatedId) == null) {
                serviceId = generatedId;
                break;
            }
        }
        if (TextUtils.isEmpty(serviceId)) {
            response.code = String.valueOf(500);
            response.status = "fail";
            response.data = "requestService serviceId is null";
            return response;
        }
        // The session is created before parameter validation so that the activity and parameter
        // failures below are recorded against the new id.
        StatisticsSession busSession = new StatisticsSession(serviceId);
        // 启动开始
        busSession.addLaunchStep(new LaunchStartStep(System.currentTimeMillis()));
        // Carries the request description into the statistics reports; createService later adds
        // enableTimeout to it.
        PayBusStatistics.ServiceInfo2 serviceRequestInfo = new PayBusStatistics.ServiceInfo2();
        serviceRequestInfo.serviceId = serviceId;
        // ===参数校验===
        if (activity == null) {
            // A null activity fails before anything is built; reportError is given a null context
            // because no activity is available.
            response.code = String.valueOf(500);
            response.status = "fail";
            response.data = "requestService activity is null";
            LogDispatcher.log("requestService fail:" + response.data);
            busSession.fail(response.data);
            // Every early failure here uses protocol code 403 while the response code stays "500";
            // later stages use 501, 402 and 503.
            PayBusStatistics.reportError(null, serviceId,
                    new ProtocolInfo("router", 403, response.data));
            return response;
        }
        if (extendedParam == null) {
            response.code = String.valueOf(500);
            response.status = "fail";
            response.data = "param is null";
            busSession.fail("param is null");
            LogDispatcher.log("requestService fail:" + response.data);
            PayBusStatistics.reportError(activity, serviceId,
                    new ProtocolInfo("router", 403, response.data));
            return response;
        }

        // 设置请求参数
        serviceRequestInfo.serviceName = extendedParam.getName();
        // The request fields map as name to serviceName, key to serviceType and token to
        // serviceVersion. The key later selects the proxy kind in createService.
        serviceRequestInfo.serviceType = extendedParam.getKey();
        serviceRequestInfo.serviceVersion = extendedParam.getToken();

        LogDispatcher.log("requestService param:" + "[serviceName:" + extendedParam.getName() + ",serviceType:" + extendedParam.getKey() + ",serviceVersion:" + extendedParam.getToken() + "]");

        // 创建业务服务
        return createService(activity, serviceId, extendedParam, clientListener, busSession, serviceRequestInfo, requestStartTime);
    }

    /**
     * 获取对应serviceId的代理
     */
    public BusProxy getProxy(String serviceId) {
        // Returns null for an empty id, and equally for an unknown or closed one; this lookup does
        // not tell expired ids apart.
        if (TextUtils.isEmpty(serviceId)) {
            return null;
        }
        return proxies.get(serviceId);
    }

    /**
     * 获取对应servicId的view
     *
     * @param activity  context
     * @param serviceId 唯一id
     */
    public View getView(Activity activity, String serviceId) {
        // Only component services produce a view. Each call builds a new ComponentParam with this
        // activity and the id as pageId and asks the proxy for the view. Page, headless, unknown
        // and closed ids return null.
        if (activity == null || TextUtils.isEmpty(serviceId)) {
            return null;
        }
        BusProxy proxy = proxies.get(serviceId);
        if (proxy instanceof ComponentProxy) {
            ComponentParam busParam = new ComponentParam();
            busParam.activity = activity;
            busParam.pageId = serviceId;
            return ((ComponentProxy) proxy).buildView(busParam);
        }
        return null;
    }

    /**
     * 启动已创建的服务
     */
    public void boot(final Activity activity, NamedParams namedParam, final BusCallback callback) {
        // Starts a service that requestService has already registered. Progress is reported to
        // statistics, and the result reaches the caller only through callback.
        LogDispatcher.log("调用 boot");
        // Missing activity, missing params or an empty id fail at once with code 500 and tag
        // "boot".
        if (activity == null || namedParam == null || TextUtils.isEmpty(namedParam.getServiceId())) {
            BusStatisticsUtil.reportStep(new LaunchErrorStep("boot param error"));
            LogDispatcher.log("boot fail: param error");
            if (callback != null) {
                callback.onFailure("boot", 500, "param error");
            }
            return;
        }

        // The boot duration is measured from here, after parameter checks, until the proxy
        // answers.
        long startTime = System.currentTimeMillis();
        // 引导开始
        PayBusStatistics.reportBoot(activity, namedParam.getServiceId());
        // A missing proxy is always reported as error 465. An id found in expiredServiceIds gets
        // only an extra "expired" report, and the callback is not invoked for it. Only an id never
        // registered tells the callback "boot proxy is null".
        final BusProxy proxy = proxies.get(namedParam.getServiceId());
        if (proxy == null) {
            PayBusStatistics.reportError(activity, namedParam.getServiceId(), new ProtocolInfo("router", 465, "bus proxy is null"));
            if (expiredServiceIds.contains(namedParam.getServiceId())) {
                BusStatisticsUtil.reportStep(new LaunchErrorStep("boot serviceId expired"));
                PayBusStatistics.reportError(activity, namedParam.getServiceId(), new ProtocolInfo("router", 465, "boot serviceId expired"));
            } else {
                BusStatisticsUtil.reportStep(new LaunchErrorStep("boot proxy is null"));
                LogDispatcher.log("boot fail: proxy is null");
                if (callback != null) {
                    callback.onFailure("boot", 500, "boot proxy is null");
                }
            }
            return;
        }
        // The session and heartbeat come from the proxy built in createService and are used here
        // without null checks.
        final StatisticsSession busSession = proxy.getSession();
        // 引导步骤开始
        busSession.addLaunchStep(new BootStartStep());
        // 心跳开始
        HeartbeatTimer heartBeat = proxy.getHeartbeat();
        heartBeat.bootHeartbeat();
        // The boot request carries just the activity and the id as pageId.
        BaseParam param = new BaseParam();
        param.activity = activity;
        param.pageId = namedParam.getServiceId();
        proxy.requestWithCallback(param, new BusCallback() {
            @Override
            public void onSuccess(String data) {
                LogDispatcher.log("回调 boot 成功");
                // 引导步骤成功
                busSession.addLaunchStep(new BootSuccessStep());
                // For example, startTime 1000 and success at 1350 report a bootTime of 350 with
                // success true.
                long endTime = System.currentTimeMillis();
                long bootTime = endTime - startTime;
                // 引导成功（总耗时bootTime）
                PayBusStatistics.reportBootEnd(activity, namedParam.getServiceId(), bootTime, true, "");

                if (callback != null) {
                    callback.onSuccess(data);
                }
                // 重启心跳
                proxy.getHeartbeat().restart();
            }

            @Override
            public void onFailure(String method, int errorCode, String errorMsg) {
                // A failure is reported twice, once as error 465 with the code and message and
                // once as a failed boot end with the same duration arithmetic, then passed to the
                // caller unchanged.
                LogDispatcher.log("回调 boot 失败:" + "[errorCode:" + errorCode + ",errorMessage:" + errorMsg + "]");
                long endTime = System.currentTimeMillis();
                long bootTime = endTime - startTime;
                // 引导失败（总耗时bootTime，错误信息）
                PayBusStatistics.reportError(activity, namedParam.getServiceId(),
                        new ProtocolInfo("router", 465,
                                "boot fail:[errorCode:" + errorCode + ",errorMsg" + errorMsg + "]"));
                PayBusStatistics.reportBootEnd(activity, namedParam.getServiceId(), bootTime, false, "errorCode:" + errorCode + ",errorMsg:" + errorMsg);
                if (callback != null) {
                    callback.onFailure(method, errorCode, errorMsg);
                }
            }
        });
    }

    /**
     * 回调获取返回值
     */
    public void callAsync(Context context, MethodCall methodCall, BusCallback callback) {
        // Requires a context, a call, a non-empty service id and a non-empty method name.
        // Otherwise it fails with tag "callAsync" and code 500.
        if (context == null || methodCall == null || TextUtils.isEmpty(methodCall.getServiceId()) || TextUtils.isEmpty(methodCall.getMethodName())) {
            LogDispatcher.log("callAsync fail: param error");
            if (callback != null) {
                callback.onFailure("callAsync", 500, "param error");
            }
            return;
        }
        // As in boot, an expired id is only reported and the callback is not called, while an id
        // never registered fails the callback with code 404.
        BusProxy proxy = proxies.get(methodCall.getServiceId());
        if (proxy == null) {
            if (expiredServiceIds.contains(methodCall.getServiceId())) {
                PayBusStatistics.reportError(context, methodCall.getServiceId(), new ProtocolInfo("callAsync", 500, "callAsync serviceId expired"));
            } else {
                PayBusStatistics.reportError(context, methodCall.getServiceId(), new ProtocolInfo("callAsync", 500, "callAsync proxy is null"));
                if (callback != null) {
                    callback.onFailure("callAsync", 404, "proxy is null");
                }
            }
            return;
        }
        // Only headless proxies accept method calls. A live component or page proxy ends in the
        // else branch with code 500 and the same "proxy is null" message, so the codes 404 and 500
        // distinguish unknown ids from services of the wrong kind.
        if (proxy instanceof HeadlessProxy) {
            LogDispatcher.log("callAsync:[method:" + methodCall.getMethodName() + "]");
            // The optional RequestInfo is notified just before the call is handed to the proxy.
            if (methodCall.getRequestInfo() != null) {
                methodCall.getRequestInfo().onCall();
            }

            // The method name, built arguments and id as pageId are all the headless server
            // receives.
            HeadlessParam headlessParam = new HeadlessParam();
            headlessParam.methodName = methodCall.getMethodName();
            headlessParam.args = methodCall.getArgs();
            headlessParam.pageId = methodCall.getServiceId();
            ((HeadlessProxy) proxy).callHeadless(headlessParam, new BusCallback() {
                // Success data and failure details are passed through unchanged; a null callback
                // only suppresses delivery, not the call itself.
                @Override
                public void onSuccess(String data) {
                    LogDispatcher.log("callAsync 成功:[data:" + data + "]");
                    if (callback != null) {
                        callback.onSuccess(data);
                    }
                }

                @Override
                public void onFailure(String method, int errorCode, String errorMsg) {
                    LogDispatcher.log("callAsync 失败:" + "[errorCode:" + errorCode + ",errorMsg:" + errorMsg + "]");
                    if (callback != null) {
                        callback.onFailure(method, errorCode, errorMsg);
                    }
                }
            });
        } else {
            LogDispatcher.log("callAsync fail: proxy is null");
            if (callback != null) {
                callback.onFailure("callAsync", 500, "proxy is null");
            }
        }
    }

    /**
     * 接收数据回调
     */
    public ApiResponse2 subscribe(ValueParams valueParams) {
        // Registers interest in one named event of a headless service and answers synchronously.
        // "200"/"success" only means the registration was handed to the proxy, since
        // registerHeadless returns nothing to check.
        ApiResponse2 response = new ApiResponse2();
        if (valueParams == null) {
            response.code = String.valueOf(500);
            response.status = "fail";
            response.data = "subscribe param is null";
            BusStatisticsUtil.reportStep(new LaunchErrorStep(response.data));
            LogDispatcher.log("subscribe fail:" + response.data);
            return response;
        }
        String serviceId = valueParams.getServiceId();
        // 获取代理
        BusProxy proxy = proxies.get(serviceId);
        // The instanceof test also rejects a missing proxy, so unknown ids, closed ids and
        // non-headless services all get the same "subscribe proxy is null" failure.
        if (proxy instanceof HeadlessProxy) {
            LogDispatcher.log("调用 subscribe:[eventName:" + valueParams.getValue() + "]");
            EventParam busParam = new EventParam();
            // The ValueParams value is taken as the event name.
            busParam.eventName = valueParams.getValue();
            busParam.pageId = valueParams.getServiceId();
            ((HeadlessProxy) proxy).registerHeadless(busParam);
            response.code = String.valueOf(200);
            response.status = "success";
        } else {
            response.code = String.valueOf(500);
            response.status = "fail";
            response.data = "subscribe proxy is null";
            BusStatisticsUtil.reportStep(new LaunchErrorStep(response.data));
            LogDispatcher.log(response.data);
        }
        return response;
    }

    /**
     * 取消接收数据
     */
    public ApiResponse2 unsubscribe(ValueParams valueParams) {
        // Mirror of subscribe. It removes the event registration from a headless proxy and fails
        // the same way for any id that is not a live headless service.
        ApiResponse2 response = new ApiResponse2();
        if (valueParams == null) {
            response.code = String.valueOf(500);
            response.status = "fail";
            response.data = "unsubscribe param is null";
            BusStatisticsUtil.reportStep(new LaunchErrorStep(response.data));
            LogDispatcher.log("unsubscribe fail:" + response.data);
            return response;
        }
        String serviceId = valueParams.getServiceId();
        // 获取代理
        BusProxy proxy = proxies.get(serviceId);
        if (proxy instanceof HeadlessProxy) {
            LogDispatcher.log("调用 unsubscribe:[eventName:" + valueParams.getValue() + "]");
            EventParam busParam = new EventParam();
            busParam.eventName = valueParams.getValue();
            busParam.pageId = valueParams.getServiceId();
            ((HeadlessProxy) proxy).unregisterHeadless(busParam);
            response.code = String.valueOf(200);
            response.status = "success";
        } else {
            response.code = String.valueOf(500);
            response.status = "fail";
            response.data = "unsubscribe proxy is null";
            BusStatisticsUtil.reportStep(new LaunchErrorStep(response.data));
            LogDispatcher.log("unsubscribe fail:" + response.data);
        }
        return response;
    }

    /**
     * 刷新对应服务的心跳
     */
    public boolean heartBeat(final NamedParams params) {
        // The restart runs later on the statistics executor, so this method always returns true at
        // once. It does so even when params is null or the id has no proxy, which the task then
        // ignores.
        BusStatisticsUtil.getExecutor()
                .execute2("heartBeat", new Runnable() {
                    @Override
                    public void run() {
                        LogDispatcher.log("调用 heartBeat");
                        if (params == null) {
                            return;
                        }
                        String serviceId = params.getServiceId();
                        BusProxy proxy = proxies.get(serviceId);
                        if (proxy == null) {
                            return;
                        }
                        // 获取心跳
                        HeartbeatTimer heartbeat = proxy.getHeartbeat();
                        if (heartbeat != null) {
                            heartbeat.restart();
                        }
                    }
                });
        return true;
    }

    /**
     * 关闭指定服务并释放资源
     */
    public ApiResponse2 closeServiceByParam(Activity activity, ChannelParams value) {
        // A null ChannelParams fails with "500". Any non-null value closes the id and reports a
        // successful close. This holds even when the id has no live proxy, in which case
        // closeService only logs.
        ApiResponse2 response = new ApiResponse2();
        if (value == null) {
            response.code = String.valueOf(500);
            response.status = "fail";
            response.data = "closeService serviceId is empty";
            BusStatisticsUtil.reportStep(new LaunchErrorStep(response.data));
            return response;
        }

        String serviceId = value.getServiceId();
        closeService(serviceId);
        PayBusStatistics.reportClose(activity, serviceId, true, "");
        response.code = String.valueOf(200);
        response.status = "success";
        return response;
    }

    /**
     * 关闭指定服务并释放资源
     */
    private void closeService(String serviceId) {
        // Tears a service down in a fixed order: stop the heartbeat, close the session, drop the
        // proxy from the registry, and record the id as expired. Only then is the proxy's final
        // request sent.
        if (TextUtils.isEmpty(serviceId)) {
            BusStatisticsUtil.reportStep(new LaunchErrorStep("closeService serviceId is empty"));
            LogDispatcher.log("closeService fail: serviceId is empty");
            return;
        }
        // A repeat close of the same id finds no proxy here and only logs, so the teardown steps
        // run once per id when calls come one after another.
        final BusProxy proxy = proxies.get(serviceId);
        if (proxy != null) {
            LogDispatcher.log("调用 closeService:[serviceId:" + serviceId + "]");
            final BaseParam param = new BaseParam();
            param.pageId = serviceId;
            proxy.getHeartbeat().stopHeartbeat();
            proxy.getSession().close();
            proxies.remove(serviceId);
            // Recording the id keeps requestService from generating it again, and makes boot and
            // callAsync report it as expired.
            expiredServiceIds.add(serviceId);
            // The final forwardRequest is posted to the main looper whatever thread called close.
            // The proxy reference captured above keeps it reachable even though it is already out
            // of proxies.
            Handler handler = new Handler(Looper.getMainLooper());
            handler.post(new Runnable() {
                @Override
                public void run() {
                    proxy.forwardRequest(param);
                }
            });
        } else {
            LogDispatcher.log("closeService fail: proxy is null");
        }
    }

    /**
     * Reads "enableBootTimeout" from the request options. A Boolean is used as is. A Gson
     * JsonPrimitive goes through getAsBoolean, so "true" gives true and a number such as 1 gives
     * false. A missing map, missing key or other type gives false.
     */
    private boolean isBootTimeoutEnabled(ExtendedParams params) {
        Map<String, Object> config = params.getOptions();
        if (config != null) {
            Object value = config.get("enableBootTimeout");
            if (value == null) return false;
            if (value instanceof Boolean) {
                return (Boolean) value;
            }
            if (value instanceof com.google.gson.JsonPrimitive) {
                com.google.gson.JsonPrimitive primitive = (com.google.gson.JsonPrimitive) value;
                return primitive.getAsBoolean();
            }
        }
        return false;
    }

    /**
     * Reads "bootTimeoutInterval" from the options. Only an Integer or a Gson JsonPrimitive is
     * read; a missing map or key, or any other type such as Long or Double, yields 15000. A
     * JsonPrimitive that is not numeric makes getAsInt throw.
     */
    private int getBootTimeoutInterval(ExtendedParams params) {
        Map<String, Object> config = params.getOptions();
        if (config != null) {
            Object value = config.get("bootTimeoutInterval");
            if (value == null) return 15000;
            if (value instanceof Integer) {
                return (Integer) value;
            }
            if (value instanceof com.google.gson.JsonPrimitive) {
                com.google.gson.JsonPrimitive primitive = (com.google.gson.JsonPrimitive) value;
                return primitive.getAsInt();
            }
        }
        return 15000;
    }

    /**
     * 注册Activity生命周期监听器，当Activity销毁时关闭对应服务
     */
    private void registerActivityCallbacks(final Activity activity, final String serviceId) {
        // Ties the service to the activity that requested it. The callback reacts only to that
        // exact activity instance, and on its destruction closes the service and unregisters
        // itself. Nothing is registered when the activity or its Application is null.
        if (activity != null && activity.getApplication() != null) {
            final Application application = activity.getApplication();
            application.registerActivityLifecycleCallbacks(new ActivitySwitchCallbacks() {
                @Override
                public void onActivityStarted(Activity newActivity) {
                    // Each registered callback loops over every live proxy, not just its own
                    // service. With two services requested from the same activity, each heartbeat
                    // gets onStart twice when that activity starts.
                    if (newActivity == activity) {
                        stopHeartbeats(newActivity);
                    }
                }

                @Override
                public void onActivityStopped(Activity newActivity) {
                    // On stop, all heartbeats receive onStop through resumeHeartbeats, whatever
                    // that method's name suggests.
                    if (newActivity == activity) {
                        resumeHeartbeats(newActivity);
                    }
                }

                @Override
                public void onActivityDestroyed(Activity newActivity) {
                    if (newActivity == activity) {
                        closeService(serviceId);
                        application.unregisterActivityLifecycleCallbacks(this);
                    }
                }
            });
        }
    }

    /**
     * Activity 启动时通知所有服务的心跳
     */
    private void stopHeartbeats(Context context) {
        // Calls onStart on every live heartbeat, passing the started activity; proxies without a
        // heartbeat are skipped.
        if (proxies.isEmpty()) return;
        for (Map.Entry<String, BusProxy> entry : proxies.entrySet()) {
            BusProxy proxy = entry.getValue();
            HeartbeatTimer heartbeat = proxy.getHeartbeat();
            if (heartbeat != null) {
                heartbeat.onStart(context);
            }
        }
    }

    /**
     * Activity 停止时通知所有服务的心跳
     */
    private void resumeHeartbeats(Context context) {
        // Calls onStop on every live heartbeat with the stopped activity.
        if (proxies.isEmpty()) return;
        for (Map.Entry<String, BusProxy> entry : proxies.entrySet()) {
            BusProxy proxy = entry.getValue();
            HeartbeatTimer heartbeat = proxy.getHeartbeat();
            if (heartbeat != null) {
                heartbeat.onStop(context);
            }
        }
    }

    /**
     * 创建业务服务，供 requestService 使用
     */
    private ApiResponse2 createService(Activity activity, String serviceId, ExtendedParams extendedParam,
                                       ClientListener clientListener, StatisticsSession busSession,
                                       PayBusStatistics.ServiceInfo2 serviceRequestInfo, long requestStartTime) {
        // Builds the service proxy and returns the final response of requestService. Every failure
        // path fails the session, reports an error and reports the request end with success false.
        // The proxy is stored in proxies only on the success path at the very end.
        ApiResponse2 response = new ApiResponse2();
        // 初始化心跳
        HeartbeatTimer heartbeat = new HeartbeatTimer(serviceId);
        // The flag is recorded as 1 or 0 for statistics, and the same value decides whether the
        // heartbeat is active.
        serviceRequestInfo.enableTimeout = isBootTimeoutEnabled(extendedParam) ? 1 : 0;
        heartbeat.setActive(serviceRequestInfo.enableTimeout != 0);
        heartbeat.setInterval(getBootTimeoutInterval(extendedParam));
        heartbeat.onRequestService();
        // Source fields stay empty strings when the request has no source info, so the reports
        // below never receive nulls for them.
        String sourceType = "";
        String sourcePackage = "";
        String sourceVersion = "";

        if (extendedParam.getSourceInfo() != null) {
            sourceType = extendedParam.getSourceInfo().getType();
            sourcePackage = extendedParam.getSourceInfo().getPackageName();
            sourceVersion = extendedParam.getSourceInfo().getVersion();

            LogDispatcher.log("requestService:" + "[sourceType:" + sourceType + ",sourceVersion:" + sourceVersion + ",sourcePackage:" + sourcePackage + "]");
        }
        // 开始匹配离线包
        PayBusStatistics.reportRequest(activity, serviceId,
                GsonProvider.getGson().toJson(extendedParam.getOptions()),
                GsonProvider.getGson().toJson(extendedParam.getExtraParams()),
                sourceType, sourceVersion, sourcePackage, serviceRequestInfo);

        // 匹配开始
        busSession.addLaunchStep(new LaunchConfigStartStep(extendedParam.getName(), extendedParam.getToken(),
                extendedParam.getKey(), GsonProvider.getGson().toJson(extendedParam.getOptions()),
                GsonProvider.getGson().toJson(extendedParam.getExtraParams()), sourceType, sourcePackage,
                sourceVersion));

        // configLookupTime covers only findAvailableServers; the failures below report it with a
        // bundle time of 0.
        long matchStart = System.currentTimeMillis();
        // ===匹配离线包===
        SakBusCore.ServiceLookupResult matchResult = SakBusCore.getInstance().findAvailableServers(
                extendedParam.getName(), extendedParam.getToken(), extendedParam.getKey());

        long configLookupTime = System.currentTimeMillis() - matchStart;

        // No result, an error string, or an empty server list each fail with protocol code 501 and
        // response code "500". A non-empty error wins even when servers were also returned.
        if (matchResult == null) {
            response.status = "fail";
            response.code = String.valueOf(500);
            response.data = "match horn config result is null";
            busSession.fail("match horn config result is null");
            PayBusStatistics.reportError(activity, serviceId, new ProtocolInfo("router", 501, response.data));
            PayBusStatistics.reportRequestEnd(activity, serviceId, null, null,
                    configLookupTime, 0,
                    System.currentTimeMillis() - requestStartTime, false, response.data);
            return response;
        }
        if (!TextUtils.isEmpty(matchResult.getError())) {
            response.status = "fail";
            response.code = String.valueOf(500);
            response.data = matchResult.getError();
            busSession.fail(response.data);
            PayBusStatistics.reportError(activity, serviceId, new ProtocolInfo("router", 501, response.data));
            PayBusStatistics.reportRequestEnd(activity, serviceId, null, null,
                    configLookupTime, 0,
                    System.currentTimeMillis() - requestStartTime, false, response.data);
            return response;
        }
        List<BusParam> matchList = matchResult.getServers();
        if (matchList == null || matchList.isEmpty()) {
            response.status = "fail";
            response.code = String.valueOf(500);
            response.data = "horn match list is empty";
            LogDispatcher.log("requestService fail:" + response.data);
            busSession.fail(response.data);
            PayBusStatistics.reportError(activity, serviceId, new ProtocolInfo("router", 501, response.data));
            PayBusStatistics.reportRequestEnd(activity, serviceId, null, null,
                    configLookupTime, 0,
                    System.currentTimeMillis() - requestStartTime, false, response.data);
            return response;
        }
        // 离线包匹配开始
        busSession.addLaunchStep(new LaunchConfigSuccessStep());
        busSession.addLaunchStep(new LaunchBundleStartStep());
        BusProxy buildProxy = null;
        long bundleStart = System.currentTimeMillis();
        BusParam matchParam = null;
        // 根据服务类型匹配离线包
        switch (ServiceType.fromType(extendedParam.getKey())) {
            case COMPONENT:
                // 匹配服务组件
                List<BusComponentServer> componentServices = ServiceLoaderManager.loadAll(BusComponentServer.class, null);
                if (componentServices != null && !componentServices.isEmpty()) {
                    // matchParam is overwritten by each server tried. The inner break leaves the
                    // loop as soon as a proxy is built, so on success matchParam always belongs to
                    // the winning server.
                    for (BusComponentServer service : componentServices) {
                        if (service != null) {
                            matchParam = service.selectParam(activity, matchList);
                            // 判断服务条件
                            if (matchParam != null && clientListener instanceof ExtendedClientListener) {
                                buildProxy = new ComponentProxy(serviceId, service, (ExtendedClientListener) clientListener,
                                        busSession, heartbeat);
                                break;
                            }
                        }
                    }
                }
                break;
            case PAGE:
                // 匹配服务页面
                List<BusPageServer> pageServices = ServiceLoaderManager.loadAll(BusPageServer.class, null);
                if (pageServices != null && !pageServices.isEmpty()) {
                    for (BusPageServer service : pageServices) {
                        if (service != null) {
                            matchParam = service.selectParam(activity, matchList);
                            // 判断服务条件
                            if (matchParam != null && clientListener instanceof ExtendedClientListener) {
                                buildProxy = new PageProxy(serviceId, service, (ExtendedClientListener) clientListener,
                                        busSession, heartbeat);
                                // A page proxy receives an empty PageParam event as soon as it is
                                // built, before the start parameters are dispatched.
                                PageParam busParam = new PageParam();
                                ((PageProxy) buildProxy).handlePageEvent(busParam);
                                break;
                            }
                        }
                    }
                }
                break;
            case HEADLESS:
                // 匹配无界面服务
                List<BusHeadlessServer> headlessServices = ServiceLoaderManager.loadAll(BusHeadlessServer.class, null);
                if (headlessServices != null && !headlessServices.isEmpty()) {
                    for (BusHeadlessServer service : headlessServices) {
                        if (service != null) {
                            matchParam = service.selectParam(activity, matchList);
                            // 判断服务条件
                            if (matchParam != null) {
                                // Headless services accept any ClientListener, including one that
                                // is not extended.
                                buildProxy = new HeadlessProxy(serviceId, service, clientListener, busSession, heartbeat);
                                break;
                            }
                        }
                    }
                }
                break;
            // An unrecognised service type fails with protocol code 402, and its bundle time is
            // measured up to this point.
            default:
                // error service type
                response.status = "fail";
                response.code = String.valueOf(500);
                response.data = "error service type:" + extendedParam.getKey();
                busSession.fail(response.data);
                PayBusStatistics.reportError(activity, serviceId, new ProtocolInfo("router", 402, response.data));
                PayBusStatistics.reportRequestEnd(activity, serviceId, null, null,
                        configLookupTime, System.currentTimeMillis() - bundleStart
                        , System.currentTimeMillis() - requestStartTime, false, response.data);
                LogDispatcher.log("requestService fail:" + response.data);

                return response;
        }
        // 离线包匹配结束
        long downloadTime = System.currentTimeMillis() - bundleStart;
        // 判断buildProxy是否可用
        if (buildProxy == null) {
            response.status = "fail";
            response.code = String.valueOf(500);
            response.data = "no available offline bundle";
            LogDispatcher.log("requestService fail:" + response.data);
            busSession.fail(response.data);
            PayBusStatistics.reportError(activity, serviceId, new ProtocolInfo("router", 503, response.data));
            PayBusStatistics.reportRequestEnd(activity, serviceId, null, null,
                    configLookupTime, downloadTime, System.currentTimeMillis() - requestStartTime,
                    false, response.data);
            return response;
        }
        // matchParam is non-null here because a proxy is built only after a non-null selection.
        busSession.addLaunchStep(new LaunchBundleSuccessStep(matchParam.getName(),
                matchParam.getVersion(), matchParam.getValue()));
        // ===初始化上下文===
        BaseParam busParam = new BaseParam();
        // The start parameters put the token in data and the name in tag, with the new id as
        // pageId. A JSON built from them, the request and the full matched list is dispatched to
        // the proxy.
        busParam.activity = activity;
        busParam.data = extendedParam.getToken();
        busParam.tag = extendedParam.getName();
        busParam.pageId = serviceId;
        // 通传启动参数
        buildProxy.dispatchWithMessage(busParam, RequestJsonBuilder.buildRequestJson(busParam, extendedParam, matchList));
        // 注册Activity生命周期监听器
        registerActivityCallbacks(activity, serviceId);
        // 服务初始化结束，将proxy保存
        proxies.put(serviceId, buildProxy);
        // The proxy enters proxies only after the start dispatch and the activity registration.
        // Anything that looks the id up during dispatchWithMessage, such as eventListener, boot or
        // callAsync, still finds no proxy. On success the response data is the new serviceId.
        response.code = String.valueOf(200);
        response.status = "success";
        response.data = serviceId;

        // The total time spans from the start of requestService, so it includes id generation,
        // config lookup and bundle selection.
        long endTime = System.currentTimeMillis();
        long loadTime = endTime - requestStartTime;
        PayBusStatistics.reportRequestEnd(activity, serviceId, matchParam.getName(), matchParam.getVersion(),
                configLookupTime, downloadTime, loadTime, true, "");
        LogDispatcher.log("requestService 结果:" + "[serviceId:" + serviceId + "]");
        return response;
    }
}

/*
 * Adapts a preload service registered in ServiceRegistry to a StagedTask. The constructor fixes
 * the task name, either the given id or one built from the request's service name, params and
 * trigger. It looks up the service and, for the two container warmup ids, records the container
 * type, bundle and scene. runStage calls the service and forwards its callbacks to the listener.
 * For warmup tasks with the wait switch on, it blocks the running thread until a callback releases
 * it or the timeout passes, and it tracks the task in ResourceMonitor. The stage count comes from
 * the service's priority.
 */
package com.sankuai.meituan.preload.impl;

import android.os.SystemClock;
import android.support.annotation.Nullable;
import android.text.TextUtils;

import com.meituan.android.common.metricx.utils.XLog;
import com.sankuai.meituan.interfaces.PreloadParams;
import com.sankuai.meituan.interfaces.PreloadTask;
import com.sankuai.meituan.interfaces.StagedTask;
import com.sankuai.meituan.interfaces.TaskCallback;
import com.sankuai.meituan.interfaces.TaskContext;
import com.sankuai.meituan.interfaces.Trigger;
import com.sankuai.meituan.preload.impl.config.PreloadConfig;

import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

public class ServiceBasedPreloadTask extends StagedTask {
    /**
     * Returned by getName and used as the ResourceMonitor key.
     */
    private final String taskId;
    /**
     * Looked up once at construction; null when nothing was registered under the request name,
     * which makes runStage report error -1.
     */
    private final PreloadTask service;
    private final TaskConfig request;
    public String containerType;
    public String bundleName;
    public String scene;
    public boolean warmupApplied;
    public Map<String, Object> extras;

    static {
        com.meituan.android.paladin.b.c(-3395643249491605822L);
    }

    /**
     * A null or empty taskId makes the name be derived from the request.
     */
    public ServiceBasedPreloadTask(String taskId, TaskConfig request) {
        super(request);
        if (TextUtils.isEmpty(taskId)) {
            this.taskId = buildTaskId(request);
        } else {
            this.taskId = taskId;
        }

        this.request = request;
        // A service registered after construction is not used by runStage, though isStageReady
        // looks the name up again.
        this.service = ServiceRegistry.getService(request.getName());
        initWarmupParams(request);
    }

    /**
     * Warmup requests with params get ContainerWarmupProvider's id, plus "-" type and "-" value
     * for a non-IMMEDIATE trigger. Other requests build "task", "-name", then "-key-value" per
     * param in map iteration order, then trigger type and value. For example, name preload.a.b,
     * params {k=v} and trigger type T with no value give task-preload.a.b-k-v-T.
     */
    private String buildTaskId(TaskConfig request) {
        String serviceId = request.getName();
        // 容器类型识别
        String warmupType = resolveContainerType(serviceId);
        if(warmupType != null){
            if (request.getParams() != null) {
                Map<String, Object> params = request.getParams();
                // The casts throw ClassCastException when these params hold non-string values.
                String module = (String) params.get("bundleName");
                String pageName = (String) params.get("pageName");
                String scene = (String) params.get("scene");
                String preloadId = ContainerWarmupProvider.buildTaskId(warmupType, scene, module, pageName);
                // An IMMEDIATE trigger leaves the provider's id unchanged.
                if (request.getTrigger().getType() != Trigger.TriggerType.IMMEDIATE) {
                    preloadId += "-" + request.getTrigger().getType();
                    if (request.getTrigger().getTriggerValue() != null) {
                        preloadId += "-" + request.getTrigger().getTriggerValue();
                    }
                }
                return preloadId;
            }
        }
        // 通用taskId生成
        StringBuilder taskIdBuilder = new StringBuilder("task");
        if (!TextUtils.isEmpty(serviceId)) {
            taskIdBuilder.append("-").append(serviceId);
        }
        if (request.getParams() != null && !request.getParams().isEmpty()) {
            for (Map.Entry<String, Object> entry : request.getParams().entrySet()) {
                taskIdBuilder.append("-").append(entry.getKey());
                if (entry.getValue() != null) {
                    String valueStr = String.valueOf(entry.getValue());
                    // Each value is capped at 1024 characters; the total length of the id is not
                    // bounded.
                    if (valueStr.length() > 1024) {
                        valueStr = valueStr.substring(0, 1024);
                    }
                    taskIdBuilder.append("-").append(valueStr);
                }
            }
        }

        if (request.getTrigger() != null) {
            taskIdBuilder.append("-").append(request.getTrigger().getType());
            if (request.getTrigger().getTriggerValue() != null) {
                taskIdBuilder.append("-").append(request.getTrigger().getTriggerValue());
            }
        }

        return taskIdBuilder.toString();
    }

    /**
     * Only these two exact ids count as container warmups; every other id gets null and the
     * generic path.
     */
    private String resolveContainerType(String serviceId) {
        if ("preload.container.mrn.warmup".equals(serviceId)) {
            return "mrn";
        } else if ("preload.container.msc.warmup".equals(serviceId)) {
            return "msc";
        }
        return null;
    }

    private void storeWarmupParams(String type, String module, String scene) {
        this.containerType = type;
        this.bundleName = module;
        this.scene = scene;
        this.warmupApplied = true;
    }

    /**
     * Without a warmup id or with null params, warmupApplied stays false, which turns off both the
     * wait in runStage and the cancel error.
     */
    private void initWarmupParams(TaskConfig request) {
        String type = resolveContainerType(request.getName());
        if (type == null || request.getParams() == null) {
            return;
        }
        Map<String, Object> params = request.getParams();
        storeWarmupParams(type, (String) params.get("bundleName"), (String) params.get("scene"));
    }

    /**
     * After the base cancel handling, an immediate warmup task also reports error 5010; other
     * tasks get only the base behaviour.
     */
    @Override
    protected void notifyCancel() {
        super.notifyCancel();
        if (getListener() != null && warmupApplied && getTrigger().getType() == Trigger.TriggerType.IMMEDIATE) {
            getListener().onError(5010, "page busy, preload canceled", null);
        }
    }

    /**
     * Looks the service up again by name; ready only when it asks for the main thread, and false
     * when none is registered.
     */
    @Override
    public boolean isStageReady() {
        PreloadTask service = ServiceRegistry.getService(request.getName());
        if (service != null) {
            return service.getThread() == PreloadTask.ThreadMode.MAIN;
        }
        return false;
    }

    /**
     * Put extra value for task completion callback.
     *
     * @param key the extra key
     * @param value the extra value
     */
    public void putExtra(String key, Object value) {
        // The map is created lazily, and a later put with the same key replaces the earlier value.
        if (extras == null) {
            extras = new HashMap<>();
        }
        extras.put(key, value);
    }

    @Override
    public void runStage(int stage, @Nullable TaskContext context) {
        // With waiting on, the thread running this stage blocks until a callback releases it or
        // the timeout ends.
        if (service != null) {
            PreloadConfig config;
            boolean waitPreloadCallBack = false;
            // Defaults are no wait and 30000 ms; config changes them only for warmup tasks, and
            // the timeout matters only when waiting.
            long preloadTimeOut = 30000;
            if (warmupApplied && (config = PreloadDispatcher.getInstance().getPreloadConfig()) != null && config.getFeatureSwitches() != null) {
                waitPreloadCallBack = config.getFeatureSwitches().enableContainerWarmupWait;
                preloadTimeOut = config.getFeatureSwitches().taskExecutionTimeout;
            }
            if(waitPreloadCallBack){
                // Tracking starts under taskId before the service runs; the error path cancels it,
                // and the success path finishes it.
                ResourceMonitor.getInstance().startTask(taskId);
            }
            // 执行服务
            final CountDownLatch waitLatch = waitPreloadCallBack ? new CountDownLatch(1) : null;
            // The latch exists only when waiting, so with it null the callbacks just forward;
            // startTime is the base for the elapsedRealtime costs put in extras.
            final long startTime = SystemClock.elapsedRealtime();
            service.execute(stage, context, new TaskCallback() {
                @Override
                public void onError(int errorCode, String message, Throwable throwable) {
                    // Error 7005 is not forwarded to the listener, but it still releases the
                    // latch.
                    if(listener != null && errorCode != 7005){
                        listener.onError(errorCode, message, throwable);
                    }
                    if (waitLatch != null) {
                        putExtra("failureCost", SystemClock.elapsedRealtime() - startTime);
                        putExtra("failureMsg", message);
                        // 任务完成
                        ResourceMonitor.getInstance().cancelTask(taskId);
                        waitLatch.countDown();
                    }
                }

                @Override
                public void onSuccess(PreloadParams result) {
                    // Results whose params contain is_internal_callback_handled are not forwarded
                    // to the listener.
                    boolean internalCallbackHandled = result != null && result.getParams() != null && result.getParams().containsKey("is_internal_callback_handled");
                    if (listener != null && !internalCallbackHandled) {
                        listener.onSuccess(result);
                    }
                    if (waitLatch != null) {
                        // On success the latch is counted down only through the callback handed to
                        // ResourceMonitor.finishTask, not directly here.
                        putExtra("successCost", SystemClock.elapsedRealtime() - startTime);
                        // 任务完成
                        ResourceMonitor.getInstance().finishTask(ServiceBasedPreloadTask.this, bundleName, () -> waitLatch.countDown());
                    }
                }
            });
            // 等待回调完成
            if (waitLatch != null) {
                try {
                    // On timeout it only logs and returns; a later callback's countDown then wakes
                    // no one.
                    if(!waitLatch.await(preloadTimeOut, TimeUnit.MILLISECONDS)){
                        XLog.w("ServiceBasedPreloadTask", "Container warmup timeout wait for callback: ", bundleName);
                    }
                } catch (InterruptedException e) {
                    XLog.w("ServiceBasedPreloadTask", "Container warmup wait interrupted: ", bundleName);
                    // Restores the interrupt flag so callers above can still see the interruption.
                    Thread.currentThread().interrupt();
                }
            }
        } else {
            // A missing service is reported as error -1 naming the requested service.
            if (listener != null) {
                listener.onError(-1, "Service not found: " + request.getName(), null);
            }
        }
    }
    @Override
    public int getStageCount() {
        // Without a service the base class count applies.
        return service != null ? service.getPriority() : super.getStageCount();
    }

    @Override
    public String getName() {
        return taskId;
    }
}

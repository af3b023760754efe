/*
 * Decides whether an MSC or MRN container preload request should be intercepted, and runs the
 * container warmup when one is requested. The interception check in b walks the global
 * jsCodeDrivenRules from PreloadDispatcher and matches each rule against the request's container,
 * bundle, scene and page. Method a turns the same request into a warmup task: it builds a task id,
 * copies the request fields into a parameter map, and submits the task with an immediate trigger
 * through PreloadFacade. The task result or error code is then relayed to the MSI callback.
 * resolveWarmupKey links both paths: only "mrn" and "msc" map to a warmup service id, and every
 * other container is let through or ignored.
 */
package com.sankuai.meituan.preload.impl;

import android.text.TextUtils;
import android.widget.Toast;

import com.google.gson.JsonObject;
import com.meituan.android.common.metricx.utils.XLog;
import com.meituan.msi.api.preload.IContainerInterceptPreloadBizProvider;
import com.meituan.msi.api.preload.PreloadBizParam;
import com.meituan.msi.api.preload.PreloadBizResp;
import com.sankuai.common.utils.CollectionUtils;
import com.sankuai.meituan.interfaces.PreloadFacade;
import com.sankuai.meituan.interfaces.PreloadParams;
import com.sankuai.meituan.interfaces.TaskCallback;
import com.sankuai.meituan.interfaces.Trigger;
import com.sankuai.meituan.preload.impl.config.PreloadConfig;

import java.util.HashMap;
import java.util.Map;

/**
 * 容器预热拦截器 Provider
 * 当 MSC/MRN 容器预热时，根据本地配置决定是否拦截（跳过）
 * <p>
 * 拦截条件：
 * 1. 总开关开启
 * 2. 本地配置了对应容器的预热规则
 * 3. bundleName 匹配
 * 4. (MSC需要) pageName 匹配
 */
public class ContainerWarmupProvider implements IContainerInterceptPreloadBizProvider {

    private static final String TAG = "Preload";

    static {
        com.meituan.android.paladin.b.c(-5018636747525447149L);
    }

    /**
     * 判断是否需要拦截业务预加载
     *
     * @param bizParam 业务预加载参数
     * @return true 表示拦截，false 表示放行
     */
    @Override
    public boolean b(PreloadBizParam bizParam) {
        // A null request is never intercepted.
        if (bizParam == null) {
            return false;
        }

        // 总开关检查
        if (!PreloadDispatcher.getInstance().isNewPreloadEnabled()) {
            // With the new-preload switch off, every request passes through and the rules are not
            // consulted.
            return false;
        }

        // 容器类型对应的 serviceId
        String serviceId = resolveWarmupKey(bizParam.preloadContainer);
        // 容器类型不支持
        if (TextUtils.isEmpty(serviceId)) {
            // Only "mrn" and "msc" resolve to a service id, so any other container type is logged
            // and allowed through.
            XLog.d(TAG, " shouldIntercept 不支持的容器类型: ", bizParam.preloadContainer);
            return false;
        }

        // 对应的预热服务未注册
        if (ServiceRegistry.getService(serviceId) == null) {
            // Without a registered warmup service under that id, nothing could run the warmup, so
            // the request is not intercepted.
            XLog.d(TAG, " shouldIntercept 不支持的容器类型: ", bizParam.preloadContainer);
            return false;
        }

        // 获取全局预热规则
        PreloadConfig config = PreloadDispatcher.getInstance().getPreloadConfig();
        if (config == null || CollectionUtils.isEmpty(config.jsCodeDrivenRules)) {
            // A missing config or an empty rule list means nothing can match.
            return false;
        }

        // The first matching rule returns true at once, so rule order matters only in which rule
        // matches, not in the result.
        for (PreloadConfig.Task task : config.jsCodeDrivenRules) {
            Map<String, Object> taskParams = task.params;

            // Assumes every rule has a non-null params map and that bundleName and pageName are
            // stored as Strings; another value type would throw ClassCastException here.
            String ruleBundleName = (String) taskParams.get("bundleName");
            String rulePageName = (String) taskParams.get("pageName");
            // An empty rule scene is turned into null so that the scene check below skips it and
            // the rule matches any request scene.
            String ruleScene = TextUtils.isEmpty(task.scene) ? null : task.scene;

            // 匹配 serviceId + bundleName + scene
            if (!TextUtils.equals(serviceId, task.serviceId)) {
                continue;
            }
            if (!TextUtils.equals(bizParam.bundleName, ruleBundleName)) {
                continue;
            }
            // Example: a rule scene of "home" rejects a request whose scene is "search", while a
            // rule without a scene accepts both.
            if (!TextUtils.isEmpty(ruleScene) && !TextUtils.equals(ruleScene, bizParam.scene)) {
                continue;
            }

            // MRN 容器只需匹配 bundleName，MSC 需要额外匹配 pageName
            if ("mrn".equals(bizParam.preloadContainer)) {
                // For MRN, matching the service id, bundle and scene is enough.
                return true;
            }

            // For MSC, the page must also match; TextUtils.equals treats two nulls as equal, so a
            // rule with no pageName matches a request whose pageName is null.
            if (TextUtils.equals(bizParam.pageName, rulePageName)) {
                return true;
            }
        }
        return false;
    }

    /**
     * 容器预加载处理
     *
     * @param bizParam 业务预加载参数
     * @param callback 回调
     */
    @Override
    public void a(PreloadBizParam bizParam, com.meituan.msi.api.preload.a callback) {
        // Unlike b, bizParam is used without a null check; for an unsupported container the method
        // returns without calling the callback at all.
        String serviceId = resolveWarmupKey(bizParam.preloadContainer);
        if (TextUtils.isEmpty(serviceId)) {
            XLog.w(TAG, " preloadBiz 不支持的容器类型: ", bizParam.preloadContainer);
            return;
        }

        String scene = "";
        if (!TextUtils.isEmpty(bizParam.scene)) {
            scene = bizParam.scene;
        } else {
            // With no explicit scene, one is derived from the source; for example, source "home"
            // gives "mt_preload_home", and a null source gives "mt_preload_null" through string
            // concatenation.
            scene = "mt_preload_" + bizParam.source;
        }

        // 构造任务 ID
        String taskId = buildTaskId(bizParam.preloadContainer, scene, bizParam.bundleName, bizParam.pageName);

        // 准备参数
        Map<String, Object> params = new HashMap<>();
        params.put("scene", scene);
        params.put("bundleName", bizParam.bundleName);
        // pageName is added only when present, so MRN requests normally carry just scene and
        // bundleName.
        if (!TextUtils.isEmpty(bizParam.pageName)) {
            params.put("pageName", bizParam.pageName);
        }
        JsonObject extra = bizParam.extra;
        if (extra != null) {
            // Extra entries are copied after scene and bundleName, so an extra key with either
            // name overwrites them; the values stay as Gson elements rather than strings.
            for (String key : extra.keySet()) {
                params.put(key, bizParam.extra.get(key));
            }
        }
        // Put last, so an extra entry called taskFrom cannot override the "msi" marker.
        params.put("taskFrom", "msi");

        // 使用立即执行触发器
        Trigger trigger = new Trigger(Trigger.TriggerType.IMMEDIATE, null);

        XLog.d(TAG, " preloadBiz 开始提交容器预加载任务: taskId=", taskId,
                ", container=", bizParam.preloadContainer,
                ", scene=", scene,
                ", bundleName=", bizParam.bundleName,
                ", pageName=", bizParam.pageName);

        // 提交预加载任务
        PreloadFacade.scheduleWithTrigger(taskId, serviceId, params, trigger, null, new TaskCallback() {
            // The success path reads the service's output from the "msi_preload_result" entry of
            // the task params.
            @Override
            public void onSuccess(PreloadParams preloadParams) {
                XLog.d(TAG, " preloadBiz 容器预加载成功: ", preloadParams.getKey());
                if (callback != null) {
                    Object preloadResult = preloadParams.getParams().get("msi_preload_result");
                    PreloadBizResp resp = new PreloadBizResp();
                    // A missing or non-JsonObject result still produces a response, just with
                    // preloadResp left unset.
                    if (preloadResult instanceof JsonObject) {
                        resp.preloadResp = (JsonObject) preloadResult;
                    }
                    callback.b(resp);
                }
            }

            @Override
            public void onError(int errorCode, String errorMessage, Throwable error) {
                XLog.d(TAG, " preloadBiz 容器预加载失败: taskId=", taskId, ", errorCode=", errorCode, ", errorMessage=", errorMessage);
                if (callback != null) {
                    // 错误码限定 1-4, 越界改为 1
                    if (errorCode < 1 || errorCode > 4) {
                        // Example: errorCode 0 or 7 becomes 1, while 3 is passed through
                        // unchanged.
                        errorCode = 1;
                    }
                    callback.a(errorMessage, errorCode);
                }
                // In debug mode the failure is also shown as a short toast, using the application
                // context from PreloadRuntime.
                if (PreloadDispatcher.getInstance().isDebugMode()) {
                    Toast.makeText(PreloadRuntime.getAppContext(), "preloadBiz 容器预加载失败" + errorMessage, Toast.LENGTH_SHORT).show();
                }
            }
        });
    }

    /**
     * 构造任务 ID，格式为 "task-容器类型-场景-bundleName-pageName"
     *
     * @param container 容器类型
     * @param scene     场景
     * @param bundle    bundle 名
     * @param page      页面名（仅 MSC 使用）
     * @return taskId
     */
    public static String buildTaskId(String container,
                                     String scene,
                                     String bundle,
                                     String page) {
        // Empty parts are skipped along with their dash; for example, ("msc", "home", "b1", "p1")
        // gives "task-msc-home-b1-p1", ("mrn", "home", "b1", "p1") gives "task-mrn-home-b1", and
        // all-empty input gives just "task".
        StringBuilder TaskIdBuilder = new StringBuilder("task");

        if (!TextUtils.isEmpty(container)) {
            TaskIdBuilder.append("-").append(container);
        }

        if (!TextUtils.isEmpty(scene)) {
            TaskIdBuilder.append("-").append(scene);
        }

        if (!TextUtils.isEmpty(bundle)) {
            TaskIdBuilder.append("-").append(bundle);
        }

        // 仅 msc 使用页面名
        if ("msc".equals(container) && !TextUtils.isEmpty(page)) {
            TaskIdBuilder.append("-").append(page);
        }

        return TaskIdBuilder.toString();
    }

    /**
     * 容器 key 转预热任务 key
     */
    private String resolveWarmupKey(String containerKey) {
        // The returned ids are the same keys b looks up in ServiceRegistry and that rules compare
        // against task.serviceId.
        if ("mrn".equals(containerKey)) {
            return "preload.container.mrn.warmup";
        }
        if ("msc".equals(containerKey)) {
            return "preload.container.msc.warmup";
        }
        return null;
    }
}

/*
 * Supplies a metrics library with memory figures for every registered script runtime, answered
 * asynchronously through a callback. requestRuntimeInfo checks a rollback switch, takes the
 * registry's runtimes and hands them to an InfoCollectTask. The task labels each runtime with an
 * id and a category, asks it for its info, and counts replies in an atomic counter; null runtimes
 * count as replies too. When the count equals the collection size, the gathered list is delivered
 * on the default executor.
 */
package com.meituan.msc.modules.service;

import android.support.annotation.Nullable;

import com.meituan.metrics.JSRuntimeInfo;
import com.meituan.metrics.JSRuntimeInfoProvider;
import com.meituan.msc.common.executor.TaskExecutors;
import com.meituan.msc.modules.engine.EngineContext;
import com.meituan.msc.modules.engine.MSCHornRollbackConfig;
import com.meituan.msc.modules.engine.RuntimeRegistry;
import com.meituan.msc.modules.engine.RuntimeType;
import com.meituan.msc.modules.page.PageApi;
import com.meituan.msc.modules.page.render.RenderType;
import com.meituan.msc.modules.reporter.MSCLog;

import java.util.Collection;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.atomic.AtomicInteger;

/**
 * <p>Description: 通过 MSCJSRuntimeInfoProvider.requestRuntimeInfo(...), 异步获取当前 MSC JS 引擎的信息 </p>
 */
public class MSCJSRuntimeInfoProvider implements JSRuntimeInfoProvider {
    /**
     * Fallback id for a base-preload runtime that has no app id; computed once in the static
     * block.
     */
    public static final String basePreloadTag;

    public static String getBasePreloadTag() {
        return basePreloadTag;
    }

    static {
        com.meituan.android.paladin.b.c(-5891941507673879663L);
        basePreloadTag = RuntimeType.toTag(RuntimeType.BASE_PRELOAD);
    }

    @Override
    public int getBizType() {
        return 0;
    }

    /**
     * Description: 向 Metrics 提供当前 MSC JS 引擎的信息, 结果通过 callback 异步返回 </br>
     */
    @Override
    public void requestRuntimeInfo(final JSRuntimeInfoProvider.Callback callback) {
        if (callback == null) {
            return;
        }

        // When the switch disables the feature, the caller still gets a callback with an empty
        // list, so it is not left waiting.
        if (!MSCHornRollbackConfig.isJSRuntimeInfoEnabled()) {
            callback.onDataReady(Collections.<JSRuntimeInfo>emptyList());
            return;
        }

        Collection<EngineContext> runtimes = RuntimeRegistry.getAllRuntimes();
        MSCLog.i("MSCJSRuntimeInfoProvider", "getInfos, total size: ", runtimes.size());
        new InfoCollectTask(callback, runtimes).collect();
    }

    static class InfoCollectTask {

        /**
         * Replies may arrive on different threads, so a copy-on-write list takes concurrent adds;
         * runtimes that return null info add nothing, so the list can be shorter than runtimes.
         */
        public List<JSRuntimeInfo> infos = new CopyOnWriteArrayList<>();

        public JSRuntimeInfoProvider.Callback callback;
        public Collection<EngineContext> runtimes;
        /**
         * Counts every runtime that has finished, whether it replied or was null; compared against
         * runtimes.size() to decide when collection is complete.
         */
        public AtomicInteger finishedCount;

        public InfoCollectTask(JSRuntimeInfoProvider.Callback callback, Collection<EngineContext> runtimes) {
            this.callback = callback;
            this.runtimes = runtimes;
            this.finishedCount = new AtomicInteger(0);
        }

        /**
         * 尝试是否结束请求
         */
        private void finishIfAllDone() {
            // incrementAndGet gives each finisher a distinct count, so only the one that reaches
            // the size schedules the callback. Example: with 3 runtimes, counts 1 and 2 do nothing
            // and count 3 posts onDataReady.
            if (runtimes.size() == finishedCount.incrementAndGet()) {
                // The result is posted to the default executor rather than delivered on whichever
                // thread gave the last reply.
                TaskExecutors.defaultExecutor.execute(new Runnable() {
                    @Override
                    public void run() {
                        MSCLog.i("MSCJSRuntimeInfoProvider", "JSRuntimeInfoCollectTask#callback: result: ", infos);
                        callback.onDataReady(infos);
                    }
                });
            }
        }

        /**
         * Description: 通过 {@link EngineContext#getJSRuntimeInfo(JSRuntimeInfoCallback)} 逐个异步收集引擎信息, 全部返回后回调 callback
         */
        public void collect() {
            if (callback == null) {
                return;
            }

            // An empty or null collection would never reach finishIfAllDone, so the empty result
            // is reported here directly, on the calling thread.
            if (runtimes == null || runtimes.isEmpty()) {
                callback.onDataReady(Collections.<JSRuntimeInfo>emptyList());
                return;
            }
            String id;
            String category;
            for (EngineContext engine : runtimes) {
                if (engine == null) {
                    MSCLog.w("MSCJSRuntimeInfoProvider", "JSRuntimeInfoCollectTask#run: runtime null");
                    finishIfAllDone();  // 此处和下面的回调共用同一计数
                    continue;
                }
                id = engine.getAppId();
                category = "msc-unknown";
                // Runtimes without an app id get a fallback: base-preload ones get the shared tag,
                // all others get "unknown".
                if (id == null && engine.getRuntimeType() == RuntimeType.BASE_PRELOAD) {
                    id = MSCJSRuntimeInfoProvider.getBasePreloadTag();
                } else if (id == null) {
                    id = "unknown";
                }
                PageApi page = engine.getCurrentPage();
                // The category comes from the current page's renderer when a page exists,
                // otherwise from the runtime type, and stays "msc-unknown" when nothing matches.
                // Example: a KEEP_ALIVE runtime with no page becomes msc-runtime-keep-alive, while
                // one showing a WEBVIEW page becomes msc-web.
                if (page != null) {
                    RenderType type = page.getRendererType();
                    if (type == RenderType.NATIVE || type == RenderType.RN) {
                        category = "msc-native";
                    } else if (type == RenderType.WEBVIEW) {
                        category = "msc-web";
                    }
                } else {
                    if (engine.getRuntimeType() == RuntimeType.BASE_PRELOAD) {
                        category = "msc-base-preload";
                    } else if (engine.getRuntimeType() == RuntimeType.BIZ_PRELOAD) {
                        category = "msc-biz-preload";
                    } else if (engine.getRuntimeType() == RuntimeType.NEW) {
                        category = "msc-runtime-new";
                    } else if (engine.getRuntimeType() == RuntimeType.KEEP_ALIVE) {
                        category = "msc-runtime-keep-alive";
                    }
                }
                // Copied to final locals because id and category are reassigned on each iteration
                // and the anonymous callback must capture fixed values.
                final String finalCategory = category;
                final String finalId = id;
                engine.getJSRuntimeInfo(new JSRuntimeInfoCallback() {
                    @Override
                    public void onResult(@Nullable Info info) {
                        MSCLog.i("MSCJSRuntimeInfoProvider", "JSRuntimeInfoCollectTask#run: info-> ", info);
                        // A null info still counts toward completion but adds no entry.
                        if (info != null) {
                            infos.add(new JSRuntimeInfo(info.usedMemory, info.totalMemory, finalCategory, finalId));
                        }
                        finishIfAllDone();
                    }
                });
            }
        }
    }

}

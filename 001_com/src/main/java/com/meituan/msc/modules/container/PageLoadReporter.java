/*
 * Reports page-load and launch metrics for one page host on top of BaseReporter. The constructor
 * keeps the host either through a weak reference or a strong field, depending on a rollback config
 * flag, and getContainer reads whichever was set. reportPageLoad hands the load result to a page
 * instance when one is found; otherwise it builds and submits a success-rate record tagged with
 * task, engine, page, stage and error details. reportLaunchTiming stores the launch time and adds
 * common timing tags relative to process start.
 */
package com.meituan.msc.modules.container;

import android.content.Context;
import android.support.annotation.Nullable;
import android.text.TextUtils;

import com.meituan.msc.common.abtest.AbTestConfig;
import com.meituan.msc.common.report.PrefetchRequestInfo;
import com.meituan.msc.common.utils.ErrorUtils;
import com.meituan.msc.common.utils.UrlUtils2;
import com.meituan.msc.modules.apploader.AppLoader;
import com.meituan.msc.modules.apploader.events.LoadError;
import com.meituan.msc.modules.engine.EngineContext;
import com.meituan.msc.modules.engine.EngineErrorCodes;
import com.meituan.msc.modules.engine.MSCHornRollbackConfig;
import com.meituan.msc.modules.page.render.PageInstance;
import com.meituan.msc.modules.reporter.BaseReporter;
import com.meituan.msc.modules.reporter.ReportInfo;
import com.meituan.msc.modules.reporter.preformance.ProcessStartTracker;

import java.lang.ref.WeakReference;

public class PageLoadReporter extends BaseReporter {
    public long launchTime;
    @Nullable
    public PageHost container;
    @Nullable
    public WeakReference<PageHost> containerRef;
    public boolean reload;

    public static PageLoadReporter create(PageHost pageHost, EngineContext engineContext, Boolean isFirstPage,
                                          String appLoadPage, boolean isReload) {
        return new PageLoadReporter(pageHost, ReportInfo.create(engineContext, null, appLoadPage, null, isFirstPage,
                null), isReload);
    }

    public PageLoadReporter(PageHost container, ReportInfo reportInfo, boolean reload) {
        super(reportInfo);
        // With the flag on, only a weak reference is held, so the host can be collected while this
        // reporter lives and getContainer may then return null.
        if (MSCHornRollbackConfig.r2().fixMemoryLeakV2) {
            containerRef = new WeakReference<>(container);
        } else {
            this.container = container;

        }
        this.reload = reload;
    }

    @Nullable
    private PageHost getContainer() {
        // containerRef is set only in weak mode; otherwise the strong field is returned, which may
        // itself be null.
        if (containerRef != null) {
            return containerRef.get();
        }
        return container;
    }

    public void onDestroy() {
    }

    public void reportPageLoad(Context context, EngineContext engineContext, boolean isFirstPage, int stage, LoadError
            error) {
        // Nothing is reported without an engine context or with a null or empty page path.
        if (engineContext == null) {
            return;
        }

        if (TextUtils.isEmpty(engineContext.getPagePath())) {
            return;
        }

        PageInstance page = getPageInstance(engineContext);
        // When a page instance exists it handles the result itself and no record is built here.
        if (page != null) {
            page.handleLoadResult(context, error);
        } else {
            PrefetchRequestInfo requestInfo = record("msc.page.load.success.rate");
            if (reload) {
                requestInfo.putTag("sourceFrom", "reload");
            }
            // Task manager tags are added only when the A/B config is enabled and both the loader
            // and its task manager exist.
            if (AbTestConfig.isEnabled()) {
                AppLoader appLoader = engineContext.getService(AppLoader.class);
                if (appLoader != null && appLoader.getTaskManager() != null) {
                    // 任务是否正在进行中
                    requestInfo.putTag("isExecuting", appLoader.getTaskManager().isExecuting());
                    requestInfo.putTag("isPausedByLaunch", appLoader.getTaskManager().isPausedByLaunch());
                    requestInfo.putTag("taskManagerStage", appLoader.getTaskManager().getStage());
                    requestInfo.putTag("taskManagerSource", appLoader.getTaskManager().getSource());
                }
            }
            PageReportHelper.appendEngineInfo(requestInfo, engineContext);
            // The container is read again on each use, so in weak mode these two calls can see
            // different results if the host is collected between them.
            addPageInfo(requestInfo, getContainer());
            PageInstance.recordLaunchStage(engineContext, stage, requestInfo.getTraceId());
            PageInstance.recordPageStage(engineContext, getContainer(), requestInfo.getTraceId());
            requestInfo.putTag("isFirstPage", isFirstPage);
            // errorMessage is null when there is no error, while the error, even null, is still
            // passed to getErrorCode.
            requestInfo.putTag("errorMessage", error != null ? ErrorUtils
                    .getErrorMessage(error) : null).putTag("errorCode", EngineErrorCodes.getErrorCode(error))
                    .setSampleRate(0d)
                    .submit();
        }
    }


    public void reportLaunchTiming(EngineContext engineContext, long launchTime) {
        this.launchTime = launchTime;
        commonTag("launchFromProcessStart", ProcessStartTracker.getLaunchFromProcessStart());
        // A zero base preload time skips both tags; e.g. process start 1000, preload 1500, launch
        // 2000 gives 500 and 500.
        if (engineContext.getBasePreloadTime() != 0) {
            commonTag("basePreloadFromProcessStart", engineContext.getBasePreloadTime() - ProcessStartTracker
                    .getProcessStartTime());
            commonTag("launchFromBasePreloadStart", launchTime - engineContext
                    .getBasePreloadTime());
        }
    }

    public long getLaunchTime() {
        return launchTime;
    }

    // launch route to app被调用的时间
    public void reportLaunchToAppRoute(String openType, long appLaunchStart) {
        // Duration is wall-clock milliseconds from appLaunchStart to now, e.g. started 1200 ms ago
        // gives 1200.
        record("msc.launch.to.app.route.count")
                .putTag("openType", openType)
                .putTag("duration", System.currentTimeMillis() - appLaunchStart)
                .send();
    }

    // 页面不存在时上报
    public void reportPageNotFound(String openType, String pagePath) {
        PrefetchRequestInfo requestInfo = record("msc.page.notfound.route.count");
        addPageInfo(requestInfo, getContainer());
        // Both the raw path and its pure form from UrlUtils2 are tagged.
        requestInfo.putTag("openType", openType).putTag("pagePath", pagePath)
                .putTag("purePath", UrlUtils2.getPurePath(pagePath)).send();
    }
}

/*
 * Marks launch metrics as the MSC container starts the home page. a logs and marks
 * "framework_init_begin". b marks "home_fp" and reports the time since process start, but only
 * once privacy is agreed. It then sets the update-check flag and, when extras are given, stores
 * them and marks whether a render-cache snapshot was used. c does nothing.
 */
package com.priratia.xgfe.android.kmall.home;

import android.os.SystemClock;

import com.rentenia.android.launch.statistics.LaunchMetrics;
import com.meituan.android.paladin.b;
import com.meituan.metrics.util.TimeUtil;
import com.meituan.msc.lib.interfaces.MSCLaunchListener;
import com.meituan.msc.modules.page.render.webview.RenderCacheType;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.priratia.xgfe.android.kmall.appinit.UpdateCheckState;
import com.priratia.xgfe.android.kmall.privacy.PrivacyHelper;
import com.priratia.xgfe.android.kmall.utils.LogUtils2;
import com.priratia.xgfe.android.kmall.utils.autotest.AutoTestReporter;

import java.util.Map;

public class LaunchMSCListener implements MSCLaunchListener {
    public static ChangeQuickRedirect changeQuickRedirect;

    static {
        b.c(-3838367557602283641L);
    }

    @Override
    public void a(String pageName) {
        if (PatchProxy.isSupport(new Object[]{pageName}, this, changeQuickRedirect, 14876440)) {
            PatchProxy.accessDispatch(new Object[]{pageName}, this, changeQuickRedirect, 14876440);
            return;
        }
        LogUtils2.logInfo("LaunchListener framework_init_begin");
        LaunchMetrics.markEvent("framework_init_begin");
    }

    @Override
    public void c(String pageName, String template) {

    }

    @Override
    public void b(String pageName, String template, Map<String, Object> extras) {
        if (PatchProxy.isSupport(new Object[]{pageName, template, extras}, this, changeQuickRedirect, 16324201)) {
            PatchProxy.accessDispatch(new Object[]{pageName, template, extras}, this, changeQuickRedirect, 16324201);
            return;
        }
        if (PrivacyHelper.getInstance().isPrivacyAgreed()) {
            LaunchMetrics.markEvent("home_fp");
            // The elapsed time is elapsedRealtime minus the process start mark, so a call at 11500
            // with a start of 10000 reports 1500 ms.
            long fp = SystemClock.elapsedRealtime() - TimeUtil.processStartElapsedTimeMillis();
            LogUtils2.logInfo("LaunchListener home_fp {0}", fp);
            AutoTestReporter.reportHomeFPLog(fp);
        }
        // The flag is set on every call, whether or not privacy is agreed or extras are present.
        UpdateCheckState.getInstance().setUpdateCheckFlag(true);
        if (extras != null) {
            try {
                // Extras are stored before the cast below, so they are kept even if that cast
                // throws.
                UpdateCheckState.getInstance().setExtras(extras);
                RenderCacheType renderCacheType = null;
                if (extras.containsKey("renderCacheType")) {
                    renderCacheType = (RenderCacheType) extras.get("renderCacheType");
                }
                // An absent key, a null value or any other enum name counts as no snapshot, and
                // the name comparison ignores case.
                if (renderCacheType != null && "renderCacheTemplate".equalsIgnoreCase(renderCacheType.name())) {
                    LaunchMetrics.markEvent("home_fp_has_snapshot");
                } else {
                    LaunchMetrics.markEvent("home_fp_no_snapshot");
                }
            } catch (Exception e) {
                // A value that is not a RenderCacheType fails the cast, is logged here, and marks
                // neither snapshot event.
                LogUtils2.logError("home_fp埋点error：{0}", e);
            }
        }
    }
}

/*
 * Reports the user's notification permission once when b runs, and again on every
 * foreground/background change. The repeat reports come from a listener added to the tracker
 * obtained from AppModule. Each report goes through StatisticsReporter with the same Application.
 * A switch to background also calls a no-op marker stub before its report.
 */
package com.priratia.xgfe.android.kmall.init;

import android.app.Application;

import com.priratia.xgfe.android.kmall.appinit.AppModule;
import com.priratia.xgfe.android.kmall.component.report.StatisticsReporter;
import com.priratia.xgfe.android.kmall.mtshadow.ShadowStub;
import com.priratia.xgfe.android.kmall.utils.ForegroundTracker;
import com.priratia.xgfe.android.kmall.utils.LogUtils2;

/**
 * 上报用户推送通知权限
 */
public class NotificationReportInit extends com.meituan.android.aurora.u {

    static {
        com.meituan.android.paladin.b.c(6748915063331363234L);
    }

    public NotificationReportInit() {
        super("notificationreport.init");
    }

    @Override
    public void b(final Application application) {
        // Exceptions from the first report or from adding the listener are logged, not thrown. If
        // the first report throws, the listener is never added.
        try {
            //启动时上报通知权限
            StatisticsReporter.reportNotificationPermission(application);
            AppModule.getKmallUtils().addListener(new ForegroundTracker.ForegroundListener() {
                @Override
                public void onBackgroundChanged(boolean background) {
                    // 前后台切换，上报通知权限
                    handleAppBackground(application, background);
                }
            });
        } catch (Exception e) {
            LogUtils2.logError("reportNotifacationPermission() error: {0}", e);
        }
    }


    /**
     * The report is sent for both directions, so going to background and coming back each send one
     * report. Exceptions here are raised inside the listener callback, so the try block in b does
     * not catch them.
     */
    private static void handleAppBackground(Application application, boolean isInBackground) {
        if (isInBackground) {
            // 切到后台
            ShadowStub.doNothing("Kmall-AppBackground");
        }
        StatisticsReporter.reportNotificationPermission(application);
    }
}

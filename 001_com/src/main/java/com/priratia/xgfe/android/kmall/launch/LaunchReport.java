/*
 * Records the app's cold-launch milestones through a single shared instance. Each method writes an
 * info line to the composite logger and forwards a matching mark, flag or event to LaunchMetrics
 * or LaunchState. The milestone methods from T1End on also log the milliseconds elapsed since
 * process start. reportEventAfterT3 reads the render cache type from UpdateCheckState's extras and
 * tags T3 as having a snapshot or not.
 */
package com.priratia.xgfe.android.kmall.launch;

import android.annotation.SuppressLint;
import android.os.SystemClock;

import com.rentenia.android.launch.statistics.LaunchMetrics;
import com.rentenia.android.launch.statistics.LaunchState;
import com.meituan.metrics.util.TimeUtil;
import com.meituan.msc.modules.page.render.webview.RenderCacheType;
import com.priratia.xgfe.android.common.logger.Logger2;
import com.priratia.xgfe.android.kmall.appinit.UpdateCheckState;
import com.priratia.xgfe.android.kmall.utils.LogUtils2;
import com.priratia.xgfe.android.kmall.utils.autotest.AutoTestReporter;

import java.util.Map;

public final class LaunchReport {
    /**
     * Holder creates INSTANCE during its own class initialization, which runs on the first
     * getInstance call. JVM class-init rules make that creation happen once, even under concurrent
     * first calls, with no explicit locking.
     */
    private static class Holder {

        @SuppressLint("StaticFieldLeak")
        public static final LaunchReport INSTANCE = new LaunchReport();

        public static LaunchReport getInstance() {

            return INSTANCE;
        }
    }

    /**
     * Delegates to Holder, so the instance is built lazily on first use and shared by every caller
     * afterwards.
     */
    public static LaunchReport getInstance() {
        return Holder.getInstance();
    }

    public void onAppAttachStart() {
        LogUtils2.getCompositeLogger().log(Logger2.LogLevel.I, "LaunchReport: AppcationAttachStart");
        LaunchMetrics.markAppAttachStart();
    }

    public void onAppAttachEnd() {
        LogUtils2.getCompositeLogger().log(Logger2.LogLevel.I, "LaunchReport: AppcationAttachEnd");
        LaunchMetrics.markAppAttachEnd();
    }

    public void onAppCreateStart() {
        LogUtils2.getCompositeLogger().log(Logger2.LogLevel.I, "LaunchReport: AppcationCreateStart");
        LaunchMetrics.markAppCreateStart();
    }

    public void onAppCreateEnd() {
        LogUtils2.getCompositeLogger().log(Logger2.LogLevel.I, "LaunchReport: AppcationCreateEnd");
        LaunchMetrics.markAppCreateEnd();
    }

    public void onT1End() {
        // Elapsed milliseconds since process start; a clock reading of 5000 against a start of
        // 3200 gives 1800. LaunchMetrics.markT1End takes no argument, so this value only reaches
        // the log lines and the autotest reporter.
        long time = SystemClock.elapsedRealtime() - TimeUtil.processStartElapsedTimeMillis();
        LogUtils2.getCompositeLogger().log(Logger2.LogLevel.I, "LaunchReport: T1End Duration " + time);
        // T1 is also written through logInfo with a "T1End--" prefix, besides the composite logger
        // line above.
        LogUtils2.logInfo("T1End--"+ time);
        LaunchMetrics.markT1End();
        AutoTestReporter.reportT1Log(time);
    }

    public void onT2End() {
        long time = SystemClock.elapsedRealtime() - TimeUtil.processStartElapsedTimeMillis();
        LogUtils2.getCompositeLogger().log(Logger2.LogLevel.I, "LaunchReport: T2End Duration " + time);
        LaunchMetrics.markT2End();
    }

    public void onT3End() {
        long time = SystemClock.elapsedRealtime() - TimeUtil.processStartElapsedTimeMillis();
        LogUtils2.getCompositeLogger().log(Logger2.LogLevel.I, "LaunchReport: T3End Duration " + time);
        LogUtils2.logInfo("T3End--"+ time);
        // T3 has no dedicated mark, so it is recorded as the generic event named "T3End";
        // reportEventAfterT3 adds the snapshot variant separately.
        LaunchMetrics.markEvent("T3End");
    }

    public void onSplashCreateStart() {
        long time = SystemClock.elapsedRealtime() - TimeUtil.processStartElapsedTimeMillis();
        LogUtils2.getCompositeLogger().log(Logger2.LogLevel.I, "LaunchReport: SplashCreateStart Duration " + time);
        LaunchMetrics.markSplashCreateStart();
    }

    public void onSplashCreateEnd() {
        long time = SystemClock.elapsedRealtime() - TimeUtil.processStartElapsedTimeMillis();
        LogUtils2.getCompositeLogger().log(Logger2.LogLevel.I, "LaunchReport: SplashCreateEnd Duration " + time);
        LaunchMetrics.markSplashCreateEnd();
    }

    public void onMainCreateStart() {
        long time = SystemClock.elapsedRealtime() - TimeUtil.processStartElapsedTimeMillis();
        LogUtils2.getCompositeLogger().log(Logger2.LogLevel.I, "LaunchReport: MainCreateStart Duration " + time);
        LaunchMetrics.markMainCreateStart();
    }

    public void onMainCreateEnd() {
        long time = SystemClock.elapsedRealtime() - TimeUtil.processStartElapsedTimeMillis();
        LogUtils2.getCompositeLogger().log(Logger2.LogLevel.I, "LaunchReport: MainCreateEnd Duration " + time);
        LaunchMetrics.markMainCreateEnd();
    }

    public void onMainResume() {
        long time = SystemClock.elapsedRealtime() - TimeUtil.processStartElapsedTimeMillis();
        LogUtils2.getCompositeLogger().log(Logger2.LogLevel.I, "LaunchReport: MainResume Duration " + time);
        LaunchMetrics.markMainResume();
    }

    public void onMainWindowFocus() {
        long time = SystemClock.elapsedRealtime() - TimeUtil.processStartElapsedTimeMillis();
        LogUtils2.getCompositeLogger().log(Logger2.LogLevel.I, "LaunchReport: MainWindowFocus Duration " + time);
        LaunchMetrics.markMainWindowFocus();
    }

    public void disableReport() {
        LogUtils2.getCompositeLogger().log(Logger2.LogLevel.I, "LaunchReport: disableReport");
        // Stops LaunchMetrics collection; only the log line here is this class's own work.
        LaunchMetrics.stopMetrics();
    }

    public void reportEvent(String event) {
        LaunchMetrics.markEvent(event);
    }

    public void setShowAdvertTime(long ms){
        LaunchMetrics.setAdvertTime(ms);
        LogUtils2.getCompositeLogger().log(Logger2.LogLevel.I, "LaunchReport: setShowAdvertTime " + String.valueOf(ms));
    }
    /**
     * The one flag is passed to both the advert-shown setting and the pending flag, so they always
     * receive the same value from this call.
     */
    public void setShowAdVert(boolean isShowAd){
        LaunchMetrics.setAdvertShown(isShowAd);
        LaunchMetrics.setPendingFlag(isShowAd);
        LogUtils2.getCompositeLogger().log(Logger2.LogLevel.I, "LaunchReport: setShowAdVert " + String.valueOf(isShowAd));
    }
    public void setHomeContainer(String container){
        LaunchState.setContainer(container);
        LogUtils2.getCompositeLogger().log(Logger2.LogLevel.I, "LaunchReport: setHomeContainer " + container);
    }

    /**
     * Emits one of two snapshot events, chosen by the render cache type stored in
     * UpdateCheckState's extras.
     */
    public void reportEventAfterT3(){
        try{
            Map<String,Object> extras = UpdateCheckState.getInstance().getExtras();
            // With null extras neither snapshot event is marked.
            if(extras != null){
                RenderCacheType type = null;
                if(extras.containsKey("renderCacheType")){
                    // If the stored value is not a RenderCacheType, the cast throws
                    // ClassCastException, which the catch below logs; then no event is marked.
                    type = (RenderCacheType) extras.get("renderCacheType");
                }
                // The enum name is compared case-insensitively with "renderCacheTemplate". A
                // missing key, a null value or any other type falls to the no-snapshot event.
                if(type != null && "renderCacheTemplate".equalsIgnoreCase(type.name())){
                    LaunchMetrics.markEvent("T3End_has_snapshot");
                } else {
                    LaunchMetrics.markEvent("T3End_no_snapshot");
                }
            }
        }catch (Exception e){
            // Any exception from reading extras or marking the event is logged here and not
            // rethrown.
            LogUtils2.logError("COLD_LAUNCH ffp reportEventAfterT3 error：{0}", e);
        }
    }

}

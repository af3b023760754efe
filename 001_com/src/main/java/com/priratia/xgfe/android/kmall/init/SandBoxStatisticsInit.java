/*
 * Reports at most once per hour whether the app runs in a sandbox (multi-instance) environment,
 * checking only when the app goes to background. A listener on the shared foreground tracker
 * compares the current time with a timestamp kept in CIPStorage, in channel 'kl_mall_cip_channel'
 * under key 'IN_SAND_BOX_STATISTICS_INIT'. When an hour has passed, it runs the MTGuard sandbox
 * check, sends a custom metric and stores the new time.
 */
package com.priratia.xgfe.android.kmall.init;

import android.app.Application;

import com.google.common.collect.Lists;
import com.meituan.android.singleton.ApplicationHolder;
import com.rentenia.android.logger.KLLogger;
import com.meituan.android.cipstorage.CIPStorageCenter;
import com.meituan.android.common.mtguard.MTGuard;
import com.priratia.xgfe.android.kmall.appinit.AppModule;
import com.priratia.xgfe.android.kmall.utils.ForegroundTracker;
import com.priratia.xgfe.android.kmall.utils.LogUtils2;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 切到后台时上报多开埋点，一小时内最多上报一次
 */
public class SandBoxStatisticsInit extends com.meituan.android.aurora.h {

    static {
        com.meituan.android.paladin.b.c(8946263954792692524L);
    }

    public SandBoxStatisticsInit() {
        super("IN_SAND_BOX_STATISTICS_INIT");
    }

    @Override
    public List<String> c() {
        return Lists.newArrayList("device.init");
    }

    @Override
    public void b(Application application) {
        AppModule.getKmallUtils().addListener(new ForegroundTracker.ForegroundListener() {
            @Override
            public void onBackgroundChanged(final boolean background) {
                final long currentTimeMillis = System.currentTimeMillis();
                // With no stored time, the default of 0 makes the interval huge, so the first
                // switch to background reports. abs lets a stored time later than now still count
                // by its distance. Example: last check at 10:00 and now 10:59 gives 3,540,000 ms,
                // below 3,600,000, so nothing happens; at 11:00 the check runs.
                final long intervalTime = Math.abs(currentTimeMillis - (getLastStatisticsTime()));
                if(background && intervalTime>= 1000 * 60 * 60){
                    checkSandBox();
                    // The time is saved even when checkSandBox failed inside, because it catches
                    // its own exceptions, so a failed check also waits an hour before the next
                    // try.
                    saveStatisticsTime(currentTimeMillis);
                }

            }
        });


    }

    /**
     * The read and the write must use identical instance arguments and key, or the hourly limit
     * would compare against a different value.
     */
    public long getLastStatisticsTime() {
        return CIPStorageCenter.instance(ApplicationHolder.getApplication(), "kl_mall_cip_channel", 2)
                .getLong("IN_SAND_BOX_STATISTICS_INIT", 0);
    }

    public void saveStatisticsTime(long time) {
        CIPStorageCenter.instance(ApplicationHolder.getApplication(), "kl_mall_cip_channel", 2)
                .setLong("IN_SAND_BOX_STATISTICS_INIT", time);
    }

    private void checkSandBox() {
        try {
            Map<String, String> tags = new HashMap<>();
            boolean inSandBox = MTGuard.inSandBox();
            // Only the boolean is sent, as the string 'true' or 'false' under the tag 'inSandBox'.
            tags.put("inSandBox", String.valueOf(inSandBox));
            LogUtils2.reportCustomMetrics("InSandBoxStatistics", tags);
            KLLogger.getInstance().logDebug("是否多开："+inSandBox);
        } catch (Exception e) {
            KLLogger.getInstance().logError(e, "获取多开检测标识失败");
        }
    }

}

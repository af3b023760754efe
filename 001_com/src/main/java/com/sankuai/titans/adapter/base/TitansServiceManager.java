// Stand-in for the web container SDK's service manager base (outside code, not served; here because it names the program's report types).
// Its statistics service writes each report to the log, as there is no monitoring server here.
package com.sankuai.titans.adapter.base;

import android.content.Context;
import android.util.Log;

import com.sankuai.titans.protocol.bean.report.StatisticsEntity;
import com.sankuai.titans.protocol.services.IServiceManager;
import com.sankuai.titans.protocol.services.IStatisticsService;
import com.sankuai.titans.protocol.services.statisticInfo.BridgeInfo;

public abstract class TitansServiceManager implements IServiceManager {

    public static final String TAG = "TitansStatistics";

    private final IStatisticsService statisticsService = new IStatisticsService() {
        @Override
        public void titansStatics(StatisticsEntity entity) {
            Log.i(TAG, String.valueOf(entity));
        }

        @Override
        public void reportBridgeInfo(BridgeInfo bridgeInfo) {
            Log.i(TAG, "bridge " + bridgeInfo.getMethod() + " " + bridgeInfo.getPageUrl());
        }

        @Override
        public void reportClassError(String className, String method, Throwable throwable) {
            Log.e(TAG, className + "#" + method, throwable);
        }
    };

    public TitansServiceManager(Context context, boolean debug) {
    }

    @Override
    public IStatisticsService getStatisticsService() {
        return statisticsService;
    }
}

// Stand-in for the web container SDK's statistics service (outside code, not served; here because it names the program's report types): called members only.
package com.sankuai.titans.protocol.services;

import com.sankuai.titans.protocol.bean.report.StatisticsEntity;
import com.sankuai.titans.protocol.services.statisticInfo.BridgeInfo;

public interface IStatisticsService {

    void titansStatics(StatisticsEntity entity);

    void reportBridgeInfo(BridgeInfo bridgeInfo);

    void reportClassError(String className, String method, Throwable throwable);
}

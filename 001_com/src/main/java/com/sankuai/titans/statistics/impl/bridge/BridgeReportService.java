package com.sankuai.titans.statistics.impl.bridge;

import com.sankuai.titans.statistics.annotation.Body;
import com.sankuai.titans.statistics.annotation.NAME;
import com.sankuai.titans.statistics.impl.Constants;

/**
 * Bridge reports; TitansStatistics turns each call into one entity under the method's name.
 */
public interface BridgeReportService {

    @NAME(Constants.NAME_TITANS_EXCEPTION)
    void bridgeException(@Body BridgeExceptionInfo info);
}

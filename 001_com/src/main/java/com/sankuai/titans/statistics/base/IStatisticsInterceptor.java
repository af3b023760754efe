package com.sankuai.titans.statistics.base;

import com.sankuai.titans.protocol.bean.report.StatisticsEntity;

/**
 * Sees each entity before it is reported and returns the one to report instead.
 */
public interface IStatisticsInterceptor {
    StatisticsEntity intercept(StatisticsEntity entity);
}

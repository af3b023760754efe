/*
 * Sends one ReportEntity using a context and config, and returns a boolean.
 */
package com.meituan.android.sakbus.statistics.report;

import android.content.Context;

import com.meituan.android.sakbus.statistics.utils.StatisticsConfig;

public interface IReporter {

    boolean report(Context context, ReportEntity entity, StatisticsConfig config);
}

/*
 * Supplies StatisticReport to the dependency graph by calling the module's statisticReport() on
 * every get(), with no caching here; a null result fails at once with a NullPointerException
 * carrying the message below.
 */
package com.priratia.xgfe.android.kmall.common.di.module;

import com.priratia.xgfe.android.kmall.common.statistics.StatisticReport;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class AppModule_StatisticReportFactory implements Factory<StatisticReport> {
  private final AppModule module;

  public AppModule_StatisticReportFactory(AppModule module) {
    // Checked only when Java assertions are enabled; otherwise a null module shows up later, in
    // get().
    assert module != null;
    this.module = module;
  }

  @Override
  public StatisticReport get(){
    return Preconditions.checkNotNull(module.statisticReport(),
        "Cannot return null from a non-@Nullable @Provides method");
  }

  public static Factory<StatisticReport> create(AppModule module) {
    return new AppModule_StatisticReportFactory(module);
  }
}

/*
 * Stateless singleton factory: get() builds a new PerPageReportData on every call, and create()
 * always returns the single INSTANCE.
 */
package com.priratia.xgfe.android.kmall.common.statistics;

import dagger.internal.Factory;

public enum PerPageReportData_Factory implements Factory<PerPageReportData> {
  INSTANCE;

  @Override
  public PerPageReportData get(){
    return new PerPageReportData();
  }

  public static Factory<PerPageReportData> create() {
    return INSTANCE;
  }
}

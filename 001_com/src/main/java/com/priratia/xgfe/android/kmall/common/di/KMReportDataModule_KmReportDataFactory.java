/*
 * A Dagger factory that returns the module's KMReportData on each get call and throws
 * NullPointerException, with the given message, if the module returns null.
 */
package com.priratia.xgfe.android.kmall.common.di;

import com.priratia.xgfe.android.kmall.common.statistics.KMReportData;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class KMReportDataModule_KmReportDataFactory implements Factory<KMReportData> {
  private final KMReportDataModule module;

  public KMReportDataModule_KmReportDataFactory(KMReportDataModule module) {
    // This check runs only when JVM assertions are enabled.
    assert module != null;
    this.module = module;
  }

  @Override
  public KMReportData get() {
    return Preconditions.checkNotNull(module.kmReportData(), "Cannot return null from a non-@Nullable @Provides method");
  }

  public static Factory<KMReportData> create(KMReportDataModule module) {
    return new KMReportDataModule_KmReportDataFactory(module);
  }
}

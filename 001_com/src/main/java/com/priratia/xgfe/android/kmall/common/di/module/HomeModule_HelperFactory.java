/*
 * Supplies HomeReportDataHelper to the dependency graph by calling the module's helper() on every
 * get(), with no caching here; a null result fails at once with a NullPointerException carrying
 * the message below.
 */
package com.priratia.xgfe.android.kmall.common.di.module;

import com.priratia.xgfe.android.kmall.common.di.HomeReportDataHelper;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class HomeModule_HelperFactory implements Factory<HomeReportDataHelper> {
  private final HomeModule module;

  public HomeModule_HelperFactory(HomeModule module) {
    // Checked only when Java assertions are enabled; otherwise a null module shows up later, in
    // get().
    assert module != null;
    this.module = module;
  }

  @Override
  public HomeReportDataHelper get(){
    return Preconditions.checkNotNull(module.helper(),
        "Cannot return null from a non-@Nullable @Provides method");
  }

  public static Factory<HomeReportDataHelper> create(HomeModule module) {
    return new HomeModule_HelperFactory(module);
  }
}

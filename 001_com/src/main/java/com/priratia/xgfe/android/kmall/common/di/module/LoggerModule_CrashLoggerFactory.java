/*
 * Supplies CrashLogger to the dependency graph by calling the module's crashLogger() on every
 * get(), with no caching here; a null result fails at once with a NullPointerException carrying
 * the message below.
 */
package com.priratia.xgfe.android.kmall.common.di.module;

import com.priratia.xgfe.android.kmall.model.logger.CrashLogger;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class LoggerModule_CrashLoggerFactory implements Factory<CrashLogger> {
  private final LoggerModule module;

  public LoggerModule_CrashLoggerFactory(LoggerModule module) {
    // Checked only when Java assertions are enabled; otherwise a null module shows up later, in
    // get().
    assert module != null;
    this.module = module;
  }

  @Override
  public CrashLogger get(){
    return Preconditions.checkNotNull(module.crashLogger(),
        "Cannot return null from a non-@Nullable @Provides method");
  }

  public static Factory<CrashLogger> create(LoggerModule module) {
    return new LoggerModule_CrashLoggerFactory(module);
  }
}

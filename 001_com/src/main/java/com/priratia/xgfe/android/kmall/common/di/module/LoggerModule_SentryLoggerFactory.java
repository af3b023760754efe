/*
 * Supplies SentryLogger to the dependency graph by calling the module's sentryLogger() on every
 * get(), with no caching here; a null result fails at once with a NullPointerException carrying
 * the message below.
 */
package com.priratia.xgfe.android.kmall.common.di.module;

import com.priratia.xgfe.android.component.sentry.SentryLogger;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class LoggerModule_SentryLoggerFactory implements Factory<SentryLogger> {
  private final LoggerModule module;

  public LoggerModule_SentryLoggerFactory(LoggerModule module) {
    // Checked only when Java assertions are enabled; otherwise a null module shows up later, in
    // get().
    assert module != null;
    this.module = module;
  }

  @Override
  public SentryLogger get(){
    return Preconditions.checkNotNull(module.sentryLogger(),
        "Cannot return null from a non-@Nullable @Provides method");
  }

  public static Factory<SentryLogger> create(LoggerModule module) {
    return new LoggerModule_SentryLoggerFactory(module);
  }
}

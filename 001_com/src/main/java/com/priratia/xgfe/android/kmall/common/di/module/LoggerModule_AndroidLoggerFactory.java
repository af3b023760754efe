/*
 * Supplies an AndroidLogger through the Factory interface by calling androidLogger on a
 * LoggerModule, which create wraps and get uses on each call; proxyAndroidLogger does the same for
 * a module passed in. Either path throws NullPointerException if the module returns null.
 */
package com.priratia.xgfe.android.kmall.common.di.module;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.priratia.xgfe.android.common.logger.impl.AndroidLogger;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class LoggerModule_AndroidLoggerFactory implements Factory<AndroidLogger> {
  public static ChangeQuickRedirect changeQuickRedirect;
  private LoggerModule module;

  /**
   * module is stored only when the PatchProxy check returns false.
   */
  public LoggerModule_AndroidLoggerFactory(LoggerModule module) {
      if (PatchProxy.isSupport(new Object[]{module}, this, changeQuickRedirect, false, "76ec4b913f0a68d408015d61ffce55e9", 4611686018427387904L, new Class[] {LoggerModule.class}, Void.TYPE)) {
          PatchProxy.accessDispatch(new Object[]{module}, this, changeQuickRedirect, false, "76ec4b913f0a68d408015d61ffce55e9", new Class[] {LoggerModule.class}, Void.TYPE);
      } else {
    this.module = module;
      }
  }

  @Override
  public AndroidLogger get() {
      if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "9bdf1a65f21a855c1eaa491656b07b80", 4611686018427387904L, new Class[0], AndroidLogger.class)) {
          return (AndroidLogger) PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "9bdf1a65f21a855c1eaa491656b07b80", new Class[0], AndroidLogger.class);
      }
    // Calls the module on every get instead of keeping the first logger, so reuse depends on what
    // androidLogger returns.
    return Preconditions.checkNotNull(module.androidLogger(), "Cannot return null from a non-@Nullable @Provides method");
  }

  public static LoggerModule_AndroidLoggerFactory create(LoggerModule module) {
      if (PatchProxy.isSupport(new Object[]{module}, null, changeQuickRedirect, true, "2342d551f831e20ab141041bb2071304", 4611686018427387904L, new Class[] {LoggerModule.class}, LoggerModule_AndroidLoggerFactory.class)) {
          return (LoggerModule_AndroidLoggerFactory) PatchProxy.accessDispatch(new Object[]{module}, null, changeQuickRedirect, true, "2342d551f831e20ab141041bb2071304", new Class[] {LoggerModule.class}, LoggerModule_AndroidLoggerFactory.class);
      }
    return new LoggerModule_AndroidLoggerFactory(module);
  }

  public static AndroidLogger proxyAndroidLogger(LoggerModule module) {
      if (PatchProxy.isSupport(new Object[]{module}, null, changeQuickRedirect, true, "c247817f863200e58191fa9ae36c5263", 4611686018427387904L, new Class[] {LoggerModule.class}, AndroidLogger.class)) {
          return (AndroidLogger) PatchProxy.accessDispatch(new Object[]{module}, null, changeQuickRedirect, true, "c247817f863200e58191fa9ae36c5263", new Class[] {LoggerModule.class}, AndroidLogger.class);
      }
    // Uses the given module instead of a stored one and applies the same null check as get.
    return Preconditions.checkNotNull(module.androidLogger(), "Cannot return null from a non-@Nullable @Provides method");
  }
}

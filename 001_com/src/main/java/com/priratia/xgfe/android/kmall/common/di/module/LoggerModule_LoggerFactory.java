/*
 * Provides the Logger from LoggerModule as a Dagger Factory: create wraps a module, get() returns
 * module.logger(), and the static proxyLogger does the same for any module it is given. Before its
 * own body, each of the four methods checks PatchProxy.isSupport with changeQuickRedirect. When
 * that check answers true, the method uses the result of accessDispatch instead.
 */
package com.priratia.xgfe.android.kmall.common.di.module;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.priratia.xgfe.android.common.logger.Logger;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class LoggerModule_LoggerFactory implements Factory<Logger> {
  public static ChangeQuickRedirect changeQuickRedirect;

  /**
   * Held for the factory's whole lifetime and read by get() on every call.
   */
  private LoggerModule module;

  public LoggerModule_LoggerFactory(LoggerModule module) {
    if (PatchProxy.isSupport(new Object[]{module}, this, changeQuickRedirect, false,
      "5ce6325d30b8f1dd158b9b960b6b007e", 4611686018427387904L,
      new Class[]{LoggerModule.class}, Void.TYPE)) {
      PatchProxy.accessDispatch(new Object[]{module}, this, changeQuickRedirect, false,
        "5ce6325d30b8f1dd158b9b960b6b007e", new Class[]{LoggerModule.class}, Void.TYPE);
    } else {
      this.module = module;
    }
  }

  /**
   * Returns a new factory on each call, so two create calls with the same module give two distinct
   * factories that share that module.
   */
  public static LoggerModule_LoggerFactory create(LoggerModule module) {
    if (PatchProxy.isSupport(new Object[]{module}, null, changeQuickRedirect, true,
      "30c7e795aec8376c0cd4e7640da875ec", 4611686018427387904L,
      new Class[]{LoggerModule.class}, LoggerModule_LoggerFactory.class)) {
      return (LoggerModule_LoggerFactory) PatchProxy.accessDispatch(new Object[]{module}, null, changeQuickRedirect,
        true, "30c7e795aec8376c0cd4e7640da875ec", new Class[]{LoggerModule.class}, LoggerModule_LoggerFactory.class);
    } else {
      return new LoggerModule_LoggerFactory(module);
    }
  }

  public static Logger proxyLogger(LoggerModule module) {
    if (PatchProxy.isSupport(new Object[]{module}, null, changeQuickRedirect, true,
      "52fab68e993284a006bd7f08208bcf3b", 4611686018427387904L,
      new Class[]{LoggerModule.class}, Logger.class)) {
      return (Logger) PatchProxy.accessDispatch(new Object[]{module}, null, changeQuickRedirect,
        true, "52fab68e993284a006bd7f08208bcf3b", new Class[]{LoggerModule.class}, Logger.class);
    } else {
      // Preconditions.checkNotNull returns module.logger() unchanged when it is non-null. When it
      // is null, it throws NullPointerException with this message, so a null Logger is stopped
      // here rather than at its first use.
      return Preconditions.checkNotNull(module.logger(),
          "Cannot return null from a non-@Nullable @Provides method");
    }
  }

  @Override
  public Logger get() {
    if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false,
      "ad6e16d0d6577c47b8d9051e6f4b866a", 4611686018427387904L,
      new Class[0], Logger.class)) {
      return (Logger) PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false,
        "ad6e16d0d6577c47b8d9051e6f4b866a", new Class[0], Logger.class);
    } else {
      // Runs the same null check as proxyLogger, but on the module stored by the constructor.
      return Preconditions.checkNotNull(
          module.logger(),
          "Cannot return null from a non-@Nullable @Provides method");
    }
  }
}

/*
 * Hands out the code logger that LoggerModule builds: the constructor and create only keep the
 * module, get() asks that module for codeLogger(), and proxyCodeLogger does the same for a module
 * passed in. Every method first lets PatchProxy take the call through the static
 * changeQuickRedirect, and runs its own body only when PatchProxy.isSupport answers false.
 */
package com.priratia.xgfe.android.kmall.common.di.module;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.priratia.xgfe.android.component.codelog.a;

import dagger.internal.b;
import dagger.internal.d;

public final class LoggerModule_CodeLoggerFactory implements b<a> {
  /**
   * Shared by all instances of this class, and it starts as null because it has no initializer.
   */
  public static ChangeQuickRedirect changeQuickRedirect;

  /**
   * A null module passes the constructor without any check, and only fails at module.codeLogger()
   * inside get().
   */
  private LoggerModule module;

  public LoggerModule_CodeLoggerFactory(LoggerModule module) {
    if (PatchProxy.isSupport(new Object[]{module}, this, changeQuickRedirect, false,
      "69c1756d4a8b2139b9b161d6900f0112", 4611686018427387904L,
      new Class[]{LoggerModule.class}, Void.TYPE)) {
      PatchProxy.accessDispatch(new Object[]{module}, this, changeQuickRedirect, false,
        "69c1756d4a8b2139b9b161d6900f0112", new Class[]{LoggerModule.class}, Void.TYPE);
    } else {
      this.module = module;
    }
  }

  public static LoggerModule_CodeLoggerFactory create(LoggerModule module) {
    if (PatchProxy.isSupport(new Object[]{module}, null, changeQuickRedirect, true,
      "300c78d4ffe5746b6dfa08af4b7d53d0", 4611686018427387904L,
      new Class[]{LoggerModule.class}, LoggerModule_CodeLoggerFactory.class)) {
      return (LoggerModule_CodeLoggerFactory) PatchProxy.accessDispatch(new Object[]{module}, null, changeQuickRedirect,
        true, "300c78d4ffe5746b6dfa08af4b7d53d0", new Class[]{LoggerModule.class}, LoggerModule_CodeLoggerFactory.class);
    } else {
      return new LoggerModule_CodeLoggerFactory(module);
    }
  }

  public static a proxyCodeLogger(LoggerModule module) {
    if (PatchProxy.isSupport(new Object[]{module}, null, changeQuickRedirect, true,
      "33c9db5450feb141683d41cd708f484b", 4611686018427387904L,
      new Class[]{LoggerModule.class}, a.class)) {
      return (a) PatchProxy.accessDispatch(new Object[]{module}, null, changeQuickRedirect, true,
        "33c9db5450feb141683d41cd708f484b", new Class[]{LoggerModule.class}, a.class);
    } else {
      // The module's result and the error message are both passed to d.a, and d.a's return value
      // is the result.
      return d.a(module.codeLogger(),
          "Cannot return null from a non-@Nullable @Provides method");
    }
  }

  @Override
  public a get() {
    if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false,
      "78c9d696b27d33960cf3195b56bc0c45", 4611686018427387904L,
      new Class[0], a.class)) {
      return (a) PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false,
        "78c9d696b27d33960cf3195b56bc0c45", new Class[0], a.class);
    } else {
      // Nothing is cached here, so each get() calls codeLogger() again; whether the same logger
      // comes back is up to LoggerModule.
      return d.a(
          module.codeLogger(),
          "Cannot return null from a non-@Nullable @Provides method");
    }
  }
}

/*
 * Adapts AppModule.appBackGroundMonitor() to the Dagger Factory interface. The constructor stores
 * the module, get() calls the module each time, and create() is the static way to build the
 * factory. proxyAppBackGroundMonitor makes the same call without a factory instance. Both paths
 * wrap the result in Preconditions.checkNotNull, so a null monitor raises a NullPointerException
 * with the given message. Each of the four methods first defers to PatchProxy when a replacement
 * is installed.
 */
package com.priratia.xgfe.android.kmall.common.di.module;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.priratia.xgfe.android.kmall.utils.AppBackGroundMonitor;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class AppModule_AppBackGroundMonitorFactory implements Factory<AppBackGroundMonitor> {
  private AppModule module;
  public static ChangeQuickRedirect changeQuickRedirect;

  public AppModule_AppBackGroundMonitorFactory(AppModule module) {
    if (PatchProxy.isSupport(new Object[]{module}, this, changeQuickRedirect, false, "38b59f1b8a70f45a651edee48d60bb1d", 4611686018427387904L, new Class[]{AppModule.class}, Void.TYPE)) {
      PatchProxy.accessDispatch(new Object[]{module}, this, changeQuickRedirect, false, "38b59f1b8a70f45a651edee48d60bb1d", new Class[]{AppModule.class}, Void.TYPE);
    } else {
      // Skipped when a patch takes the constructor, which leaves module null for get().
      this.module = module;
    }
  }

  @Override
  public AppBackGroundMonitor get() {
    // There is no caching at this level: each get() calls the module again, so any sharing of one
    // monitor comes from appBackGroundMonitor() itself.
    return PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "f1f4fbe6979909129860ec5066cf30b3", 4611686018427387904L, new Class[0], AppBackGroundMonitor.class) ? (AppBackGroundMonitor) PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "f1f4fbe6979909129860ec5066cf30b3", new Class[0], AppBackGroundMonitor.class) : Preconditions.checkNotNull(
        module.appBackGroundMonitor(), "Cannot return null from a non-@Nullable @Provides method");
  }

  public static AppModule_AppBackGroundMonitorFactory create(AppModule module) {
      // This method is static, so its PatchProxy check passes null as the receiver and true as the
      // static flag.
      return PatchProxy.isSupport(new Object[]{module}, null, changeQuickRedirect, true, "817d63cd4ec216149b337b42acb00365", 4611686018427387904L, new Class[]{AppModule.class}, AppModule_AppBackGroundMonitorFactory.class) ? (AppModule_AppBackGroundMonitorFactory) PatchProxy.accessDispatch(new Object[]{module}, null, changeQuickRedirect, true, "817d63cd4ec216149b337b42acb00365", new Class[]{AppModule.class}, AppModule_AppBackGroundMonitorFactory.class) : new AppModule_AppBackGroundMonitorFactory(module);
  }

  public static AppBackGroundMonitor proxyAppBackGroundMonitor(AppModule instance) {
      // Lets a caller that already holds the module get a checked monitor without building a
      // factory.
      return PatchProxy.isSupport(new Object[]{instance}, null, changeQuickRedirect, true, "d416080a4cdb3ca8098a2ffce7c57e9f", 4611686018427387904L, new Class[]{AppModule.class}, AppBackGroundMonitor.class) ? (AppBackGroundMonitor) PatchProxy.accessDispatch(new Object[]{instance}, null, changeQuickRedirect, true, "d416080a4cdb3ca8098a2ffce7c57e9f", new Class[]{AppModule.class}, AppBackGroundMonitor.class) : Preconditions.checkNotNull(
        instance.appBackGroundMonitor(), "Cannot return null from a non-@Nullable @Provides method");
  }
}

/*
 * Builds DaoSession objects for injection by taking an App and a Logger from the providers given
 * at construction and passing them to AppModule.daoSession. get() reads both providers on every
 * call, so each unpatched get() opens a new database helper and session. proxyDaoSession takes the
 * two values directly for callers that already hold them. A null session is turned into a
 * NullPointerException by Preconditions.checkNotNull. create() is the static builder, and every
 * method first defers to PatchProxy when a replacement is installed.
 */
package com.priratia.xgfe.android.kmall.common.di.module;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.priratia.xgfe.android.common.logger.Logger;
import com.priratia.xgfe.android.kmall.App;
import com.priratia.xgfe.android.kmall.repo.database.DaoSession;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class AppModule_DaoSessionFactory implements Factory<DaoSession> {
  private AppModule module;
  public static ChangeQuickRedirect changeQuickRedirect;

  /**
   * Read again on each get() rather than once, so the factory always uses whatever the provider
   * currently supplies.
   */
  private Provider<App> appProvider;

  private Provider<Logger> loggerProvider;

  public AppModule_DaoSessionFactory(
      AppModule module, Provider<App> appProvider, Provider<Logger> loggerProvider) {
    if (PatchProxy.isSupport(new Object[]{module,appProvider,loggerProvider}, this, changeQuickRedirect, false, "bed2fd57bce3035ef4c0065ef1351fd7", 4611686018427387904L, new Class[]{AppModule.class, Provider.class, Provider.class}, Void.TYPE)) {
      PatchProxy.accessDispatch(new Object[]{module,appProvider,loggerProvider}, this, changeQuickRedirect, false, "bed2fd57bce3035ef4c0065ef1351fd7", new Class[]{AppModule.class, Provider.class, Provider.class}, Void.TYPE);
    } else {
    // The three fields are set together here or, on the patched path, none of them is set.
    this.module = module;
    this.appProvider = appProvider;
    this.loggerProvider = loggerProvider;
    }
  }

  @Override
  public DaoSession get() {
    // Arguments are evaluated left to right: appProvider.get() runs, then loggerProvider.get(),
    // then daoSession. An exception from either provider stops the call before any database is
    // opened.
    return PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "32f657bf07999da1bd38488af1add657", 4611686018427387904L, new Class[0], DaoSession.class) ? (DaoSession) PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "32f657bf07999da1bd38488af1add657", new Class[0], DaoSession.class) : Preconditions.checkNotNull(
        module.daoSession(appProvider.get(), loggerProvider.get()),
        "Cannot return null from a non-@Nullable @Provides method");
  }

  public static AppModule_DaoSessionFactory create(
      AppModule module, Provider<App> appProvider, Provider<Logger> loggerProvider) {
      // This method is static, so its PatchProxy check passes null as the receiver and true as the
      // static flag.
      return PatchProxy.isSupport(new Object[]{module,appProvider,loggerProvider}, null, changeQuickRedirect, true, "d48ac6dce1ed74fa4cee3628365486ca", 4611686018427387904L, new Class[]{AppModule.class, Provider.class, Provider.class}, AppModule_DaoSessionFactory.class) ? (AppModule_DaoSessionFactory) PatchProxy.accessDispatch(new Object[]{module,appProvider,loggerProvider}, null, changeQuickRedirect, true, "d48ac6dce1ed74fa4cee3628365486ca", new Class[]{AppModule.class, Provider.class, Provider.class}, AppModule_DaoSessionFactory.class) : new AppModule_DaoSessionFactory(module, appProvider, loggerProvider);
  }

  public static DaoSession proxyDaoSession(AppModule instance, App application, Logger logger) {
      // Skips the providers and uses the given application and logger as they are, with the same
      // null check as get().
      return PatchProxy.isSupport(new Object[]{instance,application,logger}, null, changeQuickRedirect, true, "bb703a5d24a5495b98c87dede82204c2", 4611686018427387904L, new Class[]{AppModule.class, App.class, Logger.class}, DaoSession.class) ? (DaoSession) PatchProxy.accessDispatch(new Object[]{instance,application,logger}, null, changeQuickRedirect, true, "bb703a5d24a5495b98c87dede82204c2", new Class[]{AppModule.class, App.class, Logger.class}, DaoSession.class) : Preconditions.checkNotNull(
        instance.daoSession(application, logger),
        "Cannot return null from a non-@Nullable @Provides method");
  }
}

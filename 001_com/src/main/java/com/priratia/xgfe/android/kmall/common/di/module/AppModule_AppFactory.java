/*
 * Supplies the App from AppModule.app() as a Dagger Factory. get() and the static proxyApp both
 * call app() and pass the result through Preconditions.checkNotNull, which throws a
 * NullPointerException with the stated message on null. When unpatched, app() returns the
 * application stored when the module was built, so every get() yields that same object. create()
 * builds a factory bound to one module, and each method first defers to PatchProxy when a
 * replacement is installed.
 */
package com.priratia.xgfe.android.kmall.common.di.module;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.priratia.xgfe.android.kmall.App;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class AppModule_AppFactory implements Factory<App> {
  private AppModule module;
  public static ChangeQuickRedirect changeQuickRedirect;

  public AppModule_AppFactory(AppModule module) {
    if (PatchProxy.isSupport(new Object[]{module}, this, changeQuickRedirect, false, "db5e342bbcf37765ada4f2060653d669", 4611686018427387904L, new Class[]{AppModule.class}, Void.TYPE)) {
      PatchProxy.accessDispatch(new Object[]{module}, this, changeQuickRedirect, false, "db5e342bbcf37765ada4f2060653d669", new Class[]{AppModule.class}, Void.TYPE);
    } else {
      // Skipped on the patched path, which leaves module null.
      this.module = module;
    }
  }

  @Override
  public App get() {
    // If the module's constructor was patched and its app field was left unset, app() returns null
    // and this check throws.
    return PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "08edb113c0bc5cde820c1493ba38e6d0", 4611686018427387904L, new Class[0], App.class) ? (App) PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "08edb113c0bc5cde820c1493ba38e6d0", new Class[0], App.class) : Preconditions.checkNotNull(
        module.app(), "Cannot return null from a non-@Nullable @Provides method");
  }

  public static AppModule_AppFactory create(AppModule module) {
      // This method is static, so its PatchProxy check passes null as the receiver and true as the
      // static flag.
      return PatchProxy.isSupport(new Object[]{module}, null, changeQuickRedirect, true, "26563a3eb5f994d67546cde56fe66428", 4611686018427387904L, new Class[]{AppModule.class}, AppModule_AppFactory.class) ? (AppModule_AppFactory) PatchProxy.accessDispatch(new Object[]{module}, null, changeQuickRedirect, true, "26563a3eb5f994d67546cde56fe66428", new Class[]{AppModule.class}, AppModule_AppFactory.class) : new AppModule_AppFactory(module);
  }

  public static App proxyApp(AppModule instance) {
      // Does the same checked call as get(), but on a module supplied by the caller.
      return PatchProxy.isSupport(new Object[]{instance}, null, changeQuickRedirect, true, "2e213be20f4bcff0e665e16968a9e7a4", 4611686018427387904L, new Class[]{AppModule.class}, App.class) ? (App) PatchProxy.accessDispatch(new Object[]{instance}, null, changeQuickRedirect, true, "2e213be20f4bcff0e665e16968a9e7a4", new Class[]{AppModule.class}, App.class) : Preconditions.checkNotNull(
        instance.app(), "Cannot return null from a non-@Nullable @Provides method");
  }
}

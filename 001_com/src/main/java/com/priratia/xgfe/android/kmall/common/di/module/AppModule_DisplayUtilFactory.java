/*
 * Supplies DisplayUtil instances to Dagger. get() takes the App from appProvider, passes it to
 * AppModule.displayUtil, and then rejects a null result with Preconditions.checkNotNull. create
 * builds the factory from the module and the provider. proxyDisplayUtil makes the same module call
 * for a caller that already holds an App. Every method first asks PatchProxy whether a patch held
 * in changeQuickRedirect claims it; if one does, the method returns whatever the patch returns
 * instead of running its own body.
 */
package com.priratia.xgfe.android.kmall.common.di.module;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.priratia.xgfe.android.common.DisplayUtil;
import com.priratia.xgfe.android.kmall.App;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class AppModule_DisplayUtilFactory implements Factory<DisplayUtil> {
    /**
     * Static, so one value is shared by every instance. While it is null, PatchProxy.isSupport
     * reports no patch and each method runs its normal body.
     */
    public static ChangeQuickRedirect changeQuickRedirect;
    private AppModule module;
    /**
     * Kept as a provider rather than an App, so the App is fetched each time get() is called
     * instead of when the factory is built.
     */
    private javax.inject.Provider<App> appProvider;

    public AppModule_DisplayUtilFactory(AppModule appModule, javax.inject.Provider<App> appProvider) {
        // The argument values and their declared types are passed along so that a patch can
        // receive the same inputs this constructor got.
        if (PatchProxy.isSupport(new Object[]{appModule, appProvider}, this, changeQuickRedirect, false, "027ba54ae8d3eca418d8b2741264b124", 4611686018427387904L, new Class[]{AppModule.class, javax.inject.Provider.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{appModule, appProvider}, this, changeQuickRedirect, false, "027ba54ae8d3eca418d8b2741264b124", new Class[]{AppModule.class, javax.inject.Provider.class}, Void.TYPE);
            // This early return skips both assignments below, so on the patched path module and
            // appProvider stay null.
            return;
        }
        this.module = appModule;
        this.appProvider = appProvider;
    }

    public static AppModule_DisplayUtilFactory create(AppModule appModule, javax.inject.Provider<App> appProvider) {
        return PatchProxy.isSupport(new Object[]{appModule, appProvider}, null, changeQuickRedirect, true, "a70c11423653839d6b0f5aaac466897b", 4611686018427387904L, new Class[]{AppModule.class, javax.inject.Provider.class}, AppModule_DisplayUtilFactory.class) ? (AppModule_DisplayUtilFactory) PatchProxy.accessDispatch(new Object[]{appModule, appProvider}, null, changeQuickRedirect, true, "a70c11423653839d6b0f5aaac466897b", new Class[]{AppModule.class, javax.inject.Provider.class}, AppModule_DisplayUtilFactory.class) : new AppModule_DisplayUtilFactory(appModule, appProvider);
    }

    public static DisplayUtil proxyDisplayUtil(AppModule appModule, App app) {
        // Static route for a caller that already has an App and no factory. A null from
        // displayUtil becomes a NullPointerException carrying the message below.
        return PatchProxy.isSupport(new Object[]{appModule, app}, null, changeQuickRedirect, true, "20d66f4502d44f26c4369bffb4d5b605", 4611686018427387904L, new Class[]{AppModule.class, App.class}, DisplayUtil.class) ? (DisplayUtil) PatchProxy.accessDispatch(new Object[]{appModule, app}, null, changeQuickRedirect, true, "20d66f4502d44f26c4369bffb4d5b605", new Class[]{AppModule.class, App.class}, DisplayUtil.class) : Preconditions.checkNotNull(appModule.displayUtil(app), "Cannot return null from a non-@Nullable @Provides method");
    }

    @Override // javax.inject.Provider
    public DisplayUtil get() {
        // Nothing is cached here: each get() resolves the App from the provider again and calls
        // displayUtil again.
        return PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "03c35de98d9f6a0f87da6f41d7e6a5eb", 4611686018427387904L, new Class[0], DisplayUtil.class) ? (DisplayUtil) PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "03c35de98d9f6a0f87da6f41d7e6a5eb", new Class[0], DisplayUtil.class) : Preconditions.checkNotNull(this.module.displayUtil(this.appProvider.get()), "Cannot return null from a non-@Nullable @Provides method");
    }
}

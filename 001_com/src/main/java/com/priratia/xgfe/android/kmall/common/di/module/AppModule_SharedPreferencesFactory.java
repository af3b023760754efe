/*
 * Supplies SharedPreferences to Dagger. get() obtains the App from appProvider, hands it to
 * AppModule.sharedPreferences, and throws a NullPointerException if the result is null. The module
 * and the App provider are fixed at construction through create. proxySharedPreferences does the
 * same work statically when the caller already has the App. Each method first checks whether a
 * patch in changeQuickRedirect claims it; if so, the method returns the patch's result without
 * running the code below.
 */
package com.priratia.xgfe.android.kmall.common.di.module;

import android.content.SharedPreferences;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.priratia.xgfe.android.kmall.App;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class AppModule_SharedPreferencesFactory implements Factory<SharedPreferences> {
    public static ChangeQuickRedirect changeQuickRedirect;
    private AppModule module;
    /**
     * The App is resolved anew on each get(), so building the factory does not need the App
     * itself.
     */
    private Provider<App> appProvider;

    public AppModule_SharedPreferencesFactory(AppModule appModule, Provider<App> appProvider) {
        if (PatchProxy.isSupport(new Object[]{appModule, appProvider}, this, changeQuickRedirect, false, "4304a2848a95fc4e663bb0b03102d1b0", 4611686018427387904L, new Class[]{AppModule.class, Provider.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{appModule, appProvider}, this, changeQuickRedirect, false, "4304a2848a95fc4e663bb0b03102d1b0", new Class[]{AppModule.class, Provider.class}, Void.TYPE);
            // Returning here skips both assignments, so on the patched path module and appProvider
            // keep their default value of null.
            return;
        }
        this.module = appModule;
        this.appProvider = appProvider;
    }

    public static AppModule_SharedPreferencesFactory create(AppModule appModule, Provider<App> appProvider) {
        return PatchProxy.isSupport(new Object[]{appModule, appProvider}, null, changeQuickRedirect, true, "45e42a3a79e117c8d90cba0c0fbae5c7", 4611686018427387904L, new Class[]{AppModule.class, Provider.class}, AppModule_SharedPreferencesFactory.class) ? (AppModule_SharedPreferencesFactory) PatchProxy.accessDispatch(new Object[]{appModule, appProvider}, null, changeQuickRedirect, true, "45e42a3a79e117c8d90cba0c0fbae5c7", new Class[]{AppModule.class, Provider.class}, AppModule_SharedPreferencesFactory.class) : new AppModule_SharedPreferencesFactory(appModule, appProvider);
    }

    public static SharedPreferences proxySharedPreferences(AppModule appModule, App app) {
        // Takes an App directly and bypasses appProvider; the null check and its message match
        // get().
        return PatchProxy.isSupport(new Object[]{appModule, app}, null, changeQuickRedirect, true, "0a8693b0de1686a4ed1b057582ca0880", 4611686018427387904L, new Class[]{AppModule.class, App.class}, SharedPreferences.class) ? (SharedPreferences) PatchProxy.accessDispatch(new Object[]{appModule, app}, null, changeQuickRedirect, true, "0a8693b0de1686a4ed1b057582ca0880", new Class[]{AppModule.class, App.class}, SharedPreferences.class) : Preconditions.checkNotNull(appModule.sharedPreferences(app), "Cannot return null from a non-@Nullable @Provides method");
    }

    @Override // javax.inject.Provider
    public SharedPreferences get() {
        // The steps run in this order: appProvider.get(), then sharedPreferences(app), then the
        // null check. An exception thrown by the provider therefore surfaces before the module is
        // ever called.
        return PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "ce14e23f3774fa595a631c8c79f80b00", 4611686018427387904L, new Class[0], SharedPreferences.class) ? (SharedPreferences) PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "ce14e23f3774fa595a631c8c79f80b00", new Class[0], SharedPreferences.class) : Preconditions.checkNotNull(this.module.sharedPreferences(this.appProvider.get()), "Cannot return null from a non-@Nullable @Provides method");
    }
}

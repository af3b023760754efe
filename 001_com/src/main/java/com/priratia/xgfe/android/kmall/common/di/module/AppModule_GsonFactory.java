/*
 * Supplies Gson instances to Dagger by delegating to AppModule.gson, which takes no arguments, and
 * failing fast with a NullPointerException if it returns null. The constructor and create capture
 * the module. get() and the static proxyGson make the same module call, and proxyGson needs no
 * factory instance. Each method first lets a patch held in changeQuickRedirect take over through
 * PatchProxy.
 */
package com.priratia.xgfe.android.kmall.common.di.module;

import com.google.gson.Gson;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class AppModule_GsonFactory implements Factory<Gson> {
    public static ChangeQuickRedirect changeQuickRedirect;
    private AppModule module;

    public AppModule_GsonFactory(AppModule appModule) {
        if (PatchProxy.isSupport(new Object[]{appModule}, this, changeQuickRedirect, false, "0f051c536542cdcf6c89cc4fd7529f61", 4611686018427387904L, new Class[]{AppModule.class}, Void.TYPE)) {
            // When a patch handles construction, the else branch never runs and module is left
            // null.
            PatchProxy.accessDispatch(new Object[]{appModule}, this, changeQuickRedirect, false, "0f051c536542cdcf6c89cc4fd7529f61", new Class[]{AppModule.class}, Void.TYPE);
        } else {
            this.module = appModule;
        }
    }

    public static AppModule_GsonFactory create(AppModule appModule) {
        return PatchProxy.isSupport(new Object[]{appModule}, null, changeQuickRedirect, true, "a0a77a82134f22ade62f7146485ce51e", 4611686018427387904L, new Class[]{AppModule.class}, AppModule_GsonFactory.class) ? (AppModule_GsonFactory) PatchProxy.accessDispatch(new Object[]{appModule}, null, changeQuickRedirect, true, "a0a77a82134f22ade62f7146485ce51e", new Class[]{AppModule.class}, AppModule_GsonFactory.class) : new AppModule_GsonFactory(appModule);
    }

    public static Gson proxyGson(AppModule appModule) {
        // Static form of get() that needs only the module, so no factory has to be built first.
        return PatchProxy.isSupport(new Object[]{appModule}, null, changeQuickRedirect, true, "16c53a01832040de54421a6bedf7d1f8", 4611686018427387904L, new Class[]{AppModule.class}, Gson.class) ? (Gson) PatchProxy.accessDispatch(new Object[]{appModule}, null, changeQuickRedirect, true, "16c53a01832040de54421a6bedf7d1f8", new Class[]{AppModule.class}, Gson.class) : Preconditions.checkNotNull(appModule.gson(), "Cannot return null from a non-@Nullable @Provides method");
    }

    @Override // javax.inject.Provider
    public Gson get() {
        // gson() is called again on every get(), so whether callers share one Gson depends
        // entirely on what AppModule returns.
        return PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "59289ad1f5884d9c15559f3c9f823b4d", 4611686018427387904L, new Class[0], Gson.class) ? (Gson) PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "59289ad1f5884d9c15559f3c9f823b4d", new Class[0], Gson.class) : Preconditions.checkNotNull(this.module.gson(), "Cannot return null from a non-@Nullable @Provides method");
    }
}

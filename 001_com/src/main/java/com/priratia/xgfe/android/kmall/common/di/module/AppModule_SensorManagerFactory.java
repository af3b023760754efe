/*
 * Provides Android's SensorManager through Dagger by asking AppModule.sensorManager for it. That
 * module method takes no input, so this factory holds only the module. get() and the static
 * proxySensorManager both wrap the call in Preconditions.checkNotNull. As a result, a null service
 * becomes a NullPointerException at the point of injection rather than later, when the injected
 * code first uses it. Each method, the constructor included, defers to a patch from
 * changeQuickRedirect when PatchProxy reports one.
 */
package com.priratia.xgfe.android.kmall.common.di.module;

import android.hardware.SensorManager;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class AppModule_SensorManagerFactory implements Factory<SensorManager> {
    public static ChangeQuickRedirect changeQuickRedirect;
    private AppModule module;

    /**
     * create wraps this constructor with its own patch check, so a patch can replace either step
     * of building the factory.
     */
    public AppModule_SensorManagerFactory(AppModule appModule) {
        if (PatchProxy.isSupport(new Object[]{appModule}, this, changeQuickRedirect, false, "76c3fc98b8118310adfc3129ed50faf2", 4611686018427387904L, new Class[]{AppModule.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{appModule}, this, changeQuickRedirect, false, "76c3fc98b8118310adfc3129ed50faf2", new Class[]{AppModule.class}, Void.TYPE);
        } else {
            this.module = appModule;
        }
    }

    public static AppModule_SensorManagerFactory create(AppModule appModule) {
        return PatchProxy.isSupport(new Object[]{appModule}, null, changeQuickRedirect, true, "b52695c70154be0d2f2f3e957d3d4d0d", 4611686018427387904L, new Class[]{AppModule.class}, AppModule_SensorManagerFactory.class) ? (AppModule_SensorManagerFactory) PatchProxy.accessDispatch(new Object[]{appModule}, null, changeQuickRedirect, true, "b52695c70154be0d2f2f3e957d3d4d0d", new Class[]{AppModule.class}, AppModule_SensorManagerFactory.class) : new AppModule_SensorManagerFactory(appModule);
    }

    public static SensorManager proxySensorManager(AppModule appModule) {
        // A null from sensorManager() stops here with the NullPointerException message below and
        // never reaches the class being injected.
        return PatchProxy.isSupport(new Object[]{appModule}, null, changeQuickRedirect, true, "4ee01422be58c76ceade882dc11140e3", 4611686018427387904L, new Class[]{AppModule.class}, SensorManager.class) ? (SensorManager) PatchProxy.accessDispatch(new Object[]{appModule}, null, changeQuickRedirect, true, "4ee01422be58c76ceade882dc11140e3", new Class[]{AppModule.class}, SensorManager.class) : Preconditions.checkNotNull(appModule.sensorManager(), "Cannot return null from a non-@Nullable @Provides method");
    }

    @Override // javax.inject.Provider
    public SensorManager get() {
        // Same check as proxySensorManager, but it uses the module captured at construction
        // instead of one passed in.
        return PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "0af8539f3637a64e1265081e038a2035", 4611686018427387904L, new Class[0], SensorManager.class) ? (SensorManager) PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "0af8539f3637a64e1265081e038a2035", new Class[0], SensorManager.class) : Preconditions.checkNotNull(this.module.sensorManager(), "Cannot return null from a non-@Nullable @Provides method");
    }
}

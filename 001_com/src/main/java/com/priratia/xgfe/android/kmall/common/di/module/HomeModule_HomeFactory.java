/*
 * Hands out the HomeActivity that HomeModule.home returns, and throws NullPointerException when
 * that value is null. Unlike the factories that take a Provider argument, this one needs only the
 * module, because home takes no parameters. get and proxyHome both call home on every use, the
 * first on the stored module and the second on a module passed in. Each method may be redirected
 * through PatchProxy and changeQuickRedirect, in which case the dispatched result replaces its
 * body.
 */
package com.priratia.xgfe.android.kmall.common.di.module;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.priratia.xgfe.android.kmall.homepage.ui.activity.HomeActivity;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class HomeModule_HomeFactory implements Factory<HomeActivity> {
    /**
     * Static and shared by every instance and static method here; PatchProxy.isSupport reads it at
     * the top of each method.
     */
    public static ChangeQuickRedirect changeQuickRedirect;
    private HomeModule module;

    public HomeModule_HomeFactory(HomeModule module) {
        if (PatchProxy.isSupport(new Object[]{module}, this, changeQuickRedirect, false, "8c55dc1777e336947f04c1ebd8c404c8", 4611686018427387904L,
                new Class[]{HomeModule.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{module}, this, changeQuickRedirect, false, "8c55dc1777e336947f04c1ebd8c404c8",
                    new Class[]{HomeModule.class}, Void.TYPE);
            // Returning here leaves module unassigned unless the dispatched code sets it, and get
            // relies on that field.
            return;
        }
        this.module = module;
    }

    public static HomeModule_HomeFactory create(HomeModule module) {
        if (PatchProxy.isSupport(new Object[]{module}, null, changeQuickRedirect, true, "433f31adbf21c0e78ebb5f059381bf5a", 4611686018427387904L,
                new Class[]{HomeModule.class}, HomeModule_HomeFactory.class)) {
            return (HomeModule_HomeFactory) PatchProxy.accessDispatch(new Object[]{module}, null, changeQuickRedirect, true, "433f31adbf21c0e78ebb5f059381bf5a",
                    new Class[]{HomeModule.class}, HomeModule_HomeFactory.class);
        }
        // The module is stored without a null check, so a null module surfaces only when get calls
        // home on it.
        return new HomeModule_HomeFactory(module);
    }

    public static HomeActivity proxyHome(HomeModule instance) {
        if (PatchProxy.isSupport(new Object[]{instance}, null, changeQuickRedirect, true, "80963ff5749a1130c4390d1f6a4c3653", 4611686018427387904L,
                new Class[]{HomeModule.class}, HomeActivity.class)) {
            return (HomeActivity) PatchProxy.accessDispatch(new Object[]{instance}, null, changeQuickRedirect, true, "80963ff5749a1130c4390d1f6a4c3653",
                    new Class[]{HomeModule.class}, HomeActivity.class);
        }
        // Works without a factory instance: home is called on the given module, and a null
        // HomeActivity makes checkNotNull throw with this message.
        return Preconditions.checkNotNull(instance.home(), "Cannot return null from a non-@Nullable @Provides method");
    }

    @Override
    public HomeActivity get() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "19bb2255c10eefd72514748d8d5a9c75", 4611686018427387904L,
                new Class[0], HomeActivity.class)) {
            return (HomeActivity) PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "19bb2255c10eefd72514748d8d5a9c75",
                    new Class[0], HomeActivity.class);
        }
        // home is called again on each get, so whether one HomeActivity is reused depends entirely
        // on HomeModule.home.
        return Preconditions.checkNotNull(
                module.home(), "Cannot return null from a non-@Nullable @Provides method");
    }
}

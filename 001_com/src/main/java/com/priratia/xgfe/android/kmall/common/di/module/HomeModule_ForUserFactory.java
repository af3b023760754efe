/*
 * Builds a HomeTabComponent by calling HomeModule.forUser with a HomeComponent from a Provider,
 * and refuses a null result by throwing NullPointerException. create and the constructor only
 * store the module and the provider. get then resolves the provider and calls forUser anew each
 * time, while proxyForUser takes a HomeComponent the caller has already resolved. Before its own
 * body, each method lets PatchProxy check changeQuickRedirect and, when a redirect applies,
 * returns the result of PatchProxy.accessDispatch instead.
 */
package com.priratia.xgfe.android.kmall.common.di.module;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.priratia.xgfe.android.kmall.common.di.HomeComponent;
import com.priratia.xgfe.android.kmall.common.di.HomeTabComponent;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class HomeModule_ForUserFactory implements Factory<HomeTabComponent> {
    /**
     * One static redirect object is shared by the whole class and checked at the start of the
     * constructor, create, proxyForUser and get.
     */
    public static ChangeQuickRedirect changeQuickRedirect;
    private HomeModule module;

    private Provider<HomeComponent> homeComponentProvider;

    public HomeModule_ForUserFactory(HomeModule module, Provider<HomeComponent> homeComponentProvider) {
        if (PatchProxy.isSupport(new Object[]{module, homeComponentProvider}, this, changeQuickRedirect, false, "12d17cdf4e16a1bc34f134f7daf6761a", 4611686018427387904L,
                new Class[]{HomeModule.class, Provider.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{module, homeComponentProvider}, this, changeQuickRedirect, false, "12d17cdf4e16a1bc34f134f7daf6761a",
                    new Class[]{HomeModule.class, Provider.class}, Void.TYPE);
            // On a redirect the fields below are never assigned here, so they contain only what
            // the dispatched code sets.
            return;
        }
        this.module = module;
        this.homeComponentProvider = homeComponentProvider;
    }

    public static HomeModule_ForUserFactory create(HomeModule module, Provider<HomeComponent> homeComponentProvider) {
        if (PatchProxy.isSupport(new Object[]{module, homeComponentProvider}, null, changeQuickRedirect, true, "b33a9ac5ff1723acd3e6536069b4d58d", 4611686018427387904L,
                new Class[]{HomeModule.class, Provider.class}, HomeModule_ForUserFactory.class)) {
            return (HomeModule_ForUserFactory) PatchProxy.accessDispatch(new Object[]{module, homeComponentProvider}, null, changeQuickRedirect, true, "b33a9ac5ff1723acd3e6536069b4d58d",
                    new Class[]{HomeModule.class, Provider.class}, HomeModule_ForUserFactory.class);
        }
        return new HomeModule_ForUserFactory(module, homeComponentProvider);
    }

    public static HomeTabComponent proxyForUser(HomeModule instance, HomeComponent homeComponent) {
        if (PatchProxy.isSupport(new Object[]{instance, homeComponent}, null, changeQuickRedirect, true, "2fb01d92a8831baf07554f64e7a72253", 4611686018427387904L,
                new Class[]{HomeModule.class, HomeComponent.class}, HomeTabComponent.class)) {
            return (HomeTabComponent) PatchProxy.accessDispatch(new Object[]{instance, homeComponent}, null, changeQuickRedirect, true, "2fb01d92a8831baf07554f64e7a72253",
                    new Class[]{HomeModule.class, HomeComponent.class}, HomeTabComponent.class);
        }
        // Bypasses any Provider: the caller's HomeComponent is handed directly to forUser, and a
        // null return throws NullPointerException with the message shown.
        return Preconditions.checkNotNull(instance.forUser(homeComponent), "Cannot return null from a non-@Nullable @Provides method");
    }

    @Override
    public HomeTabComponent get() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "94ed899fcfdba8b34caebf4b2bff1dde", 4611686018427387904L,
                new Class[0], HomeTabComponent.class)) {
            return (HomeTabComponent) PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "94ed899fcfdba8b34caebf4b2bff1dde",
                    new Class[0], HomeTabComponent.class);
        }
        // The provider is queried first and on each call; this class caches neither the
        // HomeComponent nor the resulting HomeTabComponent.
        return Preconditions.checkNotNull(
                module.forUser(homeComponentProvider.get()), "Cannot return null from a non-@Nullable @Provides method");
    }
}

/*
 * Provides a ShoppingCartComponent by pulling a HomeTabComponent from a Provider and passing it to
 * HomeTabModule.shoppingCartComponent. That method returns its argument unchanged, so the caller
 * receives the provider's own object. The constructor, reached through create, stores the module
 * and the provider. get then resolves the provider and calls the module on each request, and
 * proxyShoppingCartComponent does the same for a component supplied directly. Every method can be
 * redirected by PatchProxy through changeQuickRedirect, and in that case it returns the dispatched
 * value.
 */
package com.priratia.xgfe.android.kmall.common.di.module;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.priratia.xgfe.android.kmall.common.di.HomeTabComponent;
import com.priratia.xgfe.android.kmall.common.di.ShoppingCartComponent;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class HomeTabModule_ShoppingCartComponentFactory implements Factory<ShoppingCartComponent> {
    /**
     * Shared across the class because it is static; PatchProxy.isSupport consults it at the top of
     * every method below.
     */
    public static ChangeQuickRedirect changeQuickRedirect;
    private HomeTabModule module;

    private Provider<HomeTabComponent> pageComponentProvider;

    public HomeTabModule_ShoppingCartComponentFactory(
            HomeTabModule module, Provider<HomeTabComponent> pageComponentProvider) {
        if (PatchProxy.isSupport(new Object[]{module, pageComponentProvider}, this, changeQuickRedirect, false, "b3ec73760661017b6c94a995e3831b1e", 4611686018427387904L,
                new Class[]{HomeTabModule.class, Provider.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{module, pageComponentProvider}, this, changeQuickRedirect, false, "b3ec73760661017b6c94a995e3831b1e",
                    new Class[]{HomeTabModule.class, Provider.class}, Void.TYPE);
            // The return skips both assignments, so after a redirect the fields hold only what the
            // dispatched constructor code placed there.
            return;
        }
        this.module = module;
        this.pageComponentProvider = pageComponentProvider;
    }

    public static HomeTabModule_ShoppingCartComponentFactory create(
            HomeTabModule module, Provider<HomeTabComponent> pageComponentProvider) {
        if (PatchProxy.isSupport(new Object[]{module, pageComponentProvider}, null, changeQuickRedirect, true, "626c3bede86e84ff6639b32635b7f783", 4611686018427387904L,
                new Class[]{HomeTabModule.class, Provider.class}, HomeTabModule_ShoppingCartComponentFactory.class)) {
            return (HomeTabModule_ShoppingCartComponentFactory) PatchProxy.accessDispatch(new Object[]{module, pageComponentProvider}, null, changeQuickRedirect, true, "626c3bede86e84ff6639b32635b7f783",
                    new Class[]{HomeTabModule.class, Provider.class}, HomeTabModule_ShoppingCartComponentFactory.class);
        }
        // Stores its arguments without checks, so a null provider first fails when get calls
        // pageComponentProvider.get().
        return new HomeTabModule_ShoppingCartComponentFactory(module, pageComponentProvider);
    }

    public static ShoppingCartComponent proxyShoppingCartComponent(HomeTabModule instance, HomeTabComponent pageComponent) {
        if (PatchProxy.isSupport(new Object[]{instance, pageComponent}, null, changeQuickRedirect, true, "1ab331676d87c2de74809596653e1f9e", 4611686018427387904L,
                new Class[]{HomeTabModule.class, HomeTabComponent.class}, ShoppingCartComponent.class)) {
            return (ShoppingCartComponent) PatchProxy.accessDispatch(new Object[]{instance, pageComponent}, null, changeQuickRedirect, true, "1ab331676d87c2de74809596653e1f9e",
                    new Class[]{HomeTabModule.class, HomeTabComponent.class}, ShoppingCartComponent.class);
        }
        // shoppingCartComponent hands back the same pageComponent, so this throws
        // NullPointerException for a null argument and otherwise returns that argument typed as
        // ShoppingCartComponent.
        return Preconditions.checkNotNull(instance.shoppingCartComponent(pageComponent), "Cannot return null from a non-@Nullable @Provides method");
    }

    @Override
    public ShoppingCartComponent get() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "35f4ed21ca89754f9a67ca2bb9260e38", 4611686018427387904L,
                new Class[0], ShoppingCartComponent.class)) {
            return (ShoppingCartComponent) PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "35f4ed21ca89754f9a67ca2bb9260e38",
                    new Class[0], ShoppingCartComponent.class);
        }
        // The provider is resolved before the module call on each get, and nothing is cached here.
        // Two calls return the same component only if pageComponentProvider itself returns the
        // same one.
        return Preconditions.checkNotNull(
                module.shoppingCartComponent(pageComponentProvider.get()), "Cannot return null from a non-@Nullable @Provides method");
    }
}

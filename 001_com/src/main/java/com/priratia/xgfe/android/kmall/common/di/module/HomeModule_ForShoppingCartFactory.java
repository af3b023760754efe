/*
 * Supplies a HomeTabComponent by passing a HomeComponent taken from a Provider to
 * HomeModule.forShoppingCart, and throws a NullPointerException if the module returns null. The
 * constructor, usually reached through create, stores the module and the provider. After that,
 * each get call pulls a HomeComponent and calls the module again, because this class keeps no
 * cached result. proxyForShoppingCart does the same work with a HomeComponent the caller already
 * holds. Every method first asks PatchProxy.isSupport whether changeQuickRedirect redirects it,
 * and if so returns what PatchProxy.accessDispatch gives back instead of running its own body.
 */
package com.priratia.xgfe.android.kmall.common.di.module;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.priratia.xgfe.android.kmall.common.di.HomeComponent;
import com.priratia.xgfe.android.kmall.common.di.HomeTabComponent;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class HomeModule_ForShoppingCartFactory implements Factory<HomeTabComponent> {
    /**
     * Static, so one redirect object serves all instances and the static methods alike; each
     * method passes it to PatchProxy.isSupport together with its own key string.
     */
    public static ChangeQuickRedirect changeQuickRedirect;
    private HomeModule module;

    private Provider<HomeComponent> homeComponentProvider;

    public HomeModule_ForShoppingCartFactory(HomeModule module, Provider<HomeComponent> homeComponentProvider) {
        if (PatchProxy.isSupport(new Object[]{module, homeComponentProvider}, this, changeQuickRedirect, false, "12cd047df6132e0a44b1c6d429a93871", 4611686018427387904L,
                new Class[]{HomeModule.class, Provider.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{module, homeComponentProvider}, this, changeQuickRedirect, false, "12cd047df6132e0a44b1c6d429a93871",
                    new Class[]{HomeModule.class, Provider.class}, Void.TYPE);
            // This early return skips the two assignments below, so on a redirect module and
            // homeComponentProvider hold only what the dispatched code stores.
            return;
        }
        this.module = module;
        this.homeComponentProvider = homeComponentProvider;
    }

    public static HomeModule_ForShoppingCartFactory create(HomeModule module, Provider<HomeComponent> homeComponentProvider) {
        if (PatchProxy.isSupport(new Object[]{module, homeComponentProvider}, null, changeQuickRedirect, true, "f6a7386d916fcf2a005646a27e00f06d", 4611686018427387904L,
                new Class[]{HomeModule.class, Provider.class}, HomeModule_ForShoppingCartFactory.class)) {
            return (HomeModule_ForShoppingCartFactory) PatchProxy.accessDispatch(new Object[]{module, homeComponentProvider}, null, changeQuickRedirect, true, "f6a7386d916fcf2a005646a27e00f06d",
                    new Class[]{HomeModule.class, Provider.class}, HomeModule_ForShoppingCartFactory.class);
        }
        // No argument check happens here: a null module or provider is stored as is and only fails
        // later, when get dereferences it.
        return new HomeModule_ForShoppingCartFactory(module, homeComponentProvider);
    }

    public static HomeTabComponent proxyForShoppingCart(HomeModule instance, HomeComponent homeComponent) {
        if (PatchProxy.isSupport(new Object[]{instance, homeComponent}, null, changeQuickRedirect, true, "03fa315c3e0733128533ef80e2406ebe", 4611686018427387904L,
                new Class[]{HomeModule.class, HomeComponent.class}, HomeTabComponent.class)) {
            return (HomeTabComponent) PatchProxy.accessDispatch(new Object[]{instance, homeComponent}, null, changeQuickRedirect, true, "03fa315c3e0733128533ef80e2406ebe",
                    new Class[]{HomeModule.class, HomeComponent.class}, HomeTabComponent.class);
        }
        // No provider is involved: the given HomeComponent goes straight to forShoppingCart, and a
        // null result makes checkNotNull throw NullPointerException carrying this message.
        return Preconditions.checkNotNull(instance.forShoppingCart(homeComponent), "Cannot return null from a non-@Nullable @Provides method");
    }

    @Override
    public HomeTabComponent get() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "7be52cfe28279ca12cc72fda57f0b44a", 4611686018427387904L,
                new Class[0], HomeTabComponent.class)) {
            return (HomeTabComponent) PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "7be52cfe28279ca12cc72fda57f0b44a",
                    new Class[0], HomeTabComponent.class);
        }
        // homeComponentProvider.get() is evaluated before forShoppingCart on every call, so
        // whether repeated calls see the same HomeComponent depends on that provider.
        return Preconditions.checkNotNull(
                module.forShoppingCart(homeComponentProvider.get()), "Cannot return null from a non-@Nullable @Provides method");
    }
}

/*
 * Provides a GoodsListViewHolderInjector by resolving a HomeTabComponent from a Provider and
 * passing it to HomeTabModule.goodsListViewHolderInjector. That module method returns its
 * argument, so the result is the same object the provider returned, typed more narrowly.
 * checkNotNull turns a null result into a NullPointerException. create and the constructor only
 * store the module and the provider. get repeats the lookup on each call, and
 * proxyGoodsListViewHolderInjector does the same for a component the caller already has. Each
 * method first asks PatchProxy whether changeQuickRedirect redirects it, and returns the
 * dispatched result when it does.
 */
package com.priratia.xgfe.android.kmall.common.di.module;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.priratia.xgfe.android.kmall.common.di.GoodsListViewHolderInjector;
import com.priratia.xgfe.android.kmall.common.di.HomeTabComponent;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class HomeTabModule_GoodsListViewHolderInjectorFactory implements Factory<GoodsListViewHolderInjector> {
    /**
     * One static redirect object for the class, passed to PatchProxy.isSupport with a different
     * key string in each method.
     */
    public static ChangeQuickRedirect changeQuickRedirect;
    private HomeTabModule module;

    private Provider<HomeTabComponent> pageComponentProvider;

    public HomeTabModule_GoodsListViewHolderInjectorFactory(
            HomeTabModule module, Provider<HomeTabComponent> pageComponentProvider) {
        if (PatchProxy.isSupport(new Object[]{module, pageComponentProvider}, this, changeQuickRedirect, false, "0ae8aa2961e609c5a57390789c07f57b", 4611686018427387904L,
                new Class[]{HomeTabModule.class, Provider.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{module, pageComponentProvider}, this, changeQuickRedirect, false, "0ae8aa2961e609c5a57390789c07f57b",
                    new Class[]{HomeTabModule.class, Provider.class}, Void.TYPE);
            // A redirected constructor leaves module and pageComponentProvider unassigned here, so
            // get sees only what the dispatched code stored.
            return;
        }
        this.module = module;
        this.pageComponentProvider = pageComponentProvider;
    }

    public static HomeTabModule_GoodsListViewHolderInjectorFactory create(
            HomeTabModule module, Provider<HomeTabComponent> pageComponentProvider) {
        if (PatchProxy.isSupport(new Object[]{module, pageComponentProvider}, null, changeQuickRedirect, true, "52c881a1adc3b2eb508b284e3e5e9295", 4611686018427387904L,
                new Class[]{HomeTabModule.class, Provider.class}, HomeTabModule_GoodsListViewHolderInjectorFactory.class)) {
            return (HomeTabModule_GoodsListViewHolderInjectorFactory) PatchProxy.accessDispatch(new Object[]{module, pageComponentProvider}, null, changeQuickRedirect, true, "52c881a1adc3b2eb508b284e3e5e9295",
                    new Class[]{HomeTabModule.class, Provider.class}, HomeTabModule_GoodsListViewHolderInjectorFactory.class);
        }
        // Null arguments are not rejected at this point; they fail on first use in get.
        return new HomeTabModule_GoodsListViewHolderInjectorFactory(module, pageComponentProvider);
    }

    public static GoodsListViewHolderInjector proxyGoodsListViewHolderInjector(HomeTabModule instance, HomeTabComponent pageComponent) {
        if (PatchProxy.isSupport(new Object[]{instance, pageComponent}, null, changeQuickRedirect, true, "74032482c4eb7175a96e681dbf782ad1", 4611686018427387904L,
                new Class[]{HomeTabModule.class, HomeTabComponent.class}, GoodsListViewHolderInjector.class)) {
            return (GoodsListViewHolderInjector) PatchProxy.accessDispatch(new Object[]{instance, pageComponent}, null, changeQuickRedirect, true, "74032482c4eb7175a96e681dbf782ad1",
                    new Class[]{HomeTabModule.class, HomeTabComponent.class}, GoodsListViewHolderInjector.class);
        }
        // Since goodsListViewHolderInjector returns its argument, this throws NullPointerException
        // exactly when pageComponent is null and otherwise returns pageComponent itself.
        return Preconditions.checkNotNull(
                instance.goodsListViewHolderInjector(pageComponent), "Cannot return null from a non-@Nullable @Provides method");
    }

    @Override
    public GoodsListViewHolderInjector get() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "679dcdf57c8acd992cfe1f40342029c0", 4611686018427387904L,
                new Class[0], GoodsListViewHolderInjector.class)) {
            return (GoodsListViewHolderInjector) PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "679dcdf57c8acd992cfe1f40342029c0",
                    new Class[0], GoodsListViewHolderInjector.class);
        }
        // pageComponentProvider.get() is called on each get, so if that provider yields null,
        // checkNotNull throws rather than passing a null injector on.
        return Preconditions.checkNotNull(
                module.goodsListViewHolderInjector(pageComponentProvider.get()), "Cannot return null from a non-@Nullable @Provides method");
    }
}

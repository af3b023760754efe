/*
 * Supplies a GoodsListViewHolderInjector to Dagger by asking PageModule to build one from the
 * PageComponent that an injected Provider yields. The factory keeps the module and the provider.
 * get() reads the provider and calls the module on every call, with no caching, and rejects a null
 * result. create() builds the factory, and the static proxy method calls the module directly with
 * a component the caller already holds. Each method first asks PatchProxy whether
 * changeQuickRedirect redirects it; if so, it returns whatever accessDispatch returns instead of
 * running its own body.
 */
package com.priratia.xgfe.android.kmall.common.di.module;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.priratia.xgfe.android.kmall.common.di.GoodsListViewHolderInjector;
import com.priratia.xgfe.android.kmall.common.di.PageComponent;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class PageModule_GoodsListViewHolderInjectorFactory implements Factory<GoodsListViewHolderInjector> {
  /**
   * Static hook that PatchProxy.isSupport consults for every method and constructor of this class.
   */
  public static ChangeQuickRedirect changeQuickRedirect;
  private PageModule module;

  private Provider<PageComponent> pageComponentProvider;

  /**
   * Neither argument is checked here, so a null module or provider only shows up later, when get()
   * dereferences it.
   */
  public PageModule_GoodsListViewHolderInjectorFactory(PageModule module, Provider<PageComponent> pageComponentProvider) {
    if ( !(PatchProxy.isSupport(new Object[]{module, pageComponentProvider}, this, changeQuickRedirect, false, "c48431325f6f20b13e34296f71e14662", 4611686018427387904L, new Class[]{PageModule.class, Provider.class}, Void.TYPE))) {
      this.module = module;
      this.pageComponentProvider = pageComponentProvider;
    } else {
      PatchProxy.accessDispatch(new Object[]{module, pageComponentProvider}, this, changeQuickRedirect, false, "c48431325f6f20b13e34296f71e14662", new Class[]{PageModule.class, Provider.class}, Void.TYPE);
    }
  }

  /**
   * The provider is asked again on each call, so the module always gets whatever PageComponent the
   * provider returns at that moment. A null injector from the module makes checkNotNull throw
   * NullPointerException with the message below.
   */
  @Override
  public GoodsListViewHolderInjector get() {
    if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "57afa18c644ca0645db86fb7c803e7ed", 4611686018427387904L, new Class[0], GoodsListViewHolderInjector.class)) {
      return (GoodsListViewHolderInjector)PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "57afa18c644ca0645db86fb7c803e7ed", new Class[0], GoodsListViewHolderInjector.class);
    } else {
      return Preconditions.checkNotNull(
          module.goodsListViewHolderInjector(pageComponentProvider.get()),
          "Cannot return null from a non-@Nullable @Provides method");
    }
  }

  /**
   * Gives the same result as calling the constructor directly, unless the call is redirected.
   */
  public static PageModule_GoodsListViewHolderInjectorFactory create(PageModule module, Provider<PageComponent> pageComponentProvider) {
    if (PatchProxy.isSupport(new Object[]{module, pageComponentProvider}, null, changeQuickRedirect, true, "5cc34d440c49cd555acf273043cc1e04", 4611686018427387904L, new Class[]{PageModule.class, Provider.class}, PageModule_GoodsListViewHolderInjectorFactory.class)) {
      return (PageModule_GoodsListViewHolderInjectorFactory)PatchProxy.accessDispatch(new Object[]{module, pageComponentProvider}, null, changeQuickRedirect, true, "5cc34d440c49cd555acf273043cc1e04", new Class[]{PageModule.class, Provider.class}, PageModule_GoodsListViewHolderInjectorFactory.class);
    } else {
      return new PageModule_GoodsListViewHolderInjectorFactory(module, pageComponentProvider);
    }
  }

  /** Proxies {@link PageModule#goodsListViewHolderInjector(PageComponent)}. */
  public static GoodsListViewHolderInjector proxyGoodsListViewHolderInjector(
      PageModule instance, PageComponent pageComponent) {
    if (PatchProxy.isSupport(new Object[]{instance, pageComponent}, null, changeQuickRedirect, true, "720c2833f7e80c4e80ecc3c6c2bfe119", 4611686018427387904L, new Class[]{PageModule.class, PageComponent.class}, GoodsListViewHolderInjector.class)) {
      return (GoodsListViewHolderInjector)PatchProxy.accessDispatch(new Object[]{instance, pageComponent}, null, changeQuickRedirect, true, "720c2833f7e80c4e80ecc3c6c2bfe119", new Class[]{PageModule.class, PageComponent.class}, GoodsListViewHolderInjector.class);
    } else {
      // No Provider is involved here, so the caller must supply the component itself. Null results
      // are rejected in the same way as in get().
      return Preconditions.checkNotNull(
          instance.goodsListViewHolderInjector(pageComponent),
          "Cannot return null from a non-@Nullable @Provides method");
    }
  }
}

/*
 * Provides a ShoppingCartComponent to Dagger, built by PageModule.shoppingCartComponent from the
 * PageComponent supplied by a Provider. create() or the constructor pairs the module with the
 * provider. Each get() fetches the component, calls the module and insists on a non-null result.
 * proxyShoppingCartComponent skips the provider for callers that hold a component already. Every
 * method is guarded by PatchProxy.isSupport on changeQuickRedirect, and routes to accessDispatch
 * when that check succeeds.
 */
package com.priratia.xgfe.android.kmall.common.di.module;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.priratia.xgfe.android.kmall.common.di.PageComponent;
import com.priratia.xgfe.android.kmall.common.di.ShoppingCartComponent;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class PageModule_ShoppingCartComponentFactory implements Factory<ShoppingCartComponent> {
  /**
   * Static, so one redirect setting applies to every instance and to the static methods below.
   */
  public static ChangeQuickRedirect changeQuickRedirect;
  private PageModule module;

  private Provider<PageComponent> pageComponentProvider;

  /**
   * Stores both references unchecked; a null provider or module surfaces as an exception on the
   * first get().
   */
  public PageModule_ShoppingCartComponentFactory(PageModule module, Provider<PageComponent> pageComponentProvider) {
    if ( !(PatchProxy.isSupport(new Object[]{module, pageComponentProvider}, this, changeQuickRedirect, false, "07f92c022d99f1e66bb902b3f98a729e", 4611686018427387904L, new Class[]{PageModule.class, Provider.class}, Void.TYPE))) {
      this.module = module;
      this.pageComponentProvider = pageComponentProvider;
    } else {
      PatchProxy.accessDispatch(new Object[]{module, pageComponentProvider}, this, changeQuickRedirect, false, "07f92c022d99f1e66bb902b3f98a729e", new Class[]{PageModule.class, Provider.class}, Void.TYPE);
    }
  }

  /**
   * Nothing is memoised: each call pulls a PageComponent from the provider and asks the module for
   * a new result. A null return from the module raises NullPointerException through checkNotNull.
   */
  @Override
  public ShoppingCartComponent get() {
    if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "33617e3fe7d89e8998ecbe4071cf4af5", 4611686018427387904L, new Class[0], ShoppingCartComponent.class)) {
      return (ShoppingCartComponent)PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "33617e3fe7d89e8998ecbe4071cf4af5", new Class[0], ShoppingCartComponent.class);
    } else {
      return Preconditions.checkNotNull(
          module.shoppingCartComponent(pageComponentProvider.get()),
          "Cannot return null from a non-@Nullable @Provides method");
    }
  }

  /**
   * Equivalent to the constructor when no redirect applies.
   */
  public static PageModule_ShoppingCartComponentFactory create(PageModule module, Provider<PageComponent> pageComponentProvider) {
    if (PatchProxy.isSupport(new Object[]{module, pageComponentProvider}, null, changeQuickRedirect, true, "d53172e111d1f4c57521445aa023de20", 4611686018427387904L, new Class[]{PageModule.class, Provider.class}, PageModule_ShoppingCartComponentFactory.class)) {
      return (PageModule_ShoppingCartComponentFactory)PatchProxy.accessDispatch(new Object[]{module, pageComponentProvider}, null, changeQuickRedirect, true, "d53172e111d1f4c57521445aa023de20", new Class[]{PageModule.class, Provider.class}, PageModule_ShoppingCartComponentFactory.class);
    } else {
      return new PageModule_ShoppingCartComponentFactory(module, pageComponentProvider);
    }
  }

  /** Proxies {@link PageModule#shoppingCartComponent(PageComponent)}. */
  public static ShoppingCartComponent proxyShoppingCartComponent(
      PageModule instance, PageComponent pageComponent) {
    if (PatchProxy.isSupport(new Object[]{instance, pageComponent}, null, changeQuickRedirect, true, "a5dc02374da6990aa820e5f35340411e", 4611686018427387904L, new Class[]{PageModule.class, PageComponent.class}, ShoppingCartComponent.class)) {
      return (ShoppingCartComponent)PatchProxy.accessDispatch(new Object[]{instance, pageComponent}, null, changeQuickRedirect, true, "a5dc02374da6990aa820e5f35340411e", new Class[]{PageModule.class, PageComponent.class}, ShoppingCartComponent.class);
    } else {
      // Uses the given PageComponent directly rather than a Provider, and applies the same null
      // rejection as get().
      return Preconditions.checkNotNull(
          instance.shoppingCartComponent(pageComponent),
          "Cannot return null from a non-@Nullable @Provides method");
    }
  }
}

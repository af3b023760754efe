/*
 * Hands Dagger an OrderComponent made by PageModule.orderComponent from the PageComponent that an
 * injected Provider returns. The constructor and create() only store the module and the provider.
 * get() combines them on each call and throws if the module returns null. proxyOrderComponent does
 * the same for a caller that already has a PageComponent. Before running its body, every method
 * checks PatchProxy against changeQuickRedirect and, on a match, returns the result of
 * accessDispatch instead.
 */
package com.priratia.xgfe.android.kmall.common.di.module;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.priratia.xgfe.android.kmall.common.di.OrderComponent;
import com.priratia.xgfe.android.kmall.common.di.PageComponent;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class PageModule_OrderComponentFactory implements Factory<OrderComponent> {
  /**
   * Consulted by each PatchProxy.isSupport call in this class; it is shared across instances
   * because it is static.
   */
  public static ChangeQuickRedirect changeQuickRedirect;
  private PageModule module;

  private Provider<PageComponent> pageComponentProvider;

  /**
   * The arguments are stored as given, without null checks; a missing module or provider fails
   * only inside get().
   */
  public PageModule_OrderComponentFactory(PageModule module, Provider<PageComponent> pageComponentProvider) {
    if ( !(PatchProxy.isSupport(new Object[]{module, pageComponentProvider}, this, changeQuickRedirect, false, "c16c05f885f684b98e914bc3f0177902", 4611686018427387904L, new Class[]{PageModule.class, Provider.class}, Void.TYPE))) {
      this.module = module;
      this.pageComponentProvider = pageComponentProvider;
    } else {
      PatchProxy.accessDispatch(new Object[]{module, pageComponentProvider}, this, changeQuickRedirect, false, "c16c05f885f684b98e914bc3f0177902", new Class[]{PageModule.class, Provider.class}, Void.TYPE);
    }
  }

  /**
   * A new provider lookup and a new module call happen on every get(), since nothing is cached. A
   * null OrderComponent causes a NullPointerException carrying the message below.
   */
  @Override
  public OrderComponent get() {
    if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "b1ef08e238f2d6f1f858704d43998fd9", 4611686018427387904L, new Class[0], OrderComponent.class)) {
      return (OrderComponent)PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "b1ef08e238f2d6f1f858704d43998fd9", new Class[0], OrderComponent.class);
    } else {
      return Preconditions.checkNotNull(
          module.orderComponent(pageComponentProvider.get()),
          "Cannot return null from a non-@Nullable @Provides method");
    }
  }

  /**
   * Static alternative to the constructor that produces an identical factory when not redirected.
   */
  public static PageModule_OrderComponentFactory create(PageModule module, Provider<PageComponent> pageComponentProvider) {
    if (PatchProxy.isSupport(new Object[]{module, pageComponentProvider}, null, changeQuickRedirect, true, "ee9eb6d87af9eb0c30c7cb2853707c7c", 4611686018427387904L, new Class[]{PageModule.class, Provider.class}, PageModule_OrderComponentFactory.class)) {
      return (PageModule_OrderComponentFactory)PatchProxy.accessDispatch(new Object[]{module, pageComponentProvider}, null, changeQuickRedirect, true, "ee9eb6d87af9eb0c30c7cb2853707c7c", new Class[]{PageModule.class, Provider.class}, PageModule_OrderComponentFactory.class);
    } else {
      return new PageModule_OrderComponentFactory(module, pageComponentProvider);
    }
  }

  /** Proxies {@link PageModule#orderComponent(PageComponent)}. */
  public static OrderComponent proxyOrderComponent(PageModule instance, PageComponent pageComponent) {
    if (PatchProxy.isSupport(new Object[]{instance, pageComponent}, null, changeQuickRedirect, true, "726a8b7a70fc1332d6684c746068a16c", 4611686018427387904L, new Class[]{PageModule.class, PageComponent.class}, OrderComponent.class)) {
      return (OrderComponent)PatchProxy.accessDispatch(new Object[]{instance, pageComponent}, null, changeQuickRedirect, true, "726a8b7a70fc1332d6684c746068a16c", new Class[]{PageModule.class, PageComponent.class}, OrderComponent.class);
    } else {
      // The Provider is bypassed, so the PageComponent passed in is used directly, with the same
      // non-null rule as get().
      return Preconditions.checkNotNull(
          instance.orderComponent(pageComponent),
          "Cannot return null from a non-@Nullable @Provides method");
    }
  }
}

/*
 * Supplies a CartButtonInjector built from the PageComponent by asking the component provider for
 * a component and passing it to the module's cartButtonInjector() on each get(). Nothing is cached
 * here, and a null injector fails with a NullPointerException.
 */
package com.priratia.xgfe.android.kmall.common.di.module;

import com.priratia.xgfe.android.kmall.common.di.CartButtonInjector;
import com.priratia.xgfe.android.kmall.common.di.PageComponent;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class PageModule_CartButtonInjectorFactory implements Factory<CartButtonInjector> {
  private final PageModule module;

  private final Provider<PageComponent> pageComponentProvider;

  public PageModule_CartButtonInjectorFactory(PageModule module,  Provider<PageComponent> pageComponentProvider) {
    assert module != null;
    this.module = module;
    assert pageComponentProvider != null;
    this.pageComponentProvider = pageComponentProvider;
  }

  @Override
  public CartButtonInjector get(){
    // The component is fetched again on every call, so whether successive injectors share one
    // component depends on the provider's own scoping.
    return Preconditions.checkNotNull(module.cartButtonInjector(pageComponentProvider.get()),
        "Cannot return null from a non-@Nullable @Provides method");
  }

  public static Factory<CartButtonInjector> create(PageModule module,  Provider<PageComponent> pageComponentProvider) {
    return new PageModule_CartButtonInjectorFactory(module, pageComponentProvider);
  }
}

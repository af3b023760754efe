/*
 * Supplies the HomeTabComponent that HomeModule.forMainCollection makes from a HomeComponent,
 * following Dagger's Factory contract. The factory keeps the module plus a provider. On every
 * get() it fetches a fresh HomeComponent from the provider, hands it to forMainCollection and
 * refuses a null answer. The static proxyForMainCollection runs the same call for callers that
 * pass both objects in. Robust's PatchProxy is consulted at the start of each method, so an
 * installed hot patch can replace that method's body.
 */
package com.priratia.xgfe.android.kmall.common.di.module;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.priratia.xgfe.android.kmall.common.di.HomeComponent;
import com.priratia.xgfe.android.kmall.common.di.HomeTabComponent;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class HomeModule_ForMainCollectionFactory implements Factory<HomeTabComponent> {
  /**
   * One redirect shared by the whole class. PatchProxy.isSupport checks it, and a positive answer
   * sends the call through accessDispatch.
   */
  public static ChangeQuickRedirect changeQuickRedirect;

  private HomeModule module;

  /**
   * Resolved lazily: the HomeComponent is requested from this provider inside get(), once per
   * call.
   */
  private Provider<HomeComponent> homeComponentProvider;

  public HomeModule_ForMainCollectionFactory(
          HomeModule module, Provider<HomeComponent> homeComponentProvider) {
    // If a patch handles construction, neither field is set here.
    if (PatchProxy.isSupport(new Object[]{module, homeComponentProvider}, this, changeQuickRedirect, false, "d26dc0e096928ca65828068900215c32", 4611686018427387904L, new Class[]{HomeModule.class, Provider.class}, Void.TYPE)) {
      PatchProxy.accessDispatch(new Object[]{module, homeComponentProvider}, this, changeQuickRedirect, false, "d26dc0e096928ca65828068900215c32", new Class[]{HomeModule.class, Provider.class}, Void.TYPE);
    } else {
      this.module = module;
      this.homeComponentProvider = homeComponentProvider;
    }
  }

  public static HomeModule_ForMainCollectionFactory create(
          HomeModule module, Provider<HomeComponent> homeComponentProvider) {
    // The unpatched branch delegates to the constructor, which checks PatchProxy again.
    return PatchProxy.isSupport(new Object[]{module, homeComponentProvider}, null, changeQuickRedirect, true, "f349e11f27bae829dea5cd75d20f7914", 4611686018427387904L, new Class[]{HomeModule.class, Provider.class}, HomeModule_ForMainCollectionFactory.class) ? (HomeModule_ForMainCollectionFactory)PatchProxy.accessDispatch(new Object[]{module, homeComponentProvider}, null, changeQuickRedirect, true, "f349e11f27bae829dea5cd75d20f7914", new Class[]{HomeModule.class, Provider.class}, HomeModule_ForMainCollectionFactory.class) : new HomeModule_ForMainCollectionFactory(module, homeComponentProvider);
  }

  @Override
  public HomeTabComponent get() {
    // Nothing is stored between calls. The provider is queried first, then forMainCollection, and
    // a null result throws NullPointerException with this message.
    return PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "ccd88fc7a86a8149b7ff8f88e55b8953", 4611686018427387904L, new Class[0], HomeTabComponent.class) ? (HomeTabComponent)PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "ccd88fc7a86a8149b7ff8f88e55b8953", new Class[0], HomeTabComponent.class) : Preconditions.checkNotNull(
        module.forMainCollection(homeComponentProvider.get()),
        "Cannot return null from a non-@Nullable @Provides method");
  }

  /**
   * Static variant for code that holds the module and component already. Only the unpatched path
   * applies the null check.
   */
  public static HomeTabComponent proxyForMainCollection(
          HomeModule instance, HomeComponent homeComponent) {
    return PatchProxy.isSupport(new Object[]{instance, homeComponent}, null, changeQuickRedirect, true, "fda9f139271a6cba235d6677bcc28e69", 4611686018427387904L, new Class[]{HomeModule.class, HomeComponent.class}, HomeTabComponent.class) ? (HomeTabComponent)PatchProxy.accessDispatch(new Object[]{instance, homeComponent}, null, changeQuickRedirect, true, "fda9f139271a6cba235d6677bcc28e69", new Class[]{HomeModule.class, HomeComponent.class}, HomeTabComponent.class) : Preconditions.checkNotNull(
        instance.forMainCollection(homeComponent),
        "Cannot return null from a non-@Nullable @Provides method");
  }
}

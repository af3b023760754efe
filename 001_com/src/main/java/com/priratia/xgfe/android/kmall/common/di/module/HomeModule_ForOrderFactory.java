/*
 * Delivers the HomeTabComponent produced by HomeModule.forOrder for a HomeComponent, following
 * Dagger's Factory contract. The factory stores the module and a provider of the component. On
 * each get() it obtains a HomeComponent from the provider, calls forOrder with it and fails if the
 * result is null. proxyForOrder applies the same step statically with explicit arguments. Before
 * each method body, Robust's PatchProxy may divert the call to a hot patch.
 */
package com.priratia.xgfe.android.kmall.common.di.module;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.priratia.xgfe.android.kmall.common.di.HomeComponent;
import com.priratia.xgfe.android.kmall.common.di.HomeTabComponent;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class HomeModule_ForOrderFactory implements Factory<HomeTabComponent> {
  /**
   * One static redirect for the class. isSupport tests it, and accessDispatch replaces the body
   * for any call it covers.
   */
  public static ChangeQuickRedirect changeQuickRedirect;

  private HomeModule module;

  /**
   * Only consulted when get() runs, which happens once per call.
   */
  private Provider<HomeComponent> homeComponentProvider;

  public HomeModule_ForOrderFactory(HomeModule module, Provider<HomeComponent> homeComponentProvider) {
    // If a patch handles the constructor, the fields are not set by this code.
    if (PatchProxy.isSupport(new Object[]{module, homeComponentProvider}, this, changeQuickRedirect, false, "7eb4454a1742b2124db0c4079fba2821", 4611686018427387904L, new Class[]{HomeModule.class, Provider.class}, Void.TYPE)) {
      PatchProxy.accessDispatch(new Object[]{module, homeComponentProvider}, this, changeQuickRedirect, false, "7eb4454a1742b2124db0c4079fba2821", new Class[]{HomeModule.class, Provider.class}, Void.TYPE);
    } else {
      this.module = module;
      this.homeComponentProvider = homeComponentProvider;
    }
  }

  public static HomeModule_ForOrderFactory create(
          HomeModule module, Provider<HomeComponent> homeComponentProvider) {
    // Without a patch, this returns a new factory, and the constructor performs a second patch
    // check.
    return PatchProxy.isSupport(new Object[]{module, homeComponentProvider}, null, changeQuickRedirect, true, "3f11cfa4259221ac063768d54ed77b35", 4611686018427387904L, new Class[]{HomeModule.class, Provider.class}, HomeModule_ForOrderFactory.class) ? (HomeModule_ForOrderFactory)PatchProxy.accessDispatch(new Object[]{module, homeComponentProvider}, null, changeQuickRedirect, true, "3f11cfa4259221ac063768d54ed77b35", new Class[]{HomeModule.class, Provider.class}, HomeModule_ForOrderFactory.class) : new HomeModule_ForOrderFactory(module, homeComponentProvider);
  }

  @Override
  public HomeTabComponent get() {
    // Results are never cached: each request fetches the component, then calls forOrder. A null
    // from forOrder throws NullPointerException with the message.
    return PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "2122c1272b65cfcc191dfe22d72d2ab2", 4611686018427387904L, new Class[0], HomeTabComponent.class) ? (HomeTabComponent)PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "2122c1272b65cfcc191dfe22d72d2ab2", new Class[0], HomeTabComponent.class) : Preconditions.checkNotNull(
        module.forOrder(homeComponentProvider.get()),
        "Cannot return null from a non-@Nullable @Provides method");
  }

  /**
   * Takes the module and component as arguments, with no provider involved. A patched result skips
   * the null check.
   */
  public static HomeTabComponent proxyForOrder(HomeModule instance, HomeComponent homeComponent) {
    return PatchProxy.isSupport(new Object[]{instance, homeComponent}, null, changeQuickRedirect, true, "d43facf0af099e3ef137f3df6d20ff29", 4611686018427387904L, new Class[]{HomeModule.class, HomeComponent.class}, HomeTabComponent.class) ? (HomeTabComponent)PatchProxy.accessDispatch(new Object[]{instance, homeComponent}, null, changeQuickRedirect, true, "d43facf0af099e3ef137f3df6d20ff29", new Class[]{HomeModule.class, HomeComponent.class}, HomeTabComponent.class) : Preconditions.checkNotNull(
        instance.forOrder(homeComponent), "Cannot return null from a non-@Nullable @Provides method");
  }
}

/*
 * Exposes the HomeTabComponent returned by HomeModule.forMain for a given HomeComponent, using
 * Dagger's Factory contract. The module and a HomeComponent provider are kept in fields. get()
 * reads the provider, calls forMain and throws if that returns null. proxyForMain offers the same
 * step statically with explicit arguments. Each method starts by letting Robust's PatchProxy route
 * the call to a hot patch when one covers it.
 */
package com.priratia.xgfe.android.kmall.common.di.module;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.priratia.xgfe.android.kmall.common.di.HomeComponent;
import com.priratia.xgfe.android.kmall.common.di.HomeTabComponent;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class HomeModule_ForMainFactory implements Factory<HomeTabComponent> {
  /**
   * Static, so one value covers every instance. accessDispatch takes over any call that isSupport
   * says this redirect handles.
   */
  public static ChangeQuickRedirect changeQuickRedirect;

  private HomeModule module;

  /**
   * Queried on each get(), so the HomeComponent used is whatever the provider yields at that
   * moment.
   */
  private Provider<HomeComponent> homeComponentProvider;

  public HomeModule_ForMainFactory(HomeModule module, Provider<HomeComponent> homeComponentProvider) {
    // The fields are written only when no patch intercepts the constructor.
    if (PatchProxy.isSupport(new Object[]{module, homeComponentProvider}, this, changeQuickRedirect, false, "1d67e94b2a2b014c9a877d8ad952470f", 4611686018427387904L, new Class[]{HomeModule.class, Provider.class}, Void.TYPE)) {
      PatchProxy.accessDispatch(new Object[]{module, homeComponentProvider}, this, changeQuickRedirect, false, "1d67e94b2a2b014c9a877d8ad952470f", new Class[]{HomeModule.class, Provider.class}, Void.TYPE);
    } else {
      this.module = module;
      this.homeComponentProvider = homeComponentProvider;
    }
  }

  public static HomeModule_ForMainFactory create(
          HomeModule module, Provider<HomeComponent> homeComponentProvider) {
    // Falls back to the constructor, which repeats the patch check for construction.
    return PatchProxy.isSupport(new Object[]{module, homeComponentProvider}, null, changeQuickRedirect, true, "e30296dbdf9d00122610fdd9e60a2fd7", 4611686018427387904L, new Class[]{HomeModule.class, Provider.class}, HomeModule_ForMainFactory.class) ? (HomeModule_ForMainFactory)PatchProxy.accessDispatch(new Object[]{module, homeComponentProvider}, null, changeQuickRedirect, true, "e30296dbdf9d00122610fdd9e60a2fd7", new Class[]{HomeModule.class, Provider.class}, HomeModule_ForMainFactory.class) : new HomeModule_ForMainFactory(module, homeComponentProvider);
  }

  @Override
  public HomeTabComponent get() {
    // Each call repeats the provider lookup and the forMain call without caching. A null from
    // forMain raises NullPointerException with the message.
    return PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "14765fcd5394dfcfcb0792c5d3933bd6", 4611686018427387904L, new Class[0], HomeTabComponent.class) ? (HomeTabComponent)PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "14765fcd5394dfcfcb0792c5d3933bd6", new Class[0], HomeTabComponent.class) : Preconditions.checkNotNull(
        module.forMain(homeComponentProvider.get()),
        "Cannot return null from a non-@Nullable @Provides method");
  }

  /**
   * Skips the provider by taking the component as an argument. A patched return value bypasses the
   * null check.
   */
  public static HomeTabComponent proxyForMain(HomeModule instance, HomeComponent homeComponent) {
    return PatchProxy.isSupport(new Object[]{instance, homeComponent}, null, changeQuickRedirect, true, "efc5421c5a1b71c7bbd16d229d1f0113", 4611686018427387904L, new Class[]{HomeModule.class, HomeComponent.class}, HomeTabComponent.class) ? (HomeTabComponent)PatchProxy.accessDispatch(new Object[]{instance, homeComponent}, null, changeQuickRedirect, true, "efc5421c5a1b71c7bbd16d229d1f0113", new Class[]{HomeModule.class, HomeComponent.class}, HomeTabComponent.class) : Preconditions.checkNotNull(
        instance.forMain(homeComponent), "Cannot return null from a non-@Nullable @Provides method");
  }
}

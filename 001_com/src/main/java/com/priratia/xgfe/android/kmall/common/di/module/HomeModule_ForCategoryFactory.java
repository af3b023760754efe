/*
 * Builds the HomeTabComponent that HomeModule.forCategory makes from a HomeComponent, under
 * Dagger's Factory contract. create or the constructor stores the module and a provider of the
 * component. Each get() then pulls a HomeComponent from that provider, passes it to forCategory
 * and rejects null. proxyForCategory does the same work for a caller that already holds both
 * objects. Every method first lets Robust's PatchProxy decide whether a hot patch runs instead.
 */
package com.priratia.xgfe.android.kmall.common.di.module;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.priratia.xgfe.android.kmall.common.di.HomeComponent;
import com.priratia.xgfe.android.kmall.common.di.HomeTabComponent;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class HomeModule_ForCategoryFactory implements Factory<HomeTabComponent> {
  /**
   * Static and shared by every instance. While it handles a call, the accessDispatch branch is
   * used and the plain body is skipped.
   */
  public static ChangeQuickRedirect changeQuickRedirect;

  private HomeModule module;

  /**
   * Held as a Provider rather than as a HomeComponent, so the component is resolved when get()
   * runs, not when the factory is built.
   */
  private Provider<HomeComponent> homeComponentProvider;

  public HomeModule_ForCategoryFactory(
          HomeModule module, Provider<HomeComponent> homeComponentProvider) {
    // Both fields are assigned only on the unpatched path.
    if (PatchProxy.isSupport(new Object[]{module, homeComponentProvider}, this, changeQuickRedirect, false, "368d7907b193da470d4b4275180bd6a9", 4611686018427387904L, new Class[]{HomeModule.class, Provider.class}, Void.TYPE)) {
      PatchProxy.accessDispatch(new Object[]{module, homeComponentProvider}, this, changeQuickRedirect, false, "368d7907b193da470d4b4275180bd6a9", new Class[]{HomeModule.class, Provider.class}, Void.TYPE);
    } else {
      this.module = module;
      this.homeComponentProvider = homeComponentProvider;
    }
  }

  public static HomeModule_ForCategoryFactory create(
          HomeModule module, Provider<HomeComponent> homeComponentProvider) {
    // Without a patch, this just calls the constructor, which performs its own patch check.
    return PatchProxy.isSupport(new Object[]{module, homeComponentProvider}, null, changeQuickRedirect, true, "b17d5350fb8fd1d29de37c7819752e57", 4611686018427387904L, new Class[]{HomeModule.class, Provider.class}, HomeModule_ForCategoryFactory.class) ? (HomeModule_ForCategoryFactory)PatchProxy.accessDispatch(new Object[]{module, homeComponentProvider}, null, changeQuickRedirect, true, "b17d5350fb8fd1d29de37c7819752e57", new Class[]{HomeModule.class, Provider.class}, HomeModule_ForCategoryFactory.class) : new HomeModule_ForCategoryFactory(module, homeComponentProvider);
  }

  @Override
  public HomeTabComponent get() {
    // Caches nothing: each call runs homeComponentProvider.get() and then forCategory. A null from
    // forCategory throws NullPointerException with the message.
    return PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "30e76cfc0aa87d65fb181aec65519b60", 4611686018427387904L, new Class[0], HomeTabComponent.class) ? (HomeTabComponent)PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "30e76cfc0aa87d65fb181aec65519b60", new Class[0], HomeTabComponent.class) : Preconditions.checkNotNull(
        module.forCategory(homeComponentProvider.get()),
        "Cannot return null from a non-@Nullable @Provides method");
  }

  /**
   * Takes the component directly and skips the provider. A result from a patch is returned without
   * the null check.
   */
  public static HomeTabComponent proxyForCategory(HomeModule instance, HomeComponent homeComponent) {
    return PatchProxy.isSupport(new Object[]{instance, homeComponent}, null, changeQuickRedirect, true, "6091c1572976f08f516cc83b7ad55aa1", 4611686018427387904L, new Class[]{HomeModule.class, HomeComponent.class}, HomeTabComponent.class) ? (HomeTabComponent)PatchProxy.accessDispatch(new Object[]{instance, homeComponent}, null, changeQuickRedirect, true, "6091c1572976f08f516cc83b7ad55aa1", new Class[]{HomeModule.class, HomeComponent.class}, HomeTabComponent.class) : Preconditions.checkNotNull(
        instance.forCategory(homeComponent), "Cannot return null from a non-@Nullable @Provides method");
  }
}

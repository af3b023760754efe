/*
 * Returns the HomeTabComponent that HomeModule.forMainPageList creates from a HomeComponent, under
 * Dagger's Factory contract. The factory holds the module and a provider for the component. Each
 * get() asks the provider for a HomeComponent, passes it into forMainPageList and fails on null.
 * The static proxyForMainPageList repeats this for a caller that supplies both values. At the top
 * of every method, Robust's PatchProxy can send the call to a hot patch.
 */
package com.priratia.xgfe.android.kmall.common.di.module;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.priratia.xgfe.android.kmall.common.di.HomeComponent;
import com.priratia.xgfe.android.kmall.common.di.HomeTabComponent;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class HomeModule_ForMainPageListFactory implements Factory<HomeTabComponent> {
  /**
   * A class-wide redirect. When isSupport matches a call against it, accessDispatch runs and its
   * result is used.
   */
  public static ChangeQuickRedirect changeQuickRedirect;

  private HomeModule module;

  /**
   * Kept as a provider, so fetching the component waits until get() runs and happens again on each
   * call.
   */
  private Provider<HomeComponent> homeComponentProvider;

  public HomeModule_ForMainPageListFactory(
          HomeModule module, Provider<HomeComponent> homeComponentProvider) {
    // The module and provider are assigned only on the branch where no patch claims the call.
    if (PatchProxy.isSupport(new Object[]{module, homeComponentProvider}, this, changeQuickRedirect, false, "b3b650d1a46a26b0161fd6e4abd929d1", 4611686018427387904L, new Class[]{HomeModule.class, Provider.class}, Void.TYPE)) {
      PatchProxy.accessDispatch(new Object[]{module, homeComponentProvider}, this, changeQuickRedirect, false, "b3b650d1a46a26b0161fd6e4abd929d1", new Class[]{HomeModule.class, Provider.class}, Void.TYPE);
    } else {
      this.module = module;
      this.homeComponentProvider = homeComponentProvider;
    }
  }

  public static HomeModule_ForMainPageListFactory create(
          HomeModule module, Provider<HomeComponent> homeComponentProvider) {
    // If no patch applies, this constructs the factory, and the constructor then checks for a
    // patch itself.
    return PatchProxy.isSupport(new Object[]{module, homeComponentProvider}, null, changeQuickRedirect, true, "d5b72ca36ea3e47a4371b2639ee462fc", 4611686018427387904L, new Class[]{HomeModule.class, Provider.class}, HomeModule_ForMainPageListFactory.class) ? (HomeModule_ForMainPageListFactory)PatchProxy.accessDispatch(new Object[]{module, homeComponentProvider}, null, changeQuickRedirect, true, "d5b72ca36ea3e47a4371b2639ee462fc", new Class[]{HomeModule.class, Provider.class}, HomeModule_ForMainPageListFactory.class) : new HomeModule_ForMainPageListFactory(module, homeComponentProvider);
  }

  @Override
  public HomeTabComponent get() {
    // There is no memo: each get() fetches the component and calls forMainPageList. A null return
    // throws NullPointerException carrying this message.
    return PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "ab5020edcd747448c056e6da64d0d3cb", 4611686018427387904L, new Class[0], HomeTabComponent.class) ? (HomeTabComponent)PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "ab5020edcd747448c056e6da64d0d3cb", new Class[0], HomeTabComponent.class) : Preconditions.checkNotNull(
        module.forMainPageList(homeComponentProvider.get()),
        "Cannot return null from a non-@Nullable @Provides method");
  }

  /**
   * Static variant that takes the component directly. Results coming from a patch skip the null
   * check.
   */
  public static HomeTabComponent proxyForMainPageList(
          HomeModule instance, HomeComponent homeComponent) {
    return PatchProxy.isSupport(new Object[]{instance, homeComponent}, null, changeQuickRedirect, true, "1f874866a6f09aa5c667c3948a47fa4c", 4611686018427387904L, new Class[]{HomeModule.class, HomeComponent.class}, HomeTabComponent.class) ? (HomeTabComponent)PatchProxy.accessDispatch(new Object[]{instance, homeComponent}, null, changeQuickRedirect, true, "1f874866a6f09aa5c667c3948a47fa4c", new Class[]{HomeModule.class, HomeComponent.class}, HomeTabComponent.class) : Preconditions.checkNotNull(
        instance.forMainPageList(homeComponent),
        "Cannot return null from a non-@Nullable @Provides method");
  }
}

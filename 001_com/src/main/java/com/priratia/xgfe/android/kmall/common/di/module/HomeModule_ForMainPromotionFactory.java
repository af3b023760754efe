/*
 * Provides the HomeTabComponent built by HomeModule.forMainPromotion from a HomeComponent, through
 * Dagger's Factory contract. The constructor or create keeps the module and a component provider.
 * At get() the provider is read, its value goes to forMainPromotion, and a null answer is
 * rejected. proxyForMainPromotion is the static equivalent for callers holding both objects. Every
 * method opens with a Robust PatchProxy check, so a hot patch may stand in for the body.
 */
package com.priratia.xgfe.android.kmall.common.di.module;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.priratia.xgfe.android.kmall.common.di.HomeComponent;
import com.priratia.xgfe.android.kmall.common.di.HomeTabComponent;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class HomeModule_ForMainPromotionFactory implements Factory<HomeTabComponent> {
  /**
   * Static field shared across instances. A call that PatchProxy.isSupport accepts is run by
   * accessDispatch in place of the body.
   */
  public static ChangeQuickRedirect changeQuickRedirect;

  private HomeModule module;

  /**
   * Read inside get(), not in the constructor, so each request gets the provider's current
   * HomeComponent.
   */
  private Provider<HomeComponent> homeComponentProvider;

  public HomeModule_ForMainPromotionFactory(
          HomeModule module, Provider<HomeComponent> homeComponentProvider) {
    // On a patched construction, neither assignment below takes place.
    if (PatchProxy.isSupport(new Object[]{module, homeComponentProvider}, this, changeQuickRedirect, false, "59ebe99604ba6c446dbc4ff2517d5776", 4611686018427387904L, new Class[]{HomeModule.class, Provider.class}, Void.TYPE)) {
      PatchProxy.accessDispatch(new Object[]{module, homeComponentProvider}, this, changeQuickRedirect, false, "59ebe99604ba6c446dbc4ff2517d5776", new Class[]{HomeModule.class, Provider.class}, Void.TYPE);
    } else {
      this.module = module;
      this.homeComponentProvider = homeComponentProvider;
    }
  }

  public static HomeModule_ForMainPromotionFactory create(
          HomeModule module, Provider<HomeComponent> homeComponentProvider) {
    // The unpatched branch builds the factory through the constructor, which also consults
    // PatchProxy.
    return PatchProxy.isSupport(new Object[]{module, homeComponentProvider}, null, changeQuickRedirect, true, "ab8c39a47b25d78aec014a63aff386cf", 4611686018427387904L, new Class[]{HomeModule.class, Provider.class}, HomeModule_ForMainPromotionFactory.class) ? (HomeModule_ForMainPromotionFactory)PatchProxy.accessDispatch(new Object[]{module, homeComponentProvider}, null, changeQuickRedirect, true, "ab8c39a47b25d78aec014a63aff386cf", new Class[]{HomeModule.class, Provider.class}, HomeModule_ForMainPromotionFactory.class) : new HomeModule_ForMainPromotionFactory(module, homeComponentProvider);
  }

  @Override
  public HomeTabComponent get() {
    // Caches nothing: the provider is called and then forMainPromotion on every request. If
    // forMainPromotion returns null, NullPointerException is thrown with the message.
    return PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "1d839a8427884c3dc308a28356e3e724", 4611686018427387904L, new Class[0], HomeTabComponent.class) ? (HomeTabComponent)PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "1d839a8427884c3dc308a28356e3e724", new Class[0], HomeTabComponent.class) : Preconditions.checkNotNull(
        module.forMainPromotion(homeComponentProvider.get()),
        "Cannot return null from a non-@Nullable @Provides method");
  }

  /**
   * Static form that receives the component explicitly. Only results from the unpatched path are
   * null-checked.
   */
  public static HomeTabComponent proxyForMainPromotion(
          HomeModule instance, HomeComponent homeComponent) {
    return PatchProxy.isSupport(new Object[]{instance, homeComponent}, null, changeQuickRedirect, true, "d27ce4bc9bfcbcaae733f2677d846cab", 4611686018427387904L, new Class[]{HomeModule.class, HomeComponent.class}, HomeTabComponent.class) ? (HomeTabComponent)PatchProxy.accessDispatch(new Object[]{instance, homeComponent}, null, changeQuickRedirect, true, "d27ce4bc9bfcbcaae733f2677d846cab", new Class[]{HomeModule.class, HomeComponent.class}, HomeTabComponent.class) : Preconditions.checkNotNull(
        instance.forMainPromotion(homeComponent),
        "Cannot return null from a non-@Nullable @Provides method");
  }
}

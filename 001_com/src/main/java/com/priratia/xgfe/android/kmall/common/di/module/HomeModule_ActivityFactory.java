/*
 * Hands out the Activity held by HomeModule through Dagger's Factory contract. Both get() and the
 * static proxyActivity call HomeModule.activity() and reject a null result, and create wraps a
 * module in a new factory. Before running its own body, every method asks Robust's PatchProxy
 * whether a hot patch should take the call.
 */
package com.priratia.xgfe.android.kmall.common.di.module;

import android.app.Activity;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class HomeModule_ActivityFactory implements Factory<Activity> {
  /**
   * Shared by all instances. Whenever PatchProxy.isSupport reports that this redirect handles a
   * call, accessDispatch runs in its place and the method body below is skipped.
   */
  public static ChangeQuickRedirect changeQuickRedirect;

  private HomeModule module;

  public HomeModule_ActivityFactory(HomeModule module) {
    // When a patch takes the call, the dispatch replaces the assignment, so module is stored only
    // on the unpatched path.
    if (PatchProxy.isSupport(new Object[]{module}, this, changeQuickRedirect, false, "1b623ec9ab7b5eb57e8e6dba9c064731", 4611686018427387904L, new Class[]{HomeModule.class}, Void.TYPE)) {
      PatchProxy.accessDispatch(new Object[]{module}, this, changeQuickRedirect, false, "1b623ec9ab7b5eb57e8e6dba9c064731", new Class[]{HomeModule.class}, Void.TYPE);
    } else {
      this.module = module;
    }
  }

  /**
   * On the unpatched path this simply calls the constructor, which checks for a patch a second
   * time.
   */
  public static HomeModule_ActivityFactory create(HomeModule module) {
    return PatchProxy.isSupport(new Object[]{module}, null, changeQuickRedirect, true, "27b17bf84dd082d592a846285a14087e", 4611686018427387904L, new Class[]{HomeModule.class}, HomeModule_ActivityFactory.class) ? (HomeModule_ActivityFactory)PatchProxy.accessDispatch(new Object[]{module}, null, changeQuickRedirect, true, "27b17bf84dd082d592a846285a14087e", new Class[]{HomeModule.class}, HomeModule_ActivityFactory.class) : new HomeModule_ActivityFactory(module);
  }

  @Override
  public Activity get() {
    // Asks the module again on every call and caches nothing. If activity() returns null, a
    // NullPointerException carrying the message is thrown, but a patched result is returned
    // without that check.
    return PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "bb541204e5a2ffb12083c0438f5ba0a2", 4611686018427387904L, new Class[0], Activity.class) ? (Activity)PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "bb541204e5a2ffb12083c0438f5ba0a2", new Class[0], Activity.class) : Preconditions.checkNotNull(
        module.activity(), "Cannot return null from a non-@Nullable @Provides method");
  }

  /**
   * Static form for callers that already hold the module, so no factory object is needed.
   */
  public static Activity proxyActivity(HomeModule instance) {
    return PatchProxy.isSupport(new Object[]{instance}, null, changeQuickRedirect, true, "13721913b3e0bf43673490dc18171084", 4611686018427387904L, new Class[]{HomeModule.class}, Activity.class) ? (Activity)PatchProxy.accessDispatch(new Object[]{instance}, null, changeQuickRedirect, true, "13721913b3e0bf43673490dc18171084", new Class[]{HomeModule.class}, Activity.class) : Preconditions.checkNotNull(
        instance.activity(), "Cannot return null from a non-@Nullable @Provides method");
  }
}

/*
 * Produces an RxUUID from a Context held behind contextProvider, and hands construction to
 * MtModule.rxUUID. The constructor and create only store the module and the holder. get() resolves
 * the context and builds a new RxUUID on every call, and proxyRxUUID does the same for a context
 * given directly. The RxUUID made here is also an input to MtModule.rxFingerprint. PatchProxy can
 * redirect every method before its body runs.
 */
package com.priratia.xgfe.android.kmall.common.di.module;

import android.content.Context;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.priratia.xgfe.android.kmall.repo.mtservice.RxUUID;

import dagger.internal.b;
import dagger.internal.d;

import javax.inject.a;

public final class MtModule_RxUUIDFactory implements b<RxUUID> {
  public static ChangeQuickRedirect changeQuickRedirect;

  private MtModule module;

  /**
   * Read only inside get(); create and the constructor never call it.
   */
  private a<Context> contextProvider;

  /**
   * Stores both arguments as given, with no null check on either.
   */
  public MtModule_RxUUIDFactory(MtModule module, a<Context> contextProvider) {
    if (PatchProxy.isSupport(new Object[]{module, contextProvider}, this, changeQuickRedirect, false,
      "a4e5ee6f61df1986b8fcd58644bc2333", 4611686018427387904L,
      new Class[]{MtModule.class, a.class}, Void.TYPE)) {
      PatchProxy.accessDispatch(new Object[]{module, contextProvider}, this, changeQuickRedirect, false,
        "a4e5ee6f61df1986b8fcd58644bc2333",
        new Class[]{MtModule.class, a.class}, Void.TYPE);
    } else {
      this.module = module;
      this.contextProvider = contextProvider;
    }
  }

  public static MtModule_RxUUIDFactory create(MtModule module, a<Context> contextProvider) {
    if (PatchProxy.isSupport(new Object[]{module, contextProvider}, null, changeQuickRedirect, true,
      "3c99aaaba17f38de35edfcbccdbdf21b", 4611686018427387904L,
      new Class[]{MtModule.class, a.class}, MtModule_RxUUIDFactory.class)) {
      return (MtModule_RxUUIDFactory) PatchProxy.accessDispatch(new Object[]{module, contextProvider}, null, changeQuickRedirect, true,
        "3c99aaaba17f38de35edfcbccdbdf21b",
        new Class[]{MtModule.class, a.class}, MtModule_RxUUIDFactory.class);
    } else {
      return new MtModule_RxUUIDFactory(module, contextProvider);
    }
  }

  /**
   * Builds an RxUUID for an explicit context, without a factory instance or its holder.
   */
  public static RxUUID proxyRxUUID(MtModule module, Context context) {
    if (PatchProxy.isSupport(new Object[]{module, context}, null, changeQuickRedirect, true,
      "f1a7a8473fc8928f86fb79333cd457cf", 4611686018427387904L,
      new Class[]{MtModule.class, Context.class}, RxUUID.class)) {
      return (RxUUID) PatchProxy.accessDispatch(new Object[]{module, context}, null, changeQuickRedirect, true,
        "f1a7a8473fc8928f86fb79333cd457cf",
        new Class[]{MtModule.class, Context.class}, RxUUID.class);
    } else {
      // The context is passed straight through, and the module's result goes to d.a together with
      // the message.
      return d.a(module.rxUUID(context),
          "Cannot return null from a non-@Nullable @Provides method");
    }
  }

  @Override
  public RxUUID get() {
    if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false,
      "1fda2029fcf0a47613042085b9d8d731", 4611686018427387904L,
      new Class[0], RxUUID.class)) {
      return (RxUUID) PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false,
        "1fda2029fcf0a47613042085b9d8d731", new Class[0], RxUUID.class);
    } else {
      // module.rxUUID creates a new RxUUID on each call, so nothing is reused across get() calls
      // at this level.
      return d.a(
          module.rxUUID(contextProvider.get()),
          "Cannot return null from a non-@Nullable @Provides method");
    }
  }
}

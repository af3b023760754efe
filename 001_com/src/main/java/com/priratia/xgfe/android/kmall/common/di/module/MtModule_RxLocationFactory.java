/*
 * Produces an RxLocation by pulling a Context and a Logger from two holders and passing them to
 * MtModule.rxLocation, which adds its fixed key. The holders are kept from construction and read
 * lazily in get(), so the context and logger are resolved only when a location helper is
 * requested. proxyRxLocation is the holder-free form for callers that already have both objects.
 * PatchProxy gets the first chance at every method.
 */
package com.priratia.xgfe.android.kmall.common.di.module;

import android.content.Context;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.priratia.xgfe.android.common.logger.Logger;
import com.priratia.xgfe.android.kmall.repo.mtservice.RxLocation;

import dagger.internal.b;
import dagger.internal.d;

import javax.inject.a;

public final class MtModule_RxLocationFactory implements b<RxLocation> {
  public static ChangeQuickRedirect changeQuickRedirect;

  /**
   * Every get() hands the actual construction to this module's rxLocation.
   */
  private MtModule module;

  /**
   * Asked for a Context on each get(), before the logger holder.
   */
  private a<Context> contextProvider;

  /**
   * Supplies the Logger handed to RxLocation; it is resolved second.
   */
  private a<Logger> loggerProvider;

  public MtModule_RxLocationFactory(
      MtModule module, a<Context> contextProvider, a<Logger> loggerProvider) {
    if (PatchProxy.isSupport(new Object[]{module, contextProvider, loggerProvider}, this, changeQuickRedirect, false,
      "2f61073652e54378e778a0b95486422a", 4611686018427387904L,
      new Class[]{MtModule.class, a.class, a.class}, Void.TYPE)) {
      PatchProxy.accessDispatch(new Object[]{module, contextProvider, loggerProvider}, this, changeQuickRedirect, false,
        "2f61073652e54378e778a0b95486422a",
        new Class[]{MtModule.class, a.class, a.class}, Void.TYPE);
    } else {
      this.module = module;
      this.contextProvider = contextProvider;
      this.loggerProvider = loggerProvider;
    }
  }

  /**
   * Each call returns a separate factory. The holders are stored but not called, so no context or
   * logger is resolved yet.
   */
  public static MtModule_RxLocationFactory create(
      MtModule module, a<Context> contextProvider, a<Logger> loggerProvider) {
    if (PatchProxy.isSupport(new Object[]{module, contextProvider, loggerProvider}, null, changeQuickRedirect, true,
      "8f489c0b8a042ca134e388187b63d205", 4611686018427387904L,
      new Class[]{MtModule.class, a.class, a.class}, MtModule_RxLocationFactory.class)) {
      return (MtModule_RxLocationFactory) PatchProxy.accessDispatch(new Object[]{module, contextProvider, loggerProvider}, null, changeQuickRedirect, true,
        "8f489c0b8a042ca134e388187b63d205",
        new Class[]{MtModule.class, a.class, a.class}, MtModule_RxLocationFactory.class);
    } else {
      return new MtModule_RxLocationFactory(module, contextProvider, loggerProvider);
    }
  }

  public static RxLocation proxyRxLocation(MtModule module, Context context, Logger logger) {
    if (PatchProxy.isSupport(new Object[]{module, context, logger}, null, changeQuickRedirect, true,
      "d3e18c285077ffff8567dfd66ef879c4", 4611686018427387904L,
      new Class[]{MtModule.class, Context.class, Logger.class}, RxLocation.class)) {
      return (RxLocation) PatchProxy.accessDispatch(new Object[]{module, context, logger}, null, changeQuickRedirect, true,
        "d3e18c285077ffff8567dfd66ef879c4",
        new Class[]{MtModule.class, Context.class, Logger.class}, RxLocation.class);
    } else {
      // The module's new RxLocation and the message are passed to d.a, and d.a's return value is
      // returned.
      return d.a(module.rxLocation(context, logger),
          "Cannot return null from a non-@Nullable @Provides method");
    }
  }

  @Override
  public RxLocation get() {
    if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false,
      "c2c3493bc7cf9da7f56a09ec9aefe60c", 4611686018427387904L,
      new Class[0], RxLocation.class)) {
      return (RxLocation) PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false,
        "c2c3493bc7cf9da7f56a09ec9aefe60c",
        new Class[0], RxLocation.class);
    } else {
      // Two holder lookups happen on each call, the context first by Java's left-to-right argument
      // order. A new RxLocation is then built from them.
      return d.a(
          module.rxLocation(contextProvider.get(), loggerProvider.get()),
          "Cannot return null from a non-@Nullable @Provides method");
    }
  }
}

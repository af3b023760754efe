/*
 * Hands out the application as a Context through the Dagger Factory interface. get() and the
 * static proxyContext both call AppModule.context(), which returns the stored application. The
 * result goes through Preconditions.checkNotNull, which turns a null into a NullPointerException
 * with the given message. create() builds a factory for one module, and each method first defers
 * to PatchProxy when a replacement is installed.
 */
package com.priratia.xgfe.android.kmall.common.di.module;

import android.content.Context;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class AppModule_ContextFactory implements Factory<Context> {
  private AppModule module;
  public static ChangeQuickRedirect changeQuickRedirect;

  public AppModule_ContextFactory(AppModule module) {
    if (PatchProxy.isSupport(new Object[]{module}, this, changeQuickRedirect, false, "0c5c81ed93951c22396cb54789b86ef8", 4611686018427387904L, new Class[]{AppModule.class}, Void.TYPE)) {
      PatchProxy.accessDispatch(new Object[]{module}, this, changeQuickRedirect, false, "0c5c81ed93951c22396cb54789b86ef8", new Class[]{AppModule.class}, Void.TYPE);
    } else {
      // Skipped on the patched path, which leaves module null for get().
      this.module = module;
    }
  }

  @Override
  public Context get() {
    // The Context returned is the application object itself. It lives as long as the process and
    // is not tied to any activity.
    return PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "47f74476d61b1bbadb0510fc6497f84b", 4611686018427387904L, new Class[0], Context.class) ? (Context) PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "47f74476d61b1bbadb0510fc6497f84b", new Class[0], Context.class) : Preconditions.checkNotNull(
        module.context(), "Cannot return null from a non-@Nullable @Provides method");
  }

  public static AppModule_ContextFactory create(AppModule module) {
      // This method is static, so its PatchProxy check passes null as the receiver and true as the
      // static flag.
      return PatchProxy.isSupport(new Object[]{module}, null, changeQuickRedirect, true, "a4d826f921868560d7b0fa3fe57f0204", 4611686018427387904L, new Class[]{AppModule.class}, AppModule_ContextFactory.class) ? (AppModule_ContextFactory) PatchProxy.accessDispatch(new Object[]{module}, null, changeQuickRedirect, true, "a4d826f921868560d7b0fa3fe57f0204", new Class[]{AppModule.class}, AppModule_ContextFactory.class) : new AppModule_ContextFactory(module);
  }

  public static Context proxyContext(AppModule instance) {
      // Does the same checked call as get(), for a caller that holds the module directly.
      return PatchProxy.isSupport(new Object[]{instance}, null, changeQuickRedirect, true, "f7b31565ee6b6ca67efc7b9e6dac2a0b", 4611686018427387904L, new Class[]{AppModule.class}, Context.class) ? (Context) PatchProxy.accessDispatch(new Object[]{instance}, null, changeQuickRedirect, true, "f7b31565ee6b6ca67efc7b9e6dac2a0b", new Class[]{AppModule.class}, Context.class) : Preconditions.checkNotNull(
        instance.context(), "Cannot return null from a non-@Nullable @Provides method");
  }
}

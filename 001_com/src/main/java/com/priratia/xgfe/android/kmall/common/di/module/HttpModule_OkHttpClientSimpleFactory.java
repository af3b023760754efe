/*
 * Supplies the bare OkHttpClient from HttpModule.okHttpClientSimple through the Factory interface,
 * either through an instance made by create and read with get, or directly through the static
 * proxyOkHttpClientSimple. It holds only the module because that method takes no inputs.
 */
package com.priratia.xgfe.android.kmall.common.di.module;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import okhttp3.OkHttpClient;

public final class HttpModule_OkHttpClientSimpleFactory implements Factory<OkHttpClient> {
  /**
   * Static and shared by all instances; each PatchProxy check here reads it.
   */
  public static ChangeQuickRedirect changeQuickRedirect;
  private HttpModule module;

  /**
   * module is assigned only when the PatchProxy check returns false.
   */
  public HttpModule_OkHttpClientSimpleFactory(HttpModule module) {
      if (PatchProxy.isSupport(new Object[]{module}, this, changeQuickRedirect, false, "0eb801dd915c990786e1b69b8fc57454", 4611686018427387904L, new Class[] {HttpModule.class}, Void.TYPE)) {
          PatchProxy.accessDispatch(new Object[]{module}, this, changeQuickRedirect, false, "0eb801dd915c990786e1b69b8fc57454", new Class[] {HttpModule.class}, Void.TYPE);
      } else {
    this.module = module;
      }
  }

  @Override
  public OkHttpClient get() {
      if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "587b34c377a795218038f4eb0a15028a", 4611686018427387904L, new Class[0], OkHttpClient.class)) {
          return (OkHttpClient) PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "587b34c377a795218038f4eb0a15028a", new Class[0], OkHttpClient.class);
      }
    // Calls the module on every get, so each call builds a new client; a null return throws
    // NullPointerException with the message shown.
    return Preconditions.checkNotNull(module.okHttpClientSimple(), "Cannot return null from a non-@Nullable @Provides method");
  }

  public static HttpModule_OkHttpClientSimpleFactory create(HttpModule module) {
      if (PatchProxy.isSupport(new Object[]{module}, null, changeQuickRedirect, true, "35613d7176c70fdbc1728368155b6d02", 4611686018427387904L, new Class[] {HttpModule.class}, HttpModule_OkHttpClientSimpleFactory.class)) {
          return (HttpModule_OkHttpClientSimpleFactory) PatchProxy.accessDispatch(new Object[]{module}, null, changeQuickRedirect, true, "35613d7176c70fdbc1728368155b6d02", new Class[] {HttpModule.class}, HttpModule_OkHttpClientSimpleFactory.class);
      }
    return new HttpModule_OkHttpClientSimpleFactory(module);
  }

  public static OkHttpClient proxyOkHttpClientSimple(HttpModule module) {
      if (PatchProxy.isSupport(new Object[]{module}, null, changeQuickRedirect, true, "1b1abf740c2979bb44ce21f2ec16f4a7", 4611686018427387904L, new Class[] {HttpModule.class}, OkHttpClient.class)) {
          return (OkHttpClient) PatchProxy.accessDispatch(new Object[]{module}, null, changeQuickRedirect, true, "1b1abf740c2979bb44ce21f2ec16f4a7", new Class[] {HttpModule.class}, OkHttpClient.class);
      }
    // Same call and null check as get, but on a module passed in rather than the stored one.
    return Preconditions.checkNotNull(module.okHttpClientSimple(), "Cannot return null from a non-@Nullable @Provides method");
  }
}

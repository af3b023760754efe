/*
 * Supplies the full OkHttpClient from HttpModule.okHttpClient, taking a Context and an
 * HttpUserInfoInterceptor from the two providers it holds. create wraps a module and its providers
 * in a factory, and get queries both providers and calls the module each time. proxyOkHttpClient
 * makes the same module call with values passed in directly. Both paths reject a null client.
 */
package com.priratia.xgfe.android.kmall.common.di.module;

import android.content.Context;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.priratia.xgfe.android.kmall.repo.http.HttpUserInfoInterceptor;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

import okhttp3.OkHttpClient;

public final class HttpModule_OkHttpClientFactory implements Factory<OkHttpClient> {
  /**
   * Static and shared by all instances; every PatchProxy check in this class reads it.
   */
  public static ChangeQuickRedirect changeQuickRedirect;
  private HttpModule module;
  private Provider<Context> contextProvider;
  private Provider<HttpUserInfoInterceptor> httpUserInfoInterceptorProvider;

  /**
   * The three fields are assigned only when the PatchProxy check returns false; a dispatched
   * construction leaves them null.
   */
  public HttpModule_OkHttpClientFactory(HttpModule module, Provider<Context> contextProvider, Provider<HttpUserInfoInterceptor> httpUserInfoInterceptorProvider) {
      if (PatchProxy.isSupport(new Object[]{module, contextProvider, httpUserInfoInterceptorProvider}, this, changeQuickRedirect, false, "010b155c7afe3f358a59e50332711761", 4611686018427387904L, new Class[] {HttpModule.class, Provider.class, Provider.class}, Void.TYPE)) {
          PatchProxy.accessDispatch(new Object[]{module, contextProvider, httpUserInfoInterceptorProvider}, this, changeQuickRedirect, false, "010b155c7afe3f358a59e50332711761", new Class[] {HttpModule.class, Provider.class, Provider.class}, Void.TYPE);
      } else {
    this.module = module;
      this.contextProvider = contextProvider;
      this.httpUserInfoInterceptorProvider = httpUserInfoInterceptorProvider;
      }
  }

  @Override
  public OkHttpClient get() {
      if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "23a95a202950eb7c603d8bb5ed19a80b", 4611686018427387904L, new Class[0], OkHttpClient.class)) {
          return (OkHttpClient) PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "23a95a202950eb7c603d8bb5ed19a80b", new Class[0], OkHttpClient.class);
      }
    // Both providers are queried on every get, and the module builds a new client per call, so
    // each get yields a distinct client. A null result makes Preconditions throw
    // NullPointerException with the message shown.
    return Preconditions.checkNotNull(module.okHttpClient(contextProvider.get(), httpUserInfoInterceptorProvider.get()),
        "Cannot return null from a non-@Nullable @Provides method");
  }

  public static HttpModule_OkHttpClientFactory create(HttpModule module, Provider<Context> contextProvider, Provider<HttpUserInfoInterceptor> httpUserInfoInterceptorProvider) {
      if (PatchProxy.isSupport(new Object[]{module, contextProvider, httpUserInfoInterceptorProvider}, null, changeQuickRedirect, true, "8577beae5f54cf27165b99936fd02879", 4611686018427387904L, new Class[] {HttpModule.class, Provider.class, Provider.class}, HttpModule_OkHttpClientFactory.class)) {
          return (HttpModule_OkHttpClientFactory) PatchProxy.accessDispatch(new Object[]{module, contextProvider, httpUserInfoInterceptorProvider}, null, changeQuickRedirect, true, "8577beae5f54cf27165b99936fd02879", new Class[] {HttpModule.class, Provider.class, Provider.class}, HttpModule_OkHttpClientFactory.class);
      }
    // Only stores the module and providers; no provider is queried until get.
    return new HttpModule_OkHttpClientFactory(module, contextProvider, httpUserInfoInterceptorProvider);
  }

  public static OkHttpClient proxyOkHttpClient(HttpModule module, Context context, HttpUserInfoInterceptor interceptor) {
      if (PatchProxy.isSupport(new Object[]{module, context, interceptor}, null, changeQuickRedirect, true, "38694a3208895f7966b9ed1aa5bb9467", 4611686018427387904L, new Class[] {HttpModule.class, Context.class, HttpUserInfoInterceptor.class}, OkHttpClient.class)) {
          return (OkHttpClient) PatchProxy.accessDispatch(new Object[]{module, context, interceptor}, null, changeQuickRedirect, true, "38694a3208895f7966b9ed1aa5bb9467", new Class[] {HttpModule.class, Context.class, HttpUserInfoInterceptor.class}, OkHttpClient.class);
      }
    // Skips the providers and calls the module directly with the given context and interceptor,
    // applying the same null check as get.
    return Preconditions.checkNotNull(module.okHttpClient(context, interceptor),
        "Cannot return null from a non-@Nullable @Provides method");
  }
}

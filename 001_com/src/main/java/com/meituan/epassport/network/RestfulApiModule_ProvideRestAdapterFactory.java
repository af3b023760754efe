/*
 * Dagger factory that supplies Retrofit by passing the OkHttpClient from its provider to
 * RestfulApiModule.provideRestAdapter. Each get() rebuilds the adapter, so it picks up the static
 * base URL as it stands at that moment.
 */
package com.meituan.epassport.network;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

import okhttp3.OkHttpClient;

import retrofit2.Retrofit;

public final class RestfulApiModule_ProvideRestAdapterFactory implements Factory<Retrofit> {
  private final RestfulApiModule module;
  private final Provider<OkHttpClient> okHttpClientProvider;

  /**
   * The asserts check their arguments only when JVM assertions are enabled.
   */
  public RestfulApiModule_ProvideRestAdapterFactory(RestfulApiModule module, Provider<OkHttpClient> okHttpClientProvider) {
    assert module != null;
    this.module = module;
    assert okHttpClientProvider != null;
    this.okHttpClientProvider = okHttpClientProvider;
  }

  @Override
  public Retrofit get() {
    // Calling the module again on each get() means a setBetaEnv change takes effect for adapters
    // built afterwards.
    return Preconditions.checkNotNull(module.provideRestAdapter(okHttpClientProvider.get()), "Cannot return null from a non-@Nullable @Provides method");
  }

  public static Factory<Retrofit> create(RestfulApiModule module, Provider<OkHttpClient> okHttpClientProvider) {
    return new RestfulApiModule_ProvideRestAdapterFactory(module, okHttpClientProvider);
  }
}

package com.meituan.epassport.network;

import dagger.a.b;
import dagger.a.e;

import javax.a.a;

import okhttp3.OkHttpClient;

import retrofit2.Retrofit;

/**
 * Each get() calls provideRestAdapter again, building a new Gson and Retrofit around whatever
 * client the provider returns.
 */
public final class RestfulApiModule_ProvideRestAdapterFactory implements b<Retrofit> {
  private final RestfulApiModule module;
  private final a<OkHttpClient> okHttpClientProvider;

  public RestfulApiModule_ProvideRestAdapterFactory(RestfulApiModule module, a<OkHttpClient> okHttpClientProvider) {
    // This is checked only with assertions enabled; otherwise a null surfaces on the first get().
    assert module != null;
    this.module = module;
    assert okHttpClientProvider != null;
    this.okHttpClientProvider = okHttpClientProvider;
  }

  @Override
  public Retrofit get() {
    return e.a(module.provideRestAdapter(okHttpClientProvider.get()), "Cannot return null from a non-@Nullable @Provides method");
  }

  public static b<Retrofit> create(RestfulApiModule module, a<OkHttpClient> okHttpClientProvider) {
    return new RestfulApiModule_ProvideRestAdapterFactory(module, okHttpClientProvider);
  }
}

package com.meituan.epassport.network;

import com.meituan.epassport.network.restfulapi.EPassportApi;

import dagger.a.b;
import dagger.a.e;

import javax.a.a;

import retrofit2.Retrofit;

/**
 * Nothing is cached here: each get() asks the Retrofit provider and calls the module again.
 */
public final class RestfulApiModule_ProvideAccApiServiceFactory implements b<EPassportApi> {
  private final RestfulApiModule module;
  private final a<Retrofit> retrofitProvider;

  public RestfulApiModule_ProvideAccApiServiceFactory(RestfulApiModule module, a<Retrofit> retrofitProvider) {
    // These asserts only run with assertions enabled. Otherwise a null argument is stored and only
    // fails in get().
    assert module != null;
    this.module = module;
    assert retrofitProvider != null;
    this.retrofitProvider = retrofitProvider;
  }

  @Override
  public EPassportApi get() {
    return e.a(module.provideAccApiService(retrofitProvider.get()), "Cannot return null from a non-@Nullable @Provides method");
  }

  public static b<EPassportApi> create(RestfulApiModule module, a<Retrofit> retrofitProvider) {
    return new RestfulApiModule_ProvideAccApiServiceFactory(module, retrofitProvider);
  }
}

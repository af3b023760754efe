/*
 * Dagger factory that supplies EPassportApi by handing the Retrofit from its provider to
 * RestfulApiModule.provideAccApiService. Nothing is cached: each get() asks the Retrofit provider
 * again and calls the module method again.
 */
package com.meituan.epassport.network;

import com.meituan.epassport.libcore.network.retrofit.EPassportApi;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

import retrofit2.Retrofit;

public final class RestfulApiModule_ProvideAccApiServiceFactory implements Factory<EPassportApi> {
  private final RestfulApiModule module;
  private final Provider<Retrofit> retrofitProvider;

  /**
   * The asserts run only when JVM assertions are enabled; otherwise null arguments are stored and
   * fail later, inside get().
   */
  public RestfulApiModule_ProvideAccApiServiceFactory(RestfulApiModule module, Provider<Retrofit> retrofitProvider) {
    assert module != null;
    this.module = module;
    assert retrofitProvider != null;
    this.retrofitProvider = retrofitProvider;
  }

  @Override
  public EPassportApi get() {
    // A null result from the module raises a NullPointerException carrying this message instead of
    // being handed to the injection site.
    return Preconditions.checkNotNull(module.provideAccApiService(retrofitProvider.get()), "Cannot return null from a non-@Nullable @Provides method");
  }

  public static Factory<EPassportApi> create(RestfulApiModule module, Provider<Retrofit> retrofitProvider) {
    return new RestfulApiModule_ProvideAccApiServiceFactory(module, retrofitProvider);
  }
}

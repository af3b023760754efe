/*
 * Gives an EPassportSDK instance its EPassportApi by taking one value from the stored provider and
 * assigning it to the instance's field; the static helper does the same, but only injectMembers
 * rejects a null instance.
 */
package com.meituan.epassport;

import com.meituan.epassport.libcore.network.retrofit.EPassportApi;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class EPassportSDK_MembersInjector implements MembersInjector<EPassportSDK> {
  private final Provider<EPassportApi> mEPassportApiProvider;

  public EPassportSDK_MembersInjector(Provider<EPassportApi> mEPassportApiProvider) {
    assert mEPassportApiProvider != null;
    this.mEPassportApiProvider = mEPassportApiProvider;
  }

  public static MembersInjector<EPassportSDK> create(Provider<EPassportApi> mEPassportApiProvider) {
    return new EPassportSDK_MembersInjector(mEPassportApiProvider);
  }

  @Override
  public void injectMembers(EPassportSDK instance) {
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    // The provider is asked again on each call, so whether instances share one api object depends
    // on that provider.
    instance.mEPassportApi = mEPassportApiProvider.get();
  }

  public static void injectMEPassportApi(EPassportSDK instance, Provider<EPassportApi> mEPassportApiProvider) {
    instance.mEPassportApi = mEPassportApiProvider.get();
  }
}

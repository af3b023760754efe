package com.meituan.epassport;

import com.meituan.epassport.network.restfulapi.EPassportApi;

import dagger.a_2;

import javax.a.a;

/**
 * Writes EPassportSDK.mEPassportApi from whatever mEPassportApiProvider.get() returns, once per
 * injectMembers call.
 */
public final class EPassportSDK_MembersInjector implements a_2<EPassportSDK> {
  private final a<EPassportApi> mEPassportApiProvider;

  public EPassportSDK_MembersInjector(a<EPassportApi> mEPassportApiProvider) {
    assert mEPassportApiProvider != null;
    this.mEPassportApiProvider = mEPassportApiProvider;
  }

  public static a_2<EPassportSDK> create(a<EPassportApi> mEPassportApiProvider) {
    return new EPassportSDK_MembersInjector(mEPassportApiProvider);
  }

  @Override
  public void injectMembers(EPassportSDK instance) {
    // Fails fast on a null target instead of failing on the field write below.
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    instance.mEPassportApi = mEPassportApiProvider.get();
  }

  /**
   * Unlike injectMembers, this does no null check on instance.
   */
  public static void injectMEPassportApi(EPassportSDK instance, a<EPassportApi> mEPassportApiProvider) {
    instance.mEPassportApi = mEPassportApiProvider.get();
  }
}

/*
 * Dagger members injector for BindPhonePresenter; it sets mEPassportApi from its provider. The
 * presenter's two-argument constructor builds one with AccountApi::getInstance and injects itself
 * through it.
 */
package com.meituan.epassport.modules.bindphone.presenter;

import com.meituan.epassport.libcore.network.retrofit.EPassportApi;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class BindPhonePresenter_MembersInjector
    implements MembersInjector<BindPhonePresenter> {
  private final Provider<EPassportApi> mEPassportApiProvider;

  public BindPhonePresenter_MembersInjector(Provider<EPassportApi> mEPassportApiProvider) {
    // This check runs only when assertions are enabled.
    assert mEPassportApiProvider != null;
    this.mEPassportApiProvider = mEPassportApiProvider;
  }

  public static MembersInjector<BindPhonePresenter> create(
      Provider<EPassportApi> mEPassportApiProvider) {
    return new BindPhonePresenter_MembersInjector(mEPassportApiProvider);
  }

  @Override
  public void injectMembers(BindPhonePresenter instance) {
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    // get is called on each injection; with the presenter's constructor, that is whatever
    // AccountApi.getInstance returns at that moment.
    instance.mEPassportApi = mEPassportApiProvider.get();
  }

  /**
   * Static form of the same assignment, with no null check on the instance.
   */
  public static void injectMEPassportApi(
      BindPhonePresenter instance, Provider<EPassportApi> mEPassportApiProvider) {
    instance.mEPassportApi = mEPassportApiProvider.get();
  }
}

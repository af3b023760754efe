/*
 * Dagger member injector that sets ChangePwdPresenter's mEPassportApi from a Provider. The
 * presenter's two-argument constructor creates one around AccountApi::getInstance and injects
 * itself, so get runs once per injection.
 */
package com.meituan.epassport.modules.reset.password;

import com.meituan.epassport.libcore.network.retrofit.EPassportApi;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class ChangePwdPresenter_MembersInjector implements MembersInjector<ChangePwdPresenter> {
  private final Provider<EPassportApi> mEPassportApiProvider;

  public ChangePwdPresenter_MembersInjector(Provider<EPassportApi> mEPassportApiProvider) {  
    // Takes effect only when JVM assertions are enabled.
    assert mEPassportApiProvider != null;
    this.mEPassportApiProvider = mEPassportApiProvider;
  }

  public static MembersInjector<ChangePwdPresenter> create(Provider<EPassportApi> mEPassportApiProvider) {  
      return new ChangePwdPresenter_MembersInjector(mEPassportApiProvider);
  }

  @Override
  public void injectMembers(ChangePwdPresenter instance) {  
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    instance.mEPassportApi = mEPassportApiProvider.get();
  }

  /**
   * Static form that takes the provider per call and does not check the instance for null.
   */
  public static void injectMEPassportApi(ChangePwdPresenter instance, Provider<EPassportApi> mEPassportApiProvider) {
    instance.mEPassportApi = mEPassportApiProvider.get();
  }
}

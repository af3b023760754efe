/*
 * Dagger members injector that fills FindPassWordPresenter's package-private mEPassportApi from a
 * Provider, calling get() once per injection.
 */
package com.meituan.epassport.modules.password.presenter;

import com.meituan.epassport.libcore.network.retrofit.EPassportApi;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class FindPassWordPresenter_MembersInjector implements MembersInjector<FindPassWordPresenter> {
  private final Provider<EPassportApi> mEPassportApiProvider;

  public FindPassWordPresenter_MembersInjector(Provider<EPassportApi> mEPassportApiProvider) {  
    // The assert runs only when Java assertions are enabled; otherwise a null provider fails
    // later, at get().
    assert mEPassportApiProvider != null;
    this.mEPassportApiProvider = mEPassportApiProvider;
  }

  public static MembersInjector<FindPassWordPresenter> create(Provider<EPassportApi> mEPassportApiProvider) {  
      return new FindPassWordPresenter_MembersInjector(mEPassportApiProvider);
  }

  @Override
  public void injectMembers(FindPassWordPresenter instance) {  
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    instance.mEPassportApi = mEPassportApiProvider.get();
  }

  /**
   * Sets the same field as injectMembers, but without the null-instance check.
   */
  public static void injectMEPassportApi(FindPassWordPresenter instance, Provider<EPassportApi> mEPassportApiProvider) {
    instance.mEPassportApi = mEPassportApiProvider.get();
  }
}

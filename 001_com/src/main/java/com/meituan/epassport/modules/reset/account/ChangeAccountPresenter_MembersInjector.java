/*
 * Dagger member injector that sets ChangeAccountPresenter's mEPassportApi from a Provider. The
 * presenter's two-argument constructor builds one around AccountApi::getInstance and injects
 * itself. Provider.get runs on each injection.
 */
package com.meituan.epassport.modules.reset.account;

import com.meituan.epassport.libcore.network.retrofit.EPassportApi;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class ChangeAccountPresenter_MembersInjector implements MembersInjector<ChangeAccountPresenter> {
  private final Provider<EPassportApi> mEPassportApiProvider;

  public ChangeAccountPresenter_MembersInjector(Provider<EPassportApi> mEPassportApiProvider) {  
    // Checked only when JVM assertions are enabled.
    assert mEPassportApiProvider != null;
    this.mEPassportApiProvider = mEPassportApiProvider;
  }

  public static MembersInjector<ChangeAccountPresenter> create(Provider<EPassportApi> mEPassportApiProvider) {  
      return new ChangeAccountPresenter_MembersInjector(mEPassportApiProvider);
  }

  @Override
  public void injectMembers(ChangeAccountPresenter instance) {  
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    instance.mEPassportApi = mEPassportApiProvider.get();
  }

  /**
   * Static form takes the provider per call and skips the null check on the instance.
   */
  public static void injectMEPassportApi(ChangeAccountPresenter instance, Provider<EPassportApi> mEPassportApiProvider) {
    instance.mEPassportApi = mEPassportApiProvider.get();
  }
}

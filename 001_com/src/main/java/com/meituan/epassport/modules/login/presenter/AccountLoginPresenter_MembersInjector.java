/*
 * Sets a presenter's package-visible mEPassportApi from a Provider. AccountLoginPresenter's
 * two-argument constructor runs this through create(...).injectMembers(this).
 */
package com.meituan.epassport.modules.login.presenter;

import com.meituan.epassport.libcore.network.retrofit.EPassportApi;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class AccountLoginPresenter_MembersInjector
  implements MembersInjector<AccountLoginPresenter>
{
  /**
   * Asked again on every injection, so each injectMembers call takes whatever the provider returns
   * at that moment.
   */
  private final Provider<EPassportApi> mEPassportApiProvider;
  
  public AccountLoginPresenter_MembersInjector(Provider<EPassportApi> paramProvider)
  {
    // This check runs only when the JVM has assertions enabled.
    assert (paramProvider != null);
    mEPassportApiProvider = paramProvider;
  }
  
  public static MembersInjector<AccountLoginPresenter> create(Provider<EPassportApi> paramProvider)
  {
    return new AccountLoginPresenter_MembersInjector(paramProvider);
  }
  
  @Override
  public void injectMembers(AccountLoginPresenter paramAccountLoginPresenter)
  {
    // A null target is rejected before the provider is asked for a value.
    if (paramAccountLoginPresenter == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    paramAccountLoginPresenter.mEPassportApi = mEPassportApiProvider.get();
  }
  
  /**
   * Sets the same field from a provider the caller supplies, without the null check that
   * injectMembers makes.
   */
  public static void injectMEPassportApi(AccountLoginPresenter paramAccountLoginPresenter, Provider<EPassportApi> paramProvider)
  {
    paramAccountLoginPresenter.mEPassportApi = paramProvider.get();
  }
}

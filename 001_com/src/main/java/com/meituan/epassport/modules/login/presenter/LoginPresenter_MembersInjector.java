/*
 * Sets LoginPresenter's package-visible mEPassportApi from a Provider. LoginPresenter's
 * two-argument constructor runs this through create(...).injectMembers(this).
 */
package com.meituan.epassport.modules.login.presenter;

import com.meituan.epassport.libcore.network.retrofit.EPassportApi;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class LoginPresenter_MembersInjector
  implements MembersInjector<LoginPresenter>
{
  /**
   * Asked again on every injection, so each injectMembers call takes whatever the provider returns
   * then.
   */
  private final Provider<EPassportApi> mEPassportApiProvider;
  
  public LoginPresenter_MembersInjector(Provider<EPassportApi> paramProvider)
  {
    // This check runs only when the JVM has assertions enabled.
    assert (paramProvider != null);
    mEPassportApiProvider = paramProvider;
  }
  
  public static MembersInjector<LoginPresenter> create(Provider<EPassportApi> paramProvider)
  {
    return new LoginPresenter_MembersInjector(paramProvider);
  }
  
  @Override
  public void injectMembers(LoginPresenter paramLoginPresenter)
  {
    // A null target is rejected before the provider is asked for a value.
    if (paramLoginPresenter == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    paramLoginPresenter.mEPassportApi = mEPassportApiProvider.get();
  }
  
  /**
   * Sets the same field from a provider the caller supplies, without the null check that
   * injectMembers makes.
   */
  public static void injectMEPassportApi(LoginPresenter paramLoginPresenter, Provider<EPassportApi> paramProvider)
  {
    paramLoginPresenter.mEPassportApi = paramProvider.get();
  }
}

package com.meituan.epassport.modules.login.presenter;

import com.meituan.epassport.network.restfulapi.EPassportApi;

import dagger.a_2;

import javax.a.a;

/**
 * Sets mEPassportApi on a LoginPresenter that has already been constructed.
 */
public final class LoginPresenter_MembersInjector
  implements a_2<LoginPresenter>
{
  private final a<EPassportApi> mEPassportApiProvider;
  
  public LoginPresenter_MembersInjector(a<EPassportApi> paramProvider)
  {
    // Only checked when Java assertions are enabled.
    assert (paramProvider != null);
    mEPassportApiProvider = paramProvider;
  }
  
  public static a_2<LoginPresenter> create(a<EPassportApi> paramProvider)
  {
    return new LoginPresenter_MembersInjector(paramProvider);
  }
  
  @Override
  public void injectMembers(LoginPresenter paramLoginPresenter)
  {
    // Fails with a descriptive message before touching the field.
    if (paramLoginPresenter == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    paramLoginPresenter.mEPassportApi = mEPassportApiProvider.get();
  }
  
  public static void injectMEPassportApi(LoginPresenter paramLoginPresenter, a<EPassportApi> paramProvider)
  {
    // There is no null check; a null presenter throws a plain NullPointerException here.
    paramLoginPresenter.mEPassportApi = paramProvider.get();
  }
}

/*
 * Dagger members injector for CaptchaDialogFragment; it fills the fragment's ePassportApi field
 * with a value taken from the provider it was built with.
 */
package com.meituan.epassport.dialog;

import com.meituan.epassport.libcore.network.retrofit.EPassportApi;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class CaptchaDialogFragment_MembersInjector
    implements MembersInjector<CaptchaDialogFragment> {
  private final Provider<EPassportApi> ePassportApiProvider;

  public CaptchaDialogFragment_MembersInjector(Provider<EPassportApi> ePassportApiProvider) {
    // Asserts run only when the JVM enables them, so otherwise a null provider is stored here and
    // only fails later, at injection.
    assert ePassportApiProvider != null;
    this.ePassportApiProvider = ePassportApiProvider;
  }

  public static MembersInjector<CaptchaDialogFragment> create(
      Provider<EPassportApi> ePassportApiProvider) {
    return new CaptchaDialogFragment_MembersInjector(ePassportApiProvider);
  }

  @Override
  public void injectMembers(CaptchaDialogFragment instance) {
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    // get is called on every injection, so the provider decides whether different fragments share
    // one API instance.
    instance.ePassportApi = ePassportApiProvider.get();
  }

  public static void injectEPassportApi(
      CaptchaDialogFragment instance, Provider<EPassportApi> ePassportApiProvider) {
    instance.ePassportApi = ePassportApiProvider.get();
  }
}

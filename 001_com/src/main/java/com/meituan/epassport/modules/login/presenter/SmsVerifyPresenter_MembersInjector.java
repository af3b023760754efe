/*
 * Assigns a SmsVerifyPresenter's EPassportApi field from a Provider, through an instance built by
 * create and its injectMembers or through the static injectMEPassportApi. Each assignment calls
 * the provider's get once.
 */
package com.meituan.epassport.modules.login.presenter;

import com.meituan.epassport.libcore.network.retrofit.EPassportApi;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class SmsVerifyPresenter_MembersInjector
        implements MembersInjector<SmsVerifyPresenter> {
    private final Provider<EPassportApi> mEPassportApiProvider;

    public SmsVerifyPresenter_MembersInjector(Provider<EPassportApi> mEPassportApiProvider) {
        // Checked only when Java assertions are enabled.
        assert mEPassportApiProvider != null;
        this.mEPassportApiProvider = mEPassportApiProvider;
    }

    public static MembersInjector<SmsVerifyPresenter> create(
            Provider<EPassportApi> mEPassportApiProvider) {
        return new SmsVerifyPresenter_MembersInjector(mEPassportApiProvider);
    }

    @Override
    public void injectMembers(SmsVerifyPresenter instance) {
        // A null target fails at once with a NullPointerException; the static injectMEPassportApi
        // has no such check.
        if (instance == null) {
            throw new NullPointerException("Cannot inject members into a null reference");
        }
        instance.mEPassportApi = mEPassportApiProvider.get();
    }

    public static void injectMEPassportApi(
            SmsVerifyPresenter instance, Provider<EPassportApi> mEPassportApiProvider) {
        instance.mEPassportApi = mEPassportApiProvider.get();
    }
}

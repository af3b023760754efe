/*
 * Assigns a presenter's EPassportApi field from a Provider, either through an instance built by
 * create and its injectMembers or through the static injectMEPassportApi. Each assignment calls
 * the provider's get once, so the provider decides whether the same API object is reused.
 */
package com.meituan.epassport.modules.login.presenter;

import com.meituan.epassport.libcore.network.retrofit.EPassportApi;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class MobileLoginPresenter_MembersInjector implements MembersInjector<MobileLoginPresenter> {
    private final Provider<EPassportApi> mEPassportApiProvider;

    public MobileLoginPresenter_MembersInjector(Provider<EPassportApi> mEPassportApiProvider) {
        // This assert checks the provider only when Java assertions are enabled.
        assert mEPassportApiProvider != null;
        this.mEPassportApiProvider = mEPassportApiProvider;
    }

    public static MembersInjector<MobileLoginPresenter> create(
            Provider<EPassportApi> mEPassportApiProvider) {
        return new MobileLoginPresenter_MembersInjector(mEPassportApiProvider);
    }

    @Override
    public void injectMembers(MobileLoginPresenter instance) {
        // A null target fails at once with a NullPointerException; the static injectMEPassportApi
        // has no such check.
        if (instance == null) {
            throw new NullPointerException("Cannot inject members into a null reference");
        }
        instance.mEPassportApi = mEPassportApiProvider.get();
    }

    public static void injectMEPassportApi(
            MobileLoginPresenter instance, Provider<EPassportApi> mEPassportApiProvider) {
        instance.mEPassportApi = mEPassportApiProvider.get();
    }
}

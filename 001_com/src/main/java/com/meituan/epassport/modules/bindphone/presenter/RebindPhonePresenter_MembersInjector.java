/*
 * Assigns mEPassportApi on a RebindPhonePresenter from a Provider. create wraps the provider, and
 * injectMembers fetches one instance per call and writes it into the package-private field.
 */
package com.meituan.epassport.modules.bindphone.presenter;

import com.meituan.epassport.libcore.network.retrofit.EPassportApi;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class RebindPhonePresenter_MembersInjector implements MembersInjector<RebindPhonePresenter> {
    private final Provider<EPassportApi> mEPassportApiProvider;

    public RebindPhonePresenter_MembersInjector(Provider<EPassportApi> mEPassportApiProvider) {
        // The assert runs only when assertions are enabled. Otherwise a null provider is accepted
        // and fails later, in injectMembers.
        assert mEPassportApiProvider != null;
        this.mEPassportApiProvider = mEPassportApiProvider;
    }

    @Override
    public void injectMembers(RebindPhonePresenter instance) {
        if (instance == null) {
            throw new NullPointerException("Cannot inject members into a null reference");
        } else {
            instance.mEPassportApi = this.mEPassportApiProvider.get();
        }
    }

    public static MembersInjector<RebindPhonePresenter> create(Provider<EPassportApi> mEPassportApiProvider) {
        return new RebindPhonePresenter_MembersInjector(mEPassportApiProvider);
    }

    /**
     * Sets the field from the given provider without the null-instance check that injectMembers
     * makes.
     */
    public static void injectMEPassportApi(RebindPhonePresenter instance, Provider<EPassportApi> mEPassportApiProvider) {
        instance.mEPassportApi = mEPassportApiProvider.get();
    }
}

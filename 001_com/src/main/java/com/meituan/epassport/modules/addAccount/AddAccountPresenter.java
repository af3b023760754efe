package com.meituan.epassport.modules.addAccount;

import android.app.Activity;

import com.meituan.epassport.base.ConfigProvider;
import com.meituan.epassport.modules.login.AccountLoginContract;
import com.meituan.epassport.modules.login.presenter.AccountLoginPresenter;

/**
 * Adds an account by signing in to it on the add-account screen, the way the account login does.
 */
public class AddAccountPresenter extends AccountLoginPresenter {
    public AddAccountPresenter(AccountLoginContract.View view, Activity host) {
        super(view, ConfigProvider.provide());
    }
}

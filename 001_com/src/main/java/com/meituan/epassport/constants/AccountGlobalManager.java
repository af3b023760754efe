package com.meituan.epassport.constants;

import com.meituan.epassport.EPassportSDK;

/**
 * Takes the app's required parameters at install: they become the account parameters that every
 * request carries, with the finger print and uuid fetched when a request needs them.
 */
public final class AccountGlobalManager {
    private static final AccountGlobalManager INSTANCE = new AccountGlobalManager();

    private AccountGlobalManager() {
    }

    public static AccountGlobalManager getInstance() {
        return INSTANCE;
    }

    public void init(EPassportSDK.IRequiredParams params) {
        AsyncFetchParam.getInstance().setParamInterface(params);
    }
}

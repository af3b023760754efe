package com.meituan.epassport.base.login;

import com.meituan.epassport.libcore.modules.chooseaccount.AccountSwitchHelper;
import com.meituan.epassport.libcore.networkv2.model.MobileSwitchResponse;
import com.meituan.epassport.libcore.networkv2.model.TokenBaseModel;

/**
 * Told of a sign-in that finished in a dialog (the account list of a phone); true when it handled
 * the result, false leaves it to the dialog.
 */
public class LoginCallback extends AccountSwitchHelper {
    public boolean onLoginSuccess(TokenBaseModel tokenBaseModel) {
        return false;
    }

    @Override
    public boolean onAccountSelected(MobileSwitchResponse data) {
        return onLoginSuccess(data);
    }
}

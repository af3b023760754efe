package com.meituan.epassport.libcore.modules.chooseaccount;

import com.meituan.epassport.libcore.networkv2.model.MobileSwitchResponse;

/**
 * What happens once the account chosen on the account list has signed in: the screen that opened
 * the list may take it over; otherwise the list finishes the login itself.
 */
public class AccountSwitchHelper {
    /** Whether the caller took over the signed-in account; false leaves it to the list. */
    public boolean onAccountSelected(MobileSwitchResponse data) {
        return false;
    }

    public boolean handleSwitchResult(MobileSwitchResponse data) {
        return onAccountSelected(data);
    }
}

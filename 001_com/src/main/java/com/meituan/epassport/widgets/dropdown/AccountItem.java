package com.meituan.epassport.widgets.dropdown;

/**
 * A remembered account in the account field's drop-down.
 */
public class AccountItem implements DropDownEntry {
    private final String account;

    public AccountItem(String account) {
        this.account = account;
    }

    public String getAccount() {
        return account;
    }

    @Override
    public String getText() {
        return account;
    }
}

package com.meituan.epassport.manage.customerv2.verification;

/**
 * Loads the ways that an account may prove its owner, for the verification screen.
 */
public interface VerificationPresenter {
    void loadCategory(String accountId);
}

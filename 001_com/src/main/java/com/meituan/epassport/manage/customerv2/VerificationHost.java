package com.meituan.epassport.manage.customerv2;

/**
 * The find-account screen that shows the verification step: it moves back to the step before it,
 * or on once the account's owner is proven.
 */
public interface VerificationHost {
    void showPreviousStep();

    void showNextStep();
}

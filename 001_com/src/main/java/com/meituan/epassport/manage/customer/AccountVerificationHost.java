package com.meituan.epassport.manage.customer;

/**
 * The screen that holds a verification form: the form tells it when the owner is proven.
 */
public interface AccountVerificationHost {
    void onNextStep();
}

package com.meituan.epassport.modules.password.contract;

import android.support.v4.app.FragmentActivity;

/**
 * The account's second step: a code sent to the account's phone, shown masked, is checked.
 */
public interface VerifySmsCodeContract {
    interface SmsCodeView extends PasswordStep {
        FragmentActivity getHostActivity();

        void showPhoneHint(String hint);

        void startCountdown();

        void showSendError(Throwable e);

        void goToNextStep();

        void showVerifyError(Throwable e);

        void showCommitError(Throwable e);
    }
}

/*
 * The new-password step; its request values come from initProgressDialog, which getParams returns,
 * as in the phone's account-choice step.
 */
package com.meituan.epassport.modules.password.contract;

import java.util.Map;

/**
 * The last step: the new password.
 */
public interface ResetPasswordContract {
    interface ResetPasswordView extends PasswordStep {
        Map<String, String> initProgressDialog();

        void onPasswordReset();

        void showError(Throwable e);

        @Override
        default Map<String, String> getParams() {
            return initProgressDialog();
        }
    }
}

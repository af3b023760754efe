package com.meituan.epassport.modules.password.contract;

import com.meituan.epassport.modules.password.model.AccInfo;

import java.util.Map;

/**
 * The phone's second step: the accounts that the phone has, one to be chosen.
 */
public interface AccountInfoContract {
    interface AccountInfoView extends PasswordStep {
        /** The step's request values (the screen's name for getParams). */
        Map<String, String> initProgressDialog();

        void showAccountInfo(AccInfo info);

        void showError(Throwable e);

        @Override
        default Map<String, String> getParams() {
            return initProgressDialog();
        }
    }
}

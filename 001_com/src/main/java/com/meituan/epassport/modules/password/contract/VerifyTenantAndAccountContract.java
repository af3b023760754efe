package com.meituan.epassport.modules.password.contract;

import android.support.v4.app.FragmentActivity;

import java.util.Map;

/**
 * The first step by account: the tenant and account are checked, and the phone they have is
 * found.
 */
public interface VerifyTenantAndAccountContract {
    interface IView extends PasswordStep {
        FragmentActivity getFragmentActivity();

        Map<String, String> getRequestParams();

        void setRequestParams(Map<String, String> params);

        void onVerifySuccess();

        void onVerifyFailed(Throwable throwable);

        @Override
        default Map<String, String> getParams() {
            return getRequestParams();
        }

        @Override
        default void setParams(Map<String, String> params) {
            setRequestParams(params);
        }
    }
}

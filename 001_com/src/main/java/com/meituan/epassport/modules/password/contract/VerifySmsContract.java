/*
 * Defines what the phone-code step's screen must offer: its activity, the flow's request values,
 * and callbacks for the outcomes of sending and checking the code.
 */
package com.meituan.epassport.modules.password.contract;

import android.support.v4.app.FragmentActivity;

import java.util.Map;

/**
 * The first step by phone: a code is sent to the phone and checked.
 */
public interface VerifySmsContract {
    interface IView extends PasswordStep {
        FragmentActivity getFragmentActivity();

        Map<String, String> getRequestParams();

        void setRequestParams(Map<String, String> params);

        void onSendSmsSuccess();

        void onSendSmsFailed(Throwable throwable);

        void onVerifySuccess();

        void onVerifyFailed(Throwable throwable);

        /**
         * PasswordStep's getParams and setParams pass straight through to this screen's request
         * map, so one implementation serves both interfaces.
         */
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

package com.meituan.epassport.modules.signup.contract;

import com.meituan.epassport.modules.signup.SignUpContract;

/**
 * The sign-up screens, under the name they implement.
 */
public interface SignUpView extends SignUpContract.View {
    void handleThrowable(Throwable throwable);

    @Override
    default void showResult(Object result) {
    }

    @Override
    default void hideLoading() {
        showProgress(false);
    }
}

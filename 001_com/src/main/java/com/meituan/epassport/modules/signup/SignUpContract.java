/*
 * Pairs a sign-up view's callbacks (SMS countdown, next page, success and failure) with presenter
 * calls to send and check an SMS code and create the account. The presenter also extends the
 * contract package's SignUpPresenter, which declares the four-argument signUp overridden by the
 * implementation.
 */
package com.meituan.epassport.modules.signup;

import com.meituan.epassport.base.BaseView;
import com.meituan.epassport.modules.login.model.User;
import com.meituan.epassport.modules.signup.contract.SignUpPresenter;

public interface SignUpContract {
    interface View extends BaseView {
        void countdownMsgCode();

        void showNextPager();

        void signUpSuccess(User user);

        void signUpFailure(Throwable e);
    }

    interface Presenter extends SignUpPresenter {

        void sendSmsCode(String tel, String interCode);

        void verifySmsCode(String smsCode, String tel, String interCode);

        void signUp(String account, String pwd);

        void unSubscribe();

    }
}

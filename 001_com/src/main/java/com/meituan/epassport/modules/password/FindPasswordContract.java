/*
 * Pairs the find-password screen, which works by account or by phone, with its presenter. The
 * presenter has one set of calls for the account way and one for the phone way; the default
 * methods give the screen's names for them and pass each argument on unchanged.
 */
package com.meituan.epassport.modules.password;

import android.support.v4.app.FragmentActivity;

import com.meituan.epassport.base.BaseView;
import com.meituan.epassport.modules.password.model.AccInfo;
import com.meituan.epassport.modules.password.model.PhoneInfo;

/**
 * The find-password screen (by account or by phone) and its presenter; the presenter also answers
 * under the names the screen calls it by.
 */
public interface FindPasswordContract {
    interface View extends BaseView {
        FragmentActivity getFragmentActivity();

        void getMaskPhoneSuccess(PhoneInfo info);

        void countdownSmsPassword();

        void countdownSmsCode();

        void showAccountList(AccInfo info);

        void showNextPager();

        void showFinishDialog();
    }

    interface Presenter {
        void setLogin(String login);

        void setPartKey(String partKey);

        void requestMaskMobile(String userName, String input);

        void sendSmsPassword(boolean isAuto);

        void verifySmsPassword(String smsPassword);

        void resetPasswordForAcc(String newPsd);

        void sendSmsCode(String phone, String interCode);

        void verifySmsCode(String code, String phone, String interCode);

        void resetPasswordForPhone(String newPsd);

        void unSubscribe();

        default void checkAccount(String userName, String input) {
            requestMaskMobile(userName, input);
        }

        default void checkCaptcha(String smsPassword) {
            verifySmsPassword(smsPassword);
        }

        default void resetPasswordByAccount(String newPsd) {
            resetPasswordForAcc(newPsd);
        }

        /**
         * code, phone and interCode keep their order when passed on to verifySmsCode.
         */
        default void checkSmsCode(String code, String phone, String interCode) {
            verifySmsCode(code, phone, interCode);
        }

        default void resetPasswordByPhone(String newPsd) {
            resetPasswordForPhone(newPsd);
        }

        /**
         * This presenter does not extend LoginPresenter, so it declares its own onPause; pausing
         * the screen calls unSubscribe.
         */
        default void onPause() {
            unSubscribe();
        }
    }
}

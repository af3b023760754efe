package com.meituan.epassport.modules.bindphone;

import com.meituan.epassport.base.BaseView;

import rx.Observable;

/**
 * The rebind-phone screen and its presenter: the old phone checked with a code, then the new
 * phone bound with its own code. newPart tells which of the two a request is for.
 */
public interface RebindPhoneContract {
    interface View extends BaseView {
        void oldSmsAlreadySend();

        void oldCountDown(Integer count);

        void verifyOldSmsSuccess();

        void newSmsAlreadySend();

        void newCountDown(Integer count);

        void showBindDialogFragment(String userName);

        Observable<Void> publishBindObservable();

        void verifyNewSmsSuccess(String tempToken);

        void verifyNewSmsFailure(Throwable throwable);
    }

    interface Presenter {
        void sendSmsCode(String mobile, String overseaCode, boolean newPart);

        void verifySmsCode(String smsCode, String mobile, String overseaCode, boolean newPart);

        void unSubscribe();

        default void sendCode(String mobile, String overseaCode, boolean newPart) {
            sendSmsCode(mobile, overseaCode, newPart);
        }

        default void verifyCode(String smsCode, String mobile, String overseaCode, boolean newPart) {
            verifySmsCode(smsCode, mobile, overseaCode, newPart);
        }

        default void stop() {
            unSubscribe();
        }
    }
}

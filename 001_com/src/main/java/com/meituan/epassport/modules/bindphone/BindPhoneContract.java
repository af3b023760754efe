package com.meituan.epassport.modules.bindphone;

import com.meituan.epassport.base.BaseView;
import com.meituan.epassport.modules.bindphone.contract.BindPhonePresenter;
import com.meituan.epassport.modules.login.model.MobileLoginInfo;
import com.meituan.epassport.modules.login.model.RetrieveInfo;

import rx.Observable;

/**
 * The bind-phone screen and its presenter: the code sent to the phone, then the phone bound with
 * it; a phone that another account holds is bound once the user confirms it.
 */
public interface BindPhoneContract {
    interface View extends BaseView {
        void smsAlreadySend();

        void countdown(Integer time);

        void setBtnEnabled(boolean enabled);

        void showBindDialogFragment(String content);

        /** Emits once the user confirms binding a phone that another account holds. */
        Observable<Void> publishBindObservable();

        void bindSuccess(String phone);

        void bindFailure(Throwable error);
    }

    interface Presenter extends BindPhonePresenter {
        void sendRetrieveCode(RetrieveInfo info);

        void verifySms(MobileLoginInfo info);

        void unSubscribe();

        @Override
        default void sendCode(RetrieveInfo info) {
            sendRetrieveCode(info);
        }

        @Override
        default void bindPhone(MobileLoginInfo info) {
            verifySms(info);
        }

        @Override
        default void unsubscribe() {
            unSubscribe();
        }
    }
}

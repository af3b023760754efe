package com.priratia.xgfe.android.kmall.prepayment.viewmodel;

import com.priratia.xgfe.android.kmall.repo.http.prepayment.PhoneInfo;
import com.priratia.xgfe.android.kmall.repo.http.prepayment.RequestCodeInfo;
import com.priratia.xgfe.android.kmall.repo.http.prepayment.VerifyCodeInfo;
import com.rentenia.android.rxsupport.architecture.RelayHolder;

/**
 * The phone and its SMS code for the native pay-password check. No API of the app declares the
 * phone-info, send-code or verify-code requests (the pay password is set up on the wallet's web
 * page), so each call ends on its error output and the page shows the request's failure.
 */
public class InputVerifyCodeViewModel {

    public final RelayHolder<PhoneInfo.Data> phoneInfoOutput = RelayHolder.create();
    public final RelayHolder<Throwable> phoneInfoErrorOutput = RelayHolder.create();
    public final RelayHolder<String> phoneInfoMessageOutput = RelayHolder.create();
    public final RelayHolder<RequestCodeInfo.Data> requestCodeOutput = RelayHolder.create();
    public final RelayHolder<Throwable> requestCodeErrorOutput = RelayHolder.create();
    public final RelayHolder<VerifyCodeInfo> verifyCodeOutput = RelayHolder.create();
    public final RelayHolder<Throwable> verifyCodeErrorOutput = RelayHolder.create();

    public void loadPhoneInfo() {
        phoneInfoErrorOutput.emit(undeclared("phone info"));
    }

    public void requestVerifyCode(String phone) {
        requestCodeErrorOutput.emit(undeclared("send verify code"));
    }

    public void verifyCode(String code) {
        verifyCodeErrorOutput.emit(undeclared("verify code"));
    }

    private static Throwable undeclared(String request) {
        return new UnsupportedOperationException("no API declares the " + request + " request");
    }
}

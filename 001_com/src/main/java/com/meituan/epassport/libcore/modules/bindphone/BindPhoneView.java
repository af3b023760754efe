package com.meituan.epassport.libcore.modules.bindphone;

import android.support.v4.app.FragmentActivity;
import java.util.Map;

/**
 * What the bindphone screen shows of its presenter's requests.
 */
public interface BindPhoneView {
    FragmentActivity getFragmentActivity();

    void onBindFailure(Throwable throwable);

    void onBindSuccess(String username, String dypassword);

    void showLoading();

    void onBindStart();

    void hideLoading();

    void showError(Throwable e);

    void onSmsSent();

    void showAlreadyBoundDialog( Map<String,String> params , String phone);

    void stopCountdown();

    void handleError(Throwable e);

    void onSmsFailure(Throwable throwable);

    void resetOldCountdown();

    void onOldSendError(Throwable throwable);

    void resetNewCountdown();

    void onNewSendError(Throwable throwable);

    void onVerifyOldPhoneSuccess();

    void onBindError(Throwable throwable);

    void onAlreadyBound(Map<String, String> params, String bindPhone);

    void onBindPhoneSuccess(String realPhone, String newPhone);
}

package com.priratia.xgfe.android.kmall.shop.viewmodel;

import com.priratia.xgfe.android.kmall.KmallApplication;
import com.priratia.xgfe.android.kmall.R;
import com.rentenia.android.rxsupport.architecture.RelayHolder;

/**
 * A receiver row's phone: the real number behind the masked one, or the message of a failed
 * fetch.
 */
public class ReceiverViewModel {

    public final RelayHolder<String> errorMessage = RelayHolder.create();
    public final RelayHolder<String> realTel = RelayHolder.create();

    /**
     * No API of the app declares the real-phone request (by the row's recipientTelToken), so it
     * can't be made: the reveal ends as a failed request does, with the network-failure message.
     */
    public void requestRealTel(String recipientTelToken) {
        errorMessage.emit(KmallApplication.getInstance().getString(R.string.network_failure_please_retry));
    }
}

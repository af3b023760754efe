package com.priratia.xgfe.android.kmall.shop.viewmodel;

import com.priratia.xgfe.android.kmall.repo.KMallApiRepo;
import com.priratia.xgfe.android.kmall.repo.network.service.KLBusinessApiService;
import com.priratia.xgfe.android.kmall.utils.ErrorMessages;
import com.rentenia.android.rxsupport.architecture.RelayHolder;
import com.rentenia.android.rxsupport.scheduler.RxSchedulers;

/**
 * A receiver row's phone: the real number behind the masked one, or the message of a failed
 * fetch.
 */
public class ReceiverViewModel {

    public final RelayHolder<String> errorMessage = RelayHolder.create();
    public final RelayHolder<String> realTel = RelayHolder.create();

    private final KMallApiRepo apiRepo = KLBusinessApiService.getInstance().apiRepo();

    /** The real phone of the row whose recipientTelToken is given. */
    public void requestRealTel(String recipientTelToken) {
        apiRepo.getReceiverRealTel(recipientTelToken)
                .compose(RxSchedulers.ioMainThreadTransformer())
                .subscribe(res -> realTel.emit(res.data),
                        error -> ErrorMessages.deliverNetworkError(error, errorMessage));
    }
}

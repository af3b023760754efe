/*
 * Checks a confirmed pay password with the back end, through the repository from HttpModule and
 * the library's default transformer, and relays either the answer or the throwable to two relays
 * that the page observes.
 */
package com.priratia.xgfe.android.kmall.prepayment.viewmodel;

import com.priratia.xgfe.android.kmall.repo.KMallApiRepo;
import com.priratia.xgfe.android.kmall.repo.http.prepayment.KMReqVerifyPassword;
import com.priratia.xgfe.android.kmall.repo.http.prepayment.VerifyPasswordInfo;
import com.priratia.xgfe.android.kmall.repo.network.HttpModule;
import com.rentenia.android.rxsupport.architecture.RelayHolder;
import com.rentenia.android.rxsupport.scheduler.RxSchedulers;
import com.rentenia.android.rxsupport.subscriber.RxSubscribers;

/**
 * Sends the confirmed new pay password to the back end: its answer goes to successOutput, a
 * failure to errorOutput.
 */
public class ConfirmPayPasswordViewModel {

    public final RelayHolder<VerifyPasswordInfo> successOutput = RelayHolder.create();
    public final RelayHolder<Throwable> errorOutput = RelayHolder.create();

    private final KMallApiRepo apiRepo = HttpModule.getInstance().kMallApiRepo();

    public void verifyPassword(String password) {
        // Each call starts its own request, which nothing keeps or cancels, so two quick calls can
        // both answer.
        apiRepo.verifyPayPassword(new KMReqVerifyPassword(password))
                .compose(RxSchedulers.defaultTransformer())
                .subscribe(RxSubscribers.onNextAndError(successOutput::emit, errorOutput::emit));
    }
}

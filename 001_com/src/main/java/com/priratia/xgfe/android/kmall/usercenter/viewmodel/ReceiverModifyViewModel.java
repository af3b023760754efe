/*
 * Sends two separate requests through the shop API repo, each on the default scheduler
 * transformer, and answers on subjects the page observes. loadReceiver puts the receiver on
 * receiverInfo, or a network error message on toastMessage. updateReceiver wraps the id, name and
 * phone in one request, then puts the reply on updateSuccess or the message on updateFailure. The
 * calls share only the repo, so neither has to run first.
 */
package com.priratia.xgfe.android.kmall.usercenter.viewmodel;

import com.priratia.xgfe.android.component.rxsupport.architecture.CartStateSubject;
import com.rentenia.android.rxsupport.scheduler.RxSchedulers;
import com.rentenia.android.rxsupport.subscriber.RxSubscribers;
import com.priratia.xgfe.android.kmall.repo.KMallApiRepo;
import com.priratia.xgfe.android.kmall.repo.http.KMReqUpdateContactPerson;
import com.priratia.xgfe.android.kmall.repo.http.KMResReceiver;
import com.priratia.xgfe.android.kmall.repo.http.KMResUpdateContactPerson;
import com.priratia.xgfe.android.kmall.repo.network.HttpModule;
import com.priratia.xgfe.android.kmall.utils.ErrorMessages;

/**
 * The receiver edit page's model: loads a shop address's receiver and saves a new name and phone.
 * A failed load is shown as a toast; a failed save hands on its message as the failure.
 */
public class ReceiverModifyViewModel {

  public final CartStateSubject<String> toastMessage = CartStateSubject.create();
  public final CartStateSubject<KMResReceiver> receiverInfo = CartStateSubject.create();
  public final CartStateSubject<KMResUpdateContactPerson> updateSuccess = CartStateSubject.create();
  public final CartStateSubject<String> updateFailure = CartStateSubject.create();
  /**
   * Fetched once per model from the HttpModule singleton, when the model is built.
   */
  private final KMallApiRepo apiRepo = HttpModule.getInstance().kMallApiRepo();

  public void loadReceiver(long poiAddressId) {
    apiRepo.getReceiver(poiAddressId)
        .compose(RxSchedulers.defaultTransformer())
        .subscribe(RxSubscribers.onNextAndError(receiverInfo::onNext,
            error -> toastMessage.onNext(ErrorMessages.getNetworkErrorMessage(error))));
  }

  /**
   * The three values go into the request body unchanged, and nothing here checks them for null or
   * empty.
   */
  public void updateReceiver(Long poiAddressId, String recipientName, String recipientTel) {
    apiRepo.updateReceiver(new KMReqUpdateContactPerson(poiAddressId, recipientName, recipientTel))
        .compose(RxSchedulers.defaultTransformer())
        .subscribe(RxSubscribers.onNextAndError(updateSuccess::onNext,
            error -> updateFailure.onNext(ErrorMessages.getNetworkErrorMessage(error))));
  }
}

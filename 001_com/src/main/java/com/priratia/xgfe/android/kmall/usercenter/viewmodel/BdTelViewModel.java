/*
 * Fetches the bdTel value from the repo supplied by HttpModule and pushes it into bdTelResult. A
 * failed request pushes null instead, so observers must treat null as the failure signal.
 */
package com.priratia.xgfe.android.kmall.usercenter.viewmodel;

import com.rentenia.android.rxsupport.architecture.RelayHolder;
import com.rentenia.android.rxsupport.scheduler.RxSchedulers;
import com.rentenia.android.rxsupport.subscriber.RxSubscribers;
import com.priratia.xgfe.android.kmall.repo.KMallApiRepo;
import com.priratia.xgfe.android.kmall.repo.network.HttpModule;

public class BdTelViewModel {
  public KMallApiRepo apiRepo;
  public RelayHolder<String> bdTelResult;

  public BdTelViewModel() {
    apiRepo = HttpModule.getInstance().kMallApiRepo();
    bdTelResult = RelayHolder.create();
  }

  // Emits the BD phone number, or null when the request fails
  public void loadBdTel() {
    // The default scheduler transformer is applied first, then the two maps unwrap the response's
    // data and then its bdTel field.
    apiRepo.getBDInfo()
        .compose(RxSchedulers.defaultTransformer())
        .map(info -> info.data)
        .map(data -> data.bdTel)
        .subscribe(RxSubscribers.onNextAndError(
            bdTelResult::emit,
            err -> {
              handleBdTelError();
            }));
  }

  private void handleBdTelError() {
    bdTelResult.emit(null);
  }
}

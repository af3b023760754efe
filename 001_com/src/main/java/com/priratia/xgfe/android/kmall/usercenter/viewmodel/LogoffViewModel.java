/*
 * Exposes two separate request flows to observers through relays. logoff() runs UserManager's
 * logoff stream and emits either the response or an error string. fetchDefaultAgreement() loads
 * the agreement of type 2 without compression and emits either the response or an error string.
 * Both error paths pass the Throwable through ErrorMessages.getNetworkErrorMessage, so observers
 * receive text rather than exceptions.
 */
package com.priratia.xgfe.android.kmall.usercenter.viewmodel;

import com.rentenia.android.rxsupport.architecture.RelayHolder;
import com.rentenia.android.rxsupport.scheduler.RxSchedulers;
import com.rentenia.android.rxsupport.subscriber.RxSubscribers;
import com.priratia.xgfe.android.kmall.repo.KMallApiRepo;
import com.priratia.xgfe.android.kmall.repo.http.user.KMResLogoff;
import com.priratia.xgfe.android.kmall.repo.network.HttpModule;
import com.priratia.xgfe.android.kmall.usercenter.data.resp.KMResUserAgreement;
import com.priratia.xgfe.android.kmall.usercenter.model.UserManager;
import com.priratia.xgfe.android.kmall.utils.ErrorMessages;

public class LogoffViewModel {

  public UserManager userModel;
  public RelayHolder<Boolean> logoffFlag;
  public RelayHolder<KMResLogoff> logoffResult;
  public RelayHolder<String> logoffError;
  public RelayHolder<KMResUserAgreement> userAgreementResult;
  public RelayHolder<String> userAgreementError;
  public KMallApiRepo apiRepo;

  public LogoffViewModel() {
    logoffFlag = RelayHolder.create();
    logoffResult = RelayHolder.create();
    logoffError = RelayHolder.create();
    userAgreementResult = RelayHolder.create();
    userAgreementError = RelayHolder.create();
    userModel = UserManager.getInstance();
    apiRepo = HttpModule.getInstance().kMallApiRepo();
  }

  /**
   * Results and failures go to different relays, so an observer of the agreement needs to watch
   * both userAgreementResult and userAgreementError.
   */
  private void fetchUserAgreement(int type, boolean compress) {
    apiRepo.getUserAgreement(type, compress)
        .compose(RxSchedulers.defaultTransformer())
        .subscribe(RxSubscribers.onNextAndError(
            userAgreementResult::emit,
            error -> {
              handleAgreementError(error);
            }));
  }

  private void handleLogoffResult(KMResLogoff resp) {
    logoffResult.emit(resp);
  }

  private void handleLogoffError(Throwable error) {
    logoffError.emit(ErrorMessages.getNetworkErrorMessage(error));
  }

  private void handleAgreementError(Throwable error) {
    userAgreementError.emit(ErrorMessages.getNetworkErrorMessage(error));
  }

  public void logoff() {
    // No scheduler transformer is applied here, unlike the agreement request, so the threading
    // depends on the stream that userModel.logoff() returns.
    userModel.logoff()
        .subscribe(RxSubscribers.onNextAndError(
            resp -> {
              handleLogoffResult(resp);
            },
            error -> {
              handleLogoffError(error);
            }));
  }

  public void fetchDefaultAgreement() {
    // Type 2 with compress false is the only agreement request this class can start, because
    // fetchUserAgreement is private.
    fetchUserAgreement(2, false);
  }

}

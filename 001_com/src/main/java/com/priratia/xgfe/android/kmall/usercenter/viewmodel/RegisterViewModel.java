/*
 * Drives two registration steps through relays. fetchRegisterSwitch loads the switch response and
 * stamps the caller's source, tip text and User onto it before emitting it, so the observer gets
 * the request context back with the result. register(openId) sends the registration and emits true
 * on any response. A failed switch request emits network error text on registerError, while a
 * failed registration emits a tip message.
 */
package com.priratia.xgfe.android.kmall.usercenter.viewmodel;

import com.rentenia.android.rxsupport.architecture.RelayHolder;
import com.rentenia.android.rxsupport.scheduler.RxSchedulers;
import com.rentenia.android.rxsupport.subscriber.RxSubscribers;
import com.meituan.epassport.modules.login.model.User;
import com.priratia.xgfe.android.kmall.repo.http.ApiException;
import com.priratia.xgfe.android.kmall.repo.http.KMResBase;
import com.priratia.xgfe.android.kmall.repo.http.register.KMResRegisterSwitch;
import com.priratia.xgfe.android.kmall.repo.network.HttpModule;
import com.priratia.xgfe.android.kmall.usercenter.model.RegisterSwitchModel;
import com.priratia.xgfe.android.kmall.utils.ErrorMessages;

public class RegisterViewModel {

  public RegisterSwitchModel registerModel;
  public RelayHolder<KMResRegisterSwitch> registerSwitchResult;
  public RelayHolder<String> registerError;
  public RelayHolder<Boolean> registerSuccess;
  public RelayHolder<String> tipMessage;

  public RegisterViewModel() {
    registerSwitchResult = RelayHolder.create();
    registerError = RelayHolder.create();
    registerSuccess = RelayHolder.create();
    tipMessage = RelayHolder.create();
    registerModel = new RegisterSwitchModel();
  }

  public void fetchRegisterSwitch(int source, String tipMsg, User currentUser) {
    registerModel.fetchRegisterSwitch()
        .subscribe(RxSubscribers.onNextAndError(
            resp -> handleRegisterSwitch(source, tipMsg, currentUser, resp),
            err -> {
              handleSwitchError(err);
            }));
  }

  private void handleSwitchError(Throwable err) {
    registerError.emit(ErrorMessages.getNetworkErrorMessage(err));
  }

  /**
   * The response object is changed in place, so resp must be non-null or a NullPointerException is
   * thrown before anything is emitted.
   */
  private void handleRegisterSwitch(int source, String tipMsg, User currentUser, KMResRegisterSwitch resp) {
    resp.source = source;
    resp.tipMsg = tipMsg;
    resp.user = currentUser;
    registerSwitchResult.emit(resp);
  }

  public void register(String openId) {
    // Uses the repo straight from HttpModule rather than registerModel, applies the default
    // scheduler transformer, and always passes 1 as the second argument.
    HttpModule.getInstance().kMallApiRepo()
        .setRegisterInfo(openId,
            1)
        .compose(RxSchedulers.defaultTransformer())
        .subscribe(RxSubscribers.onNextAndError(
            resp -> handleRegisterResult(resp),
            error -> {
              handleRegisterException(error);
            }));
  }

  private void handleRegisterResult(KMResBase resp) {
    // The response body is not inspected, so any item that arrives counts as success.
    registerSuccess.emit(true);
  }

  private void handleRegisterException(Throwable err) {
    // An ApiException's own message is shown as it is, and any other failure gets a fixed fallback
    // message instead.
    if (err instanceof ApiException) {
      tipMessage.emit(err.getMessage());
    } else {
      tipMessage.emit("网络不太给力，请稍后再试");
    }
  }

}

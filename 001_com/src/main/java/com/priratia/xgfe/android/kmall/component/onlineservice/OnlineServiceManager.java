/*
 * A process-wide singleton that runs the online-service request and passes the outcome out through
 * two relays that screens subscribe to. loadOnlineService fetches through the model. A response
 * with data goes to dataSubject, while a null response, missing data or a failed request puts a
 * message on errorSubject. The relays are shared, so every current subscriber sees each emission,
 * whichever screen started the load.
 */
package com.priratia.xgfe.android.kmall.component.onlineservice;

import android.support.annotation.NonNull;
import android.support.annotation.Nullable;

import com.annimon.stream.Optional;
import com.rentenia.android.rxsupport.architecture.RelayHolder;
import com.rentenia.android.rxsupport.scheduler.RxSchedulers;
import com.rentenia.android.rxsupport.subscriber.RxSubscribers;
import com.priratia.xgfe.android.kmall.repo.http.KMResOnlineService;

public final class OnlineServiceManager {
  public static volatile OnlineServiceManager instance;

  public RelayHolder<KMResOnlineService.Data> dataSubject = RelayHolder.create();
  public RelayHolder<String> errorSubject = RelayHolder.create();
  public OnlineServiceModel model = OnlineServiceModel.getInstance();

  /**
   * Double-checked locking on the volatile field gives one instance across threads.
   */
  public static OnlineServiceManager getInstance() {
    if (instance == null) {
      synchronized (OnlineServiceManager.class) {
        if (instance == null) {
          instance = new OnlineServiceManager();
        }
      }
    }
    return instance;
  }

  public OnlineServiceManager() {
  }

  public void loadOnlineService(@Nullable String orderNo, @NonNull @OnlineServiceModel.Source String source) {
    model.fetchOnlineService(orderNo, source)
        .compose(RxSchedulers.defaultTransformer())
        .subscribe(RxSubscribers.onNextAndError(this::handleService, this::onLoadError));
  }

  private void handleService(KMResOnlineService service) {
    // A null response and a response whose data is null both take the error path.
    Optional.ofNullable(service)
        .map(KMResOnlineService::getData)
        .executeIfAbsent(this::notifyDataError)
        .ifPresent(this::publishData);
  }

  private void notifyDataError() {
    errorSubject.emit("返回数据错误");
  }

  private void publishData(KMResOnlineService.Data data) {
    dataSubject.emit(data);
  }

  private void onLoadError(Throwable throwable) {
    errorSubject.emit(throwable.getMessage());
  }
}

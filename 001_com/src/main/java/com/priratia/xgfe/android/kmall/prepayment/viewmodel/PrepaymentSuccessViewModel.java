/*
 * Requests the prepayment success details and keeps the latest result. fetchPrepaymentSuccessInfo
 * passes the request's timestamp, rule id and activity id to the API repo, unwraps the response's
 * data field and applies the default scheduler transformer. On success the data is cached in
 * successData and emitted on successSubject. On failure the throwable is logged and handed with
 * errorSubject, whose items are strings, to ErrorMessages.deliverNetworkError. hasPassword answers
 * from the cached data.
 */
package com.priratia.xgfe.android.kmall.prepayment.viewmodel;

import com.rentenia.android.rxsupport.architecture.RelayHolder;
import com.rentenia.android.rxsupport.scheduler.RxSchedulers;
import com.rentenia.android.rxsupport.subscriber.RxSubscribers;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.priratia.xgfe.android.kmall.repo.KMallApiRepo;
import com.priratia.xgfe.android.kmall.repo.http.prepayment.KMReqPrePaymentSuccess;
import com.priratia.xgfe.android.kmall.repo.http.prepayment.KMResPrepaymentSuccess;
import com.priratia.xgfe.android.kmall.repo.network.HttpModule;
import com.priratia.xgfe.android.kmall.utils.ErrorMessages;
import com.priratia.xgfe.android.kmall.utils.LogUtils2;

public class PrepaymentSuccessViewModel {
  public static ChangeQuickRedirect changeQuickRedirect;

  static {
    com.meituan.android.paladin.b.c(2905523359975690119L);
  }

  /**
   * Created in the constructor, so listeners can attach to both relays right after construction,
   * before any fetch is started.
   */
  public RelayHolder<KMResPrepaymentSuccess.Data> successSubject;
  public RelayHolder<String> errorSubject;

  /**
   * Null until the first successful fetch; each later success overwrites it.
   */
  public KMResPrepaymentSuccess.Data successData;
  public KMallApiRepo apiRepo;

  public PrepaymentSuccessViewModel() {
    if (PatchProxy.isSupport(new Object[]{}, this, changeQuickRedirect, 2556454)) {
      PatchProxy.accessDispatch(new Object[]{}, this, changeQuickRedirect, 2556454);
      return;
    }
    this.successSubject = RelayHolder.create();
    this.errorSubject = RelayHolder.create();

    // Taken once from the HttpModule singleton, and every fetch on this instance uses the same
    // repo.
    this.apiRepo = HttpModule.getInstance().kMallApiRepo();
  }

  public void fetchPrepaymentSuccessInfo(KMReqPrePaymentSuccess request) {
    if (PatchProxy.isSupport(new Object[]{request}, this, changeQuickRedirect, 1476725)) {
      PatchProxy.accessDispatch(new Object[]{request}, this, changeQuickRedirect, 1476725);
      return;
    }
    LogUtils2.logInfo("RechargeResultViewModel fetchPrepaymentSuccessInfo() start");

    // Each call starts a separate request, with arguments in the order timestamp, rule id,
    // activity id. An exception thrown inside extractData, such as on a null response, reaches the
    // error callback just like a network failure.
    this.apiRepo.fetchPrepaymentSuccessInfo(request.getTimestamp(), request.getRuleId(), request.getActivityId())
        .map(PrepaymentSuccessViewModel::extractData)
        .compose(RxSchedulers.defaultTransformer())
        .subscribe(RxSubscribers.onNextAndError(this::onHasPayPasswordSuccess, this::onHasPayPasswordError));
  }



  private void onHasPayPasswordSuccess(KMResPrepaymentSuccess.Data data) {
    if (PatchProxy.isSupport(new Object[]{data}, this, changeQuickRedirect, 1400875)) {
      PatchProxy.accessDispatch(new Object[]{data}, this, changeQuickRedirect, 1400875);
      return;
    }
    LogUtils2.logInfo("RechargeResultViewModel fetchHasPayPassword() success");

    this.successData = data;
    // The cache is updated before the emit, so a subscriber that calls hasPassword while handling
    // the item already sees the new data.
    this.successSubject.emit(data);
  }

  private void onHasPayPasswordError(Throwable throwable) {
    if (PatchProxy.isSupport(new Object[]{throwable}, this, changeQuickRedirect, 7411171)) {
      PatchProxy.accessDispatch(new Object[]{throwable}, this, changeQuickRedirect, 7411171);
      return;
    }
    LogUtils2.logErrorWithThrowable(throwable, "RechargeResultViewModel fetchHasPayPassword() error");

    // Unlike the success path, successData is left unchanged here, so hasPassword keeps reporting
    // the last successful result.
    ErrorMessages.deliverNetworkError(throwable, errorSubject);
  }

  private static KMResPrepaymentSuccess.Data extractData(KMResPrepaymentSuccess res) {
    if (PatchProxy.isSupport(new Object[]{res}, null, changeQuickRedirect, 10639155)) {
      return (KMResPrepaymentSuccess.Data) PatchProxy.accessDispatch(new Object[]{res}, null, changeQuickRedirect, 10639155);
    }
    return res.data;
  }

  public boolean hasPassword() {
    if (PatchProxy.isSupport(new Object[]{}, this, changeQuickRedirect, 16320492)) {
      return (Boolean) PatchProxy.accessDispatch(new Object[]{}, this, changeQuickRedirect, 16320492);
    }
    // Returns false before any success or when the cached data is null. For example, with no fetch
    // done yet it gives false without calling into Data.
    return successData != null && successData.hasPassword();
  }

}

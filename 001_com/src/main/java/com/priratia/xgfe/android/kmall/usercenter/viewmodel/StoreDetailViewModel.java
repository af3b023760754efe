package com.priratia.xgfe.android.kmall.usercenter.viewmodel;

import com.rentenia.android.rxsupport.architecture.RelayHolder;
import com.rentenia.android.rxsupport.scheduler.RxSchedulers;
import com.rentenia.android.rxsupport.subscriber.RxSubscribers;
import com.priratia.xgfe.android.kmall.repo.http.KMStoreDetail;
import com.priratia.xgfe.android.kmall.repo.network.HttpModule;
import com.priratia.xgfe.android.kmall.usercenter.data.resp.KMResStoreDetail;
import com.priratia.xgfe.android.kmall.utils.ErrorMessages;

/**
 * The chosen shop's details for the settings page: its info, then its business licence (null when
 * the shop has none); a failed load or an answer without info hands on the message instead.
 */
public class StoreDetailViewModel {

  public final RelayHolder<KMStoreDetail.StoreInfo> storeInfo = RelayHolder.create();
  public final RelayHolder<KMStoreDetail.BusinessLicense> businessLicense = RelayHolder.create();
  public final RelayHolder<String> loadFailed = RelayHolder.create();

  public void loadStoreDetail() {
    HttpModule.getInstance().kMallApiRepo().getStoreDetail()
        .compose(RxSchedulers.ioMainThreadTransformer())
        .subscribe(RxSubscribers.onNextAndError(this::onStoreDetail,
            error -> loadFailed.emit(ErrorMessages.getNetworkErrorMessage(error))));
  }

  private void onStoreDetail(KMResStoreDetail res) {
    if (res.data == null || res.data.storeInfo == null) {
      loadFailed.emit(res.getMessage());
      return;
    }
    storeInfo.emit(res.data.storeInfo);
    businessLicense.emit(res.data.businessLicense);
  }
}

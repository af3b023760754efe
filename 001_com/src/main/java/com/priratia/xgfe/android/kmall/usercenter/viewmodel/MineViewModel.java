package com.priratia.xgfe.android.kmall.usercenter.viewmodel;

import com.rentenia.android.rxsupport.architecture.RelayHolder;
import com.rentenia.android.rxsupport.scheduler.RxSchedulers;
import com.rentenia.android.rxsupport.subscriber.RxSubscribers;
import com.priratia.xgfe.android.kmall.repo.KMallApiRepo;
import com.priratia.xgfe.android.kmall.repo.http.KMResUser;
import com.priratia.xgfe.android.kmall.repo.http.KMResUserBanner;
import com.priratia.xgfe.android.kmall.repo.network.HttpModule;
import com.priratia.xgfe.android.kmall.utils.ErrorMessages;

/**
 * The user centre's model: the buyer's page data (shop, coupon, balance, arrears, credit and
 * service rows) and the page's banners, each answered on its relay or, on failure, with the
 * message on the error relay.
 */
public class MineViewModel {

  public final RelayHolder<KMResUser.Data> userData = RelayHolder.create();
  public final RelayHolder<String> userError = RelayHolder.create();
  public final RelayHolder<KMResUserBanner.Data> bannerData = RelayHolder.create();
  public final RelayHolder<String> bannerError = RelayHolder.create();
  private final KMallApiRepo apiRepo = HttpModule.getInstance().kMallApiRepo();

  public void requestUserInfo() {
    apiRepo.getMineInfo()
        .compose(RxSchedulers.defaultTransformer())
        .subscribe(RxSubscribers.onNextAndError(res -> userData.emit(res.data),
            error -> userError.emit(ErrorMessages.getNetworkErrorMessage(error))));
  }

  public void requestBanner() {
    apiRepo.getMineBanner()
        .compose(RxSchedulers.defaultTransformer())
        .subscribe(RxSubscribers.onNextAndError(res -> bannerData.emit(res.data),
            error -> bannerError.emit(ErrorMessages.getNetworkErrorMessage(error))));
  }
}

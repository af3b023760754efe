package com.priratia.xgfe.android.kmall.usercenter.viewmodel;

import com.rentenia.android.rxsupport.architecture.RelayHolder;
import com.rentenia.android.rxsupport.scheduler.RxSchedulers;
import com.rentenia.android.rxsupport.subscriber.RxSubscribers;
import com.priratia.xgfe.android.kmall.homepage.data.resp.KMResMessageBadge;
import com.priratia.xgfe.android.kmall.repo.network.HttpModule;
import com.priratia.xgfe.android.kmall.utils.LogUtils2;

/**
 * The signed-in buyer's unread messages, for the message icon's badge. A failed request leaves
 * the badge as it is.
 */
public class UserAssetViewModel {

  public final RelayHolder<KMResMessageBadge.Data> badgeData = RelayHolder.create();

  public void requestBadge() {
    HttpModule.getInstance().kMallApiRepo().getMessageBadge()
        .compose(RxSchedulers.defaultTransformer())
        .subscribe(RxSubscribers.onNextAndError(res -> badgeData.emit(res.data),
            error -> LogUtils2.logErrorWithThrowable(error, "message badge request failed")));
  }
}

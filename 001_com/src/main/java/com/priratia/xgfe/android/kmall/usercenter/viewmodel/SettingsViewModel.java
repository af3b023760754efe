/*
 * Fetches the settings on each loadSettings call, on the IO-to-main transformer. It emits the
 * response on settings only when it carries data. An answer without data emits nothing, and a
 * failure is only logged, so observers keep their last value.
 */
package com.priratia.xgfe.android.kmall.usercenter.viewmodel;

import com.rentenia.android.rxsupport.architecture.RelayHolder;
import com.rentenia.android.rxsupport.scheduler.RxSchedulers;
import com.rentenia.android.rxsupport.subscriber.RxSubscribers;
import com.priratia.xgfe.android.kmall.repo.http.setting.KMResSettings;
import com.priratia.xgfe.android.kmall.repo.network.HttpModule;
import com.priratia.xgfe.android.kmall.utils.LogUtils2;

/** The account's settings for the settings page; a failed load leaves the page's rows as they are. */
public class SettingsViewModel {

  public final RelayHolder<KMResSettings> settings = RelayHolder.create();

  public void loadSettings() {
    HttpModule.getInstance().kMallApiRepo().getSettings()
        .compose(RxSchedulers.ioMainThreadTransformer())
        .subscribe(RxSubscribers.onNextAndError(res -> {
          if (res.data != null) {
            // The whole response goes out, not just its data, so observers read res.data
            // themselves.
            settings.emit(res);
          }
        }, error -> LogUtils2.logErrorWithThrowable(error, "settings request failed")));
  }
}

/*
 * Builds the online-service request for an API repository that is taken once from the HTTP module
 * in the constructor. fetchOnlineService derives a user key from the current user, if there is
 * one. It passes that key to the repository along with the order number, source tag, fixed
 * platform values and OS release. It returns the repository's Observable for the manager to
 * subscribe to.
 */
package com.priratia.xgfe.android.kmall.component.onlineservice;

import android.os.Build;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;

import com.annimon.stream.Optional;
import com.priratia.xgfe.android.kmall.repo.KMallApiRepo;
import com.priratia.xgfe.android.kmall.repo.http.KMResOnlineService;
import com.priratia.xgfe.android.kmall.repo.network.HttpModule;
import com.priratia.xgfe.android.kmall.usercenter.model.UserManager;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

import rx.Observable;

public final class OnlineServiceModel {
  public static volatile OnlineServiceModel instance;
  public KMallApiRepo apiRepo;

  public static OnlineServiceModel getInstance() {
    if (instance == null) {
      synchronized (OnlineServiceModel.class) {
        if (instance == null) {
          instance = new OnlineServiceModel();
        }
      }
    }
    return instance;
  }

  public OnlineServiceModel() {
    apiRepo = HttpModule.getInstance().kMallApiRepo();
  }

  /**
   * The allowed source tags for the request; these string values are what the server receives.
   */
  @Retention(RetentionPolicy.SOURCE)
  public @interface Source {
    String HOME = "home";
    String LOGIN = "login";
    String ORDER = "order";
    String USER = "mine";
    String DETAIL = "goodsDetail";
    String REBIND_PHONE = "rebindTel";
  }

  public Observable<KMResOnlineService> fetchOnlineService(@Nullable String orderNo, @NonNull @Source String source) {
    // With no current user the key is null. Otherwise a prefix "ab" and suffix "12" give "ab_12".
    String userKey = Optional.ofNullable(UserManager.getCurrent())
        .map(OnlineServiceModel::buildUserKey)
        .orElse(null);

    return apiRepo.getOnlineService(String.valueOf(44601), userKey,
        orderNo, "android", source, "android", Build.VERSION.RELEASE);
  }

  private static String buildUserKey(@NonNull UserManager user) {
    return user.getCityKeyPrefix() + "_" + user.getCityKeySuffix();
  }
}

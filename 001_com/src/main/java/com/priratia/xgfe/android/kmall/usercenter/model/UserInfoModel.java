package com.priratia.xgfe.android.kmall.usercenter.model;

import android.location.Location;
import android.support.annotation.Nullable;

import com.priratia.xgfe.android.kmall.repo.http.KMResCoordinateInfo;

/**
 * The user session under the name the mini-program APIs and the home pages use: UserManager is
 * the one session, and this is what they call on a value of this type.
 */
public interface UserInfoModel {

    static UserManager getInstance() {
        return UserManager.getInstance();
    }

    void setLocation(@Nullable Location location);

    void setCoordinateInfo(@Nullable KMResCoordinateInfo coordinateInfo);

    boolean isShopReady();
}

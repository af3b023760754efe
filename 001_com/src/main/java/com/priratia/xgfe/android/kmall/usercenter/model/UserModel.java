package com.priratia.xgfe.android.kmall.usercenter.model;

/**
 * The user session under the name its older callers use: the same single UserManager.
 */
public final class UserModel {

    private UserModel() {
    }

    public static UserManager getInstance() {
        return UserManager.getInstance();
    }
}

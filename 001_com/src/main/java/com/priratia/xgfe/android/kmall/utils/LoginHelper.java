package com.priratia.xgfe.android.kmall.utils;

import android.support.annotation.NonNull;

import com.priratia.xgfe.android.kmall.usercenter.model.UserManager;

/**
 * The pages' login check: LoginStateWatcher's comparison of login snapshots, told to listeners
 * under the pages' callback name.
 */
public class LoginHelper extends LoginStateWatcher {

    public boolean isLoggedIn() {
        return UserManager.getInstance().isLogin();
    }

    /**
     * The listener is always called, with true only when the login changed since the last check.
     */
    public void checkLoginState(@NonNull LoginStateListener listener) {
        listener.onLoginStatesChange(hasLoginChanged());
    }

    public interface LoginStateListener {
        void onLoginStatesChange(boolean loginChanged);
    }
}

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

    /**
     * Called on each resume: the listener hears whether the login changed since the last check.
     */
    public void track(@NonNull LoginStateListener listener) {
        checkLoginState(listener);
    }

    /**
     * Stops tracking: the login seen now becomes the one the next track compares against.
     */
    public void stop() {
        loginHash = UserManager.getInstance().getLoginInfoHashCode();
    }

    public interface LoginStateListener {
        void onLoginStatesChange(boolean loginChanged);
    }
}

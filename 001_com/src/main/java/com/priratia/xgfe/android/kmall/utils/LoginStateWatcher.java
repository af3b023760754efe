/*
 * Detects login changes by comparing a hash of the current login info from UserManager with the
 * hash saved at construction or at the last detected change. Each change is reported once:
 * hasLoginChanged saves the new hash when it differs, and dispatchLoginState passes that result
 * straight to a listener on the calling thread.
 */
package com.priratia.xgfe.android.kmall.utils;

import android.support.annotation.NonNull;

import com.meituan.android.paladin.PaladinLoader;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.priratia.xgfe.android.common.logger.Logger2;
import com.priratia.xgfe.android.kmall.usercenter.model.UserManager;

public class LoginStateWatcher {
    public static ChangeQuickRedirect changeQuickRedirect;

    /**
     * Holds the login hash last seen; it stays 0 only if the redirect handles construction instead
     * of the constructor body.
     */
    public int loginHash = 0;

    public LoginStateWatcher() {
        if (PatchProxy.isSupport(new Object[]{}, this, changeQuickRedirect, 10354409)) {
            PatchProxy.accessDispatch(new Object[]{}, this, changeQuickRedirect, 10354409);
            return;
        }
        loginHash = UserManager.getInstance().getLoginInfoHashCode();
    }

    public boolean hasLoginChanged() {
        if (PatchProxy.isSupport(new Object[]{}, this, changeQuickRedirect, 9407457)) {
            return (boolean) PatchProxy.accessDispatch(new Object[]{}, this, changeQuickRedirect, 9407457);
        }
        int currentHash = UserManager.getInstance().getLoginInfoHashCode();
        // Example: saved hash 10, the user logs in and the hash becomes 25; this call logs both
        // values, saves 25 and returns true, and the next call returns false until the hash
        // changes again.
        if (loginHash != currentHash) {
            LogUtils2.getCompositeLogger().log(Logger2.LogLevel.I,
                    "登录信息发生变化,旧登录信息hashCode：{0},新登录信息hashCode：{1}", loginHash, currentHash);
            loginHash = currentHash;
            return true;
        }
        return false;
    }

    public void dispatchLoginState(@NonNull LoginStateListener listener) {
        if (PatchProxy.isSupport(new Object[]{listener}, this, changeQuickRedirect, 9421961)) {
            PatchProxy.accessDispatch(new Object[]{listener}, this, changeQuickRedirect, 9421961);
            return;
        }
        listener.onLoginStateChanged(hasLoginChanged());
    }

    public interface LoginStateListener {
        void onLoginStateChanged(boolean loginStateChanged);
    }

    static {
        PaladinLoader.register(-8408757482608192771L);
    }
}

package com.meituan.epassport.manage.plugins;

import com.meituan.epassport.manage.plugins.callbacks.ResetPasswordCallback;

/** The host's names for the account module's callback slots, which CallbackRegistry holds. */
public class ManagePlugins {
    public static void setResetPasswordCallback(ResetPasswordCallback callback) {
        CallbackRegistry.setStartCallback(callback);
    }

    /** Empties the reset callback, as the host's logout does through CallbackRegistry. */
    public static void releaseCallbacks() {
        CallbackRegistry.resetStartCallback();
    }

    /** Empties the extended callback, as the host's logout does through CallbackRegistry. */
    public static void releasePlugins() {
        CallbackRegistry.clearExtendedCallback();
    }
}

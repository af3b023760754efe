package com.meituan.passport.onekeylogin;

import org.json.JSONObject;

/**
 * Keeps the carrier's pre-login answer (the masked number that a one-key login offers) for the
 * pages that ask for it. The carrier's sign-in service is not rebuilt: no pre-login runs on this
 * machine, so one-key login is never available and there is no answer to hand on.
 */
public enum OneKeyLoginManager {
    INSTANCE;

    private volatile JSONObject preLoginResult;

    public boolean isAvailable() {
        return preLoginResult != null;
    }

    public JSONObject getPreLoginResult() {
        return preLoginResult;
    }
}

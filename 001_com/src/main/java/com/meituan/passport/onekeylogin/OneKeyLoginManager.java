package com.meituan.passport.onekeylogin;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Hands on the carrier's pre-login answer (the masked number that a one-key login offers, and the
 * carrier) for the pages that ask for it: available once the carrier's service (OperatorManager)
 * has started and answers a number.
 */
public enum OneKeyLoginManager {
    INSTANCE;

    public boolean isAvailable() {
        return OperatorManager.INSTANCE.isOperatorSupported();
    }

    public JSONObject getPreLoginResult() {
        if (!isAvailable()) {
            return null;
        }
        try {
            return new JSONObject()
                    .put("securityPhone", OperatorManager.INSTANCE.getChinaMobileSecurityPhone())
                    .put("operatorType", OperatorManager.INSTANCE.getOperatorType());
        } catch (JSONException e) {
            return null;
        }
    }
}

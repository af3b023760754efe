// Stand-in for the carrier's one-key login service (a sign-in service, not rebuilt): it answers
// no pre-login number unless a test's own call (setPreLogin) sets one, and offers it masked; a
// started login gets a one-time token for that number, which the sign-in service takes once
// (useToken).
package com.meituan.passport.onekeylogin;

import android.content.Context;
import android.text.TextUtils;

import com.meituan.passport.LoginActivity;
import com.meituan.passport.interfaces.OperatorCallback;
import com.meituan.passport.utils.PhoneMaskUtils;

import java.util.Map;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;

public enum OperatorManager {
    INSTANCE;

    private final Map<String, String> issuedTokens = new ConcurrentHashMap<>();
    private volatile boolean started;
    private volatile int operatorType = -1;
    private volatile String phoneNumber;
    private volatile String appId;
    private volatile long lastOperatorTime;

    /** A test's own call: the phone's carrier (0 telecom, 1 mobile, 2 unicom) and number. */
    public void setPreLogin(int operatorType, String phoneNumber, String appId) {
        this.operatorType = operatorType;
        this.phoneNumber = phoneNumber;
        this.appId = appId;
    }

    public void initOperator(Context context, OperatorCallback initCallback) {
        started = true;
        lastOperatorTime = System.currentTimeMillis();
        if (initCallback == null) {
            return;
        }
        if (TextUtils.isEmpty(phoneNumber)) {
            initCallback.onFail(-1, "no pre-login number");
        } else {
            initCallback.onSuccess();
        }
    }

    public boolean isOperatorSupported() {
        return started && !TextUtils.isEmpty(phoneNumber);
    }

    public String getChinaMobileSecurityPhone() {
        return phoneNumber == null ? "" : PhoneMaskUtils.mask(phoneNumber);
    }

    public int getOperatorType() {
        return operatorType;
    }

    public String getOperatorAppId() {
        return appId;
    }

    public long getLastOperatorTime() {
        return lastOperatorTime;
    }

    public void startOneKeyLogin(Context context, String phone, LoginActivity.OneKeyLoginCallback callback) {
        lastOperatorTime = System.currentTimeMillis();
        if (!isOperatorSupported() || !TextUtils.equals(phone, getChinaMobileSecurityPhone())) {
            callback.onFail(-2, "carrier refused the one-key login");
            return;
        }
        String token = UUID.randomUUID().toString();
        issuedTokens.put(token, phoneNumber);
        callback.onSuccess(token);
    }

    /** The sign-in service's side: the number a token was issued for, once; null if unknown. */
    public String useToken(String token) {
        return token == null ? null : issuedTokens.remove(token);
    }

    public void releaseOperator(OperatorCallback callback) {
        started = false;
        phoneNumber = null;
        issuedTokens.clear();
        if (callback != null) {
            callback.onSuccess();
        }
    }
}

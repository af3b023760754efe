package com.meituan.android.common.dfingerprint;

/**
 * Receives the device-fingerprint id with its expiry, or the reason it could not be had.
 */
public interface DFPIdCallBack {

    void onSuccess(String dfpId, long expiry, String message);

    void onFailed(int code, String message);
}

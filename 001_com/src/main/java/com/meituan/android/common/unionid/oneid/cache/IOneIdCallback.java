package com.meituan.android.common.unionid.oneid.cache;

/** Hears the device's one-id once it is known ("" when none has been given). */
public interface IOneIdCallback {
    void call(String oneId);
}

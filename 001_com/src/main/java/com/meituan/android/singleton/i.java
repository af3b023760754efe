package com.meituan.android.singleton;

/**
 * The location singleton's settings: the auth key its locators send with each locate request.
 */
public final class i {
    private static volatile String authKey;

    private i() {
    }

    public static void c(String locateAuthKey) {
        authKey = locateAuthKey;
    }
}

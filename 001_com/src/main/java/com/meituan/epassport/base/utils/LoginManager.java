package com.meituan.epassport.base.utils;

import rx.Observable;

/**
 * The account module's requests as their service makes them: the answers, refused ones included,
 * reach the caller unchanged, and the caller's transformer reads their status.
 */
public final class LoginManager {
    private LoginManager() {
    }

    public static <T> Observable<T> unwrap(Observable<T> call) {
        return call;
    }
}

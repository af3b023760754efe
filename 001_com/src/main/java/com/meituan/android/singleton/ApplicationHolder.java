/*
 * Keeps one Application in a volatile public field that callers assign directly.
 */
package com.meituan.android.singleton;

import android.app.Application;

public class ApplicationHolder {
    public static volatile Application application;

    public static Application getApplication() {
        return application;
    }
}

/*
 * Holds one Application in a public final field and implements k. CrashProtectionInit creates it
 * with the app.
 */
package com.priratia.xgfe.android.kmall.init;

import android.app.Application;

public final class SnareApplicationHolder implements com.meituan.snare.k {
    public final Application application;

    public SnareApplicationHolder(Application application) {
        this.application = application;
    }
}

/*
 * Locator for type 2 that requests nothing: onStart only returns the GMS type so AbstractLocator
 * records it, onStop does nothing, and isRunning is never set, so it always reads as not running.
 */
package com.sankuai.meituan.location.core.locator;

import com.meituan.android.paladin.b;

public class GmsLocator extends AbstractLocator {
    private static final String TAG = "GmsLocator ";
    static {
        b.c(2465452927871064961L);
    }

    private volatile static GmsLocator mInstance;

    public static GmsLocator getInstance() {
        if (mInstance == null) {
            synchronized (SystemLocator.class) {
                if (mInstance == null) {
                    mInstance = new GmsLocator();
                }
            }
        }
        return mInstance;
    }

    private GmsLocator() {

    }

    @Override
    protected int onStart() {
        return LocatorType.GMS.getType();
    }

    @Override
    protected void onStop() {
    }
}

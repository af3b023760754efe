/*
 * Wraps a native location-request option object: the constructor asks native code to initialize it
 * from a URL and a single-versus-continuous flag, and each protected setter forwards one value to
 * its native counterpart. Every call first passes through NativeChecker; the setters and finalize
 * pass nativePtr to it and skip the native call when the check fails. Subclasses pick the mode
 * flag and make public the setters they support. finalize releases the native side before the
 * superclass finalizer runs.
 */
package com.sankuai.meituan.location.core;

import android.text.TextUtils;

import com.meituan.android.paladin.PaladinLoader;
import com.sankuai.meituan.location.core.utils.NativeChecker;

public class LocationOption {

    static {
        PaladinLoader.record(6223676052659702327L);
    }

    /**
     * Handle to the native object. Java code only ever writes zero here, so any other value comes
     * from native code; the setters, finalize and getNativePtr all depend on it.
     */
    private long nativePtr;

    public LocationOption(String url, boolean isSingle) {
        // Zero is set before the check so an early return still leaves a known value for the later
        // NativeChecker.check(nativePtr, ...) calls to test.
        nativePtr = 0; //必须初始化该值
        // This check takes only a label because no native object exists yet; if it fails,
        // nativeInitialize is never called and nativePtr stays zero.
        if (!NativeChecker.check("LocationOption#Constructor")) {
            return;
        }
        // A null or empty URL is replaced with "" so nativeInitialize always receives a non-null
        // string.
        if (TextUtils.isEmpty(url)) {
            url = "";
        }
        nativeInitialize(url, isSingle);
    }


    protected void setCacheValidTime(int cacheValidTime) {
        if (!NativeChecker.check(nativePtr, "LocationOption#setCacheValidTime")) {
            return;
        }
        nativeSetCacheValidTime(cacheValidTime);
    }

    protected void setDecisionId(String decisionId) {
        if (!NativeChecker.check(nativePtr, "LocationOption#setDecisionId")) {
            return;
        }
        nativeSetDecisionId(decisionId);
    }


    protected void setDeliverInterval(int deliverInterval) {
        if (!NativeChecker.check(nativePtr, "LocationOption#setDeliverInterval")) {
            return;
        }
        nativeSetDeliverInterval(deliverInterval);
    }

    protected void setForceFastLocate(boolean forceFastLocate) {
        if (!NativeChecker.check(nativePtr, "LocationOption#setForceFastLocate")) {
            return;
        }
        nativeSetForceFastLocate(forceFastLocate);
    }


    protected void setGpsFirstWaitTime(int gpsWaitTime) {
        if (!NativeChecker.check(nativePtr, "LocationOption#setGpsFirstWaitTime")) {
            return;
        }
        nativeSetGpsFirstWaitTime(gpsWaitTime);
    }

    protected void setGpsMinDistanceInterval(float gpsMinDistanceInterval) {
        if (!NativeChecker.check(nativePtr, "LocationOption#setGpsMinDistanceInterval")) {
            return;
        }
        nativeSetGpsMinDistanceInterval(gpsMinDistanceInterval);
    }

    protected void setGpsMinTimeInterval(long gpsMinTimeInterval) {
        if (!NativeChecker.check(nativePtr, "LocationOption#setGpsMinTimeInterval")) {
            return;
        }
        nativeSetGpsMinTimeInterval(gpsMinTimeInterval);
    }

    /**
     * The scene value is passed unchanged as the native location mode, and the check label uses
     * the native method's name.
     */
    protected void setLocationScene(int currentMode) {
        if (!NativeChecker.check(nativePtr, "LocationOption#setLocationMode")) {
            return;
        }
        nativeSetLocationMode(currentMode);
    }

    protected void setNeedReGeo(boolean needGeo) {
        if (!NativeChecker.check(nativePtr, "LocationOption#setNeedReGeo")) {
            return;
        }
        nativeSetNeedReGeo(needGeo);
    }

    protected void setTimeout(int timeout) {
        if (!NativeChecker.check(nativePtr, "LocationOption#setTimeout")) {
            return;
        }
        nativeSetTimeout(timeout);
    }

    /**
     * The try/finally makes super.finalize() run even if nativeFinalize throws; the native release
     * is skipped when the pointer check fails.
     */
    @Override
    protected void finalize() throws Throwable {
        try {
            if (NativeChecker.check(nativePtr, "LocationOption#finalize")) {
                nativeFinalize();
            }
        } finally {
            super.finalize();
        }
    }

    private native void nativeFinalize();

    private native void nativeInitialize(String url, boolean singleOption);

    private native void nativeSetCacheValidTime(int cacheValidTime);

    private native void nativeSetDecisionId(String decisionId);

    private native void nativeSetDeliverInterval(int deliverInterval);

    private native void nativeSetForceFastLocate(boolean forceFastLocate);

    private native void nativeSetGpsFirstWaitTime(int gpsFirstWaitTime);

    private native void nativeSetGpsMinDistanceInterval(float gpsMinDistanceInterval);

    private native void nativeSetGpsMinTimeInterval(long gpsMinTimeInterval);

    private native void nativeSetLocationMode(int locationScene);

    private native void nativeSetNeedReGeo(boolean needReGeo);

    private native void nativeSetTimeout(int timeout);

    /**
     * Returns zero when the constructor's check failed.
     */
    public long getNativePtr() {
        return nativePtr;
    }
}

/*
 * Wraps one satellite entry held in native memory: construction allocates it when NativeChecker
 * allows, each setter sends one measurement across JNI, and finalize frees it. Every setter first
 * passes nativePtr to NativeChecker.check and drops the value without error if that check fails,
 * so setters only take effect after a successful construction. getNativePtr returns the handle as
 * a long, the form MtGnnsStatus.addGnnsTower accepts.
 */
package com.sankuai.meituan.location.core.provider;

import com.meituan.android.paladin.b;
import com.sankuai.meituan.location.core.utils.NativeChecker;

public class MtGnnsTower {
    static {
        b.c(2878738316931126374L);
    }

    /**
     * Native handle. It stays 0 if the constructor's check failed, and finalize treats 0 as
     * nothing to free.
     */
    private long nativePtr = 0;

    /**
     * allocate the memory for this object in native c++
     * 类似有构造函数，在c++里分配硬内存
     */
    private native void nativeInitialize();

    /**
     * release the memory in c++
     * 类似析构函数，在c++里释放硬内存
     */
    private native void nativeFinalize();

    /**
     * Frees only a nonzero handle, and the finally block makes Object.finalize run even when
     * nativeFinalize throws. The handle is not reset afterwards.
     */
    @Override
    protected void finalize() throws Throwable {
        try {
            if (nativePtr != 0) {
                nativeFinalize();
            }
        } finally {
            super.finalize();
        }
    }

    public long getNativePtr() {
        return nativePtr;
    }

    /**
     * Skips allocation when the check fails, leaving nativePtr at 0.
     */
    public MtGnnsTower() {
        if (!NativeChecker.check("MtGnnsTower#Constructor")) {
            return;
        }
        nativeInitialize();
    }

    /**
     * The float is passed through unchanged, with no range check or unit conversion in Java.
     */
    public void setAzimuthDegrees(float azimuthDegrees) {
        if (!NativeChecker.check(nativePtr, "MtGnnsTower#setAzimuthDegrees")) {
            return;
        }
        nativeSetAzimuthDegrees(azimuthDegrees);
    }

    private native void nativeSetAzimuthDegrees(float azimuthDegrees);

    public void setCn0DbHz(float cn0DbHz) {
        if (!NativeChecker.check(nativePtr, "MtGnnsTower#setCn0DbHz")) {
            return;
        }
        nativeSetCn0DbHz(cn0DbHz);
    }

    private native void nativeSetCn0DbHz(float cn0DbHz);

    /**
     * The int is forwarded as given, and Java does not check it against any set of constellation
     * codes.
     */
    public void setConstellationType(int constellationType) {
        if (!NativeChecker.check(nativePtr, "MtGnnsTower#setConstellationType")) {
            return;
        }
        nativeSetConstellationType(constellationType);
    }

    private native void nativeSetConstellationType(int constellationType);

    public void setElevationDegrees(float elevationDegrees) {
        if (!NativeChecker.check(nativePtr, "MtGnnsTower#setElevationDegrees")) {
            return;
        }
        nativeSetElevationDegrees(elevationDegrees);
    }

    private native void nativeSetElevationDegrees(float elevationDegrees);

    public void setSvid(int svid) {
        if (!NativeChecker.check(nativePtr, "MtGnnsTower#setSvid")) {
            return;
        }
        nativeSetSvid(svid);
    }

    private native void nativeSetSvid(int svid);

    /**
     * As with the other setters, a failed check makes this a silent no-op rather than an error.
     */
    public void setUsedInFix(boolean usedInFix) {
        if (!NativeChecker.check(nativePtr, "MtGnnsTower#setUsedInFix")) {
            return;
        }
        nativeSetUsedInFix(usedInFix);
    }

    private native void nativeSetUsedInFix(boolean usedInFix);
}

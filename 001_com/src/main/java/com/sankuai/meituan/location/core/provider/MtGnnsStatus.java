/*
 * Holds a native collection of GNSS entries. The constructor allocates it when NativeChecker
 * allows, addGnnsTower appends an entry given by its native handle, and finalize frees it once.
 */
package com.sankuai.meituan.location.core.provider;

import com.meituan.android.paladin.b;
import com.sankuai.meituan.location.core.utils.NativeChecker;

public class MtGnnsStatus {
    static {
        b.c(3772840777870517657L);
    }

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
     * Frees the collection only when the handle is nonzero, then resets the handle to 0 so a
     * second call does nothing. super.finalize is not reached if nativeFinalize throws.
     */
    @Override
    protected void finalize() throws Throwable {
        if (nativePtr != 0) {
            nativeFinalize();
            nativePtr = 0;
        }
        super.finalize();
    }

    public long getNativePtr() {
        return nativePtr;
    }

    /**
     * When the check fails, nothing is allocated and nativePtr stays 0.
     */
    public MtGnnsStatus() {
        if (!NativeChecker.check("MtGnnsStatus#Constructor")) {
            return;
        }
        nativeInitialize();
    }

    /**
     * Takes an entry as a long native handle, the type that MtGnnsTower.getNativePtr returns. If
     * the check on nativePtr fails, the call is skipped silently.
     */
    public void addGnnsTower(long gnnsTower) {
        if (!NativeChecker.check(nativePtr, "MtGnnsStatus#addGnnsTower")) {
            return;
        }
        nativeAddGnnsTower(gnnsTower);
    }

    private native void nativeAddGnnsTower(long gnnsTower);
}

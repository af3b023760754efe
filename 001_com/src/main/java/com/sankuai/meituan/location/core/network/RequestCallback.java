/*
 * Adapts HttpManager.Callback to native code: each result string goes to the native success or
 * failure hook bound to nativePtr, but only when NativeChecker.check accepts that pointer at
 * delivery time; otherwise the result is dropped.
 */
package com.sankuai.meituan.location.core.network;

import com.meituan.android.paladin.PaladinLoader;
import com.sankuai.meituan.location.core.utils.NativeChecker;

class RequestCallback implements HttpManager.Callback {

    static {
        PaladinLoader.register(-8761570263410107517L);
    }

    public RequestCallback(long nativePtr) {
        this.nativePtr = nativePtr;
    }

    @Override
    public void onSuccess(String data) {
        if (NativeChecker.check(nativePtr)) {
            nativeOnSuccess(data);
        }
    }

    @Override
    public void onFailure(String data) {
        if (NativeChecker.check(nativePtr)) {
            nativeOnFailure(data);
        }
    }

    @Override
    protected void finalize() throws Throwable {
        super.finalize();
    }

    private native void nativeOnSuccess(String data);
    private native void nativeOnFailure(String data);

    private native void nativeInitialize();

    private native void nativeFinalize();

    /**
     * Set once in the constructor and never changed here.
     */
    private long nativePtr;
}

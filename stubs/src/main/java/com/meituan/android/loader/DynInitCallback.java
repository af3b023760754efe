// Stand-in for the dynamic loader SDK's init callback (outside code, not served).
package com.meituan.android.loader;

public interface DynInitCallback {
    void onInitFinish();
}

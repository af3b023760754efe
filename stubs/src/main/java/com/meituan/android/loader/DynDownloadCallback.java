// Stand-in for the dynamic loader SDK's download callback (outside code, not served).
package com.meituan.android.loader;

public interface DynDownloadCallback {
    void onDynDownloadSuccess();

    void onDynDownloadFailure();
}

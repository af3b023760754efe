// Stand-in for the remote config SDK's sync extension (outside code, not served): sync events.
package com.meituan.android.common.horn.extra.sync;

public interface ISyncServiceListener {
    void onSyncServiceReady();

    void onConfigCleanOldVersion(String type, long token);
}

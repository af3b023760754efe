// Stand-in for the remote config SDK's sync extension (outside code, not served): old-version clean-up sync.
package com.meituan.android.common.horn.extra.sync;

public interface ISyncService {
    void registerSyncListener(ISyncServiceListener listener);

    void startConfigCleanSync();
}

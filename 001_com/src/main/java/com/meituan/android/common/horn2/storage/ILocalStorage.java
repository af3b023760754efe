/*
 * Persistence contract for the new config logic. It keeps per-type configs, debug types and
 * content, the mock switch, each type's last request time and downloaded binary files, so that
 * they survive restarts.
 */
package com.meituan.android.common.horn2.storage;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;

import java.io.File;
import java.util.Set;

/**
 * Where configs, debug and mock switches and request times are kept between starts.
 */
public interface ILocalStorage {
    void initContext(@NonNull Context context);

    void initStorage();

    @NonNull
    Set<String> localConfigs();

    @NonNull
    Set<String> debugTypes();

    void setDebug(@NonNull String type, boolean enable);

    boolean isMock();

    void setMock(boolean mock);

    /** strategy bit 2 skips the memory cache. */
    @NonNull
    StorageBean loadConfig(@NonNull String type, int strategy);

    void storeConfig(@NonNull StorageBean bean);

    void clearConfig(@NonNull String type);

    void storeDebugContent(@NonNull String type, String debug);

    boolean isLaunchException();

    /**
     * Per-type time of the last server request, read back across starts together with the setter
     * below.
     */
    long lastRequestMs(@NonNull String type);

    void setLastRequestMs(@NonNull String type, long requestMs);

    /**
     * May return null, so callers must handle the case where no file is available.
     */
    @Nullable
    File fetchOrDownloadBlob(@NonNull String url, @NonNull String blobMD5, boolean needDownLoad);
}

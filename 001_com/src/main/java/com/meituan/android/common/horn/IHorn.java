/*
 * Contract shared by the old and new config implementations, of which Horn's facade forwards to
 * exactly one per process. It covers initialisation, preloading, registering text or binary-file
 * callbacks, cache reads and clearing, debug and mock switches, and turning off polling.
 */
package com.meituan.android.common.horn;

import android.content.Context;
import android.support.annotation.NonNull;

import java.util.Map;

/**
 * One implementation of the remote config entry (the old logic or the new one).
 */
public interface IHorn {
    /**
     * Context-only form. The overload below also takes the host's configuration.
     */
    void initContext(@NonNull Context context);

    void initContext(Context context, HornConfiguration config);

    void preload(String... types);

    void preload(String type, Map extra);

    void register(String type, HornCallback callback);

    /**
     * Binary-file counterpart of register, taking a BlobCallback instead of a plain HornCallback.
     */
    void registerBinaryFile(String type, BlobCallback callback);

    void register(String type, HornCallback callback, Map<String, Object> extra);

    void registerBinaryFile(String type, BlobCallback callback, Map<String, Object> extra);

    void invalidateCache(String type);

    void debug(Context context, boolean debug);

    void debug(Context context, String type, boolean debug);

    void clearCache(Context context, String sign);

    void mock(Context context, boolean isMock);

    void accessCache(String type, HornCallback hornCallback);

    boolean isTypeRegistered(@NonNull String type);

    /**
     * Synchronous form, returning the cached text instead of delivering it to a callback.
     */
    String accessCache(String type);

    String accessBinaryFile(String type);

    void disablePoll();
}

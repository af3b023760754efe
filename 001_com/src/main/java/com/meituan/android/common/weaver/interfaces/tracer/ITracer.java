/*
 * Tracing contract covering paired sections, whose end can carry an extras map, and async sections
 * named by category at both ends. It also covers instant events, events given a timestamp plus a
 * duration, metadata, counters, and detail records tied to a WeaverEvent.
 */
package com.meituan.android.common.weaver.interfaces.tracer;

import android.support.annotation.NonNull;
import android.support.annotation.Nullable;

import com.meituan.android.common.weaver.interfaces.WeaverEvent;

import java.util.Map;

import org.json.JSONObject;

public interface ITracer {

    void beginSection(@NonNull String category);
    void endSection();
    void endSection(@NonNull Map<String, Object> extras);

    /**
     * Both async calls take the category, unlike endSection, which takes none.
     */
    void asyncBeginSection(@NonNull String category);
    void asyncEndSection(@NonNull String category);

    void instant(
            @NonNull String name,
            @Nullable String type,
            int scope,
            long timestamp,
            @Nullable Map<String, Object> args,
            @Nullable String extras
    );

    /**
     * complete takes a duration next to the timestamp, where instant takes none and has an extras
     * string instead.
     */
    void complete(
            @NonNull String name,
            @Nullable String type,
            int scope,
            long timestamp,
            long duration,
            @Nullable Map<String, Object> args
    );

    void meta(@NonNull String type, int scope, @NonNull Map<String, Object> args);

    void setCounter(@NonNull String category, long value);

    void traceDetail(@NonNull WeaverEvent event, @NonNull JSONObject data);

    void traceInstant(@NonNull String label);
}

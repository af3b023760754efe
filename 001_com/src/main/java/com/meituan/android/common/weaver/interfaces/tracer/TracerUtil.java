/*
 * Static counterparts to four ITracer methods, each taking the tracer first and then that method's
 * parameters, with a raw Map where ITracer uses Map<String, Object>. Every body is empty, so a
 * call returns at once without invoking the tracer or checking any argument, and routing tracing
 * through these helpers records nothing.
 */
package com.meituan.android.common.weaver.interfaces.tracer;

import android.support.annotation.NonNull;
import android.support.annotation.Nullable;

import com.meituan.android.common.weaver.interfaces.WeaverEvent;

import java.util.Map;

import org.json.JSONObject;

/**
 * ITracer 部分方法的空实现
 */
public final class TracerUtil {

    public static void instant(
            ITracer tracer,
            @NonNull String name,
            @Nullable String type,
            int scope,
            long timestamp,
            @Nullable Map args,
            @Nullable String extras
    ) {
    }

    public static void complete(
            ITracer tracer,
            @NonNull String name,
            @Nullable String type,
            int scope,
            long timestamp,
            long duration,
            @Nullable Map args
    ) {
    }

    public static void meta(ITracer tracer, @NonNull String type, int scope, @NonNull Map args) {
    }

    public static void traceDetail(ITracer tracer, @NonNull WeaverEvent event, @NonNull JSONObject data) {
    }
}

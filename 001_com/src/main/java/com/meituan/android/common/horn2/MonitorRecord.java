/*
 * Mutable record of how a single config delivery went. Only the type is fixed at construction. The
 * other fields are set through setters or written directly, since all of them are public. toMap
 * snapshots the current values for the monitor.
 */
package com.meituan.android.common.horn2;

import java.util.HashMap;
import java.util.Map;

/**
 * What one config delivery did: how it was served (mode), why it was asked (source), and its
 * version, ETag and timing, reported to the monitor as a map.
 */
public class MonitorRecord {
    public final String mType;
    public String mMode;
    public String mSource;
    public String mETag;
    public long mVersion;
    public long mFirstCallbackMs;
    /**
     * Has no setter, so it is only ever assigned directly.
     */
    public long lastRequestDelta;
    public String mCallbackError;

    public MonitorRecord(String type) {
        mType = type;
    }

    public String getType() {
        return mType;
    }

    public void setMode(String mode) {
        mMode = mode;
    }

    public void setSource(String source) {
        mSource = source;
    }

    public String getETag() {
        return mETag;
    }

    public void setETag(String eTag) {
        mETag = eTag;
    }

    public void setVersion(long version) {
        mVersion = version;
    }

    public void setFirstCallbackMs(long firstCallbackMs) {
        mFirstCallbackMs = firstCallbackMs;
    }

    public void setCallbackError(String callbackError) {
        mCallbackError = callbackError;
    }

    /**
     * Builds a new map on each call from the fields' current values. Fields never set appear as
     * null strings and 0 numbers. For example, new MonitorRecord("a").toMap() gives type "a",
     * version 0 and mode null.
     */
    public Map<String, Object> toMap() {
        Map<String, Object> map = new HashMap<>();
        map.put("type", mType);
        map.put("mode", mMode);
        map.put("source", mSource);
        map.put("etag", mETag);
        map.put("version", mVersion);
        map.put("firstCallbackMs", mFirstCallbackMs);
        map.put("lastRequestDelta", lastRequestDelta);
        map.put("callbackError", mCallbackError);
        return map;
    }
}

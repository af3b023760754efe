/*
 * Holds one ANR report's fields, filled through setters, and turns them into the record JSON.
 * toJson writes the name "anr" and the timestamp at the top level and nests the descriptive and
 * stack strings in a "val" object. Getters expose only the short message and the main-thread
 * stack.
 */
package com.meituan.android.common.performance.statistics.anr;

import com.meituan.android.common.performance.statistics.Entity;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * One ANR record: when and where the app stopped responding, the system's messages and the
 * threads' stacks.
 */
public class AnrEntity extends Entity {
    private String guid;
    private String anrVersion;
    private String activity;
    private long timestamp;
    private String cActivity;
    private String errorMsg;
    private String shortMst;
    private String ch;
    private String net;
    private long city;
    private String mainThread;
    private String otherThread;
    private String traceFile;
    private String uuid;

    @Override
    public JSONObject toJson() {
        // Created outside the try, so toJson never returns null and callers always get an object.
        JSONObject json = new JSONObject();
        try {
            json.put("nm", "anr");
            // The timestamp is a primitive long that defaults to 0, so tm is always present, and
            // is 0 if setTimestamp was never called.
            json.put("tm", timestamp);
            // org.json drops a key whose value is null, so a field whose setter was never called
            // is missing from val rather than written as null.
            JSONObject val = new JSONObject();
            val.put("guid", guid);
            val.put("anrVersion", anrVersion);
            val.put("activity", activity);
            val.put("c_activity", cActivity);
            val.put("errorMsg", errorMsg);
            val.put("shortMsg", shortMst);
            val.put("mainThread", mainThread);
            val.put("otherThread", otherThread);
            val.put("traceFile", traceFile);
            // val is attached only after all nine inner puts succeed; a failure before this line
            // leaves the record with nm and tm but no val.
            json.put("val", val);
        } catch (JSONException e) {
            // a value org.json refuses leaves the record as built so far
        }
        return json;
    }

    public void setGuid(String guid) {
        this.guid = guid;
    }

    public void setAnrVersion(String anrVersion) {
        this.anrVersion = anrVersion;
    }

    public void setActivity(String activity) {
        this.activity = activity;
    }

    public void setTimestamp(long timestamp) {
        this.timestamp = timestamp;
    }

    public void setcActivity(String cActivity) {
        this.cActivity = cActivity;
    }

    public void setErrorMsg(String errorMsg) {
        this.errorMsg = errorMsg;
    }

    public String getShortMst() {
        return shortMst;
    }

    public void setShortMst(String shortMst) {
        this.shortMst = shortMst;
    }

    public void setCh(String ch) {
        this.ch = ch;
    }

    public void setNet(String net) {
        this.net = net;
    }

    public void setCity(long city) {
        this.city = city;
    }

    public String getMainThread() {
        return mainThread;
    }

    public void setMainThread(String mainThread) {
        this.mainThread = mainThread;
    }

    public void setOtherThread(String otherThread) {
        this.otherThread = otherThread;
    }

    public void setTraceFile(String traceFile) {
        this.traceFile = traceFile;
    }

    public void setUuid(String uuid) {
        this.uuid = uuid;
    }
}

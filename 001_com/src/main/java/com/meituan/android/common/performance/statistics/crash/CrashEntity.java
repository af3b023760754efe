/*
 * Holds one crash record: the stack text, a timestamp, a generated or supplied guid, the app
 * version, an activity trail and an optional JSON option string, plus device context fields.
 * toJson builds the upload shape, with the name "crash", the timestamp under "tm" and a nested
 * "val" object. The uuid, net, os, city, ch and stored flag are kept on the object, but neither
 * toJson nor toString writes them.
 */
package com.meituan.android.common.performance.statistics.crash;

import com.meituan.android.common.performance.statistics.Entity;
import com.meituan.android.common.performance.utils.LogUtil;

import org.json.JSONException;
import org.json.JSONObject;

public class CrashEntity extends Entity {
    /**
     * Seconds since the epoch, as set by CrashStatistics.storeCrash.
     */
    private long ts;
    private String uuid;
    private String log;//崩溃堆栈
    private String cVersion;
    /**
     * Holds the recent activity actions followed by the crashing activity's name, not only a
     * single name.
     */
    private String crashActivityName;
    /**
     * JSON text with extra crash data such as apkHash; stays null when no apk hash was available.
     */
    private String option;

    private String guid;

    private String net;
    private String os;
    private long city;
    private String ch;
    /**
     * Whether the entry was marked as stored when it was built; toJson does not output it.
     */
    private boolean isStored;

    public String getUuid() {
        return uuid;
    }

    public void setUuid(String uuid) {
        this.uuid = uuid;
    }

    public String getCh() {
        return ch;
    }

    public void setCh(String ch) {
        this.ch = ch;
    }

    public long getCity() {
        return city;
    }

    public void setCity(long city) {
        this.city = city;
    }

    public String getOs() {
        return os;
    }

    public void setOs(String os) {
        this.os = os;
    }

    public String getNet() {
        return net;
    }

    public void setNet(String net) {
        this.net = net;
    }

    public boolean isStored() {
        return isStored;
    }

    public void setStored(boolean stored) {
        isStored = stored;
    }

    public String getGuid() {
        return guid;
    }

    public void setGuid(String guid) {
        this.guid = guid;
    }

    public void setTs(long ts) {
        this.ts = ts;
    }

    public long getTs() {
        return ts;
    }

    public void setLog(String log) {
        this.log = log;
    }

    public String getLog() {
        return log;
    }

    public String getOption() {
        return option;
    }

    public void setOption(String option) {
        this.option = option;
    }

    public void setCrashActivityName(String crashActivityName) {
        this.crashActivityName = crashActivityName;
    }

    public String getCrashActivityName() {
        return crashActivityName;
    }

    public String getcVersion() {
        return cVersion;
    }

    public void setcVersion(String cVersion) {
        this.cVersion = cVersion;
    }

    @Override
    public JSONObject toJson() {
        JSONObject jsonObject = new JSONObject();
        // If any put throws, the JSONException is swallowed and the object is returned with
        // whatever was added before it.
        try {
            jsonObject.put("nm", "crash");
            jsonObject.put("tm", getTs());
            JSONObject val = new JSONObject();
            val.put("log", getLog());
            val.put("guid", getGuid());
            val.put("c_activity_name", getCrashActivityName());
            val.put("crashVersion", getcVersion());
            // On Android, JSONObject.put with a null value removes the key, so a missing option or
            // guid is left out of "val" rather than written as null.
            val.put("option", getOption());
            jsonObject.put("val", val);
        } catch (JSONException e) {
        }
        // The debug log prints the whole object, crash stack included.
        LogUtil.d("CrashEntity", "" + jsonObject.toString());
        return jsonObject;
    }

    @Override
    public String toString() {
        return "CrashEntity{" +
                "ts=" + ts +
                ", log='" + log + '\'' +
                ", crashActivityName='" + crashActivityName + '\'' +
                ", cVersion='" + cVersion + '\'' +
                ", guid='" + guid + '\'' +
                '}';
    }
}

/*
 * Holds the cached state of one horn configuration type and converts it to and from a string
 * header map. fromServer reads customer, debug, etag and a JSON-encoded horn entry into the
 * fields, and toServer writes the same fields back, packing the numeric and boolean settings into
 * one JSON string under horn, so a map written by toServer can be read back by fromServer.
 * hashCodeOfBean derives a string key from customer and eTags alone.
 */
package com.meituan.android.common.horn2.storage;

import android.support.annotation.NonNull;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

import java.util.Map;

import org.json.JSONObject;

public class StorageBean {

    public static ChangeQuickRedirect changeQuickRedirect;

    public final int flag;
    //horn配置类型
    @NonNull
    public final String type;
    public boolean overTime;
    public long cacheDuration;
    public long pollDuration;
    //版本升级时是否清理旧版本缓存
    public boolean cleanCacheForUpgrade;
    public long version;
    public String customer;
    public String debug;
    public String eTags;
    public Object token;
    public String query;

    public StorageBean(@NonNull String type, int flag) {
        this.type = type;
        this.flag = flag;
    }

    /**
     * Always returns false in this class.
     */
    public boolean isWithPoll() {
        return false;
    }

    public void fromServer(Map<String, String> header) {
        if (PatchProxy.isSupport(new Object[]{header}, this, changeQuickRedirect, false, "5c348c40d5a8da2fe82906609a60b40a", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[]{header}, this, changeQuickRedirect, false, "5c348c40d5a8da2fe82906609a60b40a");
            return;
        }
        // customer and debug are overwritten even when the header lacks them, whereas eTags below
        // is replaced only when an etag key is present.
        customer = header.get("customer");
        debug = header.get("debug");
        String horn = header.get("horn");
        // If horn is missing or not valid JSON, the throwable is printed and version and the
        // timing fields keep their earlier values; keys absent from valid JSON take the defaults
        // given here.
        try {
            JSONObject json = new JSONObject(horn);
            version = json.optLong("version", 0);
            overTime = json.optBoolean("overTime", false);
            cacheDuration = json.optLong("cacheDuration", 10);
            pollDuration = json.optLong("pollDuration", 0);
            cleanCacheForUpgrade = json.optBoolean("cleanCacheForUpgrade", false);
        } catch (Throwable throwable) {
            throwable.printStackTrace();
        }
        if (header.containsKey("etag")) {
            eTags = header.get("etag");
        }
    }

    public void toServer(Map<String, String> header) {
        if (PatchProxy.isSupport(new Object[]{header}, this, changeQuickRedirect, false, "f376cd71096d2b962ed28fa35c53e914", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[]{header}, this, changeQuickRedirect, false, "f376cd71096d2b962ed28fa35c53e914");
            return;
        }
        header.put("customer", customer);
        header.put("etag", eTags);
        header.put("debug", debug);
        // The JSON is built last, so if it throws, customer, etag and debug are already in the map
        // but horn is not.
        try {
            JSONObject json = new JSONObject();
            json.put("version", version);
            json.put("overTime", overTime);
            json.put("cacheDuration", cacheDuration);
            json.put("pollDuration", pollDuration);
            json.put("cleanCacheForUpgrade", cleanCacheForUpgrade);
            header.put("horn", json.toString());
        } catch (Throwable throwable) {
            throwable.printStackTrace();
        }
    }

    public String hashCodeOfBean() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "cc4410f092dbeca0526923d0aceeb916", 4611686018427387904L)) {
            return (String) PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "cc4410f092dbeca0526923d0aceeb916");
        }
        // Concatenation turns null into the text null, so both fields null hash "nullnull";
        // customer "a" and eTags "b" give "ab".hashCode() = 97*31+98 = 3105, returned as "3105".
        return String.valueOf((customer + eTags).hashCode());
    }
}

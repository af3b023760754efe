/*
 * Builds upload bodies in two steps. toJson turns each log into a JSON object, and report wraps an
 * array of these objects, with a category and an environment object, into a one-element JSON array
 * string. The populate methods differ in where the logs come from: one live log, a list of live
 * logs grouped by token and channel, or cached rows whose stored JSON is parsed again. The batch
 * methods return a map from each body string to the logs it carries, so a caller knows which logs
 * went into each body.
 */
package com.meituan.android.common.kitefly;

import android.content.Context;
import android.os.Build;
import android.text.TextUtils;

import com.meituan.android.common.kitefly.utils.CommonUtils;
import com.meituan.uuid.GetUUID;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * Turns logs into upload bodies: a JSON array holding one report of a category with its
 * environment and up to LogProcessor.BATCH_THRESHOLD logs. A log without a report channel goes
 * under "fe_log_report", which the uploader maps to the category of its type.
 */
public class LogConvertor {
    static final String DEFAULT_CATEGORY = "fe_log_report";
    static final String SDK_VERSION = "2.1.81";

    /** The device id already known to the app, or null before one has been read. */
    public static String obtainDeviceId() {
        return GetUUID.getInstance().getUUID(null);
    }

    /** The upload body of one log. */
    public static String populateLog(Context context, Log log) throws JSONException {
        JSONArray logs = new JSONArray();
        logs.put(toJson(log));
        // The log's own envMaps join the environment of its body.
        return report(context, log.reportChannel, log.token, log.envMaps, logs);
    }

    /** Upload bodies for the logs, each with the logs it holds: one per token and channel and batch. */
    public static Map<String, List<Log>> populateLog(Context context, List<Log> logs) throws JSONException {
        Map<String, List<Log>> groups = new LinkedHashMap<>();
        for (Log log : logs) {
            // Key example: token "t" and channel "c" give "t#c"; null fields become the text
            // "null".
            String key = log.token + "#" + log.reportChannel;
            List<Log> group = groups.get(key);
            if (group == null) {
                group = new ArrayList<>();
                groups.put(key, group);
            }
            group.add(log);
        }
        Map<String, List<Log>> result = new LinkedHashMap<>();
        for (List<Log> group : groups.values()) {
            // Each group is cut into slices of at most BATCH_THRESHOLD logs. With a threshold of
            // 20, 45 logs would give slices 0–19, 20–39 and 40–44.
            for (int from = 0; from < group.size(); from += LogProcessor.BATCH_THRESHOLD) {
                // subList is a view over the group list, so each returned batch shares storage
                // with its group.
                List<Log> batch = group.subList(from, Math.min(group.size(), from + LogProcessor.BATCH_THRESHOLD));
                JSONArray array = new JSONArray();
                for (Log log : batch) {
                    array.put(toJson(log));
                }
                // Channel, token and envMaps come from the batch's first log. All logs in the
                // group share token and channel, so only the envMaps of the later logs are left
                // out.
                Log first = batch.get(0);
                result.put(report(context, first.reportChannel, first.token, first.envMaps, array), batch);
            }
        }
        return result;
    }

    /** Upload bodies for the cached logs of each group, each with the entities it holds. */
    public static Map<String, List<LogEntity>> populateCacheLog(Context context, Map<String, List<LogEntity>> cached) throws JSONException {
        Map<String, List<LogEntity>> result = new LinkedHashMap<>();
        for (List<LogEntity> group : cached.values()) {
            // Null and empty groups are skipped, so no body is built without logs and batch.get(0)
            // always has an entry.
            if (group == null || group.isEmpty()) {
                continue;
            }
            for (int from = 0; from < group.size(); from += LogProcessor.BATCH_THRESHOLD) {
                List<LogEntity> batch = group.subList(from, Math.min(group.size(), from + LogProcessor.BATCH_THRESHOLD));
                JSONArray array = new JSONArray();
                for (LogEntity entity : batch) {
                    // The stored content is parsed back. A row with malformed JSON throws a
                    // JSONException out of the whole method, and every body built so far is lost.
                    array.put(new JSONObject(entity._content));
                }
                LogEntity first = batch.get(0);
                // Cached rows carry no envMaps, so their environment holds only the standard
                // fields and the token.
                result.put(report(context, first._channel, first._token, null, array), batch);
            }
        }
        return result;
    }

    static JSONObject toJson(Log log) throws JSONException {
        JSONObject json = new JSONObject();
        json.put("type", log.tag);
        // A null value is sent as an empty string. numValue and details are left out when null,
        // while tags is always present and is an empty object when optional is null.
        json.put("log", log.value == null ? "" : log.value);
        json.put("ts", log.ts);
        json.put("status", log.status);
        if (log.numValue != null) {
            json.put("value", log.numValue);
        }
        if (log.details != null) {
            json.put("details", log.details);
        }
        json.put("tags", log.optional == null ? new JSONObject() : new JSONObject(log.optional));
        return json;
    }

    private static String report(Context context, String channel, String token, Map<String, Object> envMaps, JSONArray logs) throws JSONException {
        JSONObject env = new JSONObject();
        env.put("os", "Android");
        env.put("sdkVersion", SDK_VERSION);
        env.put("osVersion", Build.VERSION.RELEASE);
        env.put("deviceProvider", Build.MANUFACTURER);
        env.put("deviceType", Build.MODEL);
        env.put("app", CommonUtils.obtainPackageName(context));
        env.put("appVersion", CommonUtils.obtainAppVersion(context));
        env.put("processName", CommonUtils.obtainProcessName(context));
        env.put("mccmnc", CommonUtils.obtainMccmnc(context));
        env.put("reportNetworkType", CommonUtils.convertNetworkType(context));
        String deviceId = obtainDeviceId();
        // When no device id is known yet, the call that takes the context is used instead.
        env.put("deviceId", TextUtils.isEmpty(deviceId) ? GetUUID.getInstance().getUUID(context) : deviceId);
        if (!TextUtils.isEmpty(token)) {
            env.put("token", token);
        }
        // envMaps entries are added last, so an entry with a standard key such as "os" replaces
        // that field.
        if (envMaps != null) {
            for (Map.Entry<String, Object> entry : envMaps.entrySet()) {
                env.put(entry.getKey(), entry.getValue());
            }
        }
        JSONObject report = new JSONObject();
        // An empty or null channel falls back to DEFAULT_CATEGORY.
        report.put("category", TextUtils.isEmpty(channel) ? DEFAULT_CATEGORY : channel);
        report.put("env", env);
        report.put("logs", logs);
        JSONArray body = new JSONArray();
        body.put(report);
        return body.toString();
    }
}

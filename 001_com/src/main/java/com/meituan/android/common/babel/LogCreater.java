/*
 * Turns Log records and cached entries into JSON for storage and upload. convertTo makes one
 * self-contained object per log, with tags, type, timestamp, env and level, for the cache.
 * populateLog wraps a list of logs in a one-element array that shares one env block for a live
 * upload. populateCacheLog rebuilds that array shape for each cached group and keys the result by
 * the payload string. Env values come from Build, CommonUtils and the EnvTracker, and a tracker
 * with an empty token raises IllegalStateException.
 */
package com.meituan.android.common.babel;

import android.content.Context;
import android.os.Build;
import android.text.TextUtils;

import com.meituan.android.common.babel.cache.LogEntity;
import com.meituan.android.common.babel.utils.CommonUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

class LogCreater {
	private final Context context;
	private final EnvTracker tracker;

	LogCreater(Context context, EnvTracker tracker) {
		this.context = context;
		this.tracker = tracker;
	}

	List<JSONObject> convertTo(List<Log> logs) {
		JSONObject data;
		List<JSONObject> newLogs = new ArrayList<>();
		for (Log log : logs) {
			data = new JSONObject();
			try {
				JSONObject tags = new JSONObject();
				if (!TextUtils.isEmpty(log.log)) {
					tags.put("log", log.log);
				}
				if (log.optional != null) {
					for (Map.Entry<String, Object> entry : log.optional.entrySet()) {
						String key = entry.getKey();
						Object value = entry.getValue();
						// Entries with a null or empty key or a null value are skipped rather than
						// written as JSON nulls.
						if (key == null || key.length() == 0 || value == null) {
							continue;
						}
						tags.put(entry.getKey(), entry.getValue());
					}
				}
				data.put("tags", tags);
				data.put("type", log.type);
				// A timestamp of zero or less is replaced by the current time.
				if (log.ts <= 0) {
					optTS(data, System.currentTimeMillis());
				} else {
					optTS(data, log.ts);
				}

				// The token is checked for each log. The IllegalStateException is not a
				// JSONException, so it propagates out of convertTo.
				if (tracker == null || TextUtils.isEmpty(tracker.obtainToken())) {
					throw new IllegalStateException("env's token must be not empty.");
				}
				JSONObject env = new JSONObject();
				env.put("os", "Android");
				env.put("osVersion", Build.VERSION.RELEASE);
				env.put("sdkVersion", "1.0.22");
				env.put("deviceProvider", Build.MANUFACTURER);
				env.put("app", CommonUtils.getPackageName(context));
				env.put("appVersion", CommonUtils.getVersionName(context));
				env.put("deviceType", Build.MODEL);
				env.put("mccmnc", CommonUtils.getMccmnc(context));
				env.put("token", obtainValue(tracker.obtainToken(), ""));
				env.put("deviceId", obtainValue(tracker.obtainDeviceId(), ""));
				env.put("lat", obtainValue(tracker.obtainLat(), ""));
				env.put("lng", obtainValue(tracker.obtainLng(), ""));
				data.put("env", env);

				data.put("level", log.level);
			} catch (JSONException e) {
				e.printStackTrace();
			}
			newLogs.add(data);
		}
		return newLogs;
	}

	Map<String, List<LogEntity>> populateCacheLog(Map<String, List<LogEntity>> logs) {
		Map<String, List<LogEntity>> newLogs;
		try {
			newLogs = new HashMap<>();
			for (Map.Entry<String, List<LogEntity>> entry : logs.entrySet()) {
				JSONArray datas = null;
				try {
					datas = new JSONArray();
					JSONObject data = new JSONObject();
					data.put("category", "fe_perf_report");
					data.put("category_type", "fe_perf");
					// Each map key is parsed as the env JSON object for that group of cached
					// entries.
					JSONObject env = new JSONObject(entry.getKey());
					data.put("env", env);
					JSONArray reports = new JSONArray();
					for (LogEntity entity : entry.getValue()) {
						JSONObject jsonObject = new JSONObject();
						JSONObject logTag = new JSONObject(entity._content);
						jsonObject.put("tags", logTag);
						jsonObject.put("type", entity._type);
						// The stored time is written as-is, without the conversion to seconds that
						// optTS applies.
						jsonObject.put("ts", "" + entity._time);
						reports.put(jsonObject);
					}
					data.put("logs", reports);
					datas.put(data);
				} catch (JSONException e) {
					e.printStackTrace();
				}
				// If building fails partway, the partial array string still becomes the key, so
				// the group's entries are still uploaded under it.
				newLogs.put(datas.toString(), entry.getValue());
			}
		} catch (Throwable e) {
			// Any other failure discards everything and returns an empty map, so reportCacheLog
			// sends nothing.
			newLogs = new HashMap<>();
		}
		return newLogs;
	}

	String populateLog(List<Log> logs) {
		JSONArray datas = null;
		try {
			datas = new JSONArray();
			JSONObject data = new JSONObject();
			data.put("category", "fe_perf_report");
			data.put("category_type", "fe_perf");

			if (tracker == null || TextUtils.isEmpty(tracker.obtainToken())) {
				throw new IllegalStateException("env's token must be not empty.");
			}
			JSONObject env = new JSONObject();
			env.put("os", "Android");
			env.put("osVersion", Build.VERSION.RELEASE);
			env.put("sdkVersion", "1.0.22");
			env.put("deviceProvider", Build.MANUFACTURER);
			env.put("app", CommonUtils.getPackageName(context));
			env.put("appVersion", CommonUtils.getVersionName(context));
			env.put("deviceType", Build.MODEL);
			env.put("mccmnc", CommonUtils.getMccmnc(context));
			env.put("token", obtainValue(tracker.obtainToken(), ""));
			env.put("deviceId", obtainValue(tracker.obtainDeviceId(), ""));
			env.put("lat", obtainValue(tracker.obtainLat(), ""));
			env.put("lng", obtainValue(tracker.obtainLng(), ""));
			data.put("env", env);
			JSONArray reports = new JSONArray();
			for (Log log : logs) {
				JSONObject jsonObject = new JSONObject();
				JSONObject logTag = new JSONObject();
				if (!TextUtils.isEmpty(log.log)) {
					logTag.put("log", log.log);
				}
				if (log.optional != null) {
					for (Map.Entry<String, Object> entry : log.optional.entrySet()) {
						String key = entry.getKey();
						Object value = entry.getValue();
						if (key == null || key.length() == 0 || value == null) {
							continue;
						}
						logTag.put(entry.getKey(), entry.getValue());
					}
				}
				jsonObject.put("tags", logTag);
				jsonObject.put("type", log.type);
				if (log.ts <= 0) {
					optTS(jsonObject, System.currentTimeMillis());
				} else {
					optTS(jsonObject, log.ts);
				}
				reports.put(jsonObject);
			}
			data.put("logs", reports);
			datas.put(data);
		} catch (JSONException e) {
			e.printStackTrace();
		}
		// Every log in the list shares the single env block built above.
		return datas.toString();
	}

	/**
	 * Converts milliseconds to whole seconds as a string. For example, 12345678 becomes "12345".
	 */
	private void optTS(JSONObject jsonObject, long ts) {
		try {
			jsonObject.put("ts", "" + ts / 1000);
		} catch (JSONException e) {
			e.printStackTrace();
		}
	}

	/**
	 * Null or empty input falls back to dft.
	 */
	private String obtainValue(String input, String dft) {
		return !TextUtils.isEmpty(input) ? input : dft;
	}
}

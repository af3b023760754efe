/*
 * Holds the tuning values for white-screen detection and keeps one shared instance that remote
 * configuration replaces as a whole. init hooks a callback to a fixed config key: it asks for the
 * cached value, then registers for updates. Each changed, non-empty payload is parsed by from into
 * a fresh object, which is swapped into the volatile field, so readers of get see either the old
 * object or the new one, never a half-filled one. Until a payload arrives, get returns an instance
 * that holds the field defaults.
 */
package com.sankuai.titans.adapter.base.observers.white;

import android.text.TextUtils;

import com.meituan.android.common.horn.Horn;
import com.meituan.android.common.horn.HornCallback;
import com.meituan.android.paladin.b;

import org.json.JSONException;
import org.json.JSONObject;

public class WhiteScreenConfig {

    private static final String HORN_CONFIG_TYPE = "titans_white_detection";

    static {
        b.c(-2536243129419818697L);
    }

    /**
     * Volatile so that a swap made on the callback thread is visible to later readers; a caller
     * that still holds an older reference keeps reading that object's values.
     */
    private static volatile WhiteScreenConfig config = new WhiteScreenConfig();
    private static volatile boolean inited = false;

    public boolean whiteScreenDetectionSwitch = false;
    public double detectionWaitTime = 5.0;
    public double pixelTolerance = 1.0;
    public double whiteRatio = 0.5;
    public double screenShotScale = 1.0;
    public double idleWaitingTime = 0.1;

    /**
     * Any key that is missing or cannot be coerced falls back to the same default as the field. A
     * payload that is not a JSON object is printed, and the object keeps every default, which
     * includes the switch being off.
     */
    private static WhiteScreenConfig from(String json) {
        WhiteScreenConfig config = new WhiteScreenConfig();
        try {
            JSONObject jsonObject = new JSONObject(json);
            config.whiteScreenDetectionSwitch = jsonObject
                    .optBoolean("whiteScreenDetectionSwitch", false);
            config.detectionWaitTime =
                    jsonObject.optDouble("detectionWaitTime", 5.0);
            config.pixelTolerance =
                    jsonObject.optDouble("pixelTolerance", 1.0);
            config.whiteRatio =
                    jsonObject.optDouble("whiteRatio", 0.5);
            config.screenShotScale =
                    jsonObject.optDouble("screenShotScale", 1.0);
            config.idleWaitingTime =
                    jsonObject.optDouble("idleWaitingTime", 0.1);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return config;
    }

    public static void init() {

        // Unlocked fast path; the second check inside the lock stops two racing callers from
        // registering the callback twice.
        if (inited) {
            return;
        }

        synchronized (WhiteScreenConfig.class) {
            if (inited) {
                return;
            }

            HornCallback callback = new HornCallback() {
                @Override
                public void onChanged(boolean isChanged, String s) {
                    if (isChanged && !TextUtils.isEmpty(s)) {
                        onConfigChange(s);
                    }
                }
            };

            Horn.accessCache(HORN_CONFIG_TYPE, callback);
            Horn.register(HORN_CONFIG_TYPE, callback);

            inited = true;
        }
    }

    public static WhiteScreenConfig get() {
        return config;
    }

    private static void onConfigChange(String s) {
        config = from(s);
    }

    /**
     * Changes only this instance; the next remote update replaces the shared object and discards
     * this value.
     */
    public void setWhiteScreenDetectionSwitch(boolean isSwitchOn) {
        this.whiteScreenDetectionSwitch = isSwitchOn;
    }
}

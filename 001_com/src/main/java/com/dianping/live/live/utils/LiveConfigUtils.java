// Stand-in for the live SDK's config reader (outside code): the first-frame switches from the remote config
// type that the app preloads at start, with both switches off where the config leaves them out.
package com.dianping.live.live.utils;

import android.content.Context;
import android.text.TextUtils;

import com.meituan.android.common.horn.Horn;

import org.json.JSONObject;

import java.util.HashMap;
import java.util.Map;

public class LiveConfigUtils {
    public static final String FFT_CONFIG_TYPE = "live_fft_optimization_switch";

    public static Map<String, Object> getConfig(Context context) {
        JSONObject json = null;
        String cached = Horn.accessCache(FFT_CONFIG_TYPE);
        if (!TextUtils.isEmpty(cached)) {
            try {
                json = new JSONObject(cached);
            } catch (Exception e) {
                json = null;
            }
        }
        if (json == null) {
            json = new JSONObject();
        }
        Map<String, Object> config = new HashMap<>();
        config.put("fftSwitch", json.optBoolean("fftSwitch", false));
        config.put("fftOnlyCold", json.optBoolean("fftOnlyCold", false));
        config.put("fftRequestUrl", json.isNull("fftRequestUrl") ? null : json.optString("fftRequestUrl"));
        config.put("fftType", json.optJSONArray("fftType"));
        return config;
    }
}

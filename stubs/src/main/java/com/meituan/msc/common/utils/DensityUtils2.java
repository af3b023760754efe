// Stand-in for the MSC SDK's page-scaling helper (not in the first commit): a mini program's pages are
// drawn at the engine's scale (1: none set here).
package com.meituan.msc.common.utils;

import com.meituan.msc.modules.engine.EngineContext;

import org.json.JSONException;
import org.json.JSONObject;

public final class DensityUtils2 {
    private DensityUtils2() {
    }

    public static float getScale(EngineContext engine) {
        return engine != null ? engine.getScale() : 1f;
    }

    public static int scale(int px, float scale) {
        return Math.round(px * scale);
    }

    public static float scaleFloat(float px, float scale) {
        return px * scale;
    }

    /** The base info with its screen and window sizes scaled; other values as they are. */
    public static Object scaleBaseInfo(Object baseInfo, float scale) {
        if (!(baseInfo instanceof JSONObject)) {
            return baseInfo;
        }
        JSONObject info = (JSONObject) baseInfo;
        try {
            JSONObject scaled = new JSONObject(info.toString());
            for (String key : new String[]{"screenWidth", "screenHeight", "windowWidth", "windowHeight"}) {
                if (info.has(key)) {
                    scaled.put(key, info.getDouble(key) * scale);
                }
            }
            return scaled;
        } catch (JSONException e) {
            return baseInfo;
        }
    }
}

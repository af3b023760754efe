/*
 * Runs the map module's one-tap clean through a MapCleaner stored in the static mapCleaner field.
 * The run is gated by the one_touch_clean_enable flag in the policy's mapEnableConfig JSON, and
 * the method returns the cleaner's result, or 0 when the flag is off or no cleaner is set.
 */
package com.meituan.android.cipstorage;

import com.meituan.android.common.metricx.utils.XLog;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

import org.json.JSONObject;

public class MapCleanTask extends CleanTaskManager.CleanTask {
    public static MapCleaner mapCleaner;
    public static ChangeQuickRedirect changeQuickRedirect;

    public static long oneTouchClean() {
        if (PatchProxy.isSupport(new Object[0], null, changeQuickRedirect, 3970201)) {
            return (Long) PatchProxy.accessDispatch(new Object[0], null, changeQuickRedirect, 3970201);
        }
        // Reads AppConfig.cleanPolicy directly, so AppConfig must be initialised first; a missing
        // flag counts as disabled.
        CleanPolicy cleanPolicy = AppConfig.cleanPolicy;
        JSONObject featureJson = cleanPolicy.getJsonConfig("mapEnableConfig", new JSONObject());
        boolean oneTouchCleanEnable = featureJson.optBoolean("one_touch_clean_enable", false);
        if (!oneTouchCleanEnable){
            XLog.i("CIPSMapCleanTask", "oneTouchClean 地图一键清理失败: one_touch_clean_enable开关未开启");
            return 0;
        }
        MapCleaner mapCleaner;
        // Reads the static field once into a local so the null check and the call use the same
        // reference.
        if ((mapCleaner = MapCleanTask.mapCleaner) != null) {
            return mapCleaner.clean();
        } else {
            XLog.i("CIPSMapCleanTask", "oneTouchClean 地图一键清理失败: mapCleaner为空");
            return 0;
        }
    }
}

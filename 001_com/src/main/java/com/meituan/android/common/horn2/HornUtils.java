package com.meituan.android.common.horn2;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.os.SystemClock;

import com.meituan.android.cipstorage.CIPStorageCenter;
import com.sankuai.common.utils.ProcessUtils;

import org.json.JSONObject;

import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

public class HornUtils {
    public static final String BLOB_PROTOCOL = "horn-file-protocol-";

    public static long elapsedRealtime() {
        return SystemClock.elapsedRealtime();
    }

    public static String getSdkVersion() {
        return "2";
    }

    public static String getPackageName(Context context) {
        return context == null ? "" : context.getPackageName();
    }

    public static String getVersionName(Context context) {
        try {
            PackageInfo info = context.getPackageManager().getPackageInfo(context.getPackageName(), 0);
            return info.versionName == null ? "" : info.versionName;
        } catch (Exception e) {
            return "";
        }
    }

    /** The token the host keeps in the horn storage channel, if any. */
    public static String obtainToken(Context context) {
        return context == null ? null : CIPStorageCenter.instance(context, "horn").getString("token", null);
    }

    /** Only the main process asks the server; the others read what it stored. */
    public static boolean isHighPriorityProcess(Context context) {
        return ProcessUtils.isMainProcess(context);
    }

    /** A config that names a binary file to download. */
    public static boolean isBinaryFile(String config) {
        return config != null && config.startsWith(BLOB_PROTOCOL);
    }

    /** The members of a JSON object as strings; empty when the text is no JSON object. */
    public static Map<String, String> jsonToMap(String json) {
        Map<String, String> map = new HashMap<>();
        try {
            JSONObject object = new JSONObject(json);
            for (Iterator<String> it = object.keys(); it.hasNext(); ) {
                String key = it.next();
                map.put(key, object.isNull(key) ? null : String.valueOf(object.get(key)));
            }
        } catch (Exception e) {
            // not a JSON object: nothing to read
        }
        return map;
    }
}

// Stand-in for the MRN engine's bundle monitor (not in the first commit): one metric entry per bundle
// kept on the device, the metric first ({"MRNBundleSize": bytes}), then its tags ("bundle").
package com.meituan.android.mrn.monitor;

import com.meituan.android.mrn.engine.BundleStorageManager;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.io.File;

public final class BundleInfoMonitor {
    private static volatile JSONArray bundleInfos = new JSONArray();

    private BundleInfoMonitor() {
    }

    /** Measures the downloaded bundles again; throws IllegalStateException before the bundle storage is set up. */
    public static void refresh() throws JSONException {
        JSONArray infos = new JSONArray();
        File[] bundles = BundleStorageManager.getInstance().getDownloadDir().listFiles();
        if (bundles != null) {
            for (File bundle : bundles) {
                JSONObject info = new JSONObject();
                info.put("MRNBundleSize", size(bundle));
                info.put("bundle", bundle.getName());
                infos.put(info);
            }
        }
        bundleInfos = infos;
    }

    public static JSONArray getBundleInfos() {
        return bundleInfos;
    }

    private static long size(File file) {
        File[] children = file.listFiles();
        if (children == null) {
            return file.length();
        }
        long total = 0;
        for (File child : children) {
            total += size(child);
        }
        return total;
    }
}

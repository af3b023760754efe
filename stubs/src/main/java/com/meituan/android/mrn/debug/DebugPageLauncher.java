// Stand-in for the MRN engine's debug page launcher (not in the first commit). The engine that would
// load a page's bundle from the developer's server isn't rebuilt: a page opens as an intent to its
// container, with the module, bundles, initial props and engine options as extras.
package com.meituan.android.mrn.debug;

import android.app.Activity;
import android.content.Intent;

import org.json.JSONException;
import org.json.JSONObject;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.URL;
import java.util.HashMap;
import java.util.Map;

public final class DebugPageLauncher {
    private DebugPageLauncher() {
    }

    /**
     * Asks the developer's server at url for the page (JSON naming its "moduleName", optionally its
     * "container" and "initProps") and opens it; answers the server's JSON.
     */
    public static JSONObject jumpByUrl(Activity activity, String url, String bundles, Map<String, Object> engineOptions)
            throws JSONException, IOException {
        JSONObject page = new JSONObject(read(url));
        Map<String, String> ext = new HashMap<>();
        if (engineOptions != null) {
            for (Map.Entry<String, Object> entry : engineOptions.entrySet()) {
                ext.put(entry.getKey(), String.valueOf(entry.getValue()));
            }
        }
        openMRNPage(activity, page.optString("container", activity.getClass().getName()),
                page.getString("moduleName"), bundles, page.optString("initProps", null), ext);
        return page;
    }

    public static void openMRNPage(Activity activity, String containerClassName, String moduleName, String bundles,
                                   String initProps, Map<String, String> ext) {
        Intent intent = new Intent().setClassName(activity, containerClassName);
        intent.putExtra("mrn_component", moduleName);
        intent.putExtra("mrn_bundles", bundles);
        intent.putExtra("mrn_init_props", initProps);
        if (ext != null) {
            intent.putExtra("mrn_engine_options", new HashMap<>(ext));
        }
        activity.startActivity(intent);
    }

    private static String read(String url) throws IOException {
        try (InputStream in = new URL(url).openStream()) {
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            byte[] buffer = new byte[4096];
            for (int n; (n = in.read(buffer)) > 0; ) {
                out.write(buffer, 0, n);
            }
            return out.toString("UTF-8");
        }
    }
}

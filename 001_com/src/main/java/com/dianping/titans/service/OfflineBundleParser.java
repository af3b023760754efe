/*
 * Walks an unpacked bundle folder. It reads bundle.json as a JSON array, and for each entry whose
 * file named by the same index exists, it fills in scope, group and any missing stamp, then hands
 * the entry and its file to onResponse. After the loop, onFinish receives every collected page
 * rule once. A missing bundle.json throws before any callback.
 */
package com.dianping.titans.service;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;

/**
 * Reads an unpacked offline bundle: bundle.json lists the resources, and the file named by each entry's index holds its
 * bytes.
 */
final class OfflineBundleParser {

    interface ICallback {
        void onResponse(NetResult.OffBundleResInfo response, File file);

        void onFinish(List<ServiceConfig> configs);
    }

    static void parse(String scope, String group, File folder, ICallback callback) throws Exception {
        File info = new File(folder, "bundle.json");
        if (!info.isFile()) {
            throw new RuntimeException("no info");
        }
        JSONArray infoJSON = new JSONArray(FileUtil.readFile(info));
        long now = System.currentTimeMillis();
        List<ServiceConfig> configs = new ArrayList<>(infoJSON.length());
        for (int index = 0; index < infoJSON.length(); index++) {
            File file = new File(folder, String.valueOf(index));
            // Entries that do not parse, or have no file named by their index (entry 2 needs file
            // "2"), are skipped without a callback. The index still advances, so later entries
            // keep matching their own files.
            NetResult.OffBundleResInfo response = Util.fromJson(infoJSON.optString(index), NetResult.OffBundleResInfo.class);
            if (response == null || !file.isFile()) {
                continue;
            }
            // A stamp of 0 takes the parse time, which is the same value for every entry of one
            // call.
            if (response.stamp == 0L) {
                response.stamp = now;
            }
            // Scope and group always come from the caller, replacing whatever bundle.json says.
            response.scope = scope;
            response.group = group;
            configs.add(response.asServiceConfig());
            callback.onResponse(response, file);
        }
        callback.onFinish(configs);
    }
}

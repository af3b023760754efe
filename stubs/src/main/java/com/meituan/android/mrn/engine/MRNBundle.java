// Stand-in for the MRN engine's bundle (not in the first commit): a JavaScript bundle kept in its own
// folder, its code in index.js and its description in bundle.json (name, version, entry, biz,
// bundleType 1 entry / 0 lib, dependencies), locked while a "locked" mark lies beside them.
package com.meituan.android.mrn.engine;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;

public class MRNBundle {
    public static final String META_FILE = "bundle.json";
    public static final String CODE_FILE = "index.js";

    public final String name;
    public final String version;
    public final String entry;
    public final String biz;
    public final boolean manualStopLoading;
    public final int bundleType;
    public final long timestamp;
    public final List<BundleDependency> dependencies = new ArrayList<>();
    final File dir;

    public static class BundleDependency {
        public final String name;
        public final String version;

        BundleDependency(String name, String version) {
            this.name = name;
            this.version = version;
        }
    }

    /** The bundle kept in the folder; null when the folder holds no bundle description. */
    static MRNBundle read(File dir) {
        try {
            JSONObject meta = new JSONObject(new String(Files.readAllBytes(new File(dir, META_FILE).toPath()),
                    StandardCharsets.UTF_8));
            return new MRNBundle(dir, meta);
        } catch (IOException | JSONException e) {
            return null;
        }
    }

    MRNBundle(File dir, JSONObject meta) throws JSONException {
        this.dir = dir;
        name = meta.getString("name");
        version = meta.getString("version");
        entry = meta.optString("entry", null);
        biz = meta.optString("biz", null);
        manualStopLoading = meta.optBoolean("manualStopLoading");
        bundleType = meta.optInt("bundleType", 1);
        timestamp = dir.lastModified();
        JSONArray deps = meta.optJSONArray("dependencies");
        for (int i = 0; deps != null && i < deps.length(); i++) {
            JSONObject dep = deps.getJSONObject(i);
            dependencies.add(new BundleDependency(dep.getString("name"), dep.getString("version")));
        }
    }

    public String getBundleName() {
        return name;
    }

    public File getBundleFile() {
        return new File(dir, CODE_FILE);
    }

    public String getBundlePath() {
        return getBundleFile().getPath();
    }

    public InputStream getInputStream() throws IOException {
        return new FileInputStream(getBundleFile());
    }

    public boolean isLocked() {
        return new File(dir, "locked").exists();
    }
}

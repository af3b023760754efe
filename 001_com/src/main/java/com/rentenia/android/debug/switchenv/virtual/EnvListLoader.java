/*
 * Reads the bundled environment list JSON from assets on a background executor and parses it with
 * Gson into KLEnvInfo objects keyed by name. It then resolves each entry's extend chain so that a
 * parent is merged before its children. The caller gets onError when the context is missing or the
 * asset read yields no text; otherwise it gets onLoaded with the map, which may be empty.
 * readDefaultEnvJson and extendFromParent are reached only from the submitted task.
 */
package com.rentenia.android.debug.switchenv.virtual;

import android.content.Context;
import android.text.TextUtils;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.rentenia.android.debug.switchenv.model.KLEnvInfo;
import com.meituan.android.paladin.PaladinLoader;
import com.sankuai.android.jarvis.Jarvis;

import java.io.BufferedReader;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.nio.charset.StandardCharsets;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

/**
 * 从本地assets读取环境列表
 */
public final class EnvListLoader {

    static {
        PaladinLoader.register(-2090288313349879839L);
    }

    /**
     * onError can come synchronously from loadEnvInfos when the context is null, or later from the
     * executor task; onLoaded comes only from the task, so implementations that touch UI must
     * switch threads themselves.
     */
    public interface LoadCallback {
        void onLoaded(Map<String, KLEnvInfo> envInfos);
        void onError(String message);
    }

    /**
     * 获取环境信息列表
     * @param callback 回调
     */
    public static synchronized void loadEnvInfos(final Context context, final LoadCallback callback) {
        // A null callback ends silently, and a null context is reported through the callback with
        // this message; in both cases nothing is queued.
        if (context == null || callback == null) {
            if (callback != null) {
                callback.onError("context is null");
            }
            return;
        }
        // synchronized covers only the argument check and queuing; reading, parsing and merging
        // run later inside this Runnable, outside the lock.
        Jarvis.newSingleThreadExecutor("kl_debug_load_local").execute(new Runnable() {
            @Override
            public void run() {
                // Uses the application context for asset access, falling back to the given context
                // when getApplicationContext returns null.
                Context appContext = context.getApplicationContext();
                if (appContext == null) {
                    appContext = context;
                }
                String localData = readDefaultEnvJson(appContext);
                // readDefaultEnvJson returns an empty string for a missing asset, a read error or
                // an empty file, and all three are reported as this same error.
                if (TextUtils.isEmpty(localData)) {
                    callback.onError("local data is null");
                    return;
                }
                List<KLEnvInfo> envList = new Gson()
                        .fromJson(localData, new TypeToken<List<KLEnvInfo>>() {}.getType());
                // Keyed by getName(), so a later entry with the same name replaces an earlier one;
                // null list elements are skipped.
                Map<String, KLEnvInfo> map = new HashMap<>();
                if (envList != null && envList.size() > 0) {
                    for (KLEnvInfo envInfo : envList) {
                        if (envInfo != null) {
                            map.put(envInfo.getName(), envInfo);
                        }
                    }
                }
                if (map.size() > 0) {
                    // Shared by every recursive call so that the recursion stops at names it has
                    // already handled.
                    Set<String> done = new HashSet<>();
                    for (String key : map.keySet()) {
                        // Each entry merges its direct parent once, after that parent has merged
                        // its own parent. An extend value that names no entry is ignored.
                        extendFromParent(map, key, done);
                    }
                }
                callback.onLoaded(map);
            }
        });
    }

    /**
     * Marks the key as done before recursing, which both prevents merging an entry twice and ends
     * cycles. Example: with C extending B and B extending A, visiting C first marks C, then B,
     * then A, which has no parent and returns; B.doExtend(A) runs, and then C.doExtend(B) receives
     * the already merged B. If A and B extend each other, whichever is visited second returns
     * early, so each merges the other once.
     */
    private static void extendFromParent(Map<String, KLEnvInfo> map, String key, Set<String> done) {
        if (!done.add(key)) {
            return;
        }
        KLEnvInfo envInfo = map.get(key);
        String extend = envInfo.getExtend();
        if (!TextUtils.isEmpty(extend) && map.containsKey(extend)) {
            extendFromParent(map, extend, done);
            envInfo.doExtend(map.get(extend));
        }
    }

    private static String readDefaultEnvJson(Context context) {
        if (context == null) {
            return "";
        }
        InputStream inputStream = null;
        BufferedReader bufferedReader = null;
        try {
            StringBuilder stringBuilder = new StringBuilder();
            // The asset name is passed through PaladinLoader.resolveAssetName before opening.
            // Lines are appended without separators, which drops only the line breaks between JSON
            // tokens.
            inputStream = context.getAssets().open(PaladinLoader.resolveAssetName("default_env_list.json"));
            bufferedReader = new BufferedReader(new InputStreamReader(inputStream, StandardCharsets.UTF_8));
            String line;
            while ((line = bufferedReader.readLine()) != null) {
                stringBuilder.append(line);
            }
            return stringBuilder.toString();
        } catch (Exception e) {
        } finally {
            // Closing errors are swallowed and do not change the text already returned from the
            // try block.
            try {
                if (inputStream != null) {
                    inputStream.close();
                }
                if (bufferedReader != null) {
                    bufferedReader.close();
                }
            } catch (Exception e) {
            }
        }
        return "";
    }
}

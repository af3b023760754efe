package com.dianping.luban;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.google.gson.reflect.TypeToken;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStreamWriter;
import java.io.Reader;
import java.io.Writer;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * The config center's data manager. It fetches each module's config from the config server, keeps
 * what it fetched, saves it in the app's files for when the server can't be reached, and tells its
 * listeners when an update changes a module. The server is the folder that the setting
 * luban.config.dir names (by default luban-config in the temp folder), one file module.json a
 * module, reached through LubanService's URL factory.
 */
public class e {
    /** Whether the beta environment is in use; LubanService drops what was fetched when it changes. */
    public static boolean a;

    private final File savedFile;
    private final Gson gson = new Gson();
    private final List<LubanModuleInfo> modules = new CopyOnWriteArrayList<>();
    private final List<LubanModuleInfo> saved = new CopyOnWriteArrayList<>();
    private final List<d> listeners = new CopyOnWriteArrayList<>();
    private final Map<String, Map<String, String>> pending = new LinkedHashMap<>();
    private final ExecutorService executor = Executors.newSingleThreadExecutor(r -> {
        Thread thread = new Thread(r, "luban");
        thread.setDaemon(true);
        return thread;
    });
    private final Handler mainHandler = new Handler(Looper.getMainLooper());
    private volatile boolean background;

    public e(Context context) {
        savedFile = new File(new File(context.getFilesDir(), "luban"), "modules.json");
        try (Reader reader = new InputStreamReader(new FileInputStream(savedFile), StandardCharsets.UTF_8)) {
            List<LubanModuleInfo> list = gson.fromJson(reader, new TypeToken<List<LubanModuleInfo>>() {
            }.getType());
            if (list != null) {
                saved.addAll(list);
            }
        } catch (IOException | RuntimeException ignored) {
            // Nothing saved yet, or unreadable: the server answers alone.
        }
    }

    /** Environment changed: what was fetched or saved came from the other one and is dropped. */
    public void a() {
        modules.clear();
        saved.clear();
        savedFile.delete();
    }

    public void a(d listener) {
        if (listener != null && !listeners.contains(listener)) {
            listeners.add(listener);
        }
    }

    /**
     * The module's config for the query: what was fetched before, else fetched now, else what was
     * saved; null when there is none.
     */
    public JsonObject b(String module, Map<String, String> query) {
        LubanModuleInfo info = find(modules, module, query);
        if (info == null) {
            info = fetch(module, query);
            if (info != null) {
                keep(info);
            } else {
                info = find(saved, module, query);
            }
        }
        return info == null ? null : info.data;
    }

    /**
     * Fetches the module again in the background; when its config changed, the listeners are told
     * on the main thread. In background mode the update waits until the app comes back.
     */
    public void a(String module, Map<String, String> query) {
        if (background) {
            synchronized (pending) {
                pending.put(module, query);
            }
            return;
        }
        executor.execute(() -> {
            LubanModuleInfo fresh = fetch(module, query);
            if (fresh == null) {
                return;
            }
            LubanModuleInfo old = find(modules, module, query);
            keep(fresh);
            if (old == null || !fresh.data.equals(old.data)) {
                mainHandler.post(() -> {
                    for (d listener : listeners) {
                        listener.onChange(module, fresh.data);
                    }
                });
            }
        });
    }

    /** Copies of every module fetched. */
    public List<LubanModuleInfo> b() {
        List<LubanModuleInfo> all = new ArrayList<>();
        for (LubanModuleInfo info : modules) {
            all.add(info.deepCopy());
        }
        return all;
    }

    /** Background mode holds updates back; leaving it runs those that waited. */
    public void a(boolean background) {
        this.background = background;
        if (!background) {
            Map<String, Map<String, String>> waiting;
            synchronized (pending) {
                waiting = new LinkedHashMap<>(pending);
                pending.clear();
            }
            for (Map.Entry<String, Map<String, String>> entry : waiting.entrySet()) {
                a(entry.getKey(), entry.getValue());
            }
        }
    }

    private static LubanModuleInfo find(List<LubanModuleInfo> list, String module, Map<String, String> query) {
        for (LubanModuleInfo info : list) {
            if (info.moduleName != null && info.moduleName.equals(module)
                    && LubanModuleInfo.mapIsEquals(info.moduleParam, query)) {
                return info;
            }
        }
        return null;
    }

    private LubanModuleInfo fetch(String module, Map<String, String> query) {
        if (module == null) {
            return null;
        }
        File server = new File(System.getProperty("luban.config.dir",
                new File(System.getProperty("java.io.tmpdir"), "luban-config").getPath()));
        try (InputStream in = LubanService.urlFactory.obtainUrl(
                new File(server, module + ".json").toURI().toString()).openStream()) {
            LubanModuleInfo info = new LubanModuleInfo();
            info.moduleName = module;
            info.moduleParam = query;
            info.data = JsonParser.parseReader(new InputStreamReader(in, StandardCharsets.UTF_8)).getAsJsonObject();
            info.timeStamp = String.valueOf(info.time);
            return info;
        } catch (IOException | RuntimeException ex) {
            return null;
        }
    }

    private synchronized void keep(LubanModuleInfo info) {
        modules.remove(find(modules, info.moduleName, info.moduleParam));
        modules.add(info);
        saved.remove(find(saved, info.moduleName, info.moduleParam));
        saved.add(info);
        savedFile.getParentFile().mkdirs();
        try (Writer writer = new OutputStreamWriter(new FileOutputStream(savedFile), StandardCharsets.UTF_8)) {
            gson.toJson(new ArrayList<>(saved), writer);
        } catch (IOException | RuntimeException ignored) {
            // Not saved: the next launch fetches from the server.
        }
    }
}

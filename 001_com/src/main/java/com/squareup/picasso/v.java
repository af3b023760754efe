// The Picasso fork's engine entry (own code):
// keeps the app context, the data loader and the settings the app sets up; its image requests (e0)
// are loaded by the fork's request creator (g0) over Glide 3.7 (served).
package com.squareup.picasso;

import android.content.Context;
import android.net.Uri;
import android.util.Log;

import com.bumptech.glide.ForkRequestManager;
import com.bumptech.glide.request.target.Target;

import com.squareup.picasso.load.data.c;
import com.squareup.picasso.model.e;

import java.util.Collections;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.WeakHashMap;
import java.util.concurrent.CopyOnWriteArrayList;

public final class v {
    static volatile Context context;
    static volatile c loader;
    static volatile e config;

    private static final v INSTANCE = new v();

    /** Where an image came from. */
    public enum i {
        MEMORY, DISK, NETWORK
    }

    /** A request's priority. */
    public enum l {
        LOW, NORMAL, HIGH, IMMEDIATE, priority
    }

    /** Listeners told of every request's result (none unless the app adds one). */
    static final List<h0> listeners = new CopyOnWriteArrayList<>();
    /** The engine's settings; the stand-in keeps its defaults: no monitoring tags, no boosts. */
    static volatile boolean logResults;
    static volatile int priorityLevel;
    static volatile String[] boostTags = new String[0];

    /** Targets whose load has started and not ended, and targets waiting for an image to load. */
    public static final Targets i0 = new Targets();
    private final Set<Object> waiting =
            Collections.synchronizedSet(Collections.newSetFromMap(new WeakHashMap<Object, Boolean>()));
    private final Set<String> loading = Collections.synchronizedSet(new HashSet<>());

    /** The targets whose loads run, held weakly. */
    public static final class Targets {
        private final Map<Target, Boolean> started =
                Collections.synchronizedMap(new WeakHashMap<Target, Boolean>());

        /** A load into the target has started. */
        public void c(Target target) {
            started.put(target, Boolean.TRUE);
        }

        public boolean isStarted(Target target) {
            return started.containsKey(target);
        }
    }

    private v() {
    }

    /** The engine, set up with the app context. */
    public static v J0(Context appContext) {
        if (context == null && appContext != null) {
            e0(appContext);
        }
        return INSTANCE;
    }

    /** A request for the image at the URL. */
    public e0 t0(String url) {
        return new e0(this, url, context);
    }

    /** A request for the image at the Uri (a file, content or network address). */
    public e0 q0(Uri uri) {
        return new e0(this, uri, context);
    }

    /** Whether the engine serves this URL from its own store: it keeps none, so never. */
    public boolean l0(String url) {
        return false;
    }

    /** The app context. */
    public Context h() {
        return context;
    }

    /** Starts Glide requests for the context's page. */
    public ForkRequestManager R(Context pageContext) {
        return new ForkRequestManager(pageContext == null ? context : pageContext);
    }

    /** A target with nothing to load yet waits here. */
    public void u(k0 target) {
        waiting.add(target);
    }

    public void t(z target) {
        waiting.add(target);
    }

    /** The URL is loaded past the cache. */
    public void r(String url) {
        if (logResults) {
            Log.d("image", "past the cache: " + url);
        }
    }

    /** The URL's load is over. */
    public void v(String url) {
        loading.remove(url);
    }

    /** Whether a load of the URL runs. */
    public boolean isLoading(String url) {
        return loading.contains(url);
    }

    public static List<h0> U() {
        return listeners;
    }

    /** Whether each result is logged. */
    public static boolean N() {
        return logResults;
    }

    /** The engine-wide priority level (0: none, 2: default, 3: high). */
    public static int V() {
        return priorityLevel;
    }

    /** Whether monitoring tags boost requests, and the tags that do. */
    public static boolean H() {
        return boostTags.length > 0;
    }

    public static String[] J() {
        return boostTags;
    }

    /** The boost's name, recorded on a request it boosts. */
    public static String K() {
        return "tag";
    }

    /** What a boost does: raise the priority, the thread priority, the fast flag. */
    public static boolean I() {
        return true;
    }

    public static boolean L() {
        return true;
    }

    public static boolean G() {
        return false;
    }

    /** Whether requests get an automatic monitoring tag from the page. */
    public static boolean C() {
        return false;
    }

    /** A load has started. */
    public static void A0(String tag, String url, m record, boolean skipCache) {
        if (url != null) {
            INSTANCE.loading.add(url);
        }
        record.started = System.currentTimeMillis();
        record.skipCache = skipCache;
    }

    /** A load has ended: 0 loaded, 1 failed, 2 cleared. */
    public static void B0(String tag, String url, int result, m record) {
        record.ended = System.currentTimeMillis();
        record.result = result;
        if (logResults) {
            Log.d(tag == null ? "image" : tag, url + " -> " + result + " in " + (record.ended - record.l) + " ms");
        }
    }

    /** Sets up the engine for the app. */
    public static void e0(Context appContext) {
        context = appContext.getApplicationContext();
    }

    /** Sets up the engine's disk cache for the app. */
    public static void h0(Context appContext) {
        e0(appContext);
    }

    /** The loader that fetches image data; null keeps the engine's own. */
    public static void E0(c dataLoader) {
        loader = dataLoader;
    }

    /** The engine's settings; null keeps its defaults. */
    public static void D0(e engineConfig) {
        config = engineConfig;
    }
}

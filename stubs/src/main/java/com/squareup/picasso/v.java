// Stand-in for the image-loading engine's entry (the maker's image SDK, outside code, not served):
// keeps the app context, the data loader and the settings the app sets up; its image requests (e0)
// are handed on to Picasso 2.5.2 (served).
package com.squareup.picasso;

import android.content.Context;

import com.squareup.picasso.load.data.c;
import com.squareup.picasso.model.e;

public final class v {
    static volatile Context context;
    static volatile c loader;
    static volatile e config;

    private static final v INSTANCE = new v();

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
        return new e0(context, url);
    }

    /** A request for the image at the Uri (a file, content or network address). */
    public e0 q0(android.net.Uri uri) {
        return new e0(context, uri == null ? null : uri.toString());
    }

    /** Whether the engine serves this URL from its own store: it keeps none, so never. */
    public boolean l0(String url) {
        return false;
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

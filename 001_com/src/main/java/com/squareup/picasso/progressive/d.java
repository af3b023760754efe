package com.squareup.picasso.progressive;

import android.view.View;

import com.bumptech.glide.load.Key;

import java.lang.ref.WeakReference;
import java.nio.charset.Charset;
import java.security.MessageDigest;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/**
 * Progressive display: the key that names one display of an image in one view, and the view that a
 * URL's display goes to.
 */
public final class d {
    private static final Map<String, WeakReference<View>> VIEWS = new ConcurrentHashMap<>();

    private d() {
    }

    /** The key of the URL's display at this size in this view. */
    public static Key c(String url, int width, int height, long time, int viewHash, int errorResId,
                        boolean progressive, boolean gif, int quality, boolean debug) {
        final String id = url + '@' + width + 'x' + height + '#' + viewHash + (progressive ? "p" : "");
        return new Key() {
            @Override
            public void updateDiskCacheKey(MessageDigest digest) {
                digest.update(id.getBytes(Charset.forName("UTF-8")));
            }

            @Override
            public boolean equals(Object o) {
                return o instanceof Key && o.toString().equals(id);
            }

            @Override
            public int hashCode() {
                return id.hashCode();
            }

            @Override
            public String toString() {
                return id;
            }
        };
    }

    /** The URL's display now goes to the view. */
    public static void a(String url, Key key, View view) {
        VIEWS.put(url, new WeakReference<>(view));
    }

    /** The view the URL's display goes to, or null. */
    public static View b(String url) {
        WeakReference<View> view = VIEWS.get(url);
        return view == null ? null : view.get();
    }
}

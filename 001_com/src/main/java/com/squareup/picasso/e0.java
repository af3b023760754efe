// The image SDK's request builder: one image request of the engine (v), loaded by the fork's request
// creator (g0) over Glide 3.7 (served); it adds the display options the callers chain before g0's.
package com.squareup.picasso;

import android.content.Context;
import android.widget.ImageView;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

public class e0 extends g0 {

    /** Listeners for a URL's progressive display, by URL. */
    private static final Map<String, d> progressListeners = new ConcurrentHashMap<>();

    /** Told of a URL's progressive display. */
    public interface d {
    }

    /** Registers the URL's progressive-display listener. */
    public static void a(String url, d listener) {
        progressListeners.put(url, listener);
    }

    /** The URL's load is over: its listener goes. */
    public static void c(String url) {
        progressListeners.remove(url);
    }

    e0(v engine, Object source, Context context) {
        super(engine, source, context);
    }

    /** What the disk cache keeps of the image; NONE keeps nothing. */
    @Override
    public e0 w(com.squareup.picasso.i strategy) {
        super.w(strategy);
        return this;
    }

    /** Display option of the SDK's own renderer; Glide's plain display is kept. */
    public e0 x() {
        return this;
    }

    /** Display option of the SDK's own renderer; Glide's plain display is kept. */
    public e0 o() {
        return this;
    }

    /** Display option of the SDK's own renderer; Glide's plain display is kept. */
    public e0 a() {
        return this;
    }

    /** Display option of the SDK's own renderer; Glide's plain display is kept. */
    public e0 d() {
        return this;
    }

    /** The drawable shown until the image is there. */
    public e0 b(int placeholderResId) {
        y(placeholderResId);
        return this;
    }

    /** Loads the image into the view. */
    public void H(ImageView target) {
        J(target);
    }
}

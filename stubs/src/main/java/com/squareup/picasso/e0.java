// Stand-in for the image SDK's request builder (outside code, not served): one image request, handed
// on to Picasso 2.5.2 (served), which fetches, caches and shows the image.
package com.squareup.picasso;

import android.content.Context;
import android.widget.ImageView;

public class e0 {
    private final Context context;
    private final String url;
    private t networkPolicy;
    private i diskCache = i.ALL;
    private h0 listener;
    private int targetWidth;
    private int targetHeight;
    private boolean centerCrop;
    private int placeholderResId;
    private Transformation transformation;

    /** Listeners for a URL's progressive display, by URL. */
    private static final java.util.Map<String, d> progressListeners = new java.util.concurrent.ConcurrentHashMap<>();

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

    e0(Context context, String url) {
        this.context = context;
        this.url = url;
    }

    /** What the disk cache keeps of the image; NONE keeps nothing. */
    public e0 w(i strategy) {
        diskCache = strategy;
        return this;
    }

    public e0 T(t policy) {
        networkPolicy = policy;
        return this;
    }

    /** Display option of the SDK's own renderer (no fade); Picasso's plain display is kept. */
    public e0 V() {
        return this;
    }

    /** Display option of the SDK's own renderer (static image); Picasso's plain display is kept. */
    public e0 A() {
        return this;
    }

    /** Display option of the SDK's own renderer; Picasso's plain display is kept. */
    public e0 x() {
        return this;
    }

    /** Display option of the SDK's own renderer; Picasso's plain display is kept. */
    public e0 o() {
        return this;
    }

    /** Display option of the SDK's own renderer; Picasso's plain display is kept. */
    public e0 a() {
        return this;
    }

    /** Display option of the SDK's own renderer; Picasso's plain display is kept. */
    public e0 d() {
        return this;
    }

    /** The drawable shown until the image is there. */
    public e0 b(int placeholderResId) {
        this.placeholderResId = placeholderResId;
        return this;
    }

    /** Changes the loaded bitmap before it is shown (rounded corners ...). */
    public e0 l0(Transformation transformation) {
        this.transformation = transformation;
        return this;
    }

    public e0 R(h0 requestListener) {
        listener = requestListener;
        return this;
    }

    /** Scales the image to this size. */
    public e0 i0(int width, int height) {
        targetWidth = width;
        targetHeight = height;
        return this;
    }

    /** Crops the scaled image to fill the size, centred. */
    public e0 q() {
        centerCrop = true;
        return this;
    }

    /** Loads the image at once on this thread (not the main one) and gives its bitmap. */
    public android.graphics.Bitmap E() throws java.io.IOException {
        return request().get();
    }

    /** Loads the image into the view. */
    public void J(ImageView target) {
        request().into(target);
    }

    /** Loads the image into the view. */
    public void H(ImageView target) {
        J(target);
    }

    /** Loads the image into the view, telling the listener and then the callback how it went. */
    public void K(ImageView target, f callback) {
        request().into(target, callback(target, callback));
    }

    /** Targets whose load runs: Picasso holds its targets weakly. */
    private static final java.util.Set<Target> RUNNING = java.util.Collections.synchronizedSet(new java.util.HashSet<Target>());

    /** Loads the image as a bitmap into the target. */
    public void O(final k0 target) {
        Target picassoTarget = new Target() {
            @Override
            public void onBitmapLoaded(android.graphics.Bitmap bitmap, Picasso.LoadedFrom from) {
                RUNNING.remove(this);
                target.onBitmapLoaded(bitmap, v.i.valueOf(from.name()));
            }

            @Override
            public void onBitmapFailed(android.graphics.drawable.Drawable errorDrawable) {
                RUNNING.remove(this);
                target.onBitmapFailed(errorDrawable);
            }

            @Override
            public void onPrepareLoad(android.graphics.drawable.Drawable placeHolderDrawable) {
                target.onPrepareLoad(placeHolderDrawable);
            }
        };
        RUNNING.add(picassoTarget);
        request().into(picassoTarget);
    }

    /** Fetches the image into the cache only. */
    public void z(f callback) {
        request().fetch(callback(null, callback));
    }

    private RequestCreator request() {
        // a plain path is a file on this device (a downloaded image)
        RequestCreator creator = url != null && url.startsWith("/")
                ? Picasso.with(context).load(new java.io.File(url)) : Picasso.with(context).load(url);
        if (networkPolicy != null) {
            creator.networkPolicy(NetworkPolicy.valueOf(networkPolicy.name()));
        }
        if (diskCache == i.NONE) {
            creator.networkPolicy(NetworkPolicy.NO_STORE);
        }
        if (targetWidth > 0 || targetHeight > 0) {
            creator.resize(targetWidth, targetHeight);
        }
        if (centerCrop) {
            creator.centerCrop();
        }
        if (placeholderResId != 0) {
            creator.placeholder(placeholderResId);
        }
        if (transformation != null) {
            creator.transform(transformation);
        }
        return creator;
    }

    private Callback callback(final ImageView target, final f callback) {
        return new Callback() {
            @Override
            public void onSuccess() {
                if (listener != null && listener.b(target == null ? null : target.getDrawable(), url, false, true)) {
                    return;
                }
                if (callback != null) {
                    callback.onSuccess();
                }
            }

            @Override
            public void onError() {
                if (listener != null && listener.a(new java.io.IOException("image not loaded: " + url), url, true)) {
                    return;
                }
                if (callback != null) {
                    callback.a();
                }
            }
        };
    }
}

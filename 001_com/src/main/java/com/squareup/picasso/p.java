/*
 * Fans one Glide request's outcome out to several h0 listeners: first the engine list passed in,
 * then those added with c. The counter hears each outcome first (b(false) on failure, b(true) on
 * success), and a failure is logged when log is set.
 */
package com.squareup.picasso;

import android.util.Log;

import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.target.Target;

import java.util.ArrayList;
import java.util.List;

/**
 * A request's listeners: those of the engine and the request's own, told of its result in that
 * order; the counter hears every result.
 */
class p implements RequestListener<Object, Object> {
    private final List<h0> engineListeners;
    private final a counter;
    private final boolean log;
    private final List<h0> own = new ArrayList<>();

    p(List<h0> engineListeners, a counter, boolean log) {
        this.engineListeners = engineListeners;
        this.counter = counter;
        this.log = log;
    }

    void c(h0 listener) {
        own.add(listener);
    }

    @Override
    public boolean onException(Exception e, Object model, Target<Object> target, boolean isFirstResource) {
        counter.b(false);
        if (log) {
            Log.d("image", "failed: " + model, e);
        }
        boolean handled = false;
        // |= does not short-circuit, so every listener is called even after one returns true; a
        // true result then keeps Glide from telling the target.
        for (h0 listener : all()) {
            handled |= listener.a(e, model, isFirstResource);
        }
        return handled;
    }

    @Override
    public boolean onResourceReady(Object resource, Object model, Target<Object> target, boolean isFromMemoryCache,
                                   boolean isFirstResource) {
        counter.b(true);
        boolean handled = false;
        for (h0 listener : all()) {
            handled |= listener.b(resource, model, isFromMemoryCache, isFirstResource);
        }
        return handled;
    }

    private List<h0> all() {
        // A fresh copy on each call, so a listener added with c during a pass is only heard in
        // later passes.
        List<h0> all = new ArrayList<>(engineListeners);
        all.addAll(own);
        return all;
    }
}

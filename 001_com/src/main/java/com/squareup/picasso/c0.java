package com.squareup.picasso;

import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.target.Target;

/**
 * Hands a request's result on to a {@link d} callback; the result still goes on to the target.
 */
class c0 implements RequestListener<Object, Object> {
    private final d callback;

    c0(d callback) {
        this.callback = callback;
    }

    @Override
    public boolean onException(Exception e, Object model, Target<Object> target, boolean isFirstResource) {
        callback.a(false);
        return false;
    }

    @Override
    public boolean onResourceReady(Object resource, Object model, Target<Object> target, boolean isFromMemoryCache,
                                   boolean isFirstResource) {
        callback.a(true);
        return false;
    }
}

// Stand-in for the image SDK's fork of Glide 3's request builder (outside code, not served): the fork's
// request options over a Glide 3.7 request (served), which fetches, decodes, caches and shows the image.
package com.bumptech.glide;

import android.graphics.drawable.Drawable;
import android.view.animation.Animation;

import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.load.resource.bitmap.BitmapTransformation;
import com.bumptech.glide.request.FutureTarget;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.target.Target;

import java.util.ArrayList;
import java.util.List;

@SuppressWarnings({"unchecked", "rawtypes"})
public class e {
    final GenericRequestBuilder builder;
    private final List<RequestListener> listeners = new ArrayList<>();
    /** The fork engine's own options (a log tag, its load record, its thread-pool priority and flags):
     * Glide 3.7 has none of them, so they are kept with the request and change nothing in the load. */
    String tag;
    Object record;
    Enum<?> threadPriority;
    boolean preferFast;
    boolean tracked;
    boolean offlineFirst;

    e(GenericRequestBuilder builder) {
        this.builder = builder;
    }

    /** Whether the memory cache is skipped. */
    public e H(boolean skipMemoryCache) {
        builder.skipMemoryCache(skipMemoryCache);
        return this;
    }

    public e j(DiskCacheStrategy strategy) {
        builder.diskCacheStrategy(strategy);
        return this;
    }

    /** The drawable shown when the load fails. */
    public e B(Drawable error) {
        builder.error(error);
        return this;
    }

    /** The placeholder shown while the image loads. */
    public e m(int placeholderResId) {
        builder.placeholder(placeholderResId);
        return this;
    }

    public e n(Drawable placeholder) {
        builder.placeholder(placeholder);
        return this;
    }

    /** Loads the image at this size instead of the target's. */
    public e z(int width, int height) {
        builder.override(width, height);
        return this;
    }

    public e C(Priority priority) {
        builder.priority(priority);
        return this;
    }

    public e G(float sizeMultiplier) {
        builder.sizeMultiplier(sizeMultiplier);
        return this;
    }

    /** Shows a thumbnail of this fraction of the size first. */
    public e L(float thumbnailSize) {
        builder.thumbnail(thumbnailSize);
        return this;
    }

    /** Shows the result of this request first (null: none). */
    public e M(e thumbnail) {
        builder.thumbnail(thumbnail == null ? null : thumbnail.builder);
        return this;
    }

    public e l() {
        builder.dontAnimate();
        return this;
    }

    public e a(Animation animation) {
        builder.animate(animation);
        return this;
    }

    public e N(BitmapTransformation... transformations) {
        builder.transform(transformations);
        return this;
    }

    /** Listeners told of the result, in the order added; the first that handles it ends the telling. */
    public e u(RequestListener listener) {
        listeners.add(listener);
        return this;
    }

    public e i(RequestListener listener) {
        return u(listener);
    }

    public e g(RequestListener listener) {
        return u(listener);
    }

    public e J(String logTag) {
        tag = logTag;
        return this;
    }

    public e D(Object loadRecord) {
        record = loadRecord;
        return this;
    }

    public e K(Enum<?> priority) {
        threadPriority = priority;
        return this;
    }

    public e x(boolean fast) {
        preferFast = fast;
        return this;
    }

    public e k() {
        tracked = true;
        return this;
    }

    public e E(boolean offline) {
        offlineFirst = offline;
        return this;
    }

    /** Starts the load into the target. */
    public <Y extends Target> Y t(Y target, boolean keepPrevious) {
        return (Y) listen().into(target);
    }

    /** Starts the load at this size; the future gives the result (off the main thread). */
    public FutureTarget q(int width, int height) {
        return listen().into(width, height);
    }

    private GenericRequestBuilder listen() {
        if (!listeners.isEmpty()) {
            final List<RequestListener> all = new ArrayList<>(listeners);
            builder.listener(new RequestListener() {
                @Override
                public boolean onException(Exception error, Object model, Target target, boolean isFirstResource) {
                    for (RequestListener listener : all) {
                        if (listener.onException(error, model, target, isFirstResource)) {
                            return true;
                        }
                    }
                    return false;
                }

                @Override
                public boolean onResourceReady(Object resource, Object model, Target target, boolean isFromMemoryCache,
                                               boolean isFirstResource) {
                    for (RequestListener listener : all) {
                        if (listener.onResourceReady(resource, model, target, isFromMemoryCache, isFirstResource)) {
                            return true;
                        }
                    }
                    return false;
                }
            });
        }
        return builder;
    }
}

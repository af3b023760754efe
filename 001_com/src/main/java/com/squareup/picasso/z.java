// The Picasso fork's load callback: a target the caller sizes and
// shows itself; the request keeps its Glide 3.7 target (served) here so that a repeat load reuses it.
package com.squareup.picasso;

import android.graphics.drawable.Drawable;

import com.bumptech.glide.load.resource.drawable.GlideDrawable;
import com.bumptech.glide.request.animation.GlideAnimation;
import com.bumptech.glide.request.target.Target;

public abstract class z {
    public Target target;
    /** True when the caller shows the image itself: the request leaves the view alone. */
    public boolean isUserControl;
    public GlideAnimation animation;
    private i0 request;

    public void setTarget(Target target) {
        this.target = target;
    }

    public void setRequest(i0 request) {
        this.request = request;
    }

    /** The running load, or null. */
    public i0 getRequest() {
        return request;
    }

    /** Tells the request the size to load at. */
    public abstract void getSize(j0 sizeReceiver);

    public abstract void onResourceReady(GlideDrawable resource, v.i from);

    public void onLoadStarted(Drawable placeholder) {
    }

    public void onLoadCleared(Drawable placeholder) {
    }

    public void onLoadFailed(Exception error, Drawable errorDrawable) {
    }
}

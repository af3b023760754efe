package com.squareup.picasso;

import android.widget.ImageView;

import com.bumptech.glide.request.target.GlideDrawableImageViewTarget;

/**
 * Shows a request's image (still or animated) in a view.
 */
class j extends GlideDrawableImageViewTarget {
    /** The hash of the view's attach state the load began in (-1: any). */
    final int attachHash;

    j(ImageView view, int attachHash) {
        super(view);
        this.attachHash = attachHash;
    }
}

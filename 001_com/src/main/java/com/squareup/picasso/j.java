package com.squareup.picasso;

import android.view.View;
import android.widget.ImageView;

import com.bumptech.glide.request.target.GlideDrawableImageViewTarget;
import com.bumptech.glide.request.target.SizeReadyCallback;
import com.bumptech.glide.request.target.Target;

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

    /** A gone view is never laid out: its image loads at its own size (shown once the view shows). */
    @Override
    public void getSize(SizeReadyCallback sizeReceiver) {
        if (view.getVisibility() == View.GONE) {
            sizeReceiver.onSizeReady(Target.SIZE_ORIGINAL, Target.SIZE_ORIGINAL);
        } else {
            super.getSize(sizeReceiver);
        }
    }
}

package com.priratia.xgfe.android.kmall.utils.view.tablayout;

import android.content.res.Resources;

import com.sankuai.android.share.util.RoundCornerTransformation;
import com.squareup.picasso.Transformation;

/**
 * The Picasso transformation that rounds a loaded picture's corners by a radius given in dp
 * (RoundCornerTransformation, at the screen's density).
 */
public final class RoundCornerTransform {

    private RoundCornerTransform() {
    }

    public static Transformation create(int radiusDp) {
        int radius = Math.round(radiusDp * Resources.getSystem().getDisplayMetrics().density);
        return new RoundCornerTransformation(null, radius, 0);
    }
}

package com.priratia.xgfe.android.kmall.common.image;

import android.widget.ImageView;

import com.priratia.xgfe.android.kmall.R;
import com.squareup.picasso.Picasso;

/**
 * Loads a network image into a view in one of the page styles: each style shows its placeholder
 * while loading and when the image can't be had.
 */
public final class ImageLoader {

    /** A small icon (a block's title icon). */
    public static final int ICON_STYLE = 0;

    /** A banner picture. */
    public static final int BANNER_STYLE = 1;

    private ImageLoader() {
    }

    public static void load(ImageView view, String url, int style) {
        int placeholder = style == BANNER_STYLE ? R.drawable.img_ph_banner : R.drawable.img_ph_list;
        Picasso.with(view.getContext())
                .load(url)
                .placeholder(placeholder)
                .error(placeholder)
                .into(view);
    }
}

package com.priratia.xgfe.android.kmall.component.imageloader.strategy;

import android.support.annotation.DrawableRes;
import android.text.TextUtils;
import android.widget.ImageView;

import com.priratia.xgfe.android.kmall.R;
import com.squareup.picasso.Picasso;

import java.util.List;

/**
 * How a kind of image is loaded: the picture shown while it loads and when it fails.
 */
public final class ImageLoadStrategy {

    /** Banners and other wide pictures. */
    public static final ImageLoadStrategy DEFAULT_TYPE = new ImageLoadStrategy(R.drawable.img_ph_banner);
    /** Goods pictures in lists and cards. */
    public static final ImageLoadStrategy GOODS_IMAGE_OPTION = new ImageLoadStrategy(R.drawable.img_ph_list);
    /** Whole pictures in the image viewer. */
    public static final ImageLoadStrategy VIEWER_IMAGE = new ImageLoadStrategy(R.drawable.img_ph_list_big);

    @DrawableRes
    private final int placeholder;

    private ImageLoadStrategy(@DrawableRes int placeholder) {
        this.placeholder = placeholder;
    }

    /** Loads {@code url} into {@code imageView}; without a url the view shows the placeholder. */
    public static void load(ImageView imageView, String url, ImageLoadStrategy strategy) {
        Picasso.with(imageView.getContext())
                .load(TextUtils.isEmpty(url) ? null : url)
                .placeholder(strategy.placeholder)
                .error(strategy.placeholder)
                .into(imageView);
    }

    /** A goods' small picture in a list row. */
    public static final ImageLoadStrategy GOODS_THUMBNAIL = new ImageLoadStrategy(R.drawable.img_ph_list);

    /** Loads the first of a goods' pictures; without one the view shows the placeholder. */
    public static void loadImage(ImageView imageView, List<String> urls, ImageLoadStrategy strategy) {
        load(imageView, urls == null || urls.isEmpty() ? null : urls.get(0), strategy);
    }
}

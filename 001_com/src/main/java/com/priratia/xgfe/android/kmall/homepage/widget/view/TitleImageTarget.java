package com.priratia.xgfe.android.kmall.homepage.widget.view;

import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.view.View;
import android.widget.ImageView;

import com.squareup.picasso.Picasso;
import com.squareup.picasso.Target;

/** A card's title picture: shown once loaded, hidden when it can't be had. */
class TitleImageTarget implements Target {
    private final ImageView view;

    TitleImageTarget(ImageView view) {
        this.view = view;
        // Picasso holds targets weakly: the view keeps this one while it loads.
        view.setTag(this);
    }

    @Override
    public void onBitmapLoaded(Bitmap bitmap, Picasso.LoadedFrom from) {
        view.setImageBitmap(bitmap);
        view.setVisibility(View.VISIBLE);
    }

    @Override
    public void onBitmapFailed(Drawable errorDrawable) {
        view.setVisibility(View.GONE);
    }

    @Override
    public void onPrepareLoad(Drawable placeHolderDrawable) {
    }
}

// The Picasso fork's bitmap target: told when a request starts,
// and of its bitmap or its failure.
package com.squareup.picasso;

import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;

public interface k0 {
    void onBitmapLoaded(Bitmap bitmap, v.i from);

    void onBitmapFailed(Drawable errorDrawable);

    void onPrepareLoad(Drawable placeHolderDrawable);
}

// Stand-in for the maker's review image library (com.sankuai.meituan.review.image.common.ImageLoader): loads pictures through Picasso.
package com.sankuai.meituan.review.image.common;

import android.content.Context;
import android.net.Uri;
import android.widget.ImageView;

import com.squareup.picasso.Callback;
import com.squareup.picasso.Picasso;

public class ImageLoader implements ImageContext {
    private final Picasso picasso;
    private int placeholder;

    public ImageLoader(Context context, Picasso picasso) {
        this.picasso = picasso != null ? picasso : Picasso.with(context.getApplicationContext());
    }

    public void setPlaceholder(int placeholder) {
        this.placeholder = placeholder;
    }

    @Override
    public Picasso getPicasso() {
        return picasso;
    }

    @Override
    public int getPlaceholder() {
        return placeholder;
    }

    /** Loads uri into view, turned by rotation degrees; a null uri shows the placeholder only. */
    public static void load(ImageContext context, Uri uri, ImageView view, int placeholder, int rotation, Callback callback) {
        int holder = placeholder != 0 ? placeholder : context.getPlaceholder();
        if (uri == null) {
            view.setImageResource(holder);
            return;
        }
        context.getPicasso().load(uri).placeholder(holder).rotate(rotation).fit().centerCrop().into(view, callback);
    }
}

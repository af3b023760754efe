// Stand-in for the pay SDK's host configuration (outside code, not served): the signed-in user's
// token (none: sign-in is not rebuilt) and an image loader that hands on to Picasso.
package com.meituan.android.paybase.config;

import android.graphics.Bitmap;
import android.widget.ImageView;

import com.squareup.picasso.Picasso;
import com.squareup.picasso.RequestCreator;

import java.io.File;

public class PayConfigManager {
    private static final PayConfigManager INSTANCE = new PayConfigManager();

    public static PayConfigManager getInstance() {
        return INSTANCE;
    }

    public String getUserToken() {
        return "";
    }

    public ImageLoader getImageLoader() {
        return new ImageLoader();
    }

    /** One image request: a drawable id or a file path, with its size and pixel options. */
    public static class ImageLoader {
        private Object source;
        private int width;
        private int height;
        private boolean centerInside;
        private Bitmap.Config config;

        public ImageLoader load(int resId) {
            source = resId;
            return this;
        }

        public ImageLoader load(String path) {
            source = path;
            return this;
        }

        public ImageLoader resize(int width, int height) {
            this.width = width;
            this.height = height;
            return this;
        }

        public ImageLoader centerInside() {
            centerInside = true;
            return this;
        }

        public ImageLoader config(Bitmap.Config config) {
            this.config = config;
            return this;
        }

        public void into(ImageView view) {
            Picasso picasso = Picasso.with(view.getContext());
            RequestCreator request = source instanceof Integer ? picasso.load((Integer) source)
                    : picasso.load(new File((String) source));
            if (width > 0 && height > 0) {
                request.resize(width, height);
                if (centerInside) {
                    request.centerInside();
                }
            }
            if (config != null) {
                request.config(config);
            }
            request.into(view);
        }
    }
}

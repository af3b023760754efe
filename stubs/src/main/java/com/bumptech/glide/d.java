// Stand-in for the image SDK's fork of Glide 3's drawable request (outside code, not served), over
// Glide 3.7's DrawableTypeRequest (served).
package com.bumptech.glide;

import com.bumptech.glide.load.resource.bitmap.BitmapTransformation;

import java.io.File;
import java.util.concurrent.Future;

public class d extends e {

    public d(DrawableTypeRequest<?> request) {
        super(request);
    }

    /** The same request decoded as a still bitmap. */
    public a p0() {
        return new a(((DrawableTypeRequest<?>) builder).asBitmap());
    }

    /** The same request decoded as an animated GIF. */
    public h q0() {
        return new h(((DrawableTypeRequest<?>) builder).asGif());
    }

    public d U() {
        ((DrawableTypeRequest<?>) builder).dontTransform();
        return this;
    }

    public d o0(BitmapTransformation... transformations) {
        ((DrawableTypeRequest<?>) builder).transform(transformations);
        return this;
    }

    /** Downloads the source file only, at this size. */
    public Future<File> s0(int width, int height) {
        return ((DrawableTypeRequest<?>) builder).downloadOnly(width, height);
    }
}

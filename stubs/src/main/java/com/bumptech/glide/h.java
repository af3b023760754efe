// Stand-in for the image SDK's fork of Glide 3's GIF request builder (outside code, not served), over
// Glide 3.7's GifRequestBuilder (served).
package com.bumptech.glide;

import com.bumptech.glide.load.resource.bitmap.BitmapTransformation;

public class h extends e {

    h(GifRequestBuilder<?> request) {
        super(request);
    }

    public h T() {
        ((GifRequestBuilder<?>) builder).dontTransform();
        return this;
    }

    public h m0(BitmapTransformation... transformations) {
        ((GifRequestBuilder<?>) builder).transformFrame(transformations);
        return this;
    }
}

// Stand-in for the image SDK's fork of Glide 3's bitmap request builder (outside code, not served), over
// Glide 3.7's BitmapRequestBuilder (served).
package com.bumptech.glide;

import com.bumptech.glide.load.DecodeFormat;
import com.bumptech.glide.load.resource.bitmap.BitmapTransformation;

public class b extends e {

    b(BitmapRequestBuilder<?, ?> request) {
        super(request);
    }

    private BitmapRequestBuilder<?, ?> bitmaps() {
        return (BitmapRequestBuilder<?, ?>) builder;
    }

    /** Decodes no larger than the target (never upscaled). */
    public b R() {
        bitmaps().atMost();
        return this;
    }

    /** Decodes near the target's size. */
    public b Q() {
        bitmaps().approximate();
        return this;
    }

    public b V() {
        bitmaps().dontTransform();
        return this;
    }

    public b r0(BitmapTransformation... transformations) {
        bitmaps().transform(transformations);
        return this;
    }

    public b f0(DecodeFormat format) {
        bitmaps().format(format);
        return this;
    }
}

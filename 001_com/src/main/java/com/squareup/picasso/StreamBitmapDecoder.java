package com.squareup.picasso;

import android.graphics.Bitmap;

import java.io.IOException;
import java.io.InputStream;

/**
 * Same as FileStreamDecoder, but reads from the source's stream and closes it, so that stream
 * cannot be read again afterwards.
 */
class StreamBitmapDecoder implements com.bumptech.glide.load.e<com.bumptech.glide.load.model.g, com.bumptech.glide.load.resource.gifbitmap.a> {
    private BitmapStreamDecoder streamDecoder;

    StreamBitmapDecoder(BitmapStreamDecoder decoder) {
        this.streamDecoder = decoder;
    }

    @Override
    public com.bumptech.glide.load.engine.l<com.bumptech.glide.load.resource.gifbitmap.a> a(com.bumptech.glide.load.model.g source, int width, int height) throws IOException {
        InputStream is = source.b();
        Bitmap bitmap = null;

        try {
            // A null stream skips decoding and leaves bitmap null for the wrapping below.
            if (is != null) {
                bitmap = streamDecoder.decode(is, width, height);
            }
        } finally {
            // Closed in finally even if decode throws; a close failure is ignored so the decode
            // outcome stands.
            if (is != null) {
                try {
                    is.close();
                } catch (IOException ignored) {
                    ;
                }
            }

        }

        com.bumptech.glide.load.resource.bitmap.c bitmapResource = com.bumptech.glide.load.resource.bitmap.c.f(bitmap, null, com.bumptech.glide.n.f());
        com.bumptech.glide.load.resource.gifbitmap.a combinedResource = new com.bumptech.glide.load.resource.gifbitmap.a(bitmapResource, null);
        return new com.bumptech.glide.load.resource.gifbitmap.b(combinedResource);
    }

    @Override
    public String getId() {
        // Constant per class, independent of the wrapped decoder.
        return "com.squareup.picasso.PicassoImageVideoBitmapDecoder";
    }
}

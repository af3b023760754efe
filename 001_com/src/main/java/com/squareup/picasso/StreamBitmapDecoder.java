package com.squareup.picasso;

import android.graphics.Bitmap;

import java.io.IOException;
import java.io.InputStream;

/**
 * Same as FileStreamDecoder, but reads from the source's stream and closes it, so that stream
 * cannot be read again afterwards.
 */
class StreamBitmapDecoder implements com.bumptech.glide.load.ResourceDecoder<com.bumptech.glide.load.model.ImageVideoWrapper, com.bumptech.glide.load.resource.gifbitmap.GifBitmapWrapper> {
    private BitmapStreamDecoder streamDecoder;

    StreamBitmapDecoder(BitmapStreamDecoder decoder) {
        this.streamDecoder = decoder;
    }

    @Override
    public com.bumptech.glide.load.engine.Resource<com.bumptech.glide.load.resource.gifbitmap.GifBitmapWrapper> decode(com.bumptech.glide.load.model.ImageVideoWrapper source, int width, int height) throws IOException {
        InputStream is = source.getStream();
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

        com.bumptech.glide.load.resource.bitmap.BitmapResource bitmapResource = com.bumptech.glide.load.resource.bitmap.BitmapResource.obtain(bitmap, new com.bumptech.glide.load.engine.bitmap_recycle.BitmapPoolAdapter());
        com.bumptech.glide.load.resource.gifbitmap.GifBitmapWrapper combinedResource = new com.bumptech.glide.load.resource.gifbitmap.GifBitmapWrapper(bitmapResource, null);
        return new com.bumptech.glide.load.resource.gifbitmap.GifBitmapWrapperResource(combinedResource);
    }

    @Override
    public String getId() {
        // Constant per class, independent of the wrapped decoder.
        return "com.squareup.picasso.PicassoImageVideoBitmapDecoder";
    }
}

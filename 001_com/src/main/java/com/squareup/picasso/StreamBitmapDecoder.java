/*
 * Glide resource decoder that takes the stream from an ImageVideoWrapper, decodes it with a
 * BitmapStreamDecoder and closes it. Any bitmap is wrapped as a GifBitmapWrapper with no GIF part;
 * a null bitmap gives a null resource.
 */
package com.squareup.picasso;

import android.graphics.Bitmap;
import com.bumptech.glide.load.ResourceDecoder;
import com.bumptech.glide.load.engine.Resource;
import com.bumptech.glide.load.engine.bitmap_recycle.BitmapPoolAdapter;
import com.bumptech.glide.load.model.ImageVideoWrapper;
import com.bumptech.glide.load.resource.bitmap.BitmapResource;
import com.bumptech.glide.load.resource.gifbitmap.GifBitmapWrapper;
import com.bumptech.glide.load.resource.gifbitmap.GifBitmapWrapperResource;

import java.io.IOException;
import java.io.InputStream;

class StreamBitmapDecoder implements ResourceDecoder<ImageVideoWrapper, GifBitmapWrapper> {
    private BitmapStreamDecoder streamDecoder;

    StreamBitmapDecoder(BitmapStreamDecoder decoder) {
        this.streamDecoder = decoder;
    }

    @Override
    public Resource<GifBitmapWrapper> decode(ImageVideoWrapper source, int width, int height) throws IOException {
        // The stream is taken before the try block and closed in finally, so this decoder closes
        // the wrapper's stream whether decoding returns or throws; a null source throws here.
        InputStream is = source.getStream();
        Bitmap bitmap = null;

        try {
            // A null stream skips decoding and leaves bitmap null, giving a null result below.
            if (is != null) {
                bitmap = streamDecoder.decode(is, width, height);
            }
        } finally {
            if (is != null) {
                try {
                    is.close();
                } catch (IOException ignored) {
                    ;
                }
            }

        }

        if (bitmap == null) {
            return null;
        }
        // The bitmap goes into a BitmapResource backed by a new BitmapPoolAdapter, and the
        // wrapper's GIF slot stays null.
        BitmapResource bitmapResource = BitmapResource.obtain(bitmap, new BitmapPoolAdapter());
        GifBitmapWrapper combinedResource = new GifBitmapWrapper(bitmapResource, null);
        return new GifBitmapWrapperResource(combinedResource);
    }

    /**
     * Glide includes this id in cache keys, so changing it stops earlier cached results from
     * matching.
     */
    @Override
    public String getId() {
        return "com.squareup.picasso.PicassoImageVideoBitmapDecoder";
    }
}

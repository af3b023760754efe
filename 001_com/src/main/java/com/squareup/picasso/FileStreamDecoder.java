/*
 * Glide resource decoder that opens a file, passes its stream to a BitmapStreamDecoder and closes
 * the stream. It then wraps any bitmap as a GifBitmapWrapper with a bitmap part and no GIF part; a
 * null bitmap gives a null resource.
 */
package com.squareup.picasso;

import android.graphics.Bitmap;
import com.bumptech.glide.load.ResourceDecoder;
import com.bumptech.glide.load.engine.Resource;
import com.bumptech.glide.load.engine.bitmap_recycle.BitmapPoolAdapter;
import com.bumptech.glide.load.resource.bitmap.BitmapResource;
import com.bumptech.glide.load.resource.gifbitmap.GifBitmapWrapper;
import com.bumptech.glide.load.resource.gifbitmap.GifBitmapWrapperResource;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;

class FileStreamDecoder implements ResourceDecoder<File, GifBitmapWrapper> {
    private BitmapStreamDecoder streamDecoder;

    FileStreamDecoder(BitmapStreamDecoder decoder) {
        this.streamDecoder = decoder;
    }

    @Override
    public Resource<GifBitmapWrapper> decode(File source, int width, int height) throws IOException {
        InputStream is = null;
        Bitmap bitmap = null;

        try {
            is = new FileInputStream(source);
            bitmap = streamDecoder.decode(is, width, height);
        } finally {
            if (is != null) {
                try {
                    // Close failures are ignored so they do not replace the decode result or an
                    // exception already thrown.
                    is.close();
                } catch (IOException ignored) {
                    ;
                }
            }

        }

        if (bitmap == null) {
            return null;
        }
        // The bitmap is wrapped with a new BitmapPoolAdapter rather than a shared pool.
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
        return "com.squareup.picasso.PicassoFileToStreamDecoder";
    }
}

package com.squareup.picasso;

import android.graphics.Bitmap;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;

/**
 * Adapts BitmapStreamDecoder to a Glide decoder for File sources.
 */
class FileStreamDecoder implements com.bumptech.glide.load.ResourceDecoder<File, com.bumptech.glide.load.resource.gifbitmap.GifBitmapWrapper> {
    private BitmapStreamDecoder streamDecoder;

    FileStreamDecoder(BitmapStreamDecoder decoder) {
        this.streamDecoder = decoder;
    }

    @Override
    public com.bumptech.glide.load.engine.Resource<com.bumptech.glide.load.resource.gifbitmap.GifBitmapWrapper> decode(File source, int width, int height) throws IOException {
        InputStream is = null;
        Bitmap bitmap = null;

        // The file stream is closed in finally even when decode throws. A close failure is
        // swallowed, so it never replaces the decode result or the original exception.
        try {
            is = new FileInputStream(source);
            bitmap = streamDecoder.decode(is, width, height);
        } finally {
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
        // Constant, so every instance reports the same id whatever decoder it wraps.
        return "com.squareup.picasso.PicassoFileToStreamDecoder";
    }
}

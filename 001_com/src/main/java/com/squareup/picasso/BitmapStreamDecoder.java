package com.squareup.picasso;

import android.graphics.Bitmap;

import java.io.IOException;
import java.io.InputStream;

/**
 * Decodes an image stream into a bitmap of about the given size; FileStreamDecoder and
 * StreamBitmapDecoder hand it their source's stream.
 */
public interface BitmapStreamDecoder {
    Bitmap decode(InputStream is, int width, int height) throws IOException;
}

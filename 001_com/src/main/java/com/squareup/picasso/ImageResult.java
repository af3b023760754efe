package com.squareup.picasso;

/**
 * A decoded image; BitmapResult gives it as a Bitmap.
 */
public abstract class ImageResult {
}

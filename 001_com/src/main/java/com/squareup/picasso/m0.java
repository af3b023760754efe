package com.squareup.picasso;

/**
 * Told when an image fails to load: the url asked for and the error.
 */
public interface m0 {
    void onLoadFailed(String url, Throwable error);
}

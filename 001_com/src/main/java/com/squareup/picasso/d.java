package com.squareup.picasso;

/**
 * Told whether a request's image (or its thumbnail) came.
 */
public interface d {
    void a(boolean loaded);
}

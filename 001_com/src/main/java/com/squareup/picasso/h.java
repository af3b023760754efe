package com.squareup.picasso;

/**
 * The pixel format a bitmap is decoded in.
 */
public enum h {
    PREFER_RGB_565, PREFER_ARGB_8888, ALWAYS_ARGB_8888
}

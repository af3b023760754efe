package com.squareup.picasso;

/**
 * A transformation that needs the size the image is shown at before it runs.
 */
public interface e {
    void b(int width, int height);
}

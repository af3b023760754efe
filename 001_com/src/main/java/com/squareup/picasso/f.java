// The Picasso fork's load callback.
package com.squareup.picasso;

public interface f {
    void onSuccess();

    /** The image could not be loaded. */
    void a();
}

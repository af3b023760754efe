// Stand-in for the image SDK's load callback (outside code, not served).
package com.squareup.picasso;

public interface f {
    void onSuccess();

    /** The image could not be loaded. */
    void a();
}

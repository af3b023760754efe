// Stand-in for the image SDK's fork of Glide 3's bitmap request (outside code, not served), over
// Glide 3.7's BitmapTypeRequest (served).
package com.bumptech.glide;

public class a extends b {

    a(BitmapTypeRequest<?> request) {
        super(request);
    }
}

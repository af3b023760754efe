// The Picasso fork's running-request handle, over a Glide 3.7
// request (served).
package com.squareup.picasso;

import com.bumptech.glide.request.Request;

public class i0 {
    private final Request request;

    public i0(Request request) {
        this.request = request;
    }

    /** Stops the load. */
    public void cancel() {
        if (request != null) {
            request.clear();
        }
    }
}

// Stand-in for the image SDK's data loader type (outside code, not served): what fetches the bytes
// of an image request.
package com.squareup.picasso.load.data;

import com.squareup.picasso.model.d;

import java.io.InputStream;

public interface c {
    /** A fetcher for the request, at the given priority and network policy. */
    a<InputStream> a(d request, int priority, int networkPolicy);
}

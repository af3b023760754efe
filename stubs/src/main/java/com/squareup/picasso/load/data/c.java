// Stand-in for the image SDK's data loader type (outside code, not served): what fetches the bytes
// of an image request.
package com.squareup.picasso.load.data;

public interface c {
    /** A fetcher for the request, at the given priority and network policy. */
    a<java.io.InputStream> a(com.squareup.picasso.model.d request, int priority, int networkPolicy);
}

// The Picasso fork's request listener: told of a request's
// failure (a) or its ready image (b); returning true means the listener handled it.
package com.squareup.picasso;

public interface h0 {
    boolean a(Exception exception, Object model, boolean isFirstResource);

    boolean b(Object resource, Object model, boolean isFromMemoryCache, boolean isFirstResource);
}

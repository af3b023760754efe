// Stand-in for the image SDK's network policy (outside code, not served): how a request may use the
// network and the disk cache.
package com.squareup.picasso;

public enum t {
    NO_CACHE, NO_STORE, OFFLINE
}

package com.squareup.picasso;

/**
 * Hands the result of a request's display on to a {@link d} callback.
 */
class a0 extends c0 {
    a0(d callback) {
        super(callback);
    }
}

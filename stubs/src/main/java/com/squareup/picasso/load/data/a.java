// Stand-in for the image SDK's data fetcher type (outside code, not served): fetches one request's
// data.
package com.squareup.picasso.load.data;

public interface a<T> {
    /** Fetches the data; may be null when there is nothing to fetch. */
    T b() throws Exception;

    /** Releases what the fetch opened. */
    void a();

    void cancel();

    /** A key naming the data fetched. */
    String getId();
}

// The Picasso fork's load record: what one image request did, for
// the engine's monitoring.
package com.squareup.picasso;

public class m {
    /** Whether requests may carry a monitoring tag. */
    public static volatile boolean D0 = true;
    /** Start time (ms). */
    public long l;
    /** The image's address. */
    public String d;
    /** Started with the application context. */
    public boolean w0;
    /** The disk-cache strategy. */
    public String V;
    /** The request's log tag. */
    public String L;
    /** The caller's monitoring tag. */
    public String o0;
    /** The boost that a monitoring tag gave. */
    public String t0;
    /** Time spent on the automatic tag (ms). */
    public long G;
    /** When the load started (0: not yet), when it ended, how (0 loaded, 1 failed, 2 cleared; -1 not yet). */
    public long started;
    public long ended;
    public int result = -1;
    /** Started without the memory cache. */
    public boolean skipCache;
}

package com.sankuai.meituan.kernel.net;

import com.meituan.android.common.locate.MtLocation;

/**
 * What the net singleton reads of the app for its requests, read again on every call: device
 * uuid (a) and id (f), monitoring app id (b), user id (k, -1 none), city id (d, -1 unknown),
 * location (g), debug (e), channel (c), session (i), user token (j), campaign (l), page (h),
 * version code (m) and name (n).
 */
public interface c {
    String a();

    String f();

    int b();

    long k();

    long d();

    MtLocation g();

    boolean e();

    String c();

    String i();

    String j();

    String l();

    String h();

    int m();

    String n();
}

// Stand-in for the app-update SDK's settings (outside code, not served): the values an update check
// sends and the rules of its prompt. j() is the app's call factory (RawCall.Factory).
package com.meituan.android.upgrade;

import java.util.Map;

public interface b {
    String a();

    String b();

    String c();

    CustomUiOptions d();

    String e();

    boolean f();

    boolean g();

    Map<String, String> h();

    Object j();

    String k();

    boolean l();

    String m();

    String n();

    long o();
}

// Stand-in for the privacy SDK's monitor switches (outside code, not served): report to babel, logan,
// logcat.
package com.meituan.android.privacy.impl.monitor;

public interface e {
    boolean a();

    boolean b();

    boolean c();
}

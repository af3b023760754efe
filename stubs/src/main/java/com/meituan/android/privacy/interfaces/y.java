// Stand-in for the privacy SDK's host information (outside code, not served): device id, app key and the
// app's icon for the SDK's prompts.
package com.meituan.android.privacy.interfaces;

public interface y {
    String f();

    String a();

    int c();
}

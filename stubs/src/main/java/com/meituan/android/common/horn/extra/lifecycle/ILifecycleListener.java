// Stand-in for the remote config SDK's lifecycle extension (outside code, not served): foreground and background.
package com.meituan.android.common.horn.extra.lifecycle;

public interface ILifecycleListener {
    void onForeground();

    void onBackground();
}

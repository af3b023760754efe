// Stand-in for the MSI container SDK's lifecycle interface (not in the first commit).
package com.meituan.msi.lifecycle;

public interface MsiLifecycleListener {
    void onStart();

    void onResume();

    void onPause();

    void onDestroy();
}

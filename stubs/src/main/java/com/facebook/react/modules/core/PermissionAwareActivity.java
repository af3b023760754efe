// Stand-in for React Native's PermissionAwareActivity (newer than the served 0.20.1): an activity that asks for permissions for a listener.
package com.facebook.react.modules.core;

public interface PermissionAwareActivity {
    void requestPermissions(String[] permissions, int requestCode, PermissionListener listener);
}

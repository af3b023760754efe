// Stand-in for the MSI container SDK's context holder (outside code, not served): the app's context.
package com.meituan.msi;

import android.app.ActivityThread;
import android.content.Context;

public class MsiContext {

    public static Context getContext() {
        return ActivityThread.currentApplication();
    }
}

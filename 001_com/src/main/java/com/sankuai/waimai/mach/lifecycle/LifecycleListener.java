package com.sankuai.waimai.mach.lifecycle;

/**
 * Hears the app go to the background and come back; override what is needed.
 */
public abstract class LifecycleListener {
    public void onAppForeground() {
    }

    public void onAppBackground() {
    }
}

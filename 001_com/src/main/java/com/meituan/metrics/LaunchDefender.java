package com.meituan.metrics;

import com.meituan.android.talmetia.Registry;

/**
 * The launch defender: guards the app's start and cleans what a failed start left behind.
 */
public class LaunchDefender {

    private static final LaunchDefender INSTANCE = new LaunchDefender();

    public static LaunchDefender m() {
        return INSTANCE;
    }

    /** Whether the defender's steps are logged: in a debug build ("build": debug). */
    public boolean n() {
        return Registry.instance.getEntry("build").get("debug", false);
    }
}

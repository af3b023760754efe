package com.meituan.mmp.lib;

import android.app.Activity;

/**
 * The screen that hosts a mini-program page; the APIs it runs reach its activity through it.
 */
public class MmpAppHost {
    private final Activity activity;

    public MmpAppHost(Activity activity) {
        this.activity = activity;
    }

    public Activity getActivity() {
        return activity;
    }
}

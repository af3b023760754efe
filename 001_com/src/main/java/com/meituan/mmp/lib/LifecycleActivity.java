package com.meituan.mmp.lib;

import android.support.v7.app.AppCompatActivity;

/**
 * Base of the MMP screens: an AppCompat activity, so they have the support action bar.
 */
public class LifecycleActivity extends AppCompatActivity {
}

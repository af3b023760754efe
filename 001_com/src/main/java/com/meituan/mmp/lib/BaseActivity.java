package com.meituan.mmp.lib;

/**
 * Base of the MMP container screens.
 */
public class BaseActivity extends LifecycleActivity {
}

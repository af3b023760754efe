package com.meituan.mmp.dev.widget;

import android.net.Uri;

import com.meituan.mmp.lib.DebugHelper;
import com.meituan.mmp.lib.WidgetFragment;

/**
 * Makes the debug widget for the page that DebugHelper.debugUrl names.
 */
public class WidgetFragmentFactory {
    public static WidgetFragment create() {
        return WidgetFragment.newInstance(Uri.parse(DebugHelper.debugUrl), null);
    }
}

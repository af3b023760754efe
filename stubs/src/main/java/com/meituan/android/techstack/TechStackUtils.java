// Stand-in for the tech-stack detector's page lookup (outside code, not served): the page's name
// is its Activity's class name.
package com.meituan.android.techstack;

import android.app.Activity;

public final class TechStackUtils {

    private TechStackUtils() {
    }

    public static PageInfo getPageInfo(Activity activity) {
        if (activity == null) return null;
        PageInfo info = new PageInfo();
        info.name = activity.getClass().getName();
        return info;
    }
}

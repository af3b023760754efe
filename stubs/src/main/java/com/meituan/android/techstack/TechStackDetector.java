// Stand-in for the tech-stack detector (outside code, not served): the container SDKs that would
// tell their pages apart are absent, so every Activity is a native page named by its class.
package com.meituan.android.techstack;

import android.app.Activity;

public final class TechStackDetector {

    private TechStackDetector() {
    }

    public static TechStackInfo detect(Activity activity) {
        return activity == null ? null : new TechStackInfo(activity.getClass().getName(), "native", null);
    }
}

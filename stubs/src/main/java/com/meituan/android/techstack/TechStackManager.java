// Stand-in for the tech-stack registry (outside code, not served): answers from TechStackDetector.
package com.meituan.android.techstack;

import android.app.Activity;

public final class TechStackManager {

    private TechStackManager() {
    }

    public static TechStackInfo getTechStackInfo(Activity activity) {
        return TechStackDetector.detect(activity);
    }
}

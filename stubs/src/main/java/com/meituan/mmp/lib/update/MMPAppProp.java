// Stand-in for the MMP mini-program engine's app properties (outside code, not served; the engine is not
// rebuilt): what a mini program's package says of itself. No package is downloaded here.
package com.meituan.mmp.lib.update;

import android.app.Activity;
import android.text.TextUtils;

public class MMPAppProp {
    public final String appId;
    /** The package's window settings, which the page showing the mini program takes on. */
    public final WindowProps i;

    public MMPAppProp(String appId, String title) {
        this.appId = appId;
        this.i = new WindowProps(title);
    }

    public static class WindowProps {
        private final String title;

        WindowProps(String title) {
            this.title = title;
        }

        /** Gives the activity the package's title, when it names one. */
        public void e(Activity activity) {
            if (!TextUtils.isEmpty(title)) {
                activity.setTitle(title);
            }
        }
    }
}

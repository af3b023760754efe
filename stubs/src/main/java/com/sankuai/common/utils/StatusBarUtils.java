// Stand-in for the maker's common utils StatusBarUtils (not in the first commit): dark or light status bar icons.
package com.sankuai.common.utils;

import android.app.Activity;
import android.view.View;

public class StatusBarUtils {
    /** light true: dark icons on a light bar; false: light icons. */
    public static void setStatusBarStyleLight(boolean light, Activity activity) {
        View decor = activity.getWindow().getDecorView();
        int flags = decor.getSystemUiVisibility();
        if (light) {
            flags |= View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR;
        } else {
            flags &= ~View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR;
        }
        decor.setSystemUiVisibility(flags);
    }
}

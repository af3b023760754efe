// Stand-in for the MMP mini-program SDK's app config (not in the first commit): the mini-program's id and
// its signed-in user's id.
package com.meituan.mmp.lib.config;

import android.content.Context;

public class AppConfig {
    public String appId;

    public String getAppId(Context context) {
        return appId;
    }

    /** The signed-in user's id; null for none. */
    public String userId;

    public String getUserId() {
        return userId;
    }
}

// Stand-in for the consumer sign-in SDK's recommend-login monitoring module (outside code): logs.
package com.meituan.passport.exception.skyeyemonitor.module;

import android.util.Log;

public class RecommendLoginModule {
    public void report() {
        Log.d("PassportSkyEye", "recommend_login");
    }
}

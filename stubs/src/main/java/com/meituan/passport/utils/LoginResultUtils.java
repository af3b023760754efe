// Stand-in for the consumer sign-in SDK's handler of a third-party sign-in's result (outside code):
// the result is only logged, as no third-party sign-in runs here.
package com.meituan.passport.utils;

import android.content.Intent;
import android.support.v4.app.Fragment;
import android.util.Log;

public final class LoginResultUtils {
    private LoginResultUtils() {
    }

    public static void onActivityResult(Fragment fragment, String entrance, int requestCode, int resultCode, Intent data) {
        Log.d("PassportLoginResult", entrance + " " + requestCode + " " + resultCode);
    }
}

// Stand-in for the consumer sign-in SDK's third-party sign-in (a sign-in service, not rebuilt): it
// tells that the third party is not available here.
package com.meituan.passport.utils;

import android.support.v4.app.Fragment;
import android.widget.Toast;

public final class OauthLoginUtils {
    private OauthLoginUtils() {
    }

    public static void login(Fragment fragment, String type, String name) {
        if (fragment.getContext() != null) {
            Toast.makeText(fragment.getContext(), name + "登录不可用", Toast.LENGTH_SHORT).show();
        }
    }
}

// Stand-in for the maker's privacy SDK hook around an activity result (not in the first commit): marks the dispatch through PrivacyAop.
package com.meituan.android.privacy.aop;

public class ActivityResultAop {
    public static void onEnter() {
        PrivacyAop.beforeActivityResult();
    }

    public static void onExit() {
        PrivacyAop.afterActivityResult();
    }
}

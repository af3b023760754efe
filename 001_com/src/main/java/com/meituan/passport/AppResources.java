package com.meituan.passport;

import com.priratia.xgfe.android.kmall.R;

/**
 * The resources that the sign-in SDK's pages share.
 */
public final class AppResources {
    private AppResources() {
    }

    public static final class Style {
        /** The sign-in pages' theme: the app's light theme with an action bar. */
        public static final int LoginTheme = R.style.PassportLoginTheme;

        private Style() {
        }
    }
}

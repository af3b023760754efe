// Stand-in for the MSI container SDK's environment (not in the first commit): the app's context and the
// container's one font provider.
package com.meituan.msi;

import android.app.ActivityThread;
import android.content.Context;

import com.meituan.msi.api.font.FontProvider;
import com.meituan.msi.api.font.MsiFontProvider;

public class MsiEnv {
    private static final FontProvider FONT_PROVIDER = new MsiFontProvider();

    public static Context getContext() {
        return ActivityThread.currentApplication();
    }

    public static FontProvider getFontProvider() {
        return FONT_PROVIDER;
    }
}

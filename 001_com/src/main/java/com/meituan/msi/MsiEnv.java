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

    private static volatile com.meituan.msi.defaultcontext.b defaultContext;
    private static volatile int catAppId;

    /** The context the APIs take when a call brings none (the host's container). */
    public static void setDefaultContext(com.meituan.msi.defaultcontext.b context) {
        defaultContext = context;
    }

    /** The host's monitoring app id, which the container reports its API calls under. */
    public static void setCatAppId(int appId) {
        catAppId = appId;
    }
}

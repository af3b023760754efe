// Stand-in for the sign-in SDK's third-party platform settings (a sign-in service, not rebuilt): this
// app registers no platform keys, so each platform's settings are empty.
package com.sankuai.meituan.oauth;

import android.content.Context;

public class OauthManager {
    private static final OauthManager INSTANCE = new OauthManager();

    public static OauthManager getInstance(Context context) {
        return INSTANCE;
    }

    public OauthConfig getConfig(String platform) {
        return new OauthConfig("", "", "");
    }
}

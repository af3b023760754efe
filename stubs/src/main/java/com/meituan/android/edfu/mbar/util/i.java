// Stand-in for the code-scan SDK's settings (outside code, not served): the app's monitoring id.
package com.meituan.android.edfu.mbar.util;

public final class i {
    final int catAppId;

    i(int catAppId) {
        this.catAppId = catAppId;
    }

    public static final class b {
        private int catAppId;

        public b n(int appId) {
            catAppId = appId;
            return this;
        }

        public i o() {
            return new i(catAppId);
        }
    }
}

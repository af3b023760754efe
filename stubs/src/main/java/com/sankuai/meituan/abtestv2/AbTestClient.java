// Stand-in for the A/B test service client (outside code and server, not served): no experiment
// is assigned here, so every strategy is null (the control path).
package com.sankuai.meituan.abtestv2;

import android.content.Context;

public final class AbTestClient {
    private static final AbTestClient INSTANCE = new AbTestClient();

    public static AbTestClient getInstance(Context context) {
        return INSTANCE;
    }

    public String getStrategy(String key) {
        return null;
    }
}

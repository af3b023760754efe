/*
 * Keeps one process-wide instance that reads the "share_user_defined" value from the Horn cache on
 * first use and keeps it for later calls.
 */
package com.sankuai.android.share.common.plugins;

import com.meituan.android.common.horn.Horn;
import com.meituan.android.paladin.b;

public class ShareUserDefinedConfig {
    private static final ShareUserDefinedConfig instance;

    static {
        b.c(-9118665784825158665L);
        instance = new ShareUserDefinedConfig();
    }

    public String getUserDefined() {
        // A null result is not kept, so the cache is asked again on the next call.
        if (userDefined == null) {
            userDefined = Horn.accessCache("share_user_defined");
        }
        return userDefined;
    }

    private String userDefined;

    private ShareUserDefinedConfig() {
    }

    public static ShareUserDefinedConfig getInstance() {
        return instance;
    }

}

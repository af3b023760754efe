// Stand-in for the privacy SDK's policy lookup (outside code, not served). The policies come from the
// SDK's remote service, which can't be had: no token has a policy here, so callers keep their defaults.
package com.meituan.android.privacy.aop;

import com.meituan.android.privacy.interfaces.config.PolicyConfig;

public final class PrivacyConfigHelper {
    private PrivacyConfigHelper() {
    }

    public static PolicyConfig getConfig(String token, String permission, String scene) {
        return null;
    }
}

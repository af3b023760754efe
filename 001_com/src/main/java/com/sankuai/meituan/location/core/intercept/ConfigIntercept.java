/*
 * Holds one process-wide privacy policy interceptor that takes effect only in debug mode:
 * InnerMTLocationManager.isDebug() gates both the setter and the getter, so outside debug a set is
 * ignored and the getter returns null.
 */
package com.sankuai.meituan.location.core.intercept;

import com.meituan.android.paladin.b;
import com.meituan.android.privacy.interfaces.config.PolicyConfig;
import com.sankuai.meituan.location.core.InnerMTLocationManager;

public class ConfigIntercept {
    static {
        b.c(358138534141779598L);
    }

    private static PrivacyPolicyInterceptor privacyPolicyInterceptor;

    public static PrivacyPolicyInterceptor getPrivacyPolicyInterceptor() {
        if (InnerMTLocationManager.isDebug()) {
            return privacyPolicyInterceptor;
        } else {
            return null;
        }
    }

    public static void setPrivacyPolicyInterceptor(PrivacyPolicyInterceptor policyInterceptor) {
        if (InnerMTLocationManager.isDebug()) {
            privacyPolicyInterceptor = policyInterceptor;
        }
    }

    /**
     * Receives a policy config and the API name it applies to, and returns the config to use in
     * its place.
     */
    public interface PrivacyPolicyInterceptor {
        PolicyConfig intercept(PolicyConfig config, String apiName);
    }
}

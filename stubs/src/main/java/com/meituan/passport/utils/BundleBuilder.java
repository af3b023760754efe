// Stand-in for the consumer sign-in SDK's page argument builder (outside code).
package com.meituan.passport.utils;

import android.os.Bundle;

public class BundleBuilder {
    private final Bundle bundle = new Bundle();

    public BundleBuilder setMobile(String mobile) {
        bundle.putString("mobile", mobile);
        return this;
    }

    public BundleBuilder setCountryCode(String countryCode) {
        bundle.putString("countryCode", countryCode);
        return this;
    }

    public BundleBuilder setAction(int action) {
        bundle.putInt("action", action);
        return this;
    }

    public BundleBuilder setValue(String value) {
        bundle.putString("value", value);
        return this;
    }

    public BundleBuilder setQuickLogin(boolean quickLogin) {
        bundle.putBoolean("quickLogin", quickLogin);
        return this;
    }

    public BundleBuilder setToken(String token) {
        bundle.putString("token", token);
        return this;
    }

    public Bundle build() {
        return bundle;
    }
}

// Stand-in for the dynamic-download SDK's environment (outside code, not served): what the app tells the
// loader about itself and its user.
package com.meituan.met.mercury.load.core;

public abstract class t {
    protected abstract String getChannel();

    protected abstract int getMobileAppId();

    protected abstract String getUserId();

    protected abstract String getUuid();
}

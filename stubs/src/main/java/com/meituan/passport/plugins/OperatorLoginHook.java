// Stand-in for the consumer sign-in SDK's carrier hook (outside code): the phone's carrier ("0"
// telecom, "1" mobile, "2" unicom) and the app's id with it.
package com.meituan.passport.plugins;

public abstract class OperatorLoginHook {
    public abstract String getOperatorType();

    public abstract String getAppId();
}

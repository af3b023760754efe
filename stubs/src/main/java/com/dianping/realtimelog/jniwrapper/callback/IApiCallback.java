// Stand-in for the realtime log native SDK's callback (outside code, not served): how a Java module
// tells the collector a call finished.
package com.dianping.realtimelog.jniwrapper.callback;

public interface IApiCallback {
    void onSuccess();

    void onFailed(int code, String message);
}

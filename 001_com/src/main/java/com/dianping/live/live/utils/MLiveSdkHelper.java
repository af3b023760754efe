// Stand-in for the live SDK's helper types (outside code): the callback of the SDK's start.
package com.dianping.live.live.utils;

public class MLiveSdkHelper {
    public interface MLiveInitCallback {
        void onInitSuccess(int eventCode);

        void onInitFailed(int errorCode);
    }
}

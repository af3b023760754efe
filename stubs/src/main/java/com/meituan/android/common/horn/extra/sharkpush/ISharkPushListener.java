// Stand-in for the remote config SDK's push extension (outside code, not served): a pushed command.
package com.meituan.android.common.horn.extra.sharkpush;

public interface ISharkPushListener {
    void onReceive(String cmd, byte[] bytes);

    void onError(String cmd, int code, String message);
}

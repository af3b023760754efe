package com.dianping.sharkpush;

/** The shark push channel's types: the callback a command's pushes go to. */
public final class SharkPush {
    private SharkPush() {
    }

    public interface PushCallback {
        void onReceive(String command, byte[] data);

        void onError(String command, int code, String message);
    }
}

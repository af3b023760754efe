package com.dianping.sharkpush;

/** The shark push channel's types: the callback a command's pushes go to, and a connection listener. */
public final class SharkPush {
    private SharkPush() {
    }

    public interface PushCallback {
        void onReceive(String command, byte[] data);

        void onError(String command, int code, String message);
    }

    /** Told whether the channel is ready each time its connection changes. */
    public interface StatusListener {
        void onChange(boolean isReady);
    }
}

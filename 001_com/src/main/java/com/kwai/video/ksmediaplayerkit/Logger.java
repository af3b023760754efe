// Stand-in for the outside player kit's log hook (the kit is a decoder engine, not rebuilt).
package com.kwai.video.ksmediaplayerkit;

import android.support.annotation.Nullable;

public final class Logger {
    private Logger() {
    }

    public interface KSMediaPlayerLogListener {
        void i(String tag, String msg, @Nullable Throwable tr);

        void w(String tag, String msg, @Nullable Throwable tr);

        void v(String tag, String msg, @Nullable Throwable tr);

        void e(String tag, String msg, @Nullable Throwable tr);

        void d(String tag, String msg, @Nullable Throwable tr);
    }
}

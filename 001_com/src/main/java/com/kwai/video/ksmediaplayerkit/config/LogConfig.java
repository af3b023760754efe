// Stand-in for the outside player kit's log settings (a decoder engine, not rebuilt): keeps the listener.
package com.kwai.video.ksmediaplayerkit.config;

import com.kwai.video.ksmediaplayerkit.Logger;

public final class LogConfig {
    private static volatile Logger.KSMediaPlayerLogListener listener;

    private LogConfig() {
    }

    public static void setLogListener(Logger.KSMediaPlayerLogListener logListener) {
        listener = logListener;
    }
}

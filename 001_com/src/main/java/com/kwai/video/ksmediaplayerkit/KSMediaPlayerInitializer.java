// Stand-in for the outside player kit's start-up (the kit is a decoder engine, not rebuilt). The kit
// starts only with a licence its server verifies; that server can't be had, so every start is refused.
package com.kwai.video.ksmediaplayerkit;

import android.content.Context;

final class KSMediaPlayerInitializer {
    /** 1 when the device decodes in hardware; no decoder runs here. */
    static volatile int hwDecodeSupport = 0;

    private KSMediaPlayerInitializer() {
    }

    static void init(Context appContext, String licenseUrl, String keyPath, KSMediaPlayerConfig.OnInitListener listener,
            boolean isHttps) {
        if (listener != null) {
            listener.onInitError(new KSMediaPlayerException("licence not verified: " + licenseUrl));
        }
    }

    /** The danmaku mask is a feature of a started kit; the start is refused, so it is never enabled. */
    static boolean isDanmakuMaskEnabled() {
        return false;
    }
}

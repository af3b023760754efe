// Stand-in for the outside player kit's helpers (a decoder engine, not rebuilt): keeps the device id.
package com.kwai.video.ksmediaplayerkit;

final class KSMediaPlayerUtils {
    static volatile String deviceId;

    private KSMediaPlayerUtils() {
    }

    static void setDeviceId(String id) {
        deviceId = id;
    }
}

package com.sankuai.battery.processkeepalive;

/**
 * Names of the reasons that keep the process alive, by the type numbers KeepAliveRecorder records.
 */
public final class ApplicationKeepAliveInfo {

    private ApplicationKeepAliveInfo() {
    }

    public static String getReasonName(int type) {
        switch (type) {
            case 0:
                return "service";
            case 1:
                return "mediaPlayer";
            case 2:
                return "component";
            case 3:
                return "alarm";
            case 4:
                return "wakeLock";
            case 5:
                return "job";
            default:
                return "unknown";
        }
    }
}

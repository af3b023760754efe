// Stand-in for the outside player kit's device probe (a device, not rebuilt): no HDR decoding here.
package com.kwai.video.ksmediaplayerkit.config;

public final class DeviceCapability {
    private static final DeviceCapability INSTANCE = new DeviceCapability();

    private DeviceCapability() {
    }

    public static DeviceCapability getInstance() {
        return INSTANCE;
    }

    public boolean isSupportHDR() {
        return false;
    }
}

package com.sankuai.meituan.player.vodlibrary;

/**
 * The player library's settings. No remote settings reach the player here, so download-speed
 * sampling stays off (0 samples).
 */
class VodConfig {
    private static final VodConfig INSTANCE = new VodConfig();

    static VodConfig getInstance() {
        return INSTANCE;
    }

    int getDownloadSpeedSampleCount() {
        return 0;
    }
}

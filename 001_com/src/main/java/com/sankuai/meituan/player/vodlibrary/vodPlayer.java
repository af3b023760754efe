package com.sankuai.meituan.player.vodlibrary;

import java.util.Map;

/**
 * A video player as its statistics read it: its kind (1 MT, 2 TX, 3 Android, 4 KS), position,
 * duration and the engine's debug and common info.
 */
public interface vodPlayer {
    int getPlayerType();

    int getCurrentPosition();

    int getDuration();

    Map<String, Object> getDebugInfo();

    Map<String, Object> getCommonInfo();
}

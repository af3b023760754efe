// Stand-in for the Kwai Wayne player SDK's danmaku-mask parameter kinds (a decoder SDK no registry serves).
package com.kwai.video.wayne.player.danmakumask;

public enum DanmakuMaskType {
    TYPE_TRANSFORM_PATH_DATA
}

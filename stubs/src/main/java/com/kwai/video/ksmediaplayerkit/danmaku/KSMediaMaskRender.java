// Stand-in for the Kwai player kit's danmaku-mask renderer (an SDK no registry serves): holds what the
// player's mask path data goes through.
package com.kwai.video.ksmediaplayerkit.danmaku;

public class KSMediaMaskRender {
    public Object pathDataTransformer;
}

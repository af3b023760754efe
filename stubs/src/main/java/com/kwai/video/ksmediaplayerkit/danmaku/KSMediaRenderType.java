// Stand-in for the Kwai player kit's render types of a video or its danmaku mask (an SDK no registry serves).
package com.kwai.video.ksmediaplayerkit.danmaku;

public enum KSMediaRenderType {
    TYPE_OTHER
}

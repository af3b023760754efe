package com.sankuai.android.share.bean;

import android.text.TextUtils;

/**
 * The platform's setting of one custom channel on a platform activity page: the channel it names
 * and the bubble text shown over that channel's icon.
 */
public class PTCustomConfig {
    public String channel;
    public String bubble;

    public PTCustomConfig(String channel, String bubble) {
        this.channel = channel;
        this.bubble = bubble;
    }

    public boolean isValid() {
        return !TextUtils.isEmpty(channel);
    }

    public boolean isBubbleValid() {
        return !TextUtils.isEmpty(bubble);
    }
}

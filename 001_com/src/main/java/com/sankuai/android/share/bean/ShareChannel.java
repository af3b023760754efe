package com.sankuai.android.share.bean;

/**
 * One channel of the share panel: its id (one bit, as in a channel mask), icon, title and key.
 */
public class ShareChannel {
    private final int channelId;
    private final int iconId;
    private final String name;
    private final String key;

    public ShareChannel(int channelId, int iconId, String name, String key) {
        this.channelId = channelId;
        this.iconId = iconId;
        this.name = name;
        this.key = key;
    }

    public int getChannelId() {
        return channelId;
    }
}

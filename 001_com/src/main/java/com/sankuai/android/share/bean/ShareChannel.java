package com.sankuai.android.share.bean;

/**
 * One channel of the share panel: its id (one bit, as in a channel mask), icon, title and key;
 * a channel the share data adds also has an icon URL and its own channel name.
 */
public class ShareChannel {
    private final int channelId;
    private final int iconId;
    private final String name;
    private final String key;
    private String iconUrl;
    private String iconFileName;
    private String customChannel;

    public ShareChannel(int channelId, int iconId, String name, String key) {
        this.channelId = channelId;
        this.iconId = iconId;
        this.name = name;
        this.key = key;
    }

    public ShareChannel(int channelId, int iconId, String name, String iconUrl, String key) {
        this(channelId, iconId, name, key);
        this.iconUrl = iconUrl;
    }

    /** The name of the channel's icon file (ShareIcons.iconFileNames). */
    public ShareChannel setIconFileName(String iconFileName) {
        this.iconFileName = iconFileName;
        return this;
    }

    /** The share data's own name for a channel it adds. */
    public ShareChannel setCustomChannel(String customChannel) {
        this.customChannel = customChannel;
        return this;
    }

    public int getChannelId() {
        return channelId;
    }
}

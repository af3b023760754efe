package com.sankuai.android.share.bean;

import android.graphics.drawable.Drawable;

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
    private String label;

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

    /** The channel's id, as the panel calls it. */
    public int getType() {
        return channelId;
    }

    /** The name that config maps (bubbles) know the channel by: the share data's own name for a channel it adds. */
    public String getKey() {
        return customChannel != null ? customChannel : key;
    }

    /** The shown name: a short label (a bubble text) when one is set, else the title. */
    public String getName() {
        return label != null ? label : name;
    }

    public void setLabel(String label) {
        this.label = label;
    }

    /** The icon URL that the share data gives for a channel it adds. */
    public String getUrl() {
        return iconUrl;
    }

    public boolean hasImageUrl() {
        return iconUrl != null && !iconUrl.isEmpty();
    }

    public String getImageUrl() {
        return iconUrl;
    }

    /** No channel carries a drawable of its own; the panel falls back to the icon resource. */
    public Drawable getDrawable() {
        return null;
    }

    public int getIconResId() {
        return iconId;
    }
}

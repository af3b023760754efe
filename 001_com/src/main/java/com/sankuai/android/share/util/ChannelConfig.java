package com.sankuai.android.share.util;

/**
 * The share data's setting of one channel: whether it is checked, and the name it reports with
 * its title and icon.
 */
public class ChannelConfig {
    public boolean checked;
    public Info info;

    public static class Info {
        public String channel;
        public String title;
        public String iconUrl;
    }
}

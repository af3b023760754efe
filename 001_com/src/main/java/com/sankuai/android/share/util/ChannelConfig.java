package com.sankuai.android.share.util;

import com.sankuai.android.share.bean.CustomConfig;
import com.sankuai.android.share.bean.PTCustomConfig;
import com.sankuai.android.share.common.util.ShareConfigUtil;

/**
 * The share data's setting of one channel: whether it is checked, and the name it reports with
 * its title and icon. A channel is enabled when the share data describes it and the share config
 * doesn't disable it; on a platform activity page (cid in the config's list) the config's bubble
 * for the channel comes with it.
 */
public class ChannelConfig {
    public boolean checked;
    public Info info;
    public boolean enabled;
    public PTCustomConfig ptConfig;

    public static class Info {
        public String channel;
        public String title;
        public String iconUrl;
    }

    public ChannelConfig(CustomConfig customConfig, String cid, boolean isPTActivity, String channel) {
        this.info = customConfig == null ? null : customConfig.getChannelInfo(channel);
        this.enabled = info != null && !ShareConfigUtil.isChannelDisabled(channel);
        if (isPTActivity) {
            this.ptConfig = new PTCustomConfig(channel, ShareConfigUtil.getPtBubble(cid, channel));
        }
    }
}

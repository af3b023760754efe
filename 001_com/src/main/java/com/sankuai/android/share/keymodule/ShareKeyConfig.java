package com.sankuai.android.share.keymodule;

/**
 * What a share target is carried out by: its channel, or none when this build has no channel for
 * it.
 */
public class ShareKeyConfig {

    private final ShareChannel channel;

    public ShareKeyConfig(ShareChannel channel) {
        this.channel = channel;
    }

    public ShareChannel getChannel() {
        return channel;
    }
}

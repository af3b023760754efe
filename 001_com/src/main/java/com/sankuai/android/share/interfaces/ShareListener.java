package com.sankuai.android.share.interfaces;

/**
 * What the share screen tells whoever opened it: how the share ended, on which channel.
 */
public interface ShareListener extends ShareCallback2 {
}

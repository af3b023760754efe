/*
 * One share-sheet entry: ShareItemAdapter shows channelName and the icon resource, and leaves the
 * cell blank when channel is empty.
 */
package com.rentenia.android.share.data;

import android.support.annotation.Keep;

import com.meituan.android.paladin.b;

@Keep
public class ShareItemData {

    public String channel;

    public int channelIconResourceId;

    public String channelName;

    static {
        b.c(-8943153547225723918L);
    }
}

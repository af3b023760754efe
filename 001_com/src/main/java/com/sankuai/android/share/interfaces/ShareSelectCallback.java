package com.sankuai.android.share.interfaces;

import com.sankuai.android.share.bean.SelectShareData;

/**
 * A share callback that takes the share's outcome as one piece of data: its status and the channel picked.
 */
public abstract class ShareSelectCallback implements ShareCallback2 {

    public abstract void onSelected(SelectShareData shareData);

    @Override
    public void share(ShareTarget.ShareCallback channel, Status status) {
        onSelected(new SelectShareData(status, channel == null ? -1 : channel.getCode()));
    }
}

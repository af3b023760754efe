package com.sankuai.android.share.interfaces;

import com.sankuai.android.share.bean.ShareExtData;

/**
 * A share listener that also takes the panel's extra data, sent once when the panel first shows.
 */
public interface ShareExtDataCallback extends ShareListener {

    void onExtData(ShareExtData data);
}

package com.sankuai.android.share.interfaces;

import com.sankuai.android.share.bean.SelectShareData;
import com.sankuai.android.share.bean.ShareExtData;

/**
 * A share listener that also hears what a panel chose and the panel's extra data.
 */
public interface ShareDataListener extends ShareListener {
    void onSelectShareData(SelectShareData data);

    void onShareExtData(ShareExtData data);
}

package com.meituan.msi.addapter.share;

import com.sankuai.android.share.bean.ShareExtData;

/**
 * The answer of a share: the password made for it, the channel it went to and the share SDK's data.
 */
public class MTShareResponse {
    public String password;
    public String shareTo;
    public ShareExtData sdkData;
}

package com.sankuai.android.share.bean;

import com.sankuai.android.share.interfaces.ShareCallback2;

/**
 * What a choosing share ended with: its status, the password made for it, the code of the channel it
 * picked and the panel's extra data.
 */
public class SelectShareData {
    public ShareCallback2.Status status;
    public String password;
    public int shareType;
    public ShareExtData shareExtData;

    public SelectShareData() {
    }

    public SelectShareData(ShareCallback2.Status status, int shareType) {
        this.status = status;
        this.shareType = shareType;
    }
}

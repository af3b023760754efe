package com.sankuai.android.share.util;

import com.sankuai.android.share.bean.ShareBaseBean;

/**
 * Values of the share data that the channels put into their pages.
 */
public final class ShareUtils2 {

    private ShareUtils2() {
    }

    /** The page id the share started from, "" without share data. */
    public static String getCid(ShareBaseBean shareBean) {
        return shareBean == null ? "" : shareBean.getCid();
    }
}

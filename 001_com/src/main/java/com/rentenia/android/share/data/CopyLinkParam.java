/*
 * Holds only a copyLinkUrl string, which KLShareParam refers to through copyLinkParam.
 */
package com.rentenia.android.share.data;

import android.support.annotation.Keep;

import com.meituan.android.paladin.b;

@Keep
public class CopyLinkParam {
    public String copyLinkUrl;

    static {
        b.c(-8509558943201561906L);
    }
}

/*
 * Carries everything a share request needs as public fields: texts, URLs, a type, ids, a channel
 * list and nested copy-link and poster parameters. ShareView reads screenShotPath for its preview
 * and passes the whole object to ShareDispatcher. It also gives it to ShareItemAdapter, so each
 * tap sends the same object.
 */
package com.rentenia.android.share.data;

import android.support.annotation.Keep;

import com.meituan.android.paladin.b;

@Keep
public class KLShareParam {
    public String title;
    public String content;
    public String smsContent;
    public String imageUrl;
    public int type;
    public String url;
    public String cid;
    public String appId;
    public String path;
    public String sceneToken;
    public boolean withShareTicket;
    public String[] channelList;
    public CopyLinkParam copyLinkParam;

    // 截屏分享图片path
    public String screenShotPath;
    // 海报相关参数
    public DownloadPosterParam downloadPosterParam;

    public int shareMiniProgramType;

    static {
        b.c(8310887478243645388L);
    }

    /**
     * Every new instance starts with a fixed default cid and shareMiniProgramType 0, so callers
     * only need to set these when they differ.
     */
    public KLShareParam() {
        cid = "c_group_fv80awch";
        shareMiniProgramType = 0;
    }
}

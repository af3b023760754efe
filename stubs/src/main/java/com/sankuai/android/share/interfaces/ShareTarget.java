// Stand-in for the share SDK's target type (outside code, not served): the channels a share goes to.
package com.sankuai.android.share.interfaces;

public interface ShareTarget {

    enum ShareCallback {
        WEIXIN_FRIEDN, WEIXIN_CIRCLE, QQ, QZONE, SINA_WEIBO, COPY, POSTER, PASSWORD, REPORT, FEEDBACK, SCREENSHOT_DOWNLOAD, MORE, INVALID
    }
}

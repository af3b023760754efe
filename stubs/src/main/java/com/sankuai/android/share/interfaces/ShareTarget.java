// Stand-in for the share SDK's target type (outside code, not served): the channels a share goes to,
// each with its code, the channel's bit in a channel mask.
package com.sankuai.android.share.interfaces;

public interface ShareTarget {

    enum ShareCallback {
        WEIXIN_FRIEDN(128), WEIXIN_CIRCLE(256), QQ(512), QZONE(2), SINA_WEIBO(1), SMS(4), COPY(2048),
        POSTER(8192), PASSWORD(4096), REPORT(65536), FEEDBACK(16384), SCREENSHOT_DOWNLOAD(524288), MORE(1024),
        INVALID(-1);

        private final int code;

        ShareCallback(int code) {
            this.code = code;
        }

        public int getCode() {
            return code;
        }

        /** The target with that code, INVALID for none. */
        public static ShareCallback convertCode(int code) {
            for (ShareCallback target : values()) {
                if (target.code == code) {
                    return target;
                }
            }
            return INVALID;
        }
    }
}

/*
 * Holds a response with a status code and a nested Data of display strings (avatar, nickname,
 * image, title, subtitle, button, toast, short link, url), an autoRedirect string and two ints,
 * redirectTime and type; the class itself reads and checks none of them.
 */
package com.sankuai.android.share.keymodule.shareChannel.password.bean;

import android.support.annotation.Keep;

import com.meituan.android.paladin.PaladinLoader;

@Keep
public class IndexCarpetData {
    @Keep
    public static class Data {
        public String userAvatar;
        public String nickName;
        public String image;
        public String title;
        public String subTitle;
        public String btn;
        public String toast;
        public String shortLink;
        public String url;
        public String autoRedirect;
        public int redirectTime;
        public int type;
    }

    public int code;
    public Data data;

    static {
        PaladinLoader.register(7680283584931770998L);
    }
}

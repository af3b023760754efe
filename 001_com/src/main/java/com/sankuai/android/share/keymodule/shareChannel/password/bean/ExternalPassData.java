/*
 * Holds a parsed response with a status code, a message and a nested Data carrying one mtAppUrl
 * string; @Keep stops shrinking from renaming these fields.
 */
package com.sankuai.android.share.keymodule.shareChannel.password.bean;

import android.support.annotation.Keep;

import com.meituan.android.paladin.PaladinLoader;

@Keep
public class ExternalPassData {
    @Keep
    public static class Data {
        public String mtAppUrl;

    }

    public int code;
    public String msg;
    public Data data;

    static {
        PaladinLoader.register(-8817897918645844409L);
    }
}

/*
 * Holds the password response that PasswordRequest's Gson-backed Retrofit call produces: a status
 * code, a message and Data whose groupPw string carries the result.
 */
package com.sankuai.android.share.keymodule.shareChannel.password.bean;

import android.support.annotation.Keep;

import com.meituan.android.paladin.PaladinLoader;

@Keep
public class PasswordBean {
    @Keep
    public static class Data {
        public String groupPw;

    }

    public int code;
    public String msg;
    public Data data;

    static {
        PaladinLoader.register(811417393097074505L);
    }
}

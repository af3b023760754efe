/*
 * Response body with only status, code and message, defaulting to zero and empty; @Keep stops
 * shrinking from stripping or renaming it.
 */
package com.rentenia.android.network.interceptor.bean;

import android.support.annotation.Keep;

import com.meituan.android.paladin.b;

import java.io.Serializable;

@Keep
public class ResWithoutData implements Serializable {

    public int status = 0;
    public int code = 0;
    public String message = "";

    static {
        b.c(2384133163333931508L);
    }
}

/*
 * Plain holder for an error returned by the server, with its stage, code and message; @Keep stops
 * code shrinking from removing or renaming the class.
 */
package com.meituan.android.sakbus.core.param;

import android.support.annotation.Keep;

import com.meituan.android.paladin.PaladinLoader;
import com.meituan.robust.ChangeQuickRedirect;

/**
 * 定义服务端返回的错误格式
 */
@Keep
public class ServiceResponseError {
    public static ChangeQuickRedirect changeQuickRedirect;
    static{
        PaladinLoader.register(767236142210655431L);
    }

    // 出错阶段
    public String stage;
    // 错误码
    public String code;
    // 出错消息
    public String message;
}

/*
 * Plain holder that Gson fills from a JSON object: the status, code and data keys map one-to-one
 * onto the three string fields, and a field stays null when its key is absent.
 */
package com.meituan.android.sakbus.core.param;

import com.google.gson.annotations.SerializedName;
import com.meituan.android.paladin.PaladinLoader;
import com.meituan.robust.ChangeQuickRedirect;

/**
 * API的结构定义
 */
public class ApiResponse2 {
    public static ChangeQuickRedirect changeQuickRedirect;
    static {
        PaladinLoader.register(2923304453077956898L);
    }

    // 返回状态
    @SerializedName("status")
    public String status;
    // 错误码
    @SerializedName("code")
    public String code;
    // 回传数据
    @SerializedName("data")
    public String data;
}

/*
 * Gson model of route rewrite rules. It holds a list of RouterRewrite entries, each with a minimum
 * version, an H5 path, a native path, and query maps to append or rewrite.
 */
package com.priratia.xgfe.android.kmall.repo.mtservice;

import com.google.gson.annotations.SerializedName;
import com.meituan.android.paladin.b;
import com.meituan.robust.ChangeQuickRedirect;

import java.util.List;
import java.util.Map;

/**
 * 管理页面跳转路由的修改
 */
public class RouterRewriteBean {
    public static ChangeQuickRedirect changeQuickRedirect;

    static {
        b.c(-3082057792430481603L);
    }

    /**
     * A List despite its name; null when the key is absent.
     */
    @SerializedName("h5RewriteMap")
    public List<RouterRewrite> h5RewriteMap;

    public static class RouterRewrite {
        public static ChangeQuickRedirect changeQuickRedirect;

        /**
         * Primitive, so a rule without minVersion reads as 0.
         */
        @SerializedName("minVersion")
        public int minVersion;

        @SerializedName("pathH5")
        public String pathH5;

        @SerializedName("pathNative")
        public String pathNative;

        /**
         * Both query maps are null, not empty, when their keys are missing.
         */
        @SerializedName("queryAppend")
        public Map<String, String> queryAppend;

        @SerializedName("queryRewrite")
        public Map<String, String> queryRewrite;
    }


}

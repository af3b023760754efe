/*
 * Holds an update reply that Gson fills by reflection. It carries a status code and a message, a
 * body holding the bundle list, and a flag for partial updates.
 */
package com.sankuai.waimai.mach.manager.download.update;

import android.support.annotation.Keep;

import com.google.gson.annotations.SerializedName;
import com.meituan.android.paladin.b;

import java.io.Serializable;
import java.util.List;

/**
 * GSON反射用，不要修改成员变量和类名
 */
@Keep
public class UpdateResponse implements Serializable {
    public int code;
    public String msg;
    public Body body;
    public boolean isPartUpdate;

    static {
        b.c(8072735276831958566L);
    }

    @Keep
    public static class Body implements Serializable {
        /**
         * The field name differs from the JSON key "bundles", so this annotation is what maps the
         * two.
         */
        @SerializedName("bundles")
        private List<BundleInfo> mBundleList;

        public List<BundleInfo> getBundleList() {
            return mBundleList;
        }

        public void setBundleList(List<BundleInfo> bundleList) {
            this.mBundleList = bundleList;
        }
    }
}

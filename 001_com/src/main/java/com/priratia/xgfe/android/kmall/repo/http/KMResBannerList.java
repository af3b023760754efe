/*
 * Response wrapper on KMResBase whose payload sits one level down, in a nested Data holding the
 * banner list. Both levels can be null: getData returns null until setData runs, and getBannerList
 * returns whatever list was stored, null included. Callers therefore check both before iterating.
 */
package com.priratia.xgfe.android.kmall.repo.http;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

import java.util.List;

public class KMResBannerList extends KMResBase {
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * No initializer, so it stays null until setData is called.
     */
    private Data data;

    public KMResBannerList() {
        // With no patch the body is empty, and data keeps its null default.
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "73f6908f9ce04f69ff9874a1560c5ddf", 4611686018427387904L, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "73f6908f9ce04f69ff9874a1560c5ddf", new Class[0], Void.TYPE);
        }
    }

    public Data getData() {
        return this.data;
    }

    public void setData(Data data) {
        this.data = data;
    }

    public static class Data {
        public static ChangeQuickRedirect changeQuickRedirect;
        /**
         * Returned as stored, not copied, so changes through getBannerList change this object.
         */
        private List<KMBanner> bannerList;

        public Data() {
            if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "f5c037a302be22e912f8138961343634", 4611686018427387904L, new Class[0], Void.TYPE)) {
                PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "f5c037a302be22e912f8138961343634", new Class[0], Void.TYPE);
            }
        }

        public List<KMBanner> getBannerList() {
            return this.bannerList;
        }

        public void setBannerList(List<KMBanner> bannerList) {
            this.bannerList = bannerList;
        }
    }
}

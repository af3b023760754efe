/*
 * Response wrapper on KMResBase for search results, with the same shape as KMResGoodsList: a
 * nested Data holding a goods list and a KMPage. Its Data is a separate nested class, so despite
 * identical fields it cannot be passed where KMResGoodsList.Data is expected without copying the
 * two values across. Unset levels read as null.
 */
package com.priratia.xgfe.android.kmall.repo.http;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

import java.util.List;

public class KMResSearchResult extends KMResBase {
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * No initializer, so it is null until setData; callers check it before reading the goods list
     * or page.
     */
    private Data data;

    public KMResSearchResult() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "63dc37b028356f57fe5863e876d456e5", 4611686018427387904L, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "63dc37b028356f57fe5863e876d456e5", new Class[0], Void.TYPE);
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
         * Returned as stored, not copied, and null when the response had no list.
         */
        private List<KMGoodsList> goodsList;
        private KMPage page;

        public Data() {
            if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "ee744572550312b7488ebfada2ca4c01", 4611686018427387904L, new Class[0], Void.TYPE)) {
                PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "ee744572550312b7488ebfada2ca4c01", new Class[0], Void.TYPE);
            }
        }

        public List<KMGoodsList> getGoodsList() {
            return this.goodsList;
        }

        public KMPage getPage() {
            return this.page;
        }

        public void setGoodsList(List<KMGoodsList> goodsList) {
            this.goodsList = goodsList;
        }

        public void setPage(KMPage page) {
            this.page = page;
        }
    }
}

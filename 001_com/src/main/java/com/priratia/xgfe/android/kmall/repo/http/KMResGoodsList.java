/*
 * Response wrapper on KMResBase for one page of goods: a nested Data pairs the goods list with a
 * KMPage. Both fields are returned as stored, so the list may be null and changes to it change the
 * response object. The constructors only consult PatchProxy and assign nothing, so data, goodsList
 * and page all start null.
 */
package com.priratia.xgfe.android.kmall.repo.http;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

import java.util.List;

public class KMResGoodsList extends KMResBase {
    public static ChangeQuickRedirect changeQuickRedirect;

    public KMResGoodsList() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "c497989bce0c3d87c23a5c65a92e8a18", 4611686018427387904L, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "c497989bce0c3d87c23a5c65a92e8a18", new Class[0], Void.TYPE);
        }
    }

    /**
     * Declared after the constructor, but with no initializer its position changes nothing; it is
     * null until setData.
     */
    private Data data;

    public Data getData() {
        return this.data;
    }

    public void setData(Data data) {
        this.data = data;
    }

    public static class Data {
        public static ChangeQuickRedirect changeQuickRedirect;
        private List<KMGoodsList> goodsList;
        /**
         * Kept next to goodsList in the same Data, so one setData call replaces both together.
         */
        private KMPage page;

        public Data() {
            // With no patch, goodsList and page both keep their null defaults.
            if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "108d785aead20e1a3a5f9cf7df20af42", 4611686018427387904L, new Class[0], Void.TYPE)) {
                PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "108d785aead20e1a3a5f9cf7df20af42", new Class[0], Void.TYPE);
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

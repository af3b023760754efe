/*
 * Holds a paged list response: its Data payload pairs a list of KMSpuDetail items with a KMPage,
 * and the outer object adds that payload to whatever KMResBase carries. Instances are plain
 * mutable holders filled through setters. Nothing validates or copies what is stored. Constructors
 * and toString first ask Robust's PatchProxy whether a hot patch replaces them, and if one does,
 * they run the patch instead of the local body.
 */
package com.priratia.xgfe.android.kmall.repo.http;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

import java.util.List;

public class KMResSpuDetail extends KMResBase {
    /**
     * Robust hot-patch hook for this class only; each guarded method passes it to
     * PatchProxy.isSupport, so the nested Data class declares its own.
     */
    public static ChangeQuickRedirect changeQuickRedirect;
    private Data data;

    public KMResSpuDetail() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "77cd6312c33ec469361ef2c7b58c273c",
                4611686018427387904L, new Class[0], void.class)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false,
                    "77cd6312c33ec469361ef2c7b58c273c", new Class[0], void.class);
        }
    }

    public Data getData() {
        return data;
    }

    public void setData(Data data) {
        this.data = data;
    }

    @Override
    public String toString() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "545eb8fe27499a49a34e56d8143b8429",
                4611686018427387904L, new Class[0], String.class)) {
            // When a patch applies, its string is returned and the concatenation below never runs.
            return (String) PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false,
                    "545eb8fe27499a49a34e56d8143b8429", new Class[0], String.class);
        }
        // The data part goes through String.valueOf, so a missing payload prints as
        // KMResSpuDetail{data=null} instead of throwing.
        return "KMResSpuDetail{" +
                "data=" + data +
                '}';
    }

    public static class Data {
        public static ChangeQuickRedirect changeQuickRedirect;

        /**
         * Returned and stored by reference, so edits made through getGoodsList change this
         * object's contents.
         */
        private List<KMSpuDetail> goodsList;
        private KMPage page;

        public Data() {
            if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false,
                    "31095b9294dd94af0c21e981782e21d3", 4611686018427387904L, new Class[0], void.class)) {
                PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false,
                        "31095b9294dd94af0c21e981782e21d3", new Class[0], void.class);
            }
        }

        public List<KMSpuDetail> getGoodsList() {
            return goodsList;
        }

        public KMPage getPage() {
            return page;
        }

        public void setGoodsList(List<KMSpuDetail> goodsList) {
            this.goodsList = goodsList;
        }

        public void setPage(KMPage page) {
            this.page = page;
        }

        @Override
        public String toString() {
            if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false,
                    "264390c011b592fb57acf2096a72bd54", 4611686018427387904L, new Class[0], String.class)) {
                return (String) PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false,
                        "264390c011b592fb57acf2096a72bd54", new Class[0], String.class);
            }
            return "Data{" +
                    "goodsList=" + goodsList +
                    ", page=" + page +
                    '}';
        }
    }
}

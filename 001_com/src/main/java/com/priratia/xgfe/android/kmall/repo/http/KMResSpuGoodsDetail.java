/*
 * Wraps a single KMSpuDetail as the goods payload of a KMResBase response, the one-item
 * counterpart to the list-and-page shape in KMResSpuDetail. Both constructors consult Robust's
 * PatchProxy before finishing, so a hot patch can replace them. There is no toString override, so
 * printing falls back to Object's class-and-hash form.
 */
package com.priratia.xgfe.android.kmall.repo.http;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

public class KMResSpuGoodsDetail extends KMResBase {
    public static ChangeQuickRedirect changeQuickRedirect;
    private Data data;

    public KMResSpuGoodsDetail() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "b78728aec3bd987c15330d7f6446bd3b",
                4611686018427387904L, new Class[0], void.class)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false,
                    "b78728aec3bd987c15330d7f6446bd3b", new Class[0], void.class);
        }
    }

    public Data getData() {
        return data;
    }

    public void setData(Data data) {
        this.data = data;
    }

    public static class Data {
        public static ChangeQuickRedirect changeQuickRedirect;
        /**
         * Null until setGoods runs or a binder fills it; getGoods returns it without any check.
         */
        private KMSpuDetail goods;

        public Data() {
            if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false,
                    "602a44b4c8406d8bd0a281d12085295a", 4611686018427387904L, new Class[0], void.class)) {
                PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false,
                        "602a44b4c8406d8bd0a281d12085295a", new Class[0], void.class);
            }
        }

        public KMSpuDetail getGoods() {
            return goods;
        }

        public void setGoods(KMSpuDetail goods) {
            this.goods = goods;
        }
    }
}

/*
 * Wraps the response for one order: alongside whatever KMResBase carries, it holds a Data whose
 * only payload is a single KMResOrderList.NWOrderListOrder. An order detail therefore has the same
 * shape as an entry in the order list, and code that reads either can share one model.
 */
package com.priratia.xgfe.android.kmall.repo.http;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

public class KMResOrderDetail extends KMResBase {
    public static ChangeQuickRedirect changeQuickRedirect;
    private Data data;

    public KMResOrderDetail() {
        // PatchProxy.isSupport receives the (empty) argument array, the instance, the hook, a key
        // string and the parameter and return types, and accessDispatch runs only when it returns
        // true. The constructor has no other body, so data starts null until set.
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "4703462138e1e04f049cc270f14ef2dd", 4611686018427387904L, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "4703462138e1e04f049cc270f14ef2dd", new Class[0], Void.TYPE);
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
        private KMResOrderList.NWOrderListOrder order;

        public Data() {
            if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "c719b54429aaff758ec2a0276845fbad", 4611686018427387904L, new Class[0], Void.TYPE)) {
                PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "c719b54429aaff758ec2a0276845fbad", new Class[0], Void.TYPE);
            }
        }

        public KMResOrderList.NWOrderListOrder getOrder() {
            return this.order;
        }

        public void setOrder(KMResOrderList.NWOrderListOrder order) {
            this.order = order;
        }
    }
}

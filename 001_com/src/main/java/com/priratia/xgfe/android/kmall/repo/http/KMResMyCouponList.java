/*
 * Response model for one page of the user's coupons: data pairs the coupon list with a page object
 * through getters and setters. Getters hand back the stored references themselves, so changes to a
 * returned list show through to this object. The two explicit constructors pass through a
 * PatchProxy check and defer to a patch when one matches.
 */
package com.priratia.xgfe.android.kmall.repo.http;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

import java.util.List;

public class KMResMyCouponList extends KMResBase {
    public static ChangeQuickRedirect changeQuickRedirect;

    public Data data;

    public KMResMyCouponList() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "540beac87b734faf5d89f2b30e74cada", 4611686018427387904L, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "540beac87b734faf5d89f2b30e74cada", new Class[0], Void.TYPE);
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
         * Both couponList and page start null, so a caller must check getCouponList and getPage
         * for null before iterating or reading paging fields.
         */
        private List<KMCoupon> couponList;

        private KMPage page;

        public Data() {
            if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "0e20fbb304f6517df6e2803d17954d3a", 4611686018427387904L, new Class[0], Void.TYPE)) {
                PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "0e20fbb304f6517df6e2803d17954d3a", new Class[0], Void.TYPE);
            }
        }

        public List<KMCoupon> getCouponList() {
            return couponList;
        }

        public KMPage getPage() {
            return page;
        }

        public void setCouponList(List<KMCoupon> couponList) {
            this.couponList = couponList;
        }

        public void setPage(KMPage page) {
            this.page = page;
        }
    }
}

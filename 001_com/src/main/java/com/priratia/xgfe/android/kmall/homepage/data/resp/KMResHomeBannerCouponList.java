/*
 * Response holding a list of banner coupons under data.couponList. Coupon equality has two modes.
 * A coupon with a nonzero buyer id matches on that id alone, and any other coupon matches on
 * coupon id plus activity id. Because hashCode is fixed, every coupon lands in the same hash
 * bucket, so hash-based collections settle membership through equals on each element.
 */
package com.priratia.xgfe.android.kmall.homepage.data.resp;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.priratia.xgfe.android.kmall.repo.http.KMResBase;

import java.util.List;

public class KMResHomeBannerCouponList extends KMResBase {
    public static ChangeQuickRedirect changeQuickRedirect;
    public Data data;

    public static class Coupon {
        public static ChangeQuickRedirect changeQuickRedirect;

        public long couponId;
        public String couponName;
        public String couponAmount;
        public String couponBarriers;
        public String couponBtnLink;
        public int couponBtnType;
        public long activityId;
        public long couponBuyerId;
        public String receiveSuccessMsg;

        /**
         * Returns the stored link with couponBuyerId appended as decimal text, so link "abc" with
         * buyer id 7 gives "abc7", and a zero buyer id still appends 0.
         */
        public String getCouponBtnLink() {
        if (PatchProxy.isSupport(new Object[]{}, this, changeQuickRedirect, false, "d0e63e6cb16faa235ec1ebcf38c6a078",
                4611686018427387904L)) {
            return (String) PatchProxy.accessDispatch(new Object[]{}, this, changeQuickRedirect, false, "d0e63e6cb16faa235ec1ebcf38c6a078");
        }
            return couponBtnLink + couponBuyerId;
        }
        /**
         * Only this coupon's own buyer id picks the branch. With buyer id 5, any Coupon with buyer
         * id 5 is equal, whatever its coupon id. With buyer id 0, coupon id and activity id must
         * both match, so a coupon (id 1, activity 2) equals another with that pair even if the
         * other has a buyer id.
         */
        @Override
        public boolean equals(Object object) {
        if (PatchProxy.isSupport(new Object[]{object}, this, changeQuickRedirect, false, "315c45b32cce3ff2dd6e7d4c45b3d69d",
                4611686018427387904L)) {
            return (boolean) PatchProxy.accessDispatch(new Object[]{object}, this, changeQuickRedirect, false, "315c45b32cce3ff2dd6e7d4c45b3d69d");
        }
            if (object instanceof Coupon) {
                Coupon coupon = (Coupon) object;
                if (couponBuyerId != 0) {
                    return couponBuyerId == coupon.couponBuyerId;
                }
                return couponId == coupon.couponId && activityId == coupon.activityId;
            }
            return false;
        }

        @Override
        public int hashCode() {
        if (PatchProxy.isSupport(new Object[]{}, this, changeQuickRedirect, false, "96c321469647cc956a922a00de343615",
                4611686018427387904L)) {
            return (int) PatchProxy.accessDispatch(new Object[]{}, this, changeQuickRedirect, false, "96c321469647cc956a922a00de343615");
        }
            // A coupon without a buyer id can equal one that has a buyer id, so no field
            // is shared by every pair of equal coupons; a constant keeps hashing consistent.
            return 0;
        }
    }

    public static class Data {
        public static ChangeQuickRedirect changeQuickRedirect;
        public List<Coupon> couponList;
    }
}

/*
 * Request body for a coupon change in the cart: the id of the coupon that changed, the kind of
 * change, and the already selected coupon ids packed into one string.
 */
package com.priratia.xgfe.android.kmall.coupon.data.req;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

public class CartCouponUseReq {
    public static ChangeQuickRedirect changeQuickRedirect;
    public long changedCouponId;                   //当前变化的优惠券id
    public int changedType;                        //当前变化的操作类型
    public String selectedCouponIds;               //已选中优惠券编号

    public CartCouponUseReq(long changedCouponId, int changedType, String selectedCouponIds) {
        // The primitive arguments are boxed so the patch hook can receive them; if the hook claims
        // the constructor, the three fields keep their defaults of 0, 0 and null.
        Object[] objArr = new Object[]{new Long(changedCouponId), new Integer(changedType), selectedCouponIds};
        ChangeQuickRedirect changeQuickRedirect = CartCouponUseReq.changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect, false, "8f8d0250f83890f0a7654b1881e7d4a6", 4611686018427387904L)) {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect, false, "8f8d0250f83890f0a7654b1881e7d4a6");
            return;
        }
        this.changedCouponId = changedCouponId;
        this.changedType = changedType;
        this.selectedCouponIds = selectedCouponIds;
    }
}

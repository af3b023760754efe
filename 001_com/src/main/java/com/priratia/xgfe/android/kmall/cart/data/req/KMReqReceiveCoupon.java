/*
 * Request body for receiving a coupon: the risk-control block, an optional activity id, an
 * optional coupon id, and a flag for using the available coupon. The factory goes through the
 * no-argument constructor, so risk is filled from the RiskControlManager singleton before the ids
 * are set.
 */
package com.priratia.xgfe.android.kmall.cart.data.req;

import com.google.gson.annotations.SerializedName;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.priratia.xgfe.android.kmall.component.riskcontrol.RiskControlManager;
import com.priratia.xgfe.android.kmall.repo.http.KMReqRiskControl;

public class KMReqReceiveCoupon {
    public static ChangeQuickRedirect changeQuickRedirect;

    @SerializedName("risk")//风控
    public KMReqRiskControl risk;

    @SerializedName("availableCouponId")
    public Long availableCouponId;

    @SerializedName("availableActivityId")
    public Long availableActivityId;

    @SerializedName("useAvailableCoupon")
    public boolean useAvailableCoupon;


    /**
     * Instances made by the unpatched factory also get their risk block here, because the factory
     * calls this constructor first.
     */
    public KMReqReceiveCoupon() {
        risk = RiskControlManager.getInstance().getRiskControl();
    }


    /**
     * The activity id comes first and the coupon id second, the reverse of the field order, so
     * swapping the arguments would send each id under the wrong key. Both ids are boxed and may be
     * null.
     */
    public static KMReqReceiveCoupon createKMReqReceiveCoupon(final Long availableActivityId,
                                                              final Long availableCouponId,
                                                              final boolean useAvailableCoupon) {
        if (PatchProxy.isSupport(new Object[]{availableActivityId,availableCouponId, new Byte(useAvailableCoupon ? (byte) 1 : (byte) 0)}, null, changeQuickRedirect, true, "10350c706a99bc914f85fe638ec5b6f1", 4611686018427387904L)) {
            return (KMReqReceiveCoupon) PatchProxy.accessDispatch(new Object[]{availableActivityId,availableCouponId, new Byte(useAvailableCoupon ? (byte) 1 : (byte) 0)}, null, changeQuickRedirect, true, "10350c706a99bc914f85fe638ec5b6f1");
        }
        KMReqReceiveCoupon requestData = new KMReqReceiveCoupon();
        requestData.availableActivityId = availableActivityId;
        requestData.availableCouponId = availableCouponId;
        requestData.useAvailableCoupon = useAvailableCoupon;
        return requestData;
    }
}

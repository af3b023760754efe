/*
 * Carries one supplement block of the order detail as Gson maps it from JSON. The amount stays a
 * String, and supplementStatus holds one of the SupplementStatus codes. A key the response omits
 * leaves its field null.
 */
package com.priratia.xgfe.android.kmall.repo.http.order.orderdetailv2;

import com.google.gson.annotations.SerializedName;
import com.meituan.robust.ChangeQuickRedirect;

public final class NeedSupplementInfo {

    public static ChangeQuickRedirect changeQuickRedirect;

    /**
     * 补差标题
     */
    @SerializedName("supplementTitle")
    public String supplementTitle;

    /**
     * 补差金额
     */
    @SerializedName("supplementAmount")
    public String supplementAmount;

    /**
     * 补差状态
     *
     * @see SupplementStatus
     */
    @SerializedName("supplementStatus")
    public String supplementStatus;
}

/*
 * Holds a final description, URL and show flag, compared by value with null-safe checks on both
 * strings.
 */
package com.priratia.xgfe.android.kmall.repo.http.order.orderdetail;

import com.meituan.robust.ChangeQuickRedirect;

public class ElecDeliveryBillInfo {
    public static ChangeQuickRedirect changeQuickRedirect;
    public final String desc;
    public final String url;
    public final boolean showBill;

    public ElecDeliveryBillInfo(String desc, String url, boolean showBill) {
        this.desc = desc;
        this.url = url;
        this.showBill = showBill;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        // An exact class match is required, so subclasses never compare equal.
        if (o == null || getClass() != o.getClass()) return false;

        ElecDeliveryBillInfo that = (ElecDeliveryBillInfo) o;

        if (showBill != that.showBill) return false;
        // Two null descs match, while null against non-null is unequal; url follows the same rule
        // below.
        if (desc != null ? !desc.equals(that.desc) : that.desc != null) return false;
        return url != null ? url.equals(that.url) : that.url == null;

    }

    @Override
    public int hashCode() {
        // The hash mirrors equals: desc seeds the result, then url and the flag are each folded in
        // with a factor of 31, and null adds 0.
        int result = desc != null ? desc.hashCode() : 0;
        result = 31 * result + (url != null ? url.hashCode() : 0);
        result = 31 * result + (showBill ? 1 : 0);
        return result;
    }
}

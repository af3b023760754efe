/*
 * Holds an order's id, order number and a description string as a value object whose equality and
 * hash cover all three fields.
 */
package com.priratia.xgfe.android.kmall.repo.http.order.orderdetail;

import com.meituan.robust.ChangeQuickRedirect;
import com.priratia.xgfe.android.component.utils.EqualsUtils;

public class CertInspectionInfo {
    public static ChangeQuickRedirect changeQuickRedirect;

    public String desc;

    public long orderId;

    public String orderNo;

    /**
     * The arguments come in desc, orderNo, orderId order, which differs from the order the fields
     * are declared in.
     */
    public CertInspectionInfo(String desc, String orderNo, long orderId) {
        this.desc = desc;
        this.orderNo = orderNo;
        this.orderId = orderId;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        // The getClass check means an instance of a subclass is never equal to a plain
        // CertInspectionInfo.
        if (o == null || getClass() != o.getClass()) return false;
        CertInspectionInfo that = (CertInspectionInfo) o;
        return orderId == that.orderId && EqualsUtils.equal(desc, that.desc) && EqualsUtils.equal(orderNo, that.orderNo);
    }

    @Override
    public int hashCode() {
        return EqualsUtils.hash(orderId, desc, orderNo);
    }
}

/*
 * Holds a mutable driver name, phone and button flag, with value equality and a matching hash over
 * all three.
 */
package com.priratia.xgfe.android.kmall.repo.http.order.orderdetail;

import com.meituan.robust.ChangeQuickRedirect;
import com.priratia.xgfe.android.component.utils.EqualsUtils;

public class DriverInfo {
    public static ChangeQuickRedirect changeQuickRedirect;
    public String driverName;

    public String driverTel;

    public boolean showBtn;

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        // The instanceof check lets subclass instances compare equal, unlike the exact class match
        // in CertInspectionInfo.
        if (!(o instanceof DriverInfo)) return false;
        DriverInfo that = (DriverInfo) o;
        return showBtn == that.showBtn && EqualsUtils.equal(driverName, that.driverName) && EqualsUtils.equal(driverTel, that.driverTel);
    }

    @Override
    public int hashCode() {
        // Applies 31 multipliers over name, then tel, then the flag, with null counting as 0; for
        // example, both strings null and showBtn true give 31*(31*0+0)+1 = 1.
        int result = 31 * (31 * (driverName != null ? driverName.hashCode() : 0) + (driverTel != null ? driverTel.hashCode() : 0)) + (showBtn ? 1 : 0);
        return result;
    }
}

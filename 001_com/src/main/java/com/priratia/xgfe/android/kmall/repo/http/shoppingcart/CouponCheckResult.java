/*
 * Wraps a coupon check response whose data holds the list of selected coupon ids. The accessors
 * turn missing data into sentinel values, and toString joins the ids with commas.
 */
package com.priratia.xgfe.android.kmall.repo.http.shoppingcart;

import com.google.common.base.Joiner;
import com.priratia.xgfe.android.kmall.repo.http.KMResBase;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class CouponCheckResult extends KMResBase {

    private SelectedCouponBean data;

    public SelectedCouponBean getData() {
        return data;
    }

    /**
     * Returns -1 when data or its id list is null, 0 when the list is empty, and otherwise the
     * first id only, so ids [12, 34] give 12.
     */
    public long getSelectedCouponId() {
        if (null == data) {
            return -1;
        } else {
            if (data.getSelectedCouponIds() == null) {
                return -1;
            } else {
                if (data.getSelectedCouponIds().isEmpty()) {
                    return 0;
                } else {
                    return data.getSelectedCouponIds().get(0);
                }
            }
        }
    }

    public List<Long> getSelectedCouponIds() {
        // A fresh empty list stands in only for null data; if data exists but its list is null,
        // null is returned.
        return data == null ? new ArrayList<Long>() : data.getSelectedCouponIds();
    }

    public void setData(SelectedCouponBean data) {
        this.data = data;
    }

    @Override
    public String toString() {
        if (data == null) {
            return "";
        }
        if (data.getSelectedCouponIds() == null || data.getSelectedCouponIds().isEmpty()) {
            return "";
        }
        // Null or empty lists give "" above; ids [12, 34] join to "12,34".
        return Joiner.on(",").join(data.getSelectedCouponIds());
    }

    public static class SelectedCouponBean implements Serializable {
        private List<Long> selectedCouponIds;

        public List<Long> getSelectedCouponIds() {
            return selectedCouponIds;
        }

        public void setSelectedCouponIds(List<Long> selectedCouponIds) {
            this.selectedCouponIds = selectedCouponIds;
        }
    }
}

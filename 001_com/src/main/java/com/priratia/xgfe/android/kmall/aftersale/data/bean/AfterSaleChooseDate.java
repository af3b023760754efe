/*
 * Wraps a date string as a choosable item whose display text is that string. Equality and hashing
 * depend only on the string, so two wrappers of the same date match in sets and maps.
 */
package com.priratia.xgfe.android.kmall.aftersale.data.bean;

import com.priratia.xgfe.android.component.utils.CompareUtils;

public class AfterSaleChooseDate implements AfterSaleChooseInterface {

    public String date;

    public AfterSaleChooseDate(String date) {
        this.date = date;
    }

    @Override
    public String getChooseText() {
        return date;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;

        AfterSaleChooseDate date1 = (AfterSaleChooseDate) o;

        return CompareUtils.isEqual(date, date1.date);

    }

    @Override
    public int hashCode() {
        return date != null ? date.hashCode() : 0;
    }
}

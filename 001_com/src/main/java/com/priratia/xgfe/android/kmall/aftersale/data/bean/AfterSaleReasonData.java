/*
 * One selectable second-level after-sale reason, displayed by reasonName. pairPosition locates it
 * in the two-level list; it starts at (0, 0) and is set by AfterSaleData.getNewReasonList.
 * Equality and hashing use only reasonId and reasonName, so a change of position does not change
 * how it compares.
 */
package com.priratia.xgfe.android.kmall.aftersale.data.bean;

import android.util.Pair;

import com.google.gson.annotations.SerializedName;

public class AfterSaleReasonData implements AfterSaleChooseInterface {

    @SerializedName("reasonId")
    public long reasonId;

    @SerializedName("reasonName")
    public String reasonName;

    //赋予默认值
    public Pair<Integer, Integer> pairPosition = new Pair<>(0, 0);

    @Override
    public String getChooseText() {
        return reasonName;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;

        AfterSaleReasonData that = (AfterSaleReasonData) o;

        if (reasonId != that.reasonId) return false;
        // Two null names count as equal.
        return reasonName != null ? reasonName.equals(that.reasonName) : that.reasonName == null;

    }

    @Override
    public int hashCode() {
        int result = (int) (reasonId ^ (reasonId >>> 31));
        result = 31 * result + (reasonName != null ? reasonName.hashCode() : 0);
        return result;
    }
}

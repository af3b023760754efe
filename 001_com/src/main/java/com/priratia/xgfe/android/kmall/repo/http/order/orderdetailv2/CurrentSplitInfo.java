/*
 * Holds the split-delivery details of the order being viewed, as public fields that Gson fills
 * from JSON: the driver's phone, the ids and numbers of the split orders, and the current split
 * number. toString prints all four fields on one line.
 */
package com.priratia.xgfe.android.kmall.repo.http.order.orderdetailv2;

import com.google.gson.annotations.SerializedName;
import com.meituan.robust.ChangeQuickRedirect;

import java.util.Arrays;

public final class CurrentSplitInfo {

    public static ChangeQuickRedirect changeQuickRedirect;

    /**
     * 司机联系方式
     */
    @SerializedName("splitDriverTel")
    public String splitDriverTel;

    @SerializedName("splitOrderIdList")
    public String[] splitOrderIdList;

    /**
     * 是orderNo 列表，反显订单号用
     */
    @SerializedName("splitOrderNoList")
    public String[] splitOrderNoList;

    @SerializedName("currentSplitOrderNo")
    public String currentSplitOrderNo;

    @Override
    public String toString() {
        final StringBuilder sb = new StringBuilder("CurrentSplitInfo{");
        sb.append("splitDriverTel='").append(splitDriverTel).append('\'');
        // Arrays.toString prints a null array as null and any other array as [a, b], so toString
        // never throws on a missing list. A null phone prints as 'null', in quotes.
        sb.append(", splitOrderIdList=").append(Arrays.toString(splitOrderIdList));
        sb.append(", splitOrderNoList=").append(Arrays.toString(splitOrderNoList));
        sb.append(", currentSplitOrderNo=").append(currentSplitOrderNo);
        sb.append('}');
        return sb.toString();
    }
}

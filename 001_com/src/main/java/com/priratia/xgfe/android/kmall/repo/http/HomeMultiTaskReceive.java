/*
 * Wraps a single promotionId for Gson, written under the key "promotionId" and set by the
 * constructor.
 */
package com.priratia.xgfe.android.kmall.repo.http;

import android.support.annotation.Keep;

import com.google.gson.annotations.SerializedName;
import com.meituan.robust.ChangeQuickRedirect;

@Keep
public class HomeMultiTaskReceive {
    public static ChangeQuickRedirect changeQuickRedirect;
    @SerializedName("promotionId")
    public long promotionId;

    public HomeMultiTaskReceive(long promotionId) {
        this.promotionId = promotionId;
    }
}

/*
 * Carries a goods id, an optional activity id, a showPromotion string and a status for opening a
 * goods detail page, plus an open-source code. The constructors do not compute that code:
 * generateOpenSource derives it from a Context and setOpenSource must be called to store it, so
 * openSource stays 0 until then.
 */
package com.priratia.xgfe.android.kmall.cart.data.bean;

import android.content.Context;
import android.support.annotation.Nullable;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.priratia.xgfe.android.kmall.cart.ui.activity.CartInnerActivity;
import com.priratia.xgfe.android.kmall.home.MainActivity;

public class OpenGoodsDetailData {
    public static ChangeQuickRedirect changeQuickRedirect;
    public Long activityId;
    public Long csuId;
    public int openSource;
    public String showPromotion;
    public String status;

    /**
     * The two-argument constructor also runs through here, so one patch check covers both; when a
     * patch handles the call, every field stays null.
     */
    public OpenGoodsDetailData(Long csuId, @Nullable Long activityId, @Nullable String showPromotion, @Nullable String status) {
        Object[] objArr = {csuId, activityId, showPromotion, status};
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect2, false, "9651905ec4bedd69e26ea3c5be9b2920", 4611686018427387904L)) {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect2, false, "9651905ec4bedd69e26ea3c5be9b2920");
            return;
        }
        this.csuId = csuId;
        this.activityId = activityId;
        this.showPromotion = showPromotion;
        this.status = status;
    }

    /** A goods of the activity (or none) with no promotion or status to pass on (a gift, say). */
    public OpenGoodsDetailData(Long csuId, @Nullable Long activityId) {
        this(csuId, activityId, null, null);
    }

    public final void setOpenSource(int openSource) {
        this.openSource = openSource;
    }

    public final int getOpenSource() {
        return this.openSource;
    }

    /**
     * Checks MainActivity before CartInnerActivity, so a context that is both gets 6; any other
     * context, including null, gives 0. Example: called from a CartInnerActivity it returns 5,
     * which the caller then passes to setOpenSource, since nothing is stored here.
     */
    public final int generateOpenSource(Context context) {
        Object[] objArr = {context};
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect2, false, "b5c82185cd1e5f6a3fd69d44403d1eba", 4611686018427387904L)) {
            return ((Integer) PatchProxy.accessDispatch(objArr, this, changeQuickRedirect2, false, "b5c82185cd1e5f6a3fd69d44403d1eba")).intValue();
        }
        if (context instanceof MainActivity) {
            return 6;
        }
        if (context instanceof CartInnerActivity) {
            return 5;
        }
        return 0;
    }
}

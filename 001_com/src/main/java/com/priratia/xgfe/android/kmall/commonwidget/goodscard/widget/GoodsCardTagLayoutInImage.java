/*
 * Puts a goods tag into the base layout's rootLY after clearing rootLY's background resource and
 * padding, so the content the base class adds sits flush, with no frame from this layout. The
 * three constructors only forward to the base class, which inflates and binds the view.
 */
package com.priratia.xgfe.android.kmall.commonwidget.goodscard.widget;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.util.AttributeSet;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.priratia.xgfe.android.kmall.repo.http.goodscard.KMGoodsCard;

public class GoodsCardTagLayoutInImage extends GoodsCardTagLayoutWithBg {
    public static ChangeQuickRedirect changeQuickRedirect;

    public GoodsCardTagLayoutInImage(Context context) {
        super(context);
    }

    public GoodsCardTagLayoutInImage(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    public GoodsCardTagLayoutInImage(Context context, @Nullable AttributeSet attrs,
                                     int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    public void bindTag(@NonNull KMGoodsCard.GoodsTag tag) {
        // When PatchProxy.isSupport reports a redirect for this call, the tag is handed to
        // accessDispatch, and neither the clearing nor the base binding runs here.
        if (PatchProxy.isSupport(new Object[]{tag}, this, changeQuickRedirect, false, "9b067b5b0d49101abf82f4c0615acd20", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[]{tag}, this, changeQuickRedirect, false, "9b067b5b0d49101abf82f4c0615acd20");
            return;
        }
        rootLY.setBackgroundResource(0);
        rootLY.setPadding(0, 0, 0, 0);
        super.bindTag(tag);
    }
}

/*
 * Fills a tag row from a discount-package response, with one setter for the title row and one for
 * the bottom row that differ only in the tag types they pass on. Both setters go through
 * collectTags, which turns a null response or a null tag list into an empty list and otherwise
 * defers to the inherited selectTags. The result is copied into a new ArrayList and handed to
 * replaceTags, so the row is replaced even when it ends up empty.
 */
package com.priratia.xgfe.android.kmall.utils.widget;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.util.AttributeSet;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.priratia.xgfe.android.kmall.repo.http.KMResDiscountPackage;

import java.util.ArrayList;
import java.util.Collection;

public class PkgTagLayout extends GoodsTagLayout {
    public static ChangeQuickRedirect changeQuickRedirect;

    public PkgTagLayout(Context context) {
        super(context);
    }

    public PkgTagLayout(Context context, AttributeSet attributeSet) {
        super(context, attributeSet);
    }

    public PkgTagLayout(Context context, AttributeSet attributeSet, int i) {
        super(context, attributeSet, i);
    }

    public final void setTitleTags(@Nullable KMResDiscountPackage response) {
        Object[] objArr = {response};
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect2, false, "", 4611686018427387904L)) {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect2, false, "");
            return;
        }
        // The title row passes types 2 and 3 to selectTags as the valid types. A null response
        // still calls replaceTags with an empty list.
        replaceTags(new ArrayList(collectTags(response, 2, 3)));
    }

    public final void setBottomTags(@Nullable KMResDiscountPackage response) {
        Object[] objArr = {response};
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect2, false, "", 4611686018427387904L)) {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect2, false, "");
            return;
        }
        // The bottom row passes types 4 and 1 instead.
        replaceTags(new ArrayList(collectTags(response, 4, 1)));
    }

    @NonNull
    private Collection<TagItem> collectTags(@Nullable KMResDiscountPackage response, @NonNull int... validTypes) {
        Object[] objArr = {response, validTypes};
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect2, false, "", 4611686018427387904L)) {
            return (Collection) PatchProxy.accessDispatch(objArr, this, changeQuickRedirect2, false, "");
        } else if (response == null || response.tagInfoList == null) {
            return new ArrayList();
        } else {
            return selectTags(response.tagInfoList, validTypes);
        }
    }
}

/*
 * Binds the child views of a GoodsQualityInfoLayout by looking up five required view ids under a
 * root view and storing them in the layout's fields, then clears those fields again in unbind.
 * Construction does the lookups and records the layout as target, so unbind may only follow a
 * construction that actually bound the views. A second unbind finds target null and throws.
 */
package com.priratia.xgfe.android.kmall.goodsdetail.widget;

import android.support.annotation.UiThread;
import android.view.View;
import android.widget.LinearLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.dianping.imagemanager.DPImageView;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.priratia.xgfe.android.kmall.R;
import com.priratia.xgfe.android.kmall.commonwidget.FontScaleTextView;

public class GoodsQualityInfoLayout_ViewBinding implements Unbinder {
    public static ChangeQuickRedirect changeQuickRedirect;
    public GoodsQualityInfoLayout target;

    @UiThread
    public GoodsQualityInfoLayout_ViewBinding(GoodsQualityInfoLayout goodsQualityInfoLayout) {
        // Uses the layout itself as the root for the id lookups, so every bound view must be found
        // in its own hierarchy. The PatchProxy check below runs only after that binding has
        // finished.
        this(goodsQualityInfoLayout, goodsQualityInfoLayout);
        Object[] objArr = {goodsQualityInfoLayout};
        ChangeQuickRedirect redirect = changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, redirect, false, "f9970402f607140bb06dd8935280aa83", 4611686018427387904L)) {
            PatchProxy.accessDispatch(objArr, this, redirect, false, "f9970402f607140bb06dd8935280aa83");
        }
    }

    @UiThread
    public GoodsQualityInfoLayout_ViewBinding(GoodsQualityInfoLayout goodsQualityInfoLayout, View view) {
        Object[] objArr = {goodsQualityInfoLayout, view};
        ChangeQuickRedirect redirect = changeQuickRedirect;
        // When PatchProxy.isSupport reports a redirect, the call goes to accessDispatch and the
        // return skips every lookup, leaving target and the layout's fields unset.
        if (PatchProxy.isSupport(objArr, this, redirect, false, "980d55d5756b4d10090a6fe3d984849b", 4611686018427387904L)) {
            PatchProxy.accessDispatch(objArr, this, redirect, false, "980d55d5756b4d10090a6fe3d984849b");
            return;
        }
        this.target = goodsQualityInfoLayout;
        // findRequiredViewAsType looks up each id and casts the view to the given class; the
        // quoted field name only feeds the message of the exception it throws when the id is
        // missing or the view has another type.
        goodsQualityInfoLayout.ivTagIcon = Utils.findRequiredViewAsType(view, R.id.iv_tag_icon, "field 'ivTagIcon'", DPImageView.class);
        goodsQualityInfoLayout.tvTagContent = Utils.findRequiredViewAsType(view, R.id.tv_tag_content, "field 'tvTagContent'", FontScaleTextView.class);
        goodsQualityInfoLayout.layoutMajorPropDesc = Utils.findRequiredViewAsType(view, R.id.layout_major_prop_desc, "field 'layoutMajorPropDesc'", MajorPropertyDescriptionLayout.class);
        goodsQualityInfoLayout.layoutTagInfo = Utils.findRequiredViewAsType(view, R.id.layout_tag_info, "field 'layoutTagInfo'", LinearLayout.class);
        goodsQualityInfoLayout.llContent = Utils.findRequiredViewAsType(view, R.id.ll_content, "field 'llContent'", LinearLayout.class);
    }

    @Override
    public void unbind() {
        GoodsQualityInfoLayout target = this.target;
        // target doubles as the bound flag: null means the views were never bound or were already
        // cleared, so a repeated unbind fails here instead of passing silently.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;
        target.ivTagIcon = null;
        target.tvTagContent = null;
        target.layoutMajorPropDesc = null;
        target.layoutTagInfo = null;
        target.llContent = null;
    }
}

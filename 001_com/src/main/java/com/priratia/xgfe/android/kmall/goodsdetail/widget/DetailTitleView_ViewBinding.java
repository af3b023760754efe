/*
 * Looks up DetailTitleView's title TextView, recommend-tag layout and quality-info layout by id
 * under a source view and writes them into the target's fields. unbind nulls the same three fields
 * and the target. The one-argument constructor uses the target as its own source.
 */
package com.priratia.xgfe.android.kmall.goodsdetail.widget;

import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.priratia.xgfe.android.kmall.R;

public class DetailTitleView_ViewBinding implements Unbinder {
    public static ChangeQuickRedirect changeQuickRedirect;
    public DetailTitleView target;

    @UiThread
    public DetailTitleView_ViewBinding(DetailTitleView target) {
        this(target, target);
        // This check runs only after this(target, target) has already bound the views.
        if (PatchProxy.isSupport(new Object[]{target}, this, changeQuickRedirect, false, "0d00ea115f3c457c7459f7b59057a186", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[]{target}, this, changeQuickRedirect, false, "0d00ea115f3c457c7459f7b59057a186");
        }
    }

    @UiThread
    public DetailTitleView_ViewBinding(DetailTitleView target, View source) {
        // When PatchProxy reports a replacement for this constructor through changeQuickRedirect,
        // the call is routed there and none of the three fields is set.
        boolean isSupport = PatchProxy.isSupport(new Object[]{target, source}, this, changeQuickRedirect, false, "ca10acbd359cd6a5c2c004ca2084db27", 4611686018427387904L);
        if (isSupport) {
            PatchProxy.accessDispatch(new Object[]{target, source}, this, changeQuickRedirect, false, "ca10acbd359cd6a5c2c004ca2084db27");
            return;
        }
        this.target = target;
        // Each lookup throws if its id is missing or the view has another class, with the quoted
        // field name in the message, so a layout lacking any of the three fails here.
        target.tvTagTitle = Utils.findRequiredViewAsType(source, R.id.tvDetailTagTitle, "field 'tvTagTitle'", TextView.class);
        target.recommendTagLayout = Utils.findRequiredViewAsType(source, R.id.vRecommendTag, "field 'recommendTagLayout'", GoodsDetailRecommendTagLayout.class);
        target.layoutQualityTagInfo = Utils.findRequiredViewAsType(source, R.id.layout_quality_tag_info, "field 'layoutQualityTagInfo'", GoodsQualityInfoLayout.class);
    }

    @Override
    public void unbind() {
        DetailTitleView target = this.target;
        // A second unbind throws because the first one nulled target.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;
        target.tvTagTitle = null;
        target.recommendTagLayout = null;
        target.layoutQualityTagInfo = null;
    }
}

/*
 * Generated binding for the marketplace coupon view. Construction looks up the background image
 * and two text views under a source view and stores them on the target, and unbind nulls them
 * together with the target reference. ButterKnife.bind(this) in that view passes the view itself
 * as source.
 */
package com.priratia.xgfe.android.kmall.homepage.widget.view;

import android.support.annotation.UiThread;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.dianping.imagemanager.DPImageView;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.priratia.xgfe.android.kmall.R;
import com.priratia.xgfe.android.kmall.commonwidget.FontScaleTextView;

public class HomeFeedMarketplaceCouponLayout_ViewBinding implements Unbinder {

    public static ChangeQuickRedirect changeQuickRedirect;
    public HomeFeedMarketplaceCouponLayout target;

    @UiThread
    public HomeFeedMarketplaceCouponLayout_ViewBinding(HomeFeedMarketplaceCouponLayout target) {
        this(target, target);
        if (PatchProxy.isSupport(new Object[]{target}, this, changeQuickRedirect, false, "b1ae2309350048d8a5f13ac8adec3111", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[]{target}, this, changeQuickRedirect, false, "b1ae2309350048d8a5f13ac8adec3111");
            return;
        }
    }

    @UiThread
    public HomeFeedMarketplaceCouponLayout_ViewBinding(HomeFeedMarketplaceCouponLayout target, View source) {
        // When a runtime patch is registered for this constructor, it runs instead and no fields
        // are bound.
        if (PatchProxy.isSupport(new Object[]{target, source}, this, changeQuickRedirect, false, "84f97a4e5d57dba67628da535253c4c9", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[]{target, source}, this, changeQuickRedirect, false, "84f97a4e5d57dba67628da535253c4c9");
            return;
        }
        this.target = target;

        // All three ids are required, and a missing or wrongly typed one throws here.
        target.bgIV = Utils.findRequiredViewAsType(source, R.id.iv_bg, "field 'bgIV'", DPImageView.class);
        target.reduceContentTV = Utils.findRequiredViewAsType(source, R.id.tv_reduce_content, "field 'reduceContentTV'", FontScaleTextView.class);
        target.seemoreTV = Utils.findRequiredViewAsType(source, R.id.tv_see_more, "field 'seemoreTV'", FontScaleTextView.class);
    }

    @Override
    public void unbind() {
        HomeFeedMarketplaceCouponLayout target = this.target;
        // A repeated unbind throws instead of passing silently, because the target was nulled the
        // first time.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;
        target.bgIV = null;
        target.reduceContentTV = null;
        target.seemoreTV = null;
    }
}

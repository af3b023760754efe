/*
 * Generated binding that assigns the marketplace item's coupon and goods children, looked up by id
 * under a source view, to the item's fields, and nulls them on unbind. Both children are compound
 * views that inflate and bind their own fields in their constructors, so this binding only hands
 * over finished children.
 */
package com.priratia.xgfe.android.kmall.homepage.widget.view;

import android.support.annotation.UiThread;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.priratia.xgfe.android.kmall.R;

public class HomeFeedMarketplaceItemView_ViewBinding implements Unbinder {

    public static ChangeQuickRedirect changeQuickRedirect;
    public HomeFeedMarketplaceItemView target;

    @UiThread
    public HomeFeedMarketplaceItemView_ViewBinding(HomeFeedMarketplaceItemView target) {
        this(target, target);
        if (PatchProxy.isSupport(new Object[]{target}, this, changeQuickRedirect, false, "0d05016dad9cafafb93309ffb00ca4c9", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[]{target}, this, changeQuickRedirect, false, "0d05016dad9cafafb93309ffb00ca4c9");
            return;
        }
    }

    @UiThread
    public HomeFeedMarketplaceItemView_ViewBinding(HomeFeedMarketplaceItemView target, View source) {
        // If a patch is registered through changeQuickRedirect, it handles the call and target
        // stays null.
        if (PatchProxy.isSupport(new Object[]{target, source}, this, changeQuickRedirect, false, "c50df6460e1a68070cd1b6c374a74058", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[]{target, source}, this, changeQuickRedirect, false, "c50df6460e1a68070cd1b6c374a74058");
            return;
        }
        this.target = target;

        // Both lookups cast to the concrete compound view classes, so the layout must declare
        // these ids with these view types or subclasses, or binding throws.
        target.couponView = Utils.findRequiredViewAsType(source, R.id.view_coupon, "field 'couponView'",
                HomeFeedMarketplaceCouponLayout.class);
        target.goodsView = Utils.findRequiredViewAsType(source, R.id.view_goods, "field 'goodsView'", HomeFeedMarketplaceGoodsItemLayout.class);
    }

    @Override
    public void unbind() {
        HomeFeedMarketplaceItemView target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;
        target.couponView = null;
        target.goodsView = null;
    }
}

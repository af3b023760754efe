/*
 * ButterKnife binding for HomeRecommendGoodsChooseSpecLayout: it looks up the two description
 * TextViews under a source view and assigns them to the target's fields. Both constructors open
 * with a Robust PatchProxy check that can hand the call to a replacement implementation.
 */
package com.priratia.xgfe.android.kmall.homepage.widget.view;

import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.priratia.xgfe.android.kmall.R;

public class HomeRecommendGoodsChooseSpecLayout_ViewBinding implements Unbinder {
    public static ChangeQuickRedirect changeQuickRedirect;
    public HomeRecommendGoodsChooseSpecLayout target;

    @UiThread
    public HomeRecommendGoodsChooseSpecLayout_ViewBinding(HomeRecommendGoodsChooseSpecLayout target) {
        // The layout itself is the search root, so this form binds against the layout's own
        // children.
        this(target, target);
        if (PatchProxy.isSupport(new Object[]{target}, this, changeQuickRedirect, false, "c89bc94a8d93e16ea1add66bdc063ca2", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[]{target}, this, changeQuickRedirect, false, "c89bc94a8d93e16ea1add66bdc063ca2");
        }
    }

    @UiThread
    public HomeRecommendGoodsChooseSpecLayout_ViewBinding(HomeRecommendGoodsChooseSpecLayout target, View source) {
        // When PatchProxy takes the call, the return skips the assignments below.
        if (PatchProxy.isSupport(new Object[]{target, source}, this, changeQuickRedirect, false, "dfcdf4f03456563cbad4281056ef4606", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[]{target, source}, this, changeQuickRedirect, false, "dfcdf4f03456563cbad4281056ef4606");
            return;
        }
        this.target = target;
        // Each lookup throws if the id is missing under source or the view is not a TextView.
        target.descLeftTV = Utils.findRequiredViewAsType(source, R.id.tv_desc_left, "field 'descLeftTV'", TextView.class);
        target.descRightTV = Utils.findRequiredViewAsType(source, R.id.tv_desc_right, "field 'descRightTV'", TextView.class);
    }

    @Override
    public void unbind() {
    }
}

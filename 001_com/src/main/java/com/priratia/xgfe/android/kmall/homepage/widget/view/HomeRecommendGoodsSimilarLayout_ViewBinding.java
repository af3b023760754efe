/*
 * Binds the three child views of a HomeRecommendGoodsSimilarLayout into its public fields and
 * clears them in unbind, in ButterKnife's Unbinder form. Each constructor lets PatchProxy run
 * patched code in its place.
 */
package com.priratia.xgfe.android.kmall.homepage.widget.view;

import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.priratia.xgfe.android.kmall.R;

public class HomeRecommendGoodsSimilarLayout_ViewBinding implements Unbinder {
    /**
     * {@code Robust} 热修复
     */
    public static ChangeQuickRedirect changeQuickRedirect;
    public HomeRecommendGoodsSimilarLayout target;

    @UiThread
    public HomeRecommendGoodsSimilarLayout_ViewBinding(HomeRecommendGoodsSimilarLayout target) {
        // Searches the layout's own hierarchy, which initView has already filled by inflating into
        // it.
        this(target, target);
        if (PatchProxy.isSupport(new Object[]{target}, this, changeQuickRedirect, false, "6e56695aebcee9391b27d3d74c2af885", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[]{target}, this, changeQuickRedirect, false, "6e56695aebcee9391b27d3d74c2af885");
            return;
        }
    }

    @UiThread
    public HomeRecommendGoodsSimilarLayout_ViewBinding(HomeRecommendGoodsSimilarLayout target, View source) {
        // A reported patch replaces this constructor entirely, so none of the three fields is
        // assigned.
        if (PatchProxy.isSupport(new Object[]{target, source}, this, changeQuickRedirect, false, "0d5cda45bffe1415c16741148ad2da50", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[]{target, source}, this, changeQuickRedirect, false, "0d5cda45bffe1415c16741148ad2da50");
            return;
        }
        this.target = target;

        // Required lookups: a missing id or a view of another type throws with the quoted field
        // name.
        target.containerRL = Utils.findRequiredViewAsType(source, R.id.rl_goods_img_container, "field 'containerRL'", RelativeLayout.class);
        target.descTV = Utils.findRequiredViewAsType(source, R.id.tv_desc, "field 'descTV'", TextView.class);
        target.arrowIV = Utils.findRequiredViewAsType(source, R.id.iv_right_arrow, "field 'arrowIV'", ImageView.class);
    }

    @Override
    public void unbind() {
        // target is cleared first, so a second unbind throws instead of nulling again.
        HomeRecommendGoodsSimilarLayout target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;
        target.containerRL = null;
        target.descTV = null;
        target.arrowIV = null;
    }
}

/*
 * Looks up the four child views of a HomeOftenBuyViewFullSpan by resource id and stores them in
 * its public fields, and unbind clears those fields again. Each lookup goes through
 * findRequiredViewAsType, which fails when the id is missing or the view has a different type, and
 * the description string names the field in that failure.
 */
package com.priratia.xgfe.android.kmall.homepage.widget.view;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.priratia.xgfe.android.kmall.R;
import com.priratia.xgfe.android.kmall.utils.widget.NoTouchRecyclerView;

public class HomeOftenBuyViewFullSpan_ViewBinding implements Unbinder {
    public static ChangeQuickRedirect changeQuickRedirect;

    private HomeOftenBuyViewFullSpan target;

    /**
     * Uses the target itself as the root to search. The this(...) call runs before the PatchProxy
     * check, so the two-argument constructor has already done its lookups, or dispatched them, by
     * that point.
     */
    public HomeOftenBuyViewFullSpan_ViewBinding(HomeOftenBuyViewFullSpan target) {
        this(target, target);
        if (PatchProxy.isSupport(new Object[]{target}, this, changeQuickRedirect, false, "a0fda7107f420e1f40067e4c8559a50e", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[]{target}, this, changeQuickRedirect, false, "a0fda7107f420e1f40067e4c8559a50e");
        }
    }

    /**
     * A patch dispatch returns before target is stored, which leaves target null for unbind.
     */
    public HomeOftenBuyViewFullSpan_ViewBinding(HomeOftenBuyViewFullSpan target, View source) {
        if (PatchProxy.isSupport(new Object[]{target, source}, this, changeQuickRedirect, false, "f8e58b8583a4c65921e9a9f27cacf508", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[]{target, source}, this, changeQuickRedirect, false, "f8e58b8583a4c65921e9a9f27cacf508");
            return;
        }
        this.target = target;

        target.mainTitleIV = Utils.findRequiredViewAsType(source, R.id.iv_often_buy_main_title, "field 'mainTitleIV'", ImageView.class);
        target.subTitleTV = Utils.findRequiredViewAsType(source, R.id.tv_often_buy_sub_title, "field 'subTitleTV'", TextView.class);
        target.moreTV = Utils.findRequiredViewAsType(source, R.id.tv_often_buy_more, "field 'moreTV'", TextView.class);
        target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recycler_view, "field 'recyclerView'", NoTouchRecyclerView.class);
    }

    /**
     * Works once per binding: a second call finds target null and throws IllegalStateException.
     * target is cleared before the view fields.
     */
    @Override
    public void unbind() {
        HomeOftenBuyViewFullSpan target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;
        target.mainTitleIV = null;
        target.subTitleTV = null;
        target.moreTV = null;
        target.recyclerView = null;
    }
}

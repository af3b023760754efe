/*
 * Binds three child views of a HomeOftenBuyView onto its public fields by resource id: the
 * main-title image, the subtitle text and a NoTouchRecyclerView. Unlike the V2 binding, it has no
 * "more" text view. Each constructor consults PatchProxy first; in the two-argument form a
 * redirected call returns before anything is stored.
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

public class HomeOftenBuyView_ViewBinding implements Unbinder {

    public static ChangeQuickRedirect patchRedirect;

    private HomeOftenBuyView target;

    public HomeOftenBuyView_ViewBinding(HomeOftenBuyView target) {
        // The view serves as its own lookup root, and since this() has to come first, the three
        // lookups happen before the patch check below.
        this(target, target);
        Object[] objArr = {target};
        ChangeQuickRedirect changeQuickRedirect = patchRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect, false, "e16d347176944b3a499c8440042eaf91", 4611686018427387904L)) {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect, false, "e16d347176944b3a499c8440042eaf91");
        }
    }

    public HomeOftenBuyView_ViewBinding(HomeOftenBuyView target, View source) {
        Object[] objArr = {target, source};
        ChangeQuickRedirect changeQuickRedirect = patchRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect, false, "50860932a35c1de7be3c6617c02c8908", 4611686018427387904L)) {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect, false, "50860932a35c1de7be3c6617c02c8908");
            return;
        }
        // Kept so unbind knows which instance to clear; it stays null if the patch branch above
        // returned.
        this.target = target;
        target.mainTitleIV = Utils.findRequiredViewAsType(source, R.id.iv_often_buy_main_title, "field 'mainTitleIV'", ImageView.class);
        target.subTitleTV = Utils.findRequiredViewAsType(source, R.id.tv_often_buy_sub_title, "field 'subTitleTV'", TextView.class);
        target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recycler_view, "field 'recyclerView'", NoTouchRecyclerView.class);
    }

    @Override
    public void unbind() {
        HomeOftenBuyView target = this.target;
        // Only the first unbind succeeds; a repeated call finds target already null and throws.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;
        target.mainTitleIV = null;
        target.subTitleTV = null;
        target.recyclerView = null;
    }
}

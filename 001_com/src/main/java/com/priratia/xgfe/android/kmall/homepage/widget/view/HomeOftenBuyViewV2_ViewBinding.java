/*
 * Looks up four child views of a HomeOftenBuyViewV2 by resource id and stores them in its fields:
 * the main-title image, the "more" text, the subtitle text and a NoTouchRecyclerView; unbind sets
 * them back to null. Both constructors first ask PatchProxy whether a patch takes the call. In the
 * two-argument constructor, a taken call returns before any field is assigned.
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

public class HomeOftenBuyViewV2_ViewBinding implements Unbinder {

    /**
     * Every PatchProxy check in this class passes this in, so the proxy can decide whether to
     * redirect the call.
     */
    public static ChangeQuickRedirect patchRedirect;

    private HomeOftenBuyViewV2 target;

    public HomeOftenBuyViewV2_ViewBinding(HomeOftenBuyViewV2 target) {
        // Delegates with the view itself as the lookup root; because this() must run first, the
        // bindings are done before this constructor's own patch check and cannot be skipped by it.
        this(target, target);
        Object[] objArr = {target};
        ChangeQuickRedirect changeQuickRedirect = patchRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect, false, "8314bd1ecf6434c8c730e99a11007be5", 4611686018427387904L)) {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect, false, "8314bd1ecf6434c8c730e99a11007be5");
        }
    }

    public HomeOftenBuyViewV2_ViewBinding(HomeOftenBuyViewV2 target, View source) {
        Object[] objArr = {target, source};
        ChangeQuickRedirect changeQuickRedirect = patchRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect, false, "9e4e08f55649d5a8134860dde88873bc", 4611686018427387904L)) {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect, false, "9e4e08f55649d5a8134860dde88873bc");
            return;
        }
        this.target = target;
        // findRequiredViewAsType throws if the id is absent under source or the view is not of the
        // given class; the quoted field name only appears in that error message.
        target.mainTitleIV = Utils.findRequiredViewAsType(source, R.id.iv_often_buy_main_title, "field 'mainTitleIV'", ImageView.class);
        target.moreTV = Utils.findRequiredViewAsType(source, R.id.tv_often_buy_more, "field 'moreTV'", TextView.class);
        target.subTitleTV = Utils.findRequiredViewAsType(source, R.id.tv_often_buy_sub_title, "field 'subTitleTV'", TextView.class);
        target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recycler_view, "field 'recyclerView'", NoTouchRecyclerView.class);
    }

    @Override
    public void unbind() {
        HomeOftenBuyViewV2 target = this.target;
        // A second unbind on the same binding throws instead of quietly doing nothing, because
        // target was nulled the first time.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;
        target.mainTitleIV = null;
        target.moreTV = null;
        target.subTitleTV = null;
        target.recyclerView = null;
    }
}

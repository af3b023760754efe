/*
 * Assigns and clears the fourteen view fields of GoodsDetailActivity. The one-argument constructor
 * uses the activity's window decor view as the root and delegates to the two-argument constructor,
 * which looks up each view by id and stores it in the activity's field of the same name. unbind
 * nulls those same fourteen fields and forgets the activity. A layout lacking any one of these ids
 * makes the binding throw while the activity is being set up.
 */
package com.priratia.xgfe.android.kmall.goodsdetail.ui.activity;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageButton;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.priratia.xgfe.android.kmall.R;
import com.priratia.xgfe.android.kmall.commonwidget.AddCartView;
import com.priratia.xgfe.android.kmall.commonwidget.KMallLoadingView;
import com.priratia.xgfe.android.kmall.goodsdetail.widget.GoodsDetailBottomFloatView;
import com.priratia.xgfe.android.kmall.goodsdetail.widget.GoodsDetailSimilarLayout;

public class GoodsDetailActivity_ViewBinding implements Unbinder {
    public static ChangeQuickRedirect changeQuickRedirect;

    private GoodsDetailActivity target;

    public GoodsDetailActivity_ViewBinding(GoodsDetailActivity target) {
        // Java requires this delegation first, so all fourteen lookups have already run before the
        // patch check below.
        this(target, target.getWindow().getDecorView());
        if (PatchProxy.isSupport(new Object[]{target}, this, changeQuickRedirect, false, "7d445d17137904815e510450d1bd3b3e", 4611686018427387904L, new Class[]{GoodsDetailActivity.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{target}, this, changeQuickRedirect, false, "7d445d17137904815e510450d1bd3b3e", new Class[]{GoodsDetailActivity.class}, Void.TYPE);
        }
    }

    public GoodsDetailActivity_ViewBinding(GoodsDetailActivity target, View source) {
        // When a patch handles this call, target stays null and a later unbind throws.
        if (PatchProxy.isSupport(new Object[]{target, source}, this, changeQuickRedirect, false, "4ac535aa26abb195c3f235e89e892e4c", 4611686018427387904L, new Class[]{GoodsDetailActivity.class, View.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{target, source}, this, changeQuickRedirect, false, "4ac535aa26abb195c3f235e89e892e4c", new Class[]{GoodsDetailActivity.class, View.class}, Void.TYPE);
            return;
        }
        this.target = target;

        // A required lookup: a missing id, or a view that is not of the given class, throws
        // IllegalStateException naming the quoted field.
        target.recyclerView = butterknife.internal.Utils.findRequiredViewAsType(source, R.id.recyclerView, "field 'recyclerView'", RecyclerView.class);
        target.addCartView = butterknife.internal.Utils.findRequiredViewAsType(source, R.id.addCartView, "field 'addCartView'", AddCartView.class);
        target.btnBack = butterknife.internal.Utils.findRequiredViewAsType(source, R.id.btnBack, "field 'btnBack'", ImageButton.class);
        // topGoodsTitle is bound from R.id.tvDetailTitle, so searching for the field name will not
        // find the id.
        target.topGoodsTitle = butterknife.internal.Utils.findRequiredViewAsType(source, R.id.tvDetailTitle, "field 'topGoodsTitle'", TextView.class);
        target.btnShare = butterknife.internal.Utils.findRequiredViewAsType(source, R.id.btnShare, "field 'btnShare'", ImageButton.class);
        target.btnService = butterknife.internal.Utils.findRequiredViewAsType(source, R.id.btnService, "field 'btnService'", ImageButton.class);
        target.btnServiceWhite = butterknife.internal.Utils.findRequiredViewAsType(source, R.id.btnServiceWhite, "field 'btnServiceWhite'", ImageButton.class);
        target.loadingView = butterknife.internal.Utils.findRequiredViewAsType(source, R.id.loadingView, "field 'loadingView'", KMallLoadingView.class);
        // The bar, background and shade views are untyped lookups, so any View subclass in the
        // layout is accepted.
        target.vDetailBar = butterknife.internal.Utils.findRequiredView(source, R.id.vDetailBar, "field 'vDetailBar'");
        target.vDetailBarBackground = butterknife.internal.Utils.findRequiredView(source, R.id.vDetailBarBackground, "field 'vDetailBarBackground'");
        target.vDetailShade = butterknife.internal.Utils.findRequiredView(source, R.id.vDetailShade, "field 'vDetailShade'");
        // The bottom float view and similar layout come from R.id.view_bottom_float and
        // R.id.similarLayout; names differ from their ids.
        target.goodsDetailBottomFloatView = butterknife.internal.Utils.findRequiredViewAsType(source, R.id.view_bottom_float, "field 'goodsDetailBottomFloatView'", GoodsDetailBottomFloatView.class);
        target.goodsDetailSimilarLayout = butterknife.internal.Utils.findRequiredViewAsType(source, R.id.similarLayout, "field 'goodsDetailSimilarLayout'", GoodsDetailSimilarLayout.class);
        // The scroll-to-top view is also untyped and comes from R.id.iv_scroll_top.
        target.ivScrollTop = butterknife.internal.Utils.findRequiredView(source, R.id.iv_scroll_top, "field 'ivScrollTop'");
    }

    @Override
    public void unbind() {
        GoodsDetailActivity target = this.target;
        // A second unbind throws instead of passing silently.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        // The binding drops the activity first, so this object cannot unbind it again.
        this.target = null;

        // Each field is cleared, so after unbind the activity must not read any of them until it
        // is bound again.
        target.recyclerView = null;
        target.addCartView = null;
        target.btnBack = null;
        target.topGoodsTitle = null;
        target.btnShare = null;
        target.btnService = null;
        target.btnServiceWhite = null;
        target.loadingView = null;
        target.vDetailBar = null;
        target.vDetailBarBackground = null;
        target.vDetailShade = null;
        target.goodsDetailBottomFloatView = null;
        target.goodsDetailSimilarLayout = null;
        target.ivScrollTop = null;

    }
}

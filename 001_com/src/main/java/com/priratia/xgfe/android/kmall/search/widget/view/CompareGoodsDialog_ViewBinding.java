/*
 * Binds the dialog's view fields by finding each required id in a source view and casting the
 * result, and clears those fields again in unbind. The one-argument constructor first delegates to
 * the two-argument one, using the dialog window's decor view as the source. After that it asks
 * PatchProxy whether a replacement is present and, if so, routes the call to accessDispatch. The
 * two-argument constructor asks PatchProxy before doing anything else, and when a replacement is
 * present it skips every lookup.
 */
package com.priratia.xgfe.android.kmall.search.widget.view;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.design.widget.CoordinatorLayout;
import android.support.design.widget.TabLayout;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.priratia.xgfe.android.kmall.R;
import com.priratia.xgfe.android.kmall.commonwidget.goodscard.widget.GoodsCardTagLayout;
import com.priratia.xgfe.android.kmall.commonwidget.goodscard.widget.GoodsNameView;

public class CompareGoodsDialog_ViewBinding implements Unbinder {
    /**
     * Static hook passed to every PatchProxy.isSupport check in this class.
     */
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * The dialog being bound. unbind reads it to detect a second call.
     */
    public CompareGoodsDialog target;

    @UiThread
    public CompareGoodsDialog_ViewBinding(CompareGoodsDialog target) {
        // Delegates with the decor view, so all lookups finish before the patch check below.
        this(target, target.getWindow().getDecorView());
        Object[] objArr = {target};
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect2, false, "cebf9c0b60445193f1a17055911ece2f", 4611686018427387904L)) {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect2, false, "cebf9c0b60445193f1a17055911ece2f");
        }
    }

    @UiThread
    public CompareGoodsDialog_ViewBinding(CompareGoodsDialog target, View source) {
        Object[] objArr = {target, source};
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        // When a replacement is supported, the return skips assigning target and every lookup,
        // leaving the dialog's fields as they were.
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect2, false, "423b014087d3c64ad3cddf06a56e9807", 4611686018427387904L)) {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect2, false, "423b014087d3c64ad3cddf06a56e9807");
            return;
        }
        this.target = target;
        // findRequiredViewAsType fails with an error naming the field if the id is absent from the
        // layout or the view has a different type.
        target.coordinatorLayout = Utils.findRequiredViewAsType(source, R.id.layout_coordinator, "field 'coordinatorLayout'", CoordinatorLayout.class);
        target.compareGoodsLoopView = Utils.findRequiredViewAsType(source, R.id.loop_view_goods_img, "field 'compareGoodsLoopView'", CompareGoodsImageLoopView.class);
        target.goodsNameView = Utils.findRequiredViewAsType(source, R.id.view_goods_name, "field 'goodsNameView'", GoodsNameView.class);
        target.recommendTagLayout = Utils.findRequiredViewAsType(source, R.id.tags_recommend, "field 'recommendTagLayout'", GoodsCardTagLayout.class);
        target.specTabLayout = Utils.findRequiredViewAsType(source, R.id.tabs_spec, "field 'specTabLayout'", TabLayout.class);
        target.sellerTipsTV = Utils.findRequiredViewAsType(source, R.id.tv_seller_tips, "field 'sellerTipsTV'", TextView.class);
        target.goodsListRV = Utils.findRequiredViewAsType(source, R.id.rv_goods_list, "field 'goodsListRV'", RecyclerView.class);
        target.closeIV = Utils.findRequiredViewAsType(source, R.id.iv_compare_dialog_close, "field 'closeIV'", ImageView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        // The bound view fields are nulled so the dialog stops holding those views. goodsAdapter
        // and tabList are not touched.
        CompareGoodsDialog target2 = this.target;
        if (target2 != null) {
            this.target = null;
            target2.coordinatorLayout = null;
            target2.compareGoodsLoopView = null;
            target2.goodsNameView = null;
            target2.recommendTagLayout = null;
            target2.specTabLayout = null;
            target2.sellerTipsTV = null;
            target2.goodsListRV = null;
            target2.closeIV = null;
            return;
        }
        // Reached when target is already null. This happens on a second unbind, or after a
        // two-argument constructor that returned before setting target.
        throw new IllegalStateException("Bindings already cleared.");
    }
}

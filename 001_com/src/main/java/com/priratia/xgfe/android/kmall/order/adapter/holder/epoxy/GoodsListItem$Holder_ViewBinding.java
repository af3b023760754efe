/*
 * Fills the view fields of a GoodsListItem.Holder from an inflated item view, looking up each id
 * under the source view; ButterKnife's required lookups throw if a view is missing or has the
 * wrong type. The constructor does all the binding at once. unbind only drops the reference to the
 * holder and leaves the holder's view fields set.
 */
package com.priratia.xgfe.android.kmall.order.adapter.holder.epoxy;

import butterknife.internal.Utils;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.priratia.xgfe.android.kmall.R;

public class GoodsListItem$Holder_ViewBinding implements Unbinder {
    /**
     * Static hook passed to the PatchProxy check in the constructor.
     */
    public static ChangeQuickRedirect changeQuickRedirect;

    public GoodsListItem.Holder target;

    @UiThread
    public GoodsListItem$Holder_ViewBinding(GoodsListItem.Holder target, View source) {
        // If PatchProxy takes this constructor through changeQuickRedirect, the dispatched call
        // replaces the binding and none of the fields below are set here.
        if (PatchProxy.isSupport(new Object[]{target, source}, this, changeQuickRedirect, false, "abe27044d4bf7515fce5895c0a7a1f37", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[]{target, source}, this, changeQuickRedirect, false, "abe27044d4bf7515fce5895c0a7a1f37");
            return;
        }
        this.target = target;

        target.llGoodsListTitleContainer = Utils.findRequiredViewAsType(source, R.id.ll_goods_list_title_container, "field 'llGoodsListTitleContainer'", LinearLayout.class);
        target.tvGoodsCount = Utils.findRequiredViewAsType(source, R.id.tv_goods_count, "field 'tvGoodsCount'", TextView.class);
        target.rvGoodsList = Utils.findRequiredViewAsType(source, R.id.rv_goods_list, "field 'rvGoodsList'", RecyclerView.class);
        target.viewMask = Utils.findRequiredView(source, R.id.view_mask, "field 'viewMask'");
    }

    @Override
    public void unbind() {
        // target acts as the bound flag, so a second unbind returns here without doing anything.
        if (this.target == null) {
            return;
        }
        this.target = null;
    }
}

/*
 * Fills the six view fields of a DetailAdapter.BottomHolder by looking up ids in a row view, and
 * sets them back to null on unbind. There is only the two-argument constructor, and BottomHolder
 * reaches it through ButterKnife.bind with its own itemView as the source. Unless PatchProxy
 * reports that a patch handles the constructor, it stores the holder and then does every lookup in
 * field order.
 */
package com.priratia.xgfe.android.kmall.goodsdetail.adapter;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.priratia.xgfe.android.kmall.R;

public class DetailAdapter$BottomHolder_ViewBinding implements Unbinder {
    public static ChangeQuickRedirect patchRedirect;
    private DetailAdapter.BottomHolder target;

    public DetailAdapter$BottomHolder_ViewBinding(DetailAdapter.BottomHolder target, View source) {
        if (PatchProxy.isSupport(new Object[]{target, source}, this, patchRedirect, false, "5e1ebf68570853402954d7d3a0e444be", 4611686018427387904L, new Class[]{DetailAdapter.BottomHolder.class, View.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{target, source}, this, patchRedirect, false, "5e1ebf68570853402954d7d3a0e444be", new Class[]{DetailAdapter.BottomHolder.class, View.class}, Void.TYPE);
            return;
        }
        this.target = target;
        // A lookup throws, with the quoted field name in its message, if its id is absent from
        // source or bound to a view of another class. So the bottom row layout must contain all
        // six ids.
        target.mTvPriceDesc = Utils.findRequiredViewAsType(source, R.id.tv_price_desc, "field 'mTvPriceDesc'", TextView.class);
        target.mLayoutServiceCommitment = Utils.findRequiredViewAsType(source, R.id.layout_service_commitment, "field 'mLayoutServiceCommitment'", LinearLayout.class);
        target.mLayoutPriceDescription = Utils.findRequiredViewAsType(source, R.id.layout_price_description, "field 'mLayoutPriceDescription'", LinearLayout.class);
        target.layoutArrivalTimeDescription = Utils.findRequiredViewAsType(source, R.id.layout_arrival_time_description, "field 'layoutArrivalTimeDescription'", LinearLayout.class);
        target.tvArrivalTimeTitle = Utils.findRequiredViewAsType(source, R.id.tv_arrival_time_title, "field 'tvArrivalTimeTitle'", TextView.class);
        target.tvArrivalTimeDesc = Utils.findRequiredViewAsType(source, R.id.tv_arrival_time_desc, "field 'tvArrivalTimeDesc'", TextView.class);
    }

    @Override
    public void unbind() {
        DetailAdapter.BottomHolder target = this.target;
        // Unbinding twice throws. After the first unbind the holder no longer references these
        // views through its fields.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;
        target.mTvPriceDesc = null;
        target.mLayoutServiceCommitment = null;
        target.mLayoutPriceDescription = null;
        target.layoutArrivalTimeDescription = null;
        target.tvArrivalTimeTitle = null;
        target.tvArrivalTimeDesc = null;
    }
}

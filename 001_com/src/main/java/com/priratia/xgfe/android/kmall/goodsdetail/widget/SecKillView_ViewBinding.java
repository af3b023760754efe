/*
 * Wires SecKillView's four public view fields to the children of a source view by id, and clears
 * them again on unbind. The single-argument constructor uses the target as its own source and runs
 * the full binding before its patch check. unbind nulls the fields and the stored target, and may
 * be called only once.
 */
package com.priratia.xgfe.android.kmall.goodsdetail.widget;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.priratia.xgfe.android.kmall.R;
import com.priratia.xgfe.android.kmall.commonwidget.RmbView;
import com.priratia.xgfe.android.kmall.commonwidget.timecounter.DetailTimeCounterViewBase;

public class SecKillView_ViewBinding implements Unbinder {

    public static ChangeQuickRedirect changeQuickRedirect;

    /**
     * Held only between binding and unbind. It is null afterwards, which is how unbind detects a
     * second call.
     */
    private SecKillView target;

    public SecKillView_ViewBinding(SecKillView target) {
        // The binding has already run by the time of the patch check, so the check has no else
        // branch.
        this(target, target);
        if (PatchProxy.isSupport(new Object[]{target}, this, changeQuickRedirect, false, "0ae18c4acfbd3ccc8441da6584d04264", 4611686018427387904L, new Class[]{SecKillView.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{target}, this, changeQuickRedirect, false, "0ae18c4acfbd3ccc8441da6584d04264", new Class[]{SecKillView.class}, Void.TYPE);
        }
    }

    public SecKillView_ViewBinding(SecKillView target, View source) {
        if (PatchProxy.isSupport(new Object[]{target, source}, this, changeQuickRedirect, false, "cb582edced68f8685b5b0b848a65072a", 4611686018427387904L, new Class[]{SecKillView.class, View.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{target, source}, this, changeQuickRedirect, false, "cb582edced68f8685b5b0b848a65072a", new Class[]{SecKillView.class, View.class}, Void.TYPE);
            return;
        }
        this.target = target;

        // findRequiredViewAsType throws if an id is missing from source or the view has a
        // different type. The quoted field names only label that error.
        target.rmbSalesPrice = Utils.findRequiredViewAsType(source, R.id.rmb_sales_price, "field 'rmbSalesPrice'", RmbView.class);
        target.rmbOriginalPrice = Utils.findRequiredViewAsType(source, R.id.rmb_original_price, "field 'rmbOriginalPrice'", RmbView.class);
        target.tvSalesCondition = Utils.findRequiredViewAsType(source, R.id.tv_sale_condition, "field 'tvSalesCondition'", TextView.class);
        target.secKillCountdown = Utils.findRequiredViewAsType(source, R.id.seckill_count_down, "field 'secKillCountdown'", DetailTimeCounterViewBase.class);
    }

    @Override
    public void unbind() {
        SecKillView target = this.target;
        // A second unbind fails loudly instead of silently nulling the fields again.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;
        target.rmbSalesPrice = null;
        target.rmbOriginalPrice = null;
        target.tvSalesCondition = null;
        target.secKillCountdown = null;
    }
}

/*
 * Looks up the five views of one discount row from the inflated item view and stores them in the
 * matching public fields of the view holder passed in, so the adapter can set text, colors and
 * selection on them. The constructor does all of this work. unbind only drops this object's
 * reference to the holder and leaves the holder's fields set.
 */
package com.priratia.xgfe.android.kmall.cartv2.adapter;

import android.support.annotation.UiThread;
import android.support.constraint.ConstraintLayout;
import android.view.View;
import android.widget.ImageView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.priratia.xgfe.android.kmall.R;
import com.priratia.xgfe.android.kmall.commonwidget.FontScaleTextView;

public class SavingAssistantAdapter$SavingAssistantVH_ViewBinding implements Unbinder {
    public static ChangeQuickRedirect changeQuickRedirect;
    public SavingAssistantAdapter.SavingAssistantVH target;

    @UiThread
    public SavingAssistantAdapter$SavingAssistantVH_ViewBinding(SavingAssistantAdapter.SavingAssistantVH target, View source) {
        if (PatchProxy.isSupport(new Object[]{target, source}, this, changeQuickRedirect, false, "77b2773c55181de1853041254a0a86d7", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[]{target, source}, this, changeQuickRedirect, false, "77b2773c55181de1853041254a0a86d7");
            return;
        }
        this.target = target;

        // Each lookup is required: a missing id, or a view of another class, fails here, and the
        // quoted field name is the text used in that error.
        target.rootView = Utils.findRequiredViewAsType(source, R.id.root, "field 'rootView'", ConstraintLayout.class);
        target.tvCouponTitle = Utils.findRequiredViewAsType(source, R.id.tv_coupon_title, "field 'tvCouponTitle'", FontScaleTextView.class);
        target.tvCouponDetail = Utils.findRequiredViewAsType(source, R.id.tv_coupon_detail, "field 'tvCouponDetail'", FontScaleTextView.class);
        target.tvTotalPrice = Utils.findRequiredViewAsType(source, R.id.tv_total_price, "field 'tvTotalPrice'", FontScaleTextView.class);
        target.ivSelectCoupon = Utils.findRequiredViewAsType(source, R.id.iv_coupon_select, "field 'ivSelectCoupon'", ImageView.class);
    }

    @Override
    public void unbind() {
        // A second unbind call finds target already null and returns at once.
        if (this.target == null) {
            return;
        }
        this.target = null;
    }
}

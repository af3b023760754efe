/*
 * Wires a coupon row holder to its layout. The constructor finds each required child view by id
 * and stores it in the matching holder field, then makes the whole row clickable with a debouncing
 * listener that calls the holder's clickItem. unbind reverses this by clearing every field and
 * removing the listener, and it does its work at most once per binding.
 */
package com.priratia.xgfe.android.kmall.order.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.priratia.xgfe.android.kmall.R;
import com.priratia.xgfe.android.kmall.commonwidget.RmbView;

public final class CouponPickAdapter$CouponViewHolder_ViewBinding implements Unbinder {
    private CouponPickAdapter.CouponViewHolder target;

    /**
     * Kept only so unbind can detach the click listener from the row view.
     */
    private View sourceView;

    public CouponPickAdapter$CouponViewHolder_ViewBinding(final CouponPickAdapter.CouponViewHolder target,
            View source) {
        this.target = target;

        target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tvTitle, "field 'tvTitle'",
                TextView.class);
        target.tvDes = Utils.findRequiredViewAsType(source, R.id.tvDes, "field 'tvDes'",
                TextView.class);
        target.tvTime = Utils.findRequiredViewAsType(source, R.id.tvTime, "field 'tvTime'",
                TextView.class);
        // The field name and the id differ here and for tvReason; if the id is missing from the
        // layout, the lookup fails and its message quotes the field name.
        target.ivPick = Utils.findRequiredViewAsType(source, R.id.ivPicked, "field 'ivPick'",
                ImageView.class);
        target.tvLabel = Utils.findRequiredViewAsType(source, R.id.tvLabel, "field 'tvLabel'", TextView.class);
        target.tvCouponScope = Utils.findRequiredViewAsType(source, R.id.tvCouponScope, "field 'tvCouponScope'",
                TextView.class);
        target.tvReason = Utils.findRequiredViewAsType(source, R.id.reason_cant, "field 'tvReason'",
                TextView.class);
        target.rmbView = Utils.findRequiredViewAsType(source, R.id.rmbView, "field 'rmbView'",
                RmbView.class);
        target.toAddLayout = Utils.findRequiredView(source, R.id.toAdd, "field 'toAddLayout'");
        sourceView = source;
        // The debouncing listener ignores further clicks until the current one has been handled,
        // so a quick double tap calls clickItem once.
        source.setOnClickListener(new DebouncingOnClickListener() {

            @Override
            public void doClick(View view) {
                target.clickItem();
            }
        });
    }

    @Override
    public void unbind() {
        CouponPickAdapter.CouponViewHolder target = this.target;
        if (target == null) {
            return;
        }
        this.target = null;

        target.tvTitle = null;
        target.tvDes = null;
        target.tvTime = null;
        target.ivPick = null;
        target.tvLabel = null;
        target.tvCouponScope = null;
        target.tvReason = null;
        target.rmbView = null;
        target.toAddLayout = null;

        sourceView.setOnClickListener(null);
        sourceView = null;
    }

}

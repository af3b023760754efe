/*
 * Binds the nine views of a coupon row to CouponPickAdapter.CouponViewHolder and makes the whole
 * row clickable, forwarding each debounced tap to the holder's clickItem. The root view is kept in
 * rootView so that unbind can detach that listener after nulling the view fields. A second unbind
 * throws.
 */
package com.priratia.xgfe.android.kmall.view.order;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.priratia.xgfe.android.kmall.R;
import com.priratia.xgfe.android.kmall.common.view.RmbView;

public class CouponPickAdapter$CouponViewHolder_ViewBinding implements Unbinder {
    public static ChangeQuickRedirect patchRedirect;
    private CouponPickAdapter.CouponViewHolder target;
    private View rootView;

    public CouponPickAdapter$CouponViewHolder_ViewBinding
            (final CouponPickAdapter.CouponViewHolder target, View source) {
        if (PatchProxy.isSupport(new Object[]{target, source},
                this, patchRedirect, false, "", 4611686018427387904L,
                new Class[]{CouponPickAdapter.CouponViewHolder.class,
                        View.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{target, source}, this,
                    patchRedirect, false, "", new Class[]{CouponPickAdapter.CouponViewHolder
                            .class, View.class},
                    Void.TYPE);
            // When the patch handles construction, the method returns early and leaves target and
            // rootView unset, so no click listener is attached.
            return;
        }
        this.target = target;
        target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tvTitle,
                "field 'tvTitle'", TextView.class);
        target.tvDes = Utils.findRequiredViewAsType(source, R.id.tvDes,
                "field 'tvDes'", TextView.class);
        target.tvTime = Utils.findRequiredViewAsType(source, R.id.tvTime,
                "field 'tvTime'", TextView.class);
        // The field ivPick is looked up under R.id.ivPicked and tvReason under R.id.reason_cant,
        // so renaming either id in the layout has to be matched here.
        target.ivPick = Utils.findRequiredViewAsType(source, R.id.ivPicked,
                "field 'ivPick'", ImageView.class);
        target.tvLabel = Utils.findRequiredViewAsType(source, R.id.tvLabel,
                "field 'tvLabel'", TextView.class);
        target.tvCouponScope = Utils.findRequiredViewAsType(source, R.id.tvCouponScope,
                "field 'tvCouponScope'", TextView.class);
        target.tvReason = Utils.findRequiredViewAsType(source, R.id.reason_cant,
                "field 'tvReason'", TextView.class);
        target.rmbView = Utils.findRequiredViewAsType(source, R.id.rmbView,
                "field 'rmbView'", RmbView.class);
        target.toAddLayout = Utils.findRequiredViewAsType(source, R.id.toAdd,
                "field 'toAddLayout'", LinearLayout.class);

        View view;
        // The click target is source itself, the row root, not a child view; this matches the
        // id-less @OnClick on clickItem.
        rootView = source;
        view = rootView;
        // ButterKnife's DebouncingOnClickListener drops clicks that arrive before a runnable,
        // posted after the accepted click, has run, so a fast double tap reaches clickItem once.
        view.setOnClickListener(new DebouncingOnClickListener() {
            public static ChangeQuickRedirect patchRedirect;

            @Override
            public void doClick(View view) {
                if (PatchProxy.isSupport(new Object[]{view}, this, patchRedirect, false,
                        "", 4611686018427387904L, new Class[]{View.class}, Void.TYPE)) {
                    PatchProxy.accessDispatch(new Object[]{view}, this, patchRedirect, false, "",
                            new Class[]{View.class}, Void.TYPE);
                    return;
                }
                target.clickItem();
            }
        });
    }

    @Override
    public void unbind() {
        CouponPickAdapter.CouponViewHolder target = this.target;
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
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
        // Must come before rootView is nulled; after this the row no longer forwards taps to
        // clickItem.
        rootView.setOnClickListener(null);
        rootView = null;
    }
}

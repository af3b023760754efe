/*
 * Wires a coupon list row's views into a CouponItem.Holder and sends clicks on the row root to the
 * holder's click method. The constructor looks up each view by id, casts it and stores it on the
 * holder. It keeps the root view so that unbind can clear every holder field and detach the
 * listener. unbind may run only once per binding.
 */
package com.priratia.xgfe.android.kmall.usercenter.adapter;

import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.priratia.xgfe.android.kmall.R;
import com.priratia.xgfe.android.kmall.commonwidget.RmbView;

public class CouponItem$Holder_ViewBinding implements Unbinder {
    public static ChangeQuickRedirect changeQuickRedirect;

    public CouponItem.Holder target;

    public View rootView;

    /**
     * When the patch proxy reports support for this constructor, the call is handed to it and
     * nothing is bound, so target and rootView stay null.
     */
    @UiThread
    public CouponItem$Holder_ViewBinding(final CouponItem.Holder target, View source) {
        if (PatchProxy.isSupport(new Object[]{target, source}, this, changeQuickRedirect, false, "3d0a6a1f8626f0b0729ca09e54ae9e7b", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[]{target, source}, this, changeQuickRedirect, false, "3d0a6a1f8626f0b0729ca09e54ae9e7b");
            return;
        }
        this.target = target;
        View view;
        // findRequiredViewAsType throws if the id is missing from the inflated row or the view has
        // a different type. Note that tvName is filled from the tvTitle id.
        target.tvName = Utils.findRequiredViewAsType(source, R.id.tvTitle, "field 'tvName'", TextView.class);
        target.tvTime = Utils.findRequiredViewAsType(source, R.id.tvTime, "field 'tvTime'", TextView.class);
        target.tvLabel = Utils.findRequiredViewAsType(source, R.id.tvLabel, "field 'tvLabel'", TextView.class);
        target.rmbView = Utils.findRequiredViewAsType(source, R.id.rmbView, "field 'rmbView'", RmbView.class);
        target.tvDes = Utils.findRequiredViewAsType(source, R.id.tvDes, "field 'tvDes'", TextView.class);
        target.tvContent = Utils.findRequiredViewAsType(source, R.id.content, "field 'tvContent'", TextView.class);
        target.tvToUse = Utils.findRequiredViewAsType(source, R.id.toUse, "field 'tvToUse'", TextView.class);
        target.tvCouponMark = Utils.findRequiredViewAsType(source, R.id.tv_coupon_mark, "field 'tvCouponMark'", TextView.class);
        // The root is kept in rootView only so that unbind can remove this listener. The
        // debouncing listener filters rapid repeated clicks before forwarding them to the holder.
        view = Utils.findRequiredView(source, R.id.root, "method 'click'");
        rootView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View view) {
                target.click(view);
            }
        });
    }

    @Override
    public void unbind() {
        CouponItem.Holder target = this.target;
        // A null target marks this binding as already cleared, so a second unbind fails here
        // instead of touching stale views.
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        this.target = null;

        target.tvName = null;
        target.tvTime = null;
        target.tvLabel = null;
        target.rmbView = null;
        target.tvDes = null;
        target.tvContent = null;
        target.tvToUse = null;
        target.tvCouponMark = null;

        rootView.setOnClickListener(null);
        rootView = null;
    }
}

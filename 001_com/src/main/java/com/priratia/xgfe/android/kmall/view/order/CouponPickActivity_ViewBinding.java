/*
 * Binds the coupon-pick activity's back button, title and RecyclerView by looking each id up under
 * a root view, and clears those fields in unbind. Both constructors first ask PatchProxy whether
 * patchRedirect handles the call. When it does, the two-argument constructor dispatches and
 * returns without binding. The activity-only constructor has already bound through this(...)
 * before its own check runs.
 */
package com.priratia.xgfe.android.kmall.view.order;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageButton;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.priratia.xgfe.android.kmall.R;

public class CouponPickActivity_ViewBinding implements Unbinder {
    public static ChangeQuickRedirect patchRedirect;
    private CouponPickActivity target;

    public CouponPickActivity_ViewBinding(CouponPickActivity target) {
        // Uses the window's decor view as the lookup root, so the activity's content must already
        // be set or the required lookups below throw.
        this(target, target.getWindow().getDecorView());
        if (PatchProxy.isSupport(new Object[]{target}, this, patchRedirect, false, "",
                4611686018427387904L, new Class[]{CouponPickActivity.class},
                Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{target}, this, patchRedirect, false, "", new Class[]{CouponPickActivity.class},
                    Void.TYPE);
        }
    }

    public CouponPickActivity_ViewBinding(CouponPickActivity target, View source) {
        if (PatchProxy.isSupport(new Object[]{target, source},
                this, patchRedirect, false, "", 4611686018427387904L,
                new Class[]{CouponPickActivity.class,
                        View.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{target, source}, this, patchRedirect, false, "",
                    new Class[]{CouponPickActivity.class, View.class},
                    Void.TYPE);
            return;
        }
        this.target = target;
        // findRequiredViewAsType throws when the id is absent or the view is not of the given
        // class; the quoted field name goes into that message.
        target.imgBtnBack = Utils.findRequiredViewAsType(source, R.id.back, "field 'imgBtnBack'", ImageButton.class);
        target.tvTitle = Utils.findRequiredViewAsType(source, R.id.title, "field 'tvTitle'", TextView.class);
        target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerView, "field 'recyclerView'",
                RecyclerView.class);
    }

    @Override
    public void unbind() {
        CouponPickActivity target = this.target;
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        // Clearing target before the fields makes a second unbind fail at the null check above.
        this.target = null;
        target.imgBtnBack = null;
        target.tvTitle = null;
        target.recyclerView = null;
    }
}

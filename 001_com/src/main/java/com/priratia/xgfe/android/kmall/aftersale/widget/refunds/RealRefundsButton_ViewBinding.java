/*
 * Assigns RealRefundsButton's ivAdd, ivSub and tvCount fields to the views with matching ids, and
 * clears them again on unbind. ButterKnife.bind creates it, and the target field is non-null only
 * while the binding is live.
 */
package com.priratia.xgfe.android.kmall.aftersale.widget.refunds;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageButton;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.priratia.xgfe.android.kmall.R;

public class RealRefundsButton_ViewBinding implements Unbinder {
    public RealRefundsButton target;

    @UiThread
    public RealRefundsButton_ViewBinding(RealRefundsButton target) {
        // The widget holds its own child views, so it serves as both the target and the root
        // searched for ids.
        this(target, target);
    }

    @UiThread
    public RealRefundsButton_ViewBinding(RealRefundsButton target, View source) {
        this.target = target;

        // findRequiredViewAsType throws if the id is absent or the view has another type, and the
        // quoted field name goes into that error message.
        target.ivAdd = Utils.findRequiredViewAsType(source, R.id.add, "field 'ivAdd'", ImageButton.class);
        target.ivSub = Utils.findRequiredViewAsType(source, R.id.sub, "field 'ivSub'", ImageButton.class);
        target.tvCount = Utils.findRequiredViewAsType(source, R.id.count, "field 'tvCount'", TextView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        RealRefundsButton target = this.target;
        // A second unbind finds target already null and throws instead of passing silently.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.ivAdd = null;
        target.ivSub = null;
        target.tvCount = null;
    }
}

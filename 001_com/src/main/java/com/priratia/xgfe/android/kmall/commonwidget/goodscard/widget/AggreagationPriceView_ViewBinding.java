/*
 * Assigns the single required TextView of AggreagationPriceView from a source view into its public
 * field. unbind clears the field and the target, and throws if called again.
 */
package com.priratia.xgfe.android.kmall.commonwidget.goodscard.widget;

import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.priratia.xgfe.android.kmall.R;

public class AggreagationPriceView_ViewBinding implements Unbinder{

    public AggreagationPriceView target;

    @UiThread
    public AggreagationPriceView_ViewBinding(AggreagationPriceView target) {
       // The view is its own source because it inflates its layout into itself. The delegated
       // constructor runs before the redirect guard.
       this(target, target);
        if (PatchProxy.isSupport(new Object[]{target}, this, changeQuickRedirect, false, "d38f0c8290e250bb4409d1b1f6107f79",
                4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[]{target}, this, changeQuickRedirect, false, "d38f0c8290e250bb4409d1b1f6107f79");
            return;
        }
    }

    @UiThread
    public AggreagationPriceView_ViewBinding(AggreagationPriceView target, View source) {
        if (PatchProxy.isSupport(new Object[]{target, source}, this, changeQuickRedirect, false, "47092c763cf59c50adb8950705bc8a03",
                4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[]{target, source}, this, changeQuickRedirect, false, "47092c763cf59c50adb8950705bc8a03");
            return;
        }
        this.target = target;

        // Fails with an exception naming the field if tv_spec_and_price is absent or is not a
        // TextView.
        target.specAndPrice = Utils.findRequiredViewAsType(source, R.id.tv_spec_and_price, "field 'specAndPrice'", TextView.class);
    }

    public static ChangeQuickRedirect changeQuickRedirect;

    @Override
    public void unbind() {
        AggreagationPriceView target = this.target;
        // A null target means unbind already ran, so a repeated call throws here.
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        this.target = null;
        target.specAndPrice = null;
    }
}

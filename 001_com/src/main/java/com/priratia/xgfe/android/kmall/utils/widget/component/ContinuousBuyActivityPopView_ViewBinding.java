/*
 * Butter Knife binding that finds the R.id.view_continuous_buy child of a
 * ContinuousBuyActivityPopView and stores it in the pop's continuousBuyView field. The lookup runs
 * in the constructor; unbind clears the field and may run only once.
 */
package com.priratia.xgfe.android.kmall.utils.widget.component;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.priratia.xgfe.android.kmall.R;
import com.priratia.xgfe.android.kmall.promotion.continuousbuy.ui.ContinuousBuyView;

public class ContinuousBuyActivityPopView_ViewBinding implements Unbinder {
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * Held until unbind; null marks the bindings as cleared.
     */
    private ContinuousBuyActivityPopView target;

    public ContinuousBuyActivityPopView_ViewBinding(ContinuousBuyActivityPopView target) {
        // The pop itself is passed as the source view, so the child is looked up inside the pop.
        this(target, target);
        if (PatchProxy.isSupport(new Object[]{target}, this, changeQuickRedirect, false, "70a911b98353993a0c144b872cd6a68b", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[]{target}, this, changeQuickRedirect, false, "70a911b98353993a0c144b872cd6a68b");
        }
    }

    public ContinuousBuyActivityPopView_ViewBinding(ContinuousBuyActivityPopView target, View source) {
        if (PatchProxy.isSupport(new Object[]{target, source}, this, changeQuickRedirect, false, "326a7cdfcd9d320a0c2e1df1924d2e80", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[]{target, source}, this, changeQuickRedirect, false, "326a7cdfcd9d320a0c2e1df1924d2e80");
            return;
        }
        this.target = target;

        // Throws if the view is missing or not a ContinuousBuyView; the description string names
        // the field in that error.
        target.continuousBuyView = Utils.findRequiredViewAsType(source, R.id.view_continuous_buy, "field 'continuousBuyView'", ContinuousBuyView.class);
    }

    @Override
    public void unbind() {
        ContinuousBuyActivityPopView target = this.target;
        // A second unbind fails here instead of silently doing nothing.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        // Drops the pop's reference to the child view after unbinding.
        target.continuousBuyView = null;
    }
}

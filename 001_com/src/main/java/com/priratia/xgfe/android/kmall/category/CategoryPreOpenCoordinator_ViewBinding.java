/*
 * Fills CategoryPreOpenCoordinator's message text, location-error text, action button and error
 * image from a root view by resource id, and nulls those four fields again when unbound.
 */
package com.priratia.xgfe.android.kmall.category;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.priratia.xgfe.android.kmall.R;

public class CategoryPreOpenCoordinator_ViewBinding implements Unbinder {
    public static ChangeQuickRedirect changeQuickRedirect;
    private CategoryPreOpenCoordinator target;

    public CategoryPreOpenCoordinator_ViewBinding(CategoryPreOpenCoordinator categoryPreOpenCoordinator, View view) {
        Object[] objArr = new Object[]{categoryPreOpenCoordinator, view};
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        // A loaded patch for this constructor replaces it entirely, so none of the four fields is
        // set in that case.
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect2, false, "abb5b5bc9d5f138347a6c25a33f68a57", 4611686018427387904L)) {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect2, false, "abb5b5bc9d5f138347a6c25a33f68a57");
            return;
        }
        this.target = categoryPreOpenCoordinator;
        // Lookups run in this order, and the first id that is missing or has another view type
        // throws, leaving the later fields unset.
        categoryPreOpenCoordinator.tvMessage = Utils.findRequiredViewAsType(view, R.id.tvOpenMessage, "field 'tvMessage'", TextView.class);
        categoryPreOpenCoordinator.tvLocationError = Utils.findRequiredViewAsType(view, R.id.tvLocationError, "field 'tvLocationError'", TextView.class);
        categoryPreOpenCoordinator.btnAction = Utils.findRequiredViewAsType(view, R.id.btnOpenAction, "field 'btnAction'", Button.class);
        categoryPreOpenCoordinator.ivErrorImage = Utils.findRequiredViewAsType(view, R.id.iv_error_img, "field 'ivErrorImage'", ImageView.class);
    }

    @Override
    public void unbind() {
        CategoryPreOpenCoordinator categoryPreOpenCoordinator = this.target;
        // A null target means unbind() already ran. Because target is cleared before the fields, a
        // repeat call always throws here.
        if (categoryPreOpenCoordinator == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        // Nulling the view fields means the coordinator keeps no references into the bound view
        // tree after unbinding.
        this.target = null;
        categoryPreOpenCoordinator.tvMessage = null;
        categoryPreOpenCoordinator.tvLocationError = null;
        categoryPreOpenCoordinator.btnAction = null;
        categoryPreOpenCoordinator.ivErrorImage = null;
    }
}

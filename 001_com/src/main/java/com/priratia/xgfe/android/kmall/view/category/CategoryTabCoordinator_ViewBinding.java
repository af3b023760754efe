/*
 * Binds the search bar view of a CategoryTabCoordinator from a root view and clears it again on
 * unbind. The constructor stores the target and assigns its vSearchBar from the view with id
 * searchBar. unbind() drops the stored target before nulling the field, so a second unbind()
 * throws.
 */
package com.priratia.xgfe.android.kmall.view.category;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.priratia.xgfe.android.kmall.R;

public class CategoryTabCoordinator_ViewBinding implements Unbinder {

    public static ChangeQuickRedirect changeQuickRedirect;
    private CategoryTabCoordinator target;

    public CategoryTabCoordinator_ViewBinding(CategoryTabCoordinator target, View source) {
        // If PatchProxy.isSupport reports a patch for this constructor, PatchProxy.accessDispatch
        // runs it instead and vSearchBar is not assigned.
        if (PatchProxy.isSupport(new Object[]{target, source}, this, changeQuickRedirect, false, "9c2c20a8e49c45a7c24c7dd8dae85c0a", 4611686018427387904L, new Class[]{CategoryTabCoordinator.class, View.class}, void.class)) {
            PatchProxy.accessDispatch(new Object[]{target, source}, this, changeQuickRedirect, false, "9c2c20a8e49c45a7c24c7dd8dae85c0a", new Class[]{CategoryTabCoordinator.class, View.class}, void.class);
        } else {
            this.target = target;

            target.vSearchBar = Utils.findRequiredView(source, R.id.searchBar, "field 'vSearchBar'");
        }
    }

    @Override
    public void unbind() {
        CategoryTabCoordinator target = this.target;
        // A null target means unbind() already ran or the constructor was patched, so a repeated
        // unbind fails loudly instead of passing.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.vSearchBar = null;
    }
}

/*
 * Binds CategoryTabCoordinator's single search-bar field from a root view and clears it on unbind.
 */
package com.priratia.xgfe.android.kmall.category;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.priratia.xgfe.android.kmall.R;

public class CategoryTabCoordinator_ViewBinding implements Unbinder {
    public static ChangeQuickRedirect changeQuickRedirect;
    private CategoryTabCoordinator target;

    public CategoryTabCoordinator_ViewBinding(CategoryTabCoordinator categoryTabCoordinator, View view) {
        Object[] objArr = new Object[]{categoryTabCoordinator, view};
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        // A loaded patch runs instead of this constructor, and the search bar then stays unbound.
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect2, false, "2e215d1bbffae4d279d7ce7463d88f7d", 4611686018427387904L)) {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect2, false, "2e215d1bbffae4d279d7ce7463d88f7d");
            return;
        }
        this.target = categoryTabCoordinator;
        // Throws if no view with the searchBar id exists under the root. No type check is made,
        // because the field is a plain View.
        categoryTabCoordinator.vSearchBar = Utils.findRequiredView(view, R.id.searchBar, "field 'vSearchBar'");
    }

    @Override
    public void unbind() {
        CategoryTabCoordinator categoryTabCoordinator = this.target;
        // Unbinding twice throws, because target is nulled on the first call.
        if (categoryTabCoordinator == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        this.target = null;
        categoryTabCoordinator.vSearchBar = null;
    }
}

/*
 * Binds SearchViewCoordinators' tip bar from a root view as a CommonSearchTipBar and clears it on
 * unbind.
 */
package com.priratia.xgfe.android.kmall.category;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.priratia.xgfe.android.kmall.R;
import com.priratia.xgfe.android.kmall.commonwidget.search.CommonSearchTipBar;

public class SearchViewCoordinators_ViewBinding implements Unbinder {
    public static ChangeQuickRedirect changeQuickRedirect;
    private SearchViewCoordinators target;

    public SearchViewCoordinators_ViewBinding(SearchViewCoordinators searchViewCoordinators, View view) {
        Object[] objArr = new Object[]{searchViewCoordinators, view};
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        // If a patch is loaded for this constructor, it runs instead and searchTipBar is left
        // null.
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect2, false, "4ff5e12f09a9da33281db1004ec9d612", 4611686018427387904L)) {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect2, false, "4ff5e12f09a9da33281db1004ec9d612");
            return;
        }
        this.target = searchViewCoordinators;
        // Throws if the common_search_tip_bar id is missing under the root or the view found is
        // not a CommonSearchTipBar.
        searchViewCoordinators.searchTipBar = Utils.findRequiredViewAsType(view, R.id.common_search_tip_bar, "field 'searchTipBar'", CommonSearchTipBar.class);
    }

    @Override
    public void unbind() {
        SearchViewCoordinators searchViewCoordinators = this.target;
        // A second unbind() throws, because target is already null.
        if (searchViewCoordinators == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        // target is cleared before the field, so the binding no longer holds the coordinator even
        // though it still nulls the field below.
        this.target = null;
        searchViewCoordinators.searchTipBar = null;
    }
}

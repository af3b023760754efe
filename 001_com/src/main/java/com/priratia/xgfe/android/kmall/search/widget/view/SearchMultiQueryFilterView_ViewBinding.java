/*
 * Binds the seven child views of a SearchMultiQueryFilterView to its fields by looking each one up
 * by resource id under a source view, and releases those references in unbind. The one-argument
 * constructor uses the target itself as the source view. unbind clears the stored target first, so
 * any later call finds it null and returns without doing anything.
 */
package com.priratia.xgfe.android.kmall.search.widget.view;

import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.priratia.xgfe.android.kmall.R;

public class SearchMultiQueryFilterView_ViewBinding implements Unbinder {
    /**
     * Patch hook checked at the start of each guarded constructor; when a patch is registered for
     * that call, PatchProxy runs it instead.
     */
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * Set by the two-argument constructor and cleared by unbind; a null value marks the binding as
     * already released.
     */
    public SearchMultiQueryFilterView target;

    @UiThread
    public SearchMultiQueryFilterView_ViewBinding(SearchMultiQueryFilterView target) {

        // Binds against the target's own view tree. The patch check below runs only after that
        // binding is finished, and it does not return early.
        this(target, target);
        Object[] objArr = {target};
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect2, false, "a2cd08129fdf9af0c2c33388a5a6d4ed", 4611686018427387904L)) {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect2, false, "a2cd08129fdf9af0c2c33388a5a6d4ed");
        }
    }

    @UiThread
    public SearchMultiQueryFilterView_ViewBinding(SearchMultiQueryFilterView target, View source) {

        Object[] objArr = {target, source};
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect2, false, "42be31d21a98a71e9698fee6b9333b6d", 4611686018427387904L)) {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect2, false, "42be31d21a98a71e9698fee6b9333b6d");
            // When a patch takes over, no field is assigned and the target is not stored.
            return;
        }
        this.target = target;
        // Each lookup requires a view with this id and type under source; if one is missing, the
        // call fails with the quoted field name in its message.
        target.searchTips1LY = Utils.findRequiredViewAsType(source, R.id.ly_search_tips_1, "field 'searchTips1LY'", LinearLayout.class);
        target.searchTips1TV = Utils.findRequiredViewAsType(source, R.id.tv_search_tips_1, "field 'searchTips1TV'", TextView.class);
        target.searchKeyword1TV = Utils.findRequiredViewAsType(source, R.id.tv_search_keyword_1, "field 'searchKeyword1TV'", TextView.class);
        target.searchTips2LY = Utils.findRequiredViewAsType(source, R.id.ly_search_tips_2, "field 'searchTips2LY'", LinearLayout.class);
        target.searchTips2TV = Utils.findRequiredViewAsType(source, R.id.tv_search_tips_2, "field 'searchTips2TV'", TextView.class);
        target.searchKeyword2TV = Utils.findRequiredViewAsType(source, R.id.tv_search_keyword_2, "field 'searchKeyword2TV'", TextView.class);
        target.searchMultiQueryRV = Utils.findRequiredViewAsType(source, R.id.rv_search_multi_query_list, "field 'searchMultiQueryRV'", RecyclerView.class);
    }

    @Override
    public void unbind() {
        SearchMultiQueryFilterView target = this.target;
        // A second unbind returns here, because the first call has already set the target to null.
        if (target == null) {
            return;
        }
        this.target = null;
        // After this, neither the binding nor the target holds any of the bound views.
        target.searchTips1LY = null;
        target.searchTips1TV = null;
        target.searchKeyword1TV = null;
        target.searchTips2LY = null;
        target.searchTips2TV = null;
        target.searchKeyword2TV = null;
        target.searchMultiQueryRV = null;
    }

}

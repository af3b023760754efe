/*
 * Binds NewMainListSearchFragment with ButterKnife. The constructor looks up six views by id in
 * the inflated view and writes them into the fragment's public fields, and unbind clears the same
 * fields again. Utils.findRequiredView and findRequiredViewAsType throw IllegalStateException when
 * an id is missing or the view has another type, quoting the field name given here. The ids must
 * match the fragment's @BindView annotations.
 */
package com.priratia.xgfe.android.kmall.search.ui.fragment;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.priratia.xgfe.android.kmall.R;

public class NewMainListSearchFragment_ViewBinding implements Unbinder {
    public static ChangeQuickRedirect changeQuickRedirect;
    private NewMainListSearchFragment fragment;

    public NewMainListSearchFragment_ViewBinding(NewMainListSearchFragment newMainListSearchFragment, View view) {
        if (PatchProxy.isSupport(new Object[]{newMainListSearchFragment, view}, this, changeQuickRedirect, false, "8be997d86ea518b40612198eacadc836", 4611686018427387904L, new Class[]{NewMainListSearchFragment.class, View.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{newMainListSearchFragment, view}, this, changeQuickRedirect, false, "8be997d86ea518b40612198eacadc836", new Class[]{NewMainListSearchFragment.class, View.class}, Void.TYPE);
            return;
        }
        // Kept so that unbind can reach the same fragment later.
        this.fragment = newMainListSearchFragment;
        newMainListSearchFragment.root = Utils.findRequiredView(view, R.id.search_title_view_layout, "field 'root'");
        newMainListSearchFragment.tvService = Utils.findRequiredViewAsType(view, R.id.search_title_help, "field 'tvService'", TextView.class);
        newMainListSearchFragment.tvLocation = Utils.findRequiredViewAsType(view, R.id.search_title_location, "field 'tvLocation'", TextView.class);
        newMainListSearchFragment.searchArea = Utils.findRequiredView(view, R.id.search_text_area, "field 'searchArea'");
        newMainListSearchFragment.searchText = Utils.findRequiredViewAsType(view, R.id.search_text, "field 'searchText'", TextView.class);
        newMainListSearchFragment.unLoginPlaceHolder = Utils.findRequiredView(view, R.id.unLoginPlaceHolder, "field 'unLoginPlaceHolder'");
    }

    @Override
    public void unbind() {
        NewMainListSearchFragment target = this.fragment;
        // A second unbind call fails here because the first one set fragment to null.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.fragment = null;
        // Nulls each view field so the fragment stops referencing the destroyed view hierarchy.
        target.root = null;
        target.tvService = null;
        target.tvLocation = null;
        target.searchArea = null;
        target.searchText = null;
        target.unLoginPlaceHolder = null;
    }
}

/*
 * Wires five views of a SearchViewCoordinators target from a source view: the title search view
 * and its layout, a help button, a location button and a city-name text. The constructor keeps the
 * target and looks up each view by resource id. unbind() clears the same five fields in one pass,
 * and it throws if called again because the stored target is nulled before the fields are.
 */
package com.priratia.xgfe.android.kmall.view.category;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.priratia.xgfe.android.kmall.R;

public class SearchViewCoordinators_ViewBinding implements Unbinder {

    public static ChangeQuickRedirect changeQuickRedirect;
    private SearchViewCoordinators target;

    public SearchViewCoordinators_ViewBinding(SearchViewCoordinators target, View source) {
        // If PatchProxy.isSupport reports a replacement for this constructor,
        // PatchProxy.accessDispatch runs instead and none of the five fields are assigned.
        if (PatchProxy.isSupport(new Object[]{target, source}, this, changeQuickRedirect, false, "bf38258b84f9f59e17b34130822af8f1", 4611686018427387904L, new Class[]{SearchViewCoordinators.class, View.class}, void.class)) {
            PatchProxy.accessDispatch(new Object[]{target, source}, this, changeQuickRedirect, false, "bf38258b84f9f59e17b34130822af8f1", new Class[]{SearchViewCoordinators.class, View.class}, void.class);
        } else {
            this.target = target;

            target.vTitleSearchView = Utils.findRequiredView(source, R.id.title_search_view, "field 'vTitleSearchView'");
            target.vTitleSearchViewLayout = Utils.a(source, R.id.title_search_view_layout, "field 'vTitleSearchViewLayout'", LinearLayout.class);
            target.vHelpButton = Utils.findRequiredView(source, R.id.search_title_help_button, "field 'vHelpButton'");
            target.vLocationButton = Utils.findRequiredView(source, R.id.search_title_position_button, "field 'vLocationButton'");
            target.tvCityName = Utils.a(source, R.id.fragment_main_cityName, "field 'tvCityName'", TextView.class);
        }
    }

    @Override
    public void unbind() {
        // Reading target into a local lets the method null the field first and still reach the
        // holder through the local to clear its views.
        SearchViewCoordinators target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.vTitleSearchView = null;
        target.vTitleSearchViewLayout = null;
        target.vHelpButton = null;
        target.vLocationButton = null;
        target.tvCityName = null;
    }
}

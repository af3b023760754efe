/*
 * Binds the five views of the pre-open and error page used by CategoryPreOpenCoordinator: a
 * location button, a message, a city name, a location-error text and an action button. If
 * PatchProxy reports support for the constructor, the call is dispatched there instead and nothing
 * is bound. unbind nulls all five fields and the target, and a repeated call throws.
 */
package com.priratia.xgfe.android.kmall.view.category;

import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.priratia.xgfe.android.kmall.R;

public class CategoryPreOpenCoordinator_ViewBinding implements Unbinder {
    public static ChangeQuickRedirect changeQuickRedirect;

    private CategoryPreOpenCoordinator target;

    public CategoryPreOpenCoordinator_ViewBinding(CategoryPreOpenCoordinator target, View source) {
        if (PatchProxy.isSupport(new Object[]{target, source}, this, changeQuickRedirect, false, "b4ea33a80878407cc7d042410e3be7ad", 4611686018427387904L, new Class[]{CategoryPreOpenCoordinator.class, View.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{target, source}, this, changeQuickRedirect, false, "b4ea33a80878407cc7d042410e3be7ad", new Class[]{CategoryPreOpenCoordinator.class, View.class}, Void.TYPE);
            return;
        }

        this.target = target;

        // Bound as a plain View, so any view type with this id is accepted; the other four lookups
        // also check the type.
        target.vLocationButton = Utils.findRequiredView(source, R.id.search_title_position_button, "field 'vLocationButton'");
        target.tvMessage = Utils.findRequiredViewAsType(source, R.id.tvOpenMessage, "field 'tvMessage'", TextView.class);
        // The field name does not match the id, so both names must be kept in step with the
        // layout.
        target.tvCityName = Utils.findRequiredViewAsType(source, R.id.fragment_main_cityName, "field 'tvCityName'", TextView.class);
        target.tvLocationError = Utils.findRequiredViewAsType(source, R.id.tvLocationError, "field 'tvLocationError'", TextView.class);
        target.btnAction = Utils.findRequiredViewAsType(source, R.id.btnOpenAction, "field 'btnAction'", Button.class);
    }

    @Override
    public void unbind() {
        CategoryPreOpenCoordinator target = this.target;
        // Throws on a second unbind because target is cleared on the first.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.vLocationButton = null;
        target.tvMessage = null;
        target.tvCityName = null;
        target.tvLocationError = null;
        target.btnAction = null;
    }
}

/*
 * Looks up the activity's three required views and assigns them to its fields, and clears those
 * fields again on unbind. The one-argument constructor uses the activity's decor view as the
 * search root and delegates to the two-argument one.
 */
package com.priratia.xgfe.android.kmall.view.home.city;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageButton;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.priratia.xgfe.android.kmall.R;
import com.priratia.xgfe.android.kmall.common.view.KMallLoadingView;

public class CityPickActivity_ViewBinding implements Unbinder {

    public static ChangeQuickRedirect changeQuickRedirect;

    private CityPickActivity target;

    public CityPickActivity_ViewBinding(CityPickActivity target) {
        // Java requires this delegation first, so the patch check below runs only after the views
        // are bound and cannot skip it.
        this(target, target.getWindow().getDecorView());
        if (PatchProxy.isSupport(new Object[]{target}, this, changeQuickRedirect, false, "ec62b932e06d70f9b8540476fb31a082", 4611686018427387904L, new Class[]{CityPickActivity.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{target}, this, changeQuickRedirect, false, "ec62b932e06d70f9b8540476fb31a082", new Class[]{CityPickActivity.class}, Void.TYPE);
        }
    }

    public CityPickActivity_ViewBinding(CityPickActivity target, View source) {
        if (PatchProxy.isSupport(new Object[]{target, source}, this, changeQuickRedirect, false, "ee67bca60564fb84ca963e94bc470a26", 4611686018427387904L, new Class[]{CityPickActivity.class, View.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{target, source}, this, changeQuickRedirect, false, "ee67bca60564fb84ca963e94bc470a26", new Class[]{CityPickActivity.class, View.class}, Void.TYPE);
            return;
        }
        this.target = target;

        // findRequiredViewAsType fails with the quoted field description if the id is missing or
        // has the wrong type.
        target.btnBack = Utils.findRequiredViewAsType(source, R.id.btnBack, "field 'btnBack'", ImageButton.class);
        target.rvCityList = Utils.findRequiredViewAsType(source, R.id.rvCityList, "field 'rvCityList'", RecyclerView.class);
        target.loadingView = Utils.findRequiredViewAsType(source, R.id.loadingView, "field 'loadingView'", KMallLoadingView.class);
    }

    // Clears the views bound to the target
    @Override
    public void unbind() {
        CityPickActivity target = this.target;
        // A second unbind finds target already null and returns without doing anything.
        if (target == null) {
            return;
        }
        // Target is cleared before the fields so a repeated unbind is a no-op.
        this.target = null;

        target.btnBack = null;
        target.rvCityList = null;
        target.loadingView = null;
    }

}

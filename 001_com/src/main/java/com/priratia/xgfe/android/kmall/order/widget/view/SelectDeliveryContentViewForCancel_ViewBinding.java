/*
 * Wires the cancel-delivery view's four child views to its fields and clears those fields on
 * unbind. Each constructor first asks the patch proxy whether a redirect applies and, if so,
 * dispatches to it; the two-argument constructor then returns without binding. Otherwise each view
 * is looked up under source by id and expected type.
 */
package com.priratia.xgfe.android.kmall.order.widget.view;

import butterknife.internal.Utils;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.LinearLayout;

import butterknife.Unbinder;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.priratia.xgfe.android.kmall.R;
import com.priratia.xgfe.android.kmall.component.epoxy.SimplePagingRecyclerView;

public class SelectDeliveryContentViewForCancel_ViewBinding implements Unbinder {
    /**
     * A static hook that both constructors pass to PatchProxy before running their own body.
     */
    public static ChangeQuickRedirect changeQuickRedirect;
    public SelectDeliveryContentViewForCancel target;

    @UiThread
    public SelectDeliveryContentViewForCancel_ViewBinding(SelectDeliveryContentViewForCancel target) {
        // Uses the target itself as the lookup root. Binding happens in the delegated constructor,
        // so this constructor's patch check runs only after binding.
        this(target, target);
        Object[] args = {target};
        ChangeQuickRedirect redirect = changeQuickRedirect;
        if (PatchProxy.isSupport(args, this, redirect, false, "015438677737e094694f9ac40b02e6ec", 4611686018427387904L)) {
            PatchProxy.accessDispatch(args, this, redirect, false, "015438677737e094694f9ac40b02e6ec");
        }
    }

    @UiThread
    public SelectDeliveryContentViewForCancel_ViewBinding(SelectDeliveryContentViewForCancel target, View source) {
        Object[] args = {target, source};
        ChangeQuickRedirect redirect = changeQuickRedirect;
        if (PatchProxy.isSupport(args, this, redirect, false, "381adc8f2d85620a4e9c82fee5c3d78f", 4611686018427387904L)) {
            PatchProxy.accessDispatch(args, this, redirect, false, "381adc8f2d85620a4e9c82fee5c3d78f");
            return;
        }
        this.target = target;
        // findRequiredViewAsType throws if an id is missing or the view has the wrong type, so a
        // layout without these four views fails at bind time.
        target.signModeView = Utils.findRequiredViewAsType(source, R.id.sign_mode_view, "field 'signModeView'", SignModeView.class);
        target.lyTimeArea = Utils.findRequiredViewAsType(source, R.id.ly_time_area, "field 'lyTimeArea'", LinearLayout.class);
        target.rvDataList = Utils.findRequiredViewAsType(source, R.id.rv_data_list, "field 'rvDataList'", SimplePagingRecyclerView.class);
        target.rvTimeList = Utils.findRequiredViewAsType(source, R.id.rv_time_list, "field 'rvTimeList'", SimplePagingRecyclerView.class);
    }

    @Override
    public void unbind() {
        // A second unbind does nothing, because target is nulled on the first call.
        if (this.target == null) {
            return;
        }
        SelectDeliveryContentViewForCancel target = this.target;
        this.target = null;
        target.signModeView = null;
        target.lyTimeArea = null;
        target.rvDataList = null;
        target.rvTimeList = null;
    }
}

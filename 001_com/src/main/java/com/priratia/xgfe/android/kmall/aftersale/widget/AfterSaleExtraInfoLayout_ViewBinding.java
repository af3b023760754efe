/*
 * ButterKnife view binder that fills the two text view fields of the extra info layout by looking
 * them up under a source view. The one-argument constructor uses the layout itself as the source.
 * The two-argument one records the target and performs the lookups. Each entry point checks the
 * Robust patch hook.
 */
package com.priratia.xgfe.android.kmall.aftersale.widget;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.priratia.xgfe.android.kmall.R;

public class AfterSaleExtraInfoLayout_ViewBinding implements Unbinder {
    /**
     * patchRedirect
     */
    public static ChangeQuickRedirect patchRedirect;

    /**
     * Target
     */
    private AfterSaleExtraInfoLayout target;

    /**
     * AfterSaleExtraInfoLayout
     * @param AfterSaleExtraInfoLayout AfterSaleExtraInfoLayout
     */
    public AfterSaleExtraInfoLayout_ViewBinding(AfterSaleExtraInfoLayout AfterSaleExtraInfoLayout) {
        // Passes the layout as both target and source, so the views are searched among its own
        // children; the patch check that follows runs only after that lookup is done.
        this(AfterSaleExtraInfoLayout, AfterSaleExtraInfoLayout);
        if (!PatchProxy.isSupport(new Object[]{AfterSaleExtraInfoLayout}, this, patchRedirect, false, "", 4611686018427387904L)) {
            return;
        }
        PatchProxy.accessDispatch(new Object[]{AfterSaleExtraInfoLayout}, this, patchRedirect, false, "");
    }

    /**
     * AfterSaleExtraInfoLayout_ViewBinding
     * @param target target
     * @param source source
     */
    public AfterSaleExtraInfoLayout_ViewBinding(AfterSaleExtraInfoLayout target, View source) {
        Object[] objArr = {target, source};
        ChangeQuickRedirect changeQuickRedirect = patchRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect, false, "", 4611686018427387904L)) {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect, false, "");
            return;
        }
        // The target is stored before the lookups; each lookup throws an exception naming the
        // field if the id is missing under source or the found view is not a TextView.
        this.target = target;
        // field 获取控件
        target.tvShopName = Utils.findRequiredViewAsType(source, R.id.tvShopName, "field 'tvShopName'", TextView.class);
        // field 获取控件
        target.tvAddress = Utils.findRequiredViewAsType(source, R.id.tvAddress, "field 'tvAddress'", TextView.class);
    }

    /**
     * unbind
     */
    @Override
    public void unbind() {
        // Apart from the patch dispatch, nothing is cleared here, so the target keeps its view
        // references after unbind.
        if (!PatchProxy.isSupport(new Object[0], this, patchRedirect, false, "", 4611686018427387904L)) {
            return;
        }
        PatchProxy.accessDispatch(new Object[0], this, patchRedirect, false, "");
    }
}

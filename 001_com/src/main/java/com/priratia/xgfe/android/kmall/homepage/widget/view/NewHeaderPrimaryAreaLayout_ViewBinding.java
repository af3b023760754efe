/*
 * Binds four child views of a NewHeaderPrimaryAreaLayout to its fields and releases them again, as
 * a butterknife Unbinder. The two-argument constructor looks each view up by id in the source view
 * and writes it straight into the target's fields. Two are kept as plain Views, and two are cast
 * to ABKingKongLayout and ABPrimaryBannerView. unbind nulls the same four fields and the stored
 * target. The target reference is the only state: it is set at construction and cleared on unbind,
 * so one binding can be unbound just once.
 */
package com.priratia.xgfe.android.kmall.homepage.widget.view;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.priratia.xgfe.android.kmall.R;

public class NewHeaderPrimaryAreaLayout_ViewBinding implements Unbinder {

    /**
     * Used the same way in every method here: when PatchProxy.isSupport reports a replacement for
     * the call, accessDispatch runs that replacement in place of the code that follows.
     */
    public static ChangeQuickRedirect patchRedirect;
    private NewHeaderPrimaryAreaLayout target;

    public NewHeaderPrimaryAreaLayout_ViewBinding(NewHeaderPrimaryAreaLayout target) {
        // Searches inside the target itself, so all four ids must be within this layout's own
        // hierarchy; the patch check below runs only after that full binding has been done.
        this(target, target);
        Object[] objArr = {target};
        ChangeQuickRedirect changeQuickRedirect = patchRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect, false, "ff416b5b528d51c31de2ee0962d02d98", 4611686018427387904L)) {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect, false, "ff416b5b528d51c31de2ee0962d02d98");
        }
    }

    public NewHeaderPrimaryAreaLayout_ViewBinding(NewHeaderPrimaryAreaLayout target, View source) {
        Object[] objArr = {target, source};
        ChangeQuickRedirect changeQuickRedirect = patchRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect, false, "d67734620985380783e134b7c7bc1496", 4611686018427387904L)) {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect, false, "d67734620985380783e134b7c7bc1496");
            return;
        }
        this.target = target;
        // findRequiredView throws if the id is not found, and the quoted field description goes
        // into that error.
        target.fakeSearchArea = Utils.findRequiredView(source, R.id.fake_search_area, "field 'fakeSearchArea'");
        target.innerLayout = Utils.findRequiredView(source, R.id.innerLayout, "field 'innerLayout'");
        // Same lookup, but the found view is also cast to the given class, so a view of the wrong
        // type fails here rather than later.
        target.kingKongLayout = Utils.findRequiredViewAsType(source, R.id.kingkong_layout, "field 'kingKongLayout'", ABKingKongLayout.class);
        target.primaryBannerView = Utils.findRequiredViewAsType(source, R.id.primary_banner, "field 'primaryBannerView'", ABPrimaryBannerView.class);
    }

    @Override
    public void unbind() {
        NewHeaderPrimaryAreaLayout target = this.target;
        // A second unbind finds the target already null and throws instead of silently doing
        // nothing.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;
        target.fakeSearchArea = null;
        target.innerLayout = null;
        target.kingKongLayout = null;
        target.primaryBannerView = null;
    }
}

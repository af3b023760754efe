/*
 * Binds four views from a home screen activity's layout to that activity's fields, and clears them
 * again on unbind. The one-argument constructor binds against the window's decor view. The
 * two-argument constructor does the lookups and records the activity as the target. unbind later
 * reads that target and nulls it, so a second unbind throws. Each constructor first asks a patch
 * proxy whether a redirect applies.
 */
package com.priratia.xgfe.android.kmall.homepage.ui.activity;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.priratia.xgfe.android.kmall.R;
import com.priratia.xgfe.android.kmall.gray.NeedGrayFrameLayout;
import com.priratia.xgfe.android.kmall.homepage.stopordernotice.StopOrderNoticeView;
import com.priratia.xgfe.android.kmall.homepage.widget.view.HomeBottomTabLayout;
import com.priratia.xgfe.android.kmall.utils.widget.FakeStatusBar;

public class HomeActivity_ViewBinding implements Unbinder {
    public static ChangeQuickRedirect patchRedirect;
    private HomeActivity target;

    public HomeActivity_ViewBinding(HomeActivity homeActivity) {
        // The chained constructor runs first, so binding has already happened before this check. A
        // dispatch here runs in addition to the binding rather than replacing it.
        this(homeActivity, homeActivity.getWindow().getDecorView());
        Object[] objArr = {homeActivity};
        ChangeQuickRedirect changeQuickRedirect = patchRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect, false, "dadb2ef4a41bdae8650f6e0214531671", 4611686018427387904L)) {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect, false, "dadb2ef4a41bdae8650f6e0214531671");
        }
    }

    public HomeActivity_ViewBinding(HomeActivity homeActivity, View view) {
        Object[] objArr = {homeActivity, view};
        ChangeQuickRedirect changeQuickRedirect = patchRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect, false, "fb66f0785e47467e0ed9f00733b46d12", 4611686018427387904L)) {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect, false, "fb66f0785e47467e0ed9f00733b46d12");
            // When a redirect applies, target stays null and no field is bound, so a later unbind
            // throws.
            return;
        }
        this.target = homeActivity;
        // Each lookup fails with an exception naming the field if the id is missing or the view
        // has a different type.
        homeActivity.fakeStatusBar = Utils.findRequiredViewAsType(view, R.id.fake_status_Bar, "field 'fakeStatusBar'", FakeStatusBar.class);
        homeActivity.bottomTabLayout = Utils.findRequiredViewAsType(view, R.id.bottomTabLayout, "field 'bottomTabLayout'", HomeBottomTabLayout.class);
        homeActivity.popupContainer = Utils.findRequiredViewAsType(view, R.id.main_popup_container, "field 'popupContainer'", NeedGrayFrameLayout.class);
        homeActivity.stopOrderNoticeView = Utils.findRequiredViewAsType(view, R.id.vStopOrderNotice, "field 'stopOrderNoticeView'", StopOrderNoticeView.class);
    }

    @Override
    public void unbind() {
        // The local copy lets the target be cleared before its fields are nulled.
        HomeActivity target = this.target;
        // This guard makes a second unbind on the same binding fail instead of silently doing
        // nothing.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;
        target.fakeStatusBar = null;
        target.bottomTabLayout = null;
        target.popupContainer = null;
        target.stopOrderNoticeView = null;
    }
}

/*
 * Wires four views of a HomeActivity from a view tree into its fields and clears them again. The
 * one-argument constructor passes the activity's window decor view to the two-argument one, which
 * finds each view by id and class and records the activity. unbind then nulls the same four
 * fields. Each constructor and method first asks PatchProxy, through the static redirect field,
 * whether a hot patch handles it, and if so hands the call over.
 */
package com.priratia.xgfe.android.kmall.view.home;

import android.support.design.widget.TabLayout;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import butterknife.Unbinder;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.priratia.xgfe.android.kmall.R;
import com.priratia.xgfe.android.kmall.utils.widget.FakeStatusBar;

public class HomeActivity_ViewBinding implements Unbinder {
  public static ChangeQuickRedirect quickRedirect;
  private HomeActivity target;

  public HomeActivity_ViewBinding(HomeActivity target) {
    // Java requires this(...) to be the first statement, so this constructor's patch check runs
    // only after the binding is already done.
    this(target, target.getWindow().getDecorView());
    if (PatchProxy.isSupport(new Object[]{target}, this, quickRedirect, false, "3d247be1122f1f5a437319894c08d1f1", 4611686018427387904L, new Class[]{HomeActivity.class}, void.class)) {
		PatchProxy.accessDispatch(new Object[]{target}, this, quickRedirect, false, "3d247be1122f1f5a437319894c08d1f1", new Class[]{HomeActivity.class}, void.class);
	}
  }

  public HomeActivity_ViewBinding(HomeActivity target, View source) {
    // If the patch takes the call, no field is bound and target stays null.
    if (PatchProxy.isSupport(new Object[]{target, source}, this, quickRedirect, false, "3b7d558ae634a3abc975b9b9503c1324", 4611686018427387904L, new Class[]{HomeActivity.class, View.class}, void.class)) {
		PatchProxy.accessDispatch(new Object[]{target, source}, this, quickRedirect, false, "3b7d558ae634a3abc975b9b9503c1324", new Class[]{HomeActivity.class, View.class}, void.class);
		return;
	}
    // Kept so that unbind clears the same activity it bound.
    this.target = target;

    // findRequiredViewAsType fails when the id is absent from source or the view is not of the
    // given class; the quoted field name appears in that error.
    target.fakeStatusBar = butterknife.internal.Utils.findRequiredViewAsType(source, R.id.fake_status_Bar, "field 'fakeStatusBar'", FakeStatusBar.class);
    target.bottomNavigationView = butterknife.internal.Utils.findRequiredViewAsType(source, R.id.bottomView, "field 'bottomNavigationView'", TabLayout.class);
    target.tvCartCount = butterknife.internal.Utils.findRequiredViewAsType(source, R.id.tab_cart_count, "field 'tvCartCount'", TextView.class);
    target.popupContainer = butterknife.internal.Utils.findRequiredViewAsType(source, R.id.main_popup_container, "field 'popupContainer'", FrameLayout.class);
  }

  @Override
  public void unbind() {
    HomeActivity target = this.target;
    // Nulling target makes unbind a one-time call: a second call reaches this check and throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Drops the activity's references to the bound views.
    target.fakeStatusBar = null;
    target.bottomNavigationView = null;
    target.tvCartCount = null;
    target.popupContainer = null;
  }

}

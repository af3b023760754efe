/*
 * Binds SelectCityActivity's back button, city list and loading view by id under a root view, and
 * clears them again on unbind. The one-argument constructor uses the window's decor view as that
 * root, so the content view must already be set; the two-argument one stores the target and fills
 * each field with a required, type-checked lookup. unbind nulls the target and its three fields
 * and throws on a second call.
 */
package com.priratia.xgfe.android.kmall.city.ui.activity;

import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageButton;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.priratia.xgfe.android.kmall.R;
import com.priratia.xgfe.android.kmall.commonwidget.KMallLoadingView;

public final class SelectCityActivity_ViewBinding implements Unbinder {
  public static ChangeQuickRedirect changeQuickRedirect;
  public SelectCityActivity target;

  @UiThread
  public SelectCityActivity_ViewBinding(SelectCityActivity target) {
    // The decor view is the root of the whole window, so views inflated by setContentView are
    // found under it.
    this(target, target.getWindow().getDecorView());
    Object[] objArr = {target};
    ChangeQuickRedirect changeQuickRedirect = SelectCityActivity_ViewBinding.changeQuickRedirect;
    if (PatchProxy.isSupport(objArr, this, changeQuickRedirect, false, "bc37c259611ee245af572e5df3d187bf", 4611686018427387904L)) {
      PatchProxy.accessDispatch(objArr, this, changeQuickRedirect, false, "bc37c259611ee245af572e5df3d187bf");
      return;
    }
  }

  @UiThread
  public SelectCityActivity_ViewBinding(SelectCityActivity target, View source) {
    Object[] objArr = {target, source};
    ChangeQuickRedirect changeQuickRedirect = SelectCityActivity_ViewBinding.changeQuickRedirect;
    if (PatchProxy.isSupport(objArr, this, changeQuickRedirect, false, "dc5d56e69e2a4859953cdf6f8d9a18cc", 4611686018427387904L)) {
      PatchProxy.accessDispatch(objArr, this, changeQuickRedirect, false, "dc5d56e69e2a4859953cdf6f8d9a18cc");
      return;
    }
    this.target = target;

    // Each lookup throws if the id is missing or the view has another type, so a mismatched layout
    // fails here at bind time.
    target.btnBack = Utils.findRequiredViewAsType(source, R.id.v_btn_back, "field 'btnBack'", ImageButton.class);
    target.rvCityList = Utils.findRequiredViewAsType(source, R.id.rv_city_list, "field 'rvCityList'", RecyclerView.class);
    target.vLoadingView = Utils.findRequiredViewAsType(source, R.id.v_loading, "field 'vLoadingView'", KMallLoadingView.class);
  }

  @Override
  public void unbind() {
    SelectCityActivity target = this.target;
    if (target == null) {
      // A second unbind throws instead of doing nothing, since the first call already set target
      // to null.
      throw new IllegalStateException("Bindings already cleared.");
    }
    this.target = null;
    // Drops the activity's references to its bound views once unbinding is done.
    target.btnBack = null;
    target.rvCityList = null;
    target.vLoadingView = null;
  }
}

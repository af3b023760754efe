/*
 * Binds MainListSearchFragment's eight view fields to views found in the source layout. unbind
 * clears them again. Each instance serves one target and can be unbound once.
 */
package com.priratia.xgfe.android.kmall.homepage.ui.fragment;

import android.view.View;
import android.widget.ImageView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.priratia.xgfe.android.kmall.R;

public class MainListSearchFragment_ViewBinding implements Unbinder {
  public static ChangeQuickRedirect patchRedirect;
  private MainListSearchFragment target;

  public MainListSearchFragment_ViewBinding(MainListSearchFragment target, View source) {
    if (PatchProxy.isSupport(new Object[]{target, source}, this, patchRedirect, false, "6103cc9fb0b97654bea9835e255b44da", 4611686018427387904L, new Class[]{MainListSearchFragment.class, View.class}, Void.TYPE)) {
      PatchProxy.accessDispatch(new Object[]{target, source}, this, patchRedirect, false, "6103cc9fb0b97654bea9835e255b44da", new Class[]{MainListSearchFragment.class, View.class}, Void.TYPE);
      return;
    }
    // The target is kept so that unbind can clear the same fragment's fields.
    this.target = target;

    // findRequiredView fails with an exception naming the field when an id is absent, so each
    // bound view is non-null after construction.
    target.searchRootView = Utils.findRequiredView(source, R.id.search_title_view_layout, "field 'searchRootView'");
    target.vTitleSearchView = Utils.findRequiredView(source, R.id.title_search_view, "field 'vTitleSearchView'");
    target.vHelpButton = Utils.findRequiredView(source, R.id.search_title_help_button, "field 'vHelpButton'");
    target.vLocationButton = Utils.findRequiredView(source, R.id.search_title_position_button, "field 'vLocationButton'");
    target.vSearchTitleUnLogin = Utils.findRequiredView(source, R.id.vSearchTitleUnLogin, "field 'vSearchTitleUnLogin'");

    // These three are also cast to ImageView, since the fragment sets image resources on them.
    target.imageView = Utils.findRequiredViewAsType(source, R.id.backgroundImage, "field 'imageView'", ImageView.class);
    target.skinIconLocation = Utils.findRequiredViewAsType(source, R.id.search_title_location_icon, "field 'skinIconLocation'", ImageView.class);
    target.skinIconHelp = Utils.findRequiredViewAsType(source, R.id.search_title_help_icon, "field 'skinIconHelp'", ImageView.class);
  }

    @Override
    public void unbind() {
        MainListSearchFragment target = this.target;
        // A second unbind throws, because target is nulled on the first call.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;
        target.searchRootView = null;
        target.vTitleSearchView = null;
        target.vHelpButton = null;
        target.vLocationButton = null;
        target.vSearchTitleUnLogin = null;
        target.imageView = null;
        target.skinIconLocation = null;
        target.skinIconHelp = null;
    }
}

/*
 * Fills ThreeHotOneActivityView's two child fields by id from a view tree and clears them again on
 * unbind. unbind works once, and a second call throws IllegalStateException.
 */
package com.priratia.xgfe.android.kmall.homepage.widget.view;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.priratia.xgfe.android.kmall.R;

public class ThreeHotOneActivityView_ViewBinding implements Unbinder {

  public static ChangeQuickRedirect patchRedirect;
  private ThreeHotOneActivityView target;

  /**
   * The target is itself a View, so it serves as its own source. The whole binding runs in the
   * two-argument constructor before the patch check here.
   */
  public ThreeHotOneActivityView_ViewBinding(ThreeHotOneActivityView target) {
    this(target, target);
    Object[] objArr = {target};
    ChangeQuickRedirect changeQuickRedirect = patchRedirect;
    if (PatchProxy.isSupport(objArr, this, changeQuickRedirect, false,
        "8de3fba80858a591b4eaec2aa1494fc2", 4611686018427387904L)) {
      PatchProxy.accessDispatch(objArr, this, changeQuickRedirect, false,
          "8de3fba80858a591b4eaec2aa1494fc2");
    }
  }

  public ThreeHotOneActivityView_ViewBinding(ThreeHotOneActivityView target, View source) {
    Object[] objArr = {target, source};
    ChangeQuickRedirect changeQuickRedirect = patchRedirect;
    if (PatchProxy.isSupport(objArr, this, changeQuickRedirect, false,
        "ad61e9ac3ca80bdf527674e0d0fd9050", 4611686018427387904L)) {
      PatchProxy.accessDispatch(objArr, this, changeQuickRedirect, false,
          "ad61e9ac3ca80bdf527674e0d0fd9050");
      return;
    }
    this.target = target;

    // findRequiredViewAsType throws if the id is missing or the view has another type, and it puts
    // the quoted field description in the error message.
    target.threeHotView = Utils.findRequiredViewAsType(source, R.id.three_hot, "field 'threeHotView'", ThreeHotView.class);
    target.bigTileView = Utils.findRequiredViewAsType(source, R.id.firstTile, "field 'bigTileView'", BigTileView.class);
  }

    @Override
    public void unbind() {
        ThreeHotOneActivityView target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        // target is set to null before the fields, so a repeated unbind reaches the exception
        // above and leaves the fields untouched.
        this.target = null;
        target.threeHotView = null;
        target.bigTileView = null;
    }
}

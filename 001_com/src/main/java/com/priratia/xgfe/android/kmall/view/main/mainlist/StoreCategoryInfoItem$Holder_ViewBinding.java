/*
 * Wires a StoreCategoryInfoItem.Holder to its row view. The constructor looks up five child views
 * by id from the given source view and stores them in the holder's public fields, and unbind sets
 * those same fields back to null. The binding keeps the holder in target between the two calls, so
 * unbind must come after construction and can run only once.
 */
package com.priratia.xgfe.android.kmall.view.main.mainlist;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.priratia.xgfe.android.kmall.R;

public class StoreCategoryInfoItem$Holder_ViewBinding implements Unbinder {
  // Robust hot-patch redirect
  public static ChangeQuickRedirect changeQuickRedirect;
  private StoreCategoryInfoItem.Holder target;

  public StoreCategoryInfoItem$Holder_ViewBinding(StoreCategoryInfoItem.Holder target,
      View source) {
    // When Robust's PatchProxy reports a patch for this constructor, the call is handed to
    // accessDispatch and returns before target or any view field is set.
    if (PatchProxy.isSupport(new Object[]{target, source}, this, changeQuickRedirect, false,
        "892f3abbd1f939b018c859fe31a2b011", 4611686018427387904L,
        new Class[]{StoreCategoryInfoItem.Holder.class, View.class}, void.class)) {
      PatchProxy.accessDispatch(new Object[]{target, source}, this, changeQuickRedirect, false,
          "892f3abbd1f939b018c859fe31a2b011", new Class[]{StoreCategoryInfoItem.Holder.class, View.class},
          void.class);
      return;
    }
    this.target = target;

    // findRequiredView fails when the id is absent from source, and uses the description string in
    // its error message.
    target.vContainer = Utils.findRequiredView(source, R.id.vStoreCategoryInfoContainer, "field 'vContainer'");
    target.vUpdate = Utils.findRequiredView(source, R.id.vStoreCategoryInfoUpdate, "field 'vUpdate'");
    target.vAdd = Utils.findRequiredView(source, R.id.vStoreCategoryInfoAdd, "field 'vAdd'");
    target.tvInfo = Utils.a(source, R.id.tvStoreCategoryInfo, "field 'tvInfo'", TextView.class);
    target.tvContent = Utils.a(source, R.id.tvStoreCategoryContent, "field 'tvContent'", TextView.class);
  }

  @Override
  public void unbind() {
    StoreCategoryInfoItem.Holder target = this.target;
    // A second unbind finds target already null and throws, so each binding must be unbound
    // exactly once.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.vContainer = null;
    target.vUpdate = null;
    target.vAdd = null;
    target.tvInfo = null;
    target.tvContent = null;
  }
}

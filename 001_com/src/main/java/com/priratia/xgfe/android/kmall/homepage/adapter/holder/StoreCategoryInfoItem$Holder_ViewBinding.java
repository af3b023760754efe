/*
 * Binds the holder's five view fields to views found by id inside one inflated row view, and
 * clears them again on unbind. The constructor looks up each view in source and fails at once if
 * one is missing. unbind nulls the same fields so the holder stops referencing that row's views,
 * and it may run only once per binding.
 */
package com.priratia.xgfe.android.kmall.homepage.adapter.holder;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.priratia.xgfe.android.kmall.R;

public class StoreCategoryInfoItem$Holder_ViewBinding implements Unbinder {
  public static ChangeQuickRedirect quickRedirect;
  private StoreCategoryInfoItem.Holder target;

  public StoreCategoryInfoItem$Holder_ViewBinding(StoreCategoryInfoItem.Holder target, View source) {
    // While a patch is active, the whole constructor runs in the patch and returns here, so none
    // of the fields below are set and target stays null.
    if (PatchProxy.isSupport(new Object[]{target, source}, this, quickRedirect, false, "390e798cde3efbe63277cd944f5e9f42", 4611686018427387904L, new Class[]{StoreCategoryInfoItem.Holder.class, View.class}, Void.TYPE)) {
      PatchProxy.accessDispatch(new Object[]{target, source}, this, quickRedirect, false, "390e798cde3efbe63277cd944f5e9f42", new Class[]{StoreCategoryInfoItem.Holder.class, View.class}, Void.TYPE);
      return;
    }
    this.target = target;

    // findRequiredView throws if source has no view with this id, and the quoted text names the
    // field in that error.
    target.vContainer = Utils.findRequiredView(source, R.id.vStoreCategoryInfoContainer, "field 'vContainer'");
    target.vUpdate = Utils.findRequiredView(source, R.id.vStoreCategoryInfoUpdate, "field 'vUpdate'");
    target.vAdd = Utils.findRequiredView(source, R.id.vStoreCategoryInfoAdd, "field 'vAdd'");
    target.tvInfo = Utils.findRequiredViewAsType(source, R.id.tvStoreCategoryInfo, "field 'tvInfo'", TextView.class);
    target.tvContent = Utils.findRequiredViewAsType(source, R.id.tvStoreCategoryContent, "field 'tvContent'", TextView.class);
  }

  @Override
  public void unbind() {
    StoreCategoryInfoItem.Holder target = this.target;
    // A second call, or a call after a patched constructor left target unset, throws here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.vContainer = null;
    target.vUpdate = null;
    target.vAdd = null;
    target.tvInfo = null;
    target.tvContent = null;
  }
}

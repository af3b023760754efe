/*
 * Connects the dialog's three TextView fields to views in its window and later clears them.
 * Construction looks up each view by id under the source view. Unbind nulls the fields and works
 * once per binding.
 */
package com.priratia.xgfe.android.kmall.component.knb;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.priratia.xgfe.android.kmall.R;

public class KNBBottomSheetDialog_ViewBinding implements Unbinder {
  public static ChangeQuickRedirect changeQuickRedirect;
  public KNBBottomSheetDialog target;

  @UiThread
  public KNBBottomSheetDialog_ViewBinding(KNBBottomSheetDialog target) {
    // Uses the dialog window's decor view as the lookup root, so the dialog's layout must already
    // be in that window, or the required lookups throw.
    this(target, target.getWindow().getDecorView());
    Object[] objArr = new Object[]{target};
    ChangeQuickRedirect changeQuickRedirect = KNBBottomSheetDialog_ViewBinding.changeQuickRedirect;
    if (PatchProxy.isSupport(objArr, this, changeQuickRedirect, false, "2c261b4a7c5321765d1ffcbab8b55b1e", 4611686018427387904L)) {
      PatchProxy.accessDispatch(objArr, this, changeQuickRedirect, false, "2c261b4a7c5321765d1ffcbab8b55b1e");
      return;
    }
  }

  @UiThread
  public KNBBottomSheetDialog_ViewBinding(KNBBottomSheetDialog target, View source) {
    Object[] objArr = new Object[]{target, source};
    ChangeQuickRedirect changeQuickRedirect = KNBBottomSheetDialog_ViewBinding.changeQuickRedirect;
    // If the patch hook claims this constructor, the target and the three fields are never
    // assigned.
    if (PatchProxy.isSupport(objArr, this, changeQuickRedirect, false, "59527eb562db81cfc98b6b8757638651", 4611686018427387904L)) {
      PatchProxy.accessDispatch(objArr, this, changeQuickRedirect, false, "59527eb562db81cfc98b6b8757638651");
      return;
    }
    this.target = target;
    // Each lookup throws if the id is absent or the view is not a TextView; the quoted field name
    // appears in that error.
    target.tvCancel = Utils.findRequiredViewAsType(source, R.id.cancel, "field 'tvCancel'", TextView.class);
    target.tvTakePhoto = Utils.findRequiredViewAsType(source, R.id.tvTakePhoto, "field 'tvTakePhoto'", TextView.class);
    target.tvChooseImg = Utils.findRequiredViewAsType(source, R.id.tvChooseImg, "field 'tvChooseImg'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    KNBBottomSheetDialog target = this.target;
    // A second unbind on the same binding throws here instead of doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvCancel = null;
    target.tvTakePhoto = null;
    target.tvChooseImg = null;
  }
}

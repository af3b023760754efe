/*
 * Binds the edit field and clear button of AfterSalePhoneNumLayout by id under a source view, and
 * clears both fields on unbind. The one-argument constructor uses the layout itself as the source.
 * target is held only until unbind, which makes the binding single-use.
 */
package com.priratia.xgfe.android.kmall.aftersale.widget;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.priratia.xgfe.android.kmall.R;

public class AfterSalePhoneNumLayout_ViewBinding implements Unbinder {
  @UiThread
  public AfterSalePhoneNumLayout_ViewBinding(AfterSalePhoneNumLayout target) {
    // The two-argument constructor binds both views before the PatchProxy check here runs.
    this(target, target);
    if (PatchProxy.isSupport(new Object[]{target}, this, changeQuickRedirect, false, "5882041ad52cabfd3668dda54d17d2a3", 4611686018427387904L)) {
      PatchProxy.accessDispatch(new Object[]{target}, this, changeQuickRedirect, false, "5882041ad52cabfd3668dda54d17d2a3");
      return;
    }
  }

  @UiThread
  public AfterSalePhoneNumLayout_ViewBinding(AfterSalePhoneNumLayout target, View source) {
    if (PatchProxy.isSupport(new Object[]{target, source}, this, changeQuickRedirect, false, "9a9a4019b53b6d24c9309159de4c852e", 4611686018427387904L)) {
      PatchProxy.accessDispatch(new Object[]{target, source}, this, changeQuickRedirect, false, "9a9a4019b53b6d24c9309159de4c852e");
      return;
    }
    this.target = target;

    // Each lookup fails with a message naming the field when the id is missing from source.
    target.edtPhoneNum = Utils.findRequiredViewAsType(source, R.id.edtPhoneNum, "field 'edtPhoneNum'", EditText.class);
    target.imgClear = Utils.findRequiredViewAsType(source, R.id.imgClear, "field 'imgClear'", ImageView.class);
  }

  @CallSuper
  @Override
  public void unbind() {
    AfterSalePhoneNumLayout target = this.target;
    if (target == null) {
      // target is nulled just below, so a second unbind throws here.
      throw new IllegalStateException("Bindings already cleared.");
    }
    this.target = null;

    target.edtPhoneNum = null;
    target.imgClear = null;
  }

  public AfterSalePhoneNumLayout target;

  public static ChangeQuickRedirect changeQuickRedirect;

}

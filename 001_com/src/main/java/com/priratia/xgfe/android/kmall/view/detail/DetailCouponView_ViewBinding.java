/*
 * Connects DetailCouponView's vCouponLayout field to its view and disconnects it again. The
 * constructor looks up R.id.vCouponLayout in the source view and assigns it to the target, and
 * unbind later sets that field back to null.
 */
package com.priratia.xgfe.android.kmall.view.detail;

import android.view.View;
import android.widget.LinearLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.priratia.xgfe.android.kmall.R;

public class DetailCouponView_ViewBinding implements Unbinder {
    public static ChangeQuickRedirect quickRedirect;
  /**
   * Kept only so unbind can reach the view; it is set to null on unbind to mark the binding as
   * cleared.
   */
  private DetailCouponView target;

  public DetailCouponView_ViewBinding(DetailCouponView target) {
    // Uses the target view itself as the source to search for child views.
    this(target, target);
      if (PatchProxy.isSupport(new Object[]{target}, this, quickRedirect, false, "244a97bf2ba41e9f347acc635a1d7264", 4611686018427387904L, new Class[]{DetailCouponView.class}, Void.TYPE)) {
          PatchProxy.accessDispatch(new Object[]{target}, this, quickRedirect, false, "244a97bf2ba41e9f347acc635a1d7264", new Class[]{DetailCouponView.class}, Void.TYPE);
      }
  }

  public DetailCouponView_ViewBinding(DetailCouponView target, View source) {
      if (PatchProxy.isSupport(new Object[]{target, source}, this, quickRedirect, false, "3a69d6429ac80e8c9f20d3da229350cf", 4611686018427387904L, new Class[]{DetailCouponView.class, View.class}, Void.TYPE)) {
          PatchProxy.accessDispatch(new Object[]{target, source}, this, quickRedirect, false, "3a69d6429ac80e8c9f20d3da229350cf", new Class[]{DetailCouponView.class, View.class}, Void.TYPE);
      } else {
          this.target = target;

          // Throws if vCouponLayout is missing or is not a LinearLayout; the field description
          // string goes into that error message.
          target.vCouponLayout = Utils.findRequiredViewAsType(source, R.id.vCouponLayout, "field 'vCouponLayout'", LinearLayout.class);
      }
  }

  @Override
  public void unbind() {
    DetailCouponView target = this.target;
    // A second unbind fails here because the first one already set target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.vCouponLayout = null;
  }
}

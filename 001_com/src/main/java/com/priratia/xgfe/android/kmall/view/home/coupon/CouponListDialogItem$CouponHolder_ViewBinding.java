/*
 * Binds the five text fields of one coupon row's CouponHolder to views under the given source, and
 * clears them in unbind. Once unbind has cleared the holder reference, any further call is
 * rejected.
 */
package com.priratia.xgfe.android.kmall.view.home.coupon;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.priratia.xgfe.android.kmall.R;

public class CouponListDialogItem$CouponHolder_ViewBinding implements Unbinder {
  private CouponListDialogItem.CouponHolder holder;

  public static ChangeQuickRedirect changeQuickRedirect;

  public CouponListDialogItem$CouponHolder_ViewBinding(CouponListDialogItem.CouponHolder holder,
      View source) {
    // An installed redirect in changeQuickRedirect takes the call, and then no field is filled.
    if (PatchProxy.isSupport(new Object[]{holder, source}, this, changeQuickRedirect, false, "edd2f81e3161573782b1ed6b4979755f", 4611686018427387904L, new Class[]{CouponListDialogItem.CouponHolder.class, View.class}, Void.TYPE)) {
      PatchProxy.accessDispatch(new Object[]{holder, source}, this, changeQuickRedirect, false, "edd2f81e3161573782b1ed6b4979755f", new Class[]{CouponListDialogItem.CouponHolder.class, View.class}, Void.TYPE);
      return;
    }
    this.holder = holder;

    holder.tvName = Utils.a(source, R.id.tvName, "field 'tvName'", TextView.class);
    // The field name tvDesc and the view id tvDes differ, so renaming either one has to keep this
    // pairing by hand.
    holder.tvDesc = Utils.a(source, R.id.tvDes, "field 'tvDesc'", TextView.class);
    holder.tvPrice = Utils.a(source, R.id.tvPrice, "field 'tvPrice'", TextView.class);
    holder.tvUseCondition = Utils.a(source, R.id.tvUseCondition, "field 'tvUseCondition'", TextView.class);
    holder.tvTime = Utils.a(source, R.id.tvTime, "field 'tvTime'", TextView.class);
  }

  @Override
  public void unbind() {
    CouponListDialogItem.CouponHolder holder = this.holder;
    // Nulling holder before the fields makes a repeated unbind throw instead of clearing the
    // fields a second time.
    if (holder == null) throw new IllegalStateException("Bindings already cleared.");
    this.holder = null;

    holder.tvName = null;
    holder.tvDesc = null;
    holder.tvPrice = null;
    holder.tvUseCondition = null;
    holder.tvTime = null;
  }
}

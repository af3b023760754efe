/*
 * Assigns the close button and bill list of DeliveryBillSelectDialog by id, searching the dialog
 * window's decor view unless a source view is given. unbind only clears the target reference.
 */
package com.priratia.xgfe.android.kmall.order.widget.dialog;

import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;

import butterknife.Unbinder;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.priratia.xgfe.android.kmall.R;
import butterknife.internal.Utils;

public final class DeliveryBillSelectDialog_ViewBinding implements Unbinder {
  public static ChangeQuickRedirect changeQuickRedirect;
  public DeliveryBillSelectDialog target;

  @UiThread
  public DeliveryBillSelectDialog_ViewBinding(DeliveryBillSelectDialog target) {
    // Binding through the two-argument constructor happens first, so the patch check below runs
    // after the fields are already set.
    this(target, target.getWindow().getDecorView());
    if (PatchProxy.isSupport(new Object[]{target}, this, changeQuickRedirect, false, "d2f308b895814ea582bcab3e62e26bb0", 4611686018427387904L)) {
      PatchProxy.accessDispatch(new Object[]{target}, this, changeQuickRedirect, false, "d2f308b895814ea582bcab3e62e26bb0");
      return;
    }
  }

  @UiThread
  public DeliveryBillSelectDialog_ViewBinding(DeliveryBillSelectDialog target, View source) {
    this.target = target;

    // A missing id or a wrong view type throws an error that names the quoted field.
    target.imgClose = Utils.findRequiredViewAsType(source, R.id.imgClose, "field 'imgClose'", ImageView.class);
    target.rvBill = Utils.findRequiredViewAsType(source, R.id.rvBill, "field 'rvBill'", RecyclerView.class);
  }

    @Override
    public void unbind() {
        // Repeated calls return early.
        if (this.target == null) {
            return;
        }
        this.target = null;
    }
}

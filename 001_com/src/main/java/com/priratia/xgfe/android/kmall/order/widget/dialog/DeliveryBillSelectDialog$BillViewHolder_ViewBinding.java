/*
 * Binds the four views of one bill-list row to the holder's fields by id, unless a PatchProxy
 * redirect takes over the constructor. unbind only drops the reference to the holder, and the
 * views stay assigned on it.
 */
package com.priratia.xgfe.android.kmall.order.widget.dialog;

import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.priratia.xgfe.android.kmall.R;
import butterknife.internal.Utils;

public class DeliveryBillSelectDialog$BillViewHolder_ViewBinding implements Unbinder {
  public static ChangeQuickRedirect changeQuickRedirect;
  public DeliveryBillSelectDialog.BillViewHolder target;

  @UiThread
  public DeliveryBillSelectDialog$BillViewHolder_ViewBinding(DeliveryBillSelectDialog.BillViewHolder target, View source) {
    // When PatchProxy reports a redirect, the dispatched code replaces the whole body, so no view
    // is looked up and target stays null.
    if (PatchProxy.isSupport(new Object[]{target, source}, this, changeQuickRedirect, false, "29d58be69abce6f05cb53237cd0a95ae", 4611686018427387904L)) {
      PatchProxy.accessDispatch(new Object[]{target, source}, this, changeQuickRedirect, false, "29d58be69abce6f05cb53237cd0a95ae");
      return;
    }
    
    this.target = target;

    // Each lookup throws an error naming the quoted field if the row layout lacks the id or the
    // view has another type.
    target.ivSelect = Utils.findRequiredViewAsType(source, R.id.ivSelect, "field 'ivSelect'", ImageView.class);
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tvTitle, "field 'tvTitle'", TextView.class);
    target.ivSuggest = Utils.findRequiredViewAsType(source, R.id.ivSuggest, "field 'ivSuggest'", ImageView.class);
    target.vDescLayout = Utils.findRequiredViewAsType(source, R.id.vDescLayout, "field 'vDescLayout'", LinearLayout.class);
  }

    @Override
    public void unbind() {
        // A second call finds target null and returns, so unbind can safely run twice.
        if (this.target == null) {
            return;
        }
        this.target = null;
    }
}

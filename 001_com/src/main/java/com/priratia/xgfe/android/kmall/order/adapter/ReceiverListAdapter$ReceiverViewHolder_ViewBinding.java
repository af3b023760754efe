/*
 * Binds the widgets of one receiver row to the public fields of
 * ReceiverListAdapter.ReceiverViewHolder by looking each id up in the row's root view, and nulls
 * those fields again in unbind. The constructor keeps the holder in target so unbind can clear the
 * same fields. When PatchProxy.isSupport reports a redirect, the constructor hands its arguments
 * to PatchProxy.accessDispatch and skips the lookups.
 */
package com.priratia.xgfe.android.kmall.order.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.priratia.xgfe.android.kmall.R;

public class ReceiverListAdapter$ReceiverViewHolder_ViewBinding implements Unbinder {
  /**
   * Redirect slot that PatchProxy checks before each patched body runs; while it holds nothing for
   * a call, the code below runs as written.
   */
  public static ChangeQuickRedirect changeQuickRedirect;
  private ReceiverListAdapter.ReceiverViewHolder target;

  public ReceiverListAdapter$ReceiverViewHolder_ViewBinding(
      ReceiverListAdapter.ReceiverViewHolder target, View source) {
    if (PatchProxy.isSupport(new Object[] {target, source}, this, changeQuickRedirect, false, "15be6b0701324af19ca8af96b64b97b0", 4611686018427387904L, new Class[] {ReceiverListAdapter.ReceiverViewHolder.class, View.class}, Void.TYPE)) {
      PatchProxy.accessDispatch(new Object[] {target, source}, this, changeQuickRedirect, false, "15be6b0701324af19ca8af96b64b97b0", new Class[] {ReceiverListAdapter.ReceiverViewHolder.class, View.class}, Void.TYPE);
      return;
    }

    this.target = target;

    // findRequiredViewAsType throws if source has no view with this id or the view is not of the
    // given class; the quoted text names the field in that error.
    target.ivItemPick = Utils.findRequiredViewAsType(source, R.id.ivItemPick, "field 'ivItemPick'", ImageView.class);
    target.tvReceiverStore = Utils.findRequiredViewAsType(source, R.id.tvReceiverStore, "field 'tvReceiverStore'", TextView.class);
    target.tvReceiverName = Utils.findRequiredViewAsType(source, R.id.tvReceiverName, "field 'tvReceiverName'", TextView.class);
    target.tvReceiverTel = Utils.findRequiredViewAsType(source, R.id.tvReceiverTel, "field 'tvReceiverTel'", TextView.class);
    target.tvReceiverAddress = Utils.findRequiredViewAsType(source, R.id.tvReceiverAddress, "field 'tvReceiverAddress'", TextView.class);
    // Bound as a plain View, so any widget type carrying this id is accepted.
    target.btnEditReceiver = Utils.findRequiredView(source, R.id.btnEditReceiver, "field 'btnEditReceiver'");
  }

  @Override
  public void unbind() {
    ReceiverListAdapter.ReceiverViewHolder target = this.target;
    // Setting target to null right after this check makes a second unbind throw instead of
    // clearing the fields twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.ivItemPick = null;
    target.tvReceiverStore = null;
    target.tvReceiverName = null;
    target.tvReceiverTel = null;
    target.tvReceiverAddress = null;
    target.btnEditReceiver = null;
  }
}

/*
 * Looks up the reason text and the radio button inside one row view and stores them on the row
 * holder, then clears both fields again on unbind.
 */
package com.priratia.xgfe.android.kmall.view.user;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.RadioButton;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.priratia.xgfe.android.kmall.R;

public class OrderCancelReasonActivity$VH_ViewBinding implements Unbinder {
  private OrderCancelReasonActivity.VH target;

  @UiThread
  public OrderCancelReasonActivity$VH_ViewBinding(OrderCancelReasonActivity.VH target, View source) {
    this.target = target;

    // Each required lookup fails with an exception naming the field when the row layout lacks that
    // id.
    target.reason = Utils.findRequiredViewAsType(source, R.id.reason, "field 'reason'", TextView.class);
    target.radioButton = Utils.findRequiredViewAsType(source, R.id.reason_select, "field 'radioButton'", RadioButton.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    OrderCancelReasonActivity.VH target = this.target;
    // A second unbind throws, because the first call drops the target reference.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.reason = null;
    target.radioButton = null;
  }
}

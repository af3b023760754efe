/*
 * Looks up btnGoToPay for UnpaidCoordinator and throws if the id is missing. unbind clears it and
 * the target, and a second unbind throws IllegalStateException.
 */
package com.priratia.xgfe.android.kmall.view.main;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.priratia.xgfe.android.kmall.R;

public class UnpaidCoordinator_ViewBinding<T extends UnpaidCoordinator> implements Unbinder {
  protected T target;

  public UnpaidCoordinator_ViewBinding(T target, View source) {
    this.target = target;

    target.btnGoToPay = Utils.findRequiredView(source, R.id.btnGoToPay, "field 'btnGoToPay'");
  }

  @Override
  public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.btnGoToPay = null;

    this.target = null;
  }
}

/*
 * Binds Main2Fragment's vContainer to the FrameLayout with id container and clears it on unbind;
 * findRequiredViewAsType throws if that view is missing, and a second unbind throws.
 */
package com.priratia.xgfe.android.kmall.view.main;

import android.view.View;
import android.widget.FrameLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.priratia.xgfe.android.kmall.R;

public class Main2Fragment_ViewBinding<T extends Main2Fragment> implements Unbinder {
  protected T target;

  public Main2Fragment_ViewBinding(T target, View source) {
    this.target = target;

    target.vContainer = Utils.findRequiredViewAsType(source, R.id.container, "field 'vContainer'", FrameLayout.class);
  }

  @Override
  public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.vContainer = null;

    this.target = null;
  }
}

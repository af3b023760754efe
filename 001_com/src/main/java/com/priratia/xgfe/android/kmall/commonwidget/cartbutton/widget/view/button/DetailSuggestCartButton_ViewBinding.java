/*
 * Connects DetailSuggestCartButton's ivAdd field to the ImageButton with id addCart, and clears
 * that field again on unbind.
 */
package com.priratia.xgfe.android.kmall.commonwidget.cartbutton.widget.view.button;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageButton;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.priratia.xgfe.android.kmall.R;

public class DetailSuggestCartButton_ViewBinding implements Unbinder {
  public DetailSuggestCartButton target;

  @UiThread
  public DetailSuggestCartButton_ViewBinding(DetailSuggestCartButton target) {
    // The button view itself is used as the root in which addCart is searched.
    this(target, target);
  }

  @UiThread
  public DetailSuggestCartButton_ViewBinding(DetailSuggestCartButton target, View source) {
    this.target = target;

    // findRequiredViewAsType throws if no view has this id or it is not an ImageButton; the quoted
    // field name appears in that error.
    target.ivAdd = Utils.findRequiredViewAsType(source, R.id.addCart, "field 'ivAdd'", ImageButton.class);
  }

  @CallSuper
  @Override
  public void unbind() {
    DetailSuggestCartButton target = this.target;
    // A second unbind throws, so each binding may be cleared only once.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.ivAdd = null;
  }
}

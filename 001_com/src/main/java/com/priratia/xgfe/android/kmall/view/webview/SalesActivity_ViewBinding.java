/*
 * Connects SalesActivity's view fields to the views in its content layout and later disconnects
 * them. The constructor finds six required views by id and casts five of them to their field
 * types. unbind sets those six fields to null and drops the activity reference, so calling unbind
 * twice throws.
 */
package com.priratia.xgfe.android.kmall.view.webview;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.priratia.xgfe.android.kmall.R;

public class SalesActivity_ViewBinding<T extends SalesActivity> implements Unbinder {
  protected T target;

  public SalesActivity_ViewBinding(T target, View source) {
    this.target = target;

    target.btnBack = Utils.findRequiredViewAsType(source, R.id.btnBack, "field 'btnBack'", ImageButton.class);
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tvTitle, "field 'tvTitle'", TextView.class);
    target.container = Utils.findRequiredViewAsType(source, R.id.container, "field 'container'", FrameLayout.class);
    target.btnShare = Utils.findRequiredViewAsType(source, R.id.btnShare, "field 'btnShare'", ImageButton.class);
    target.tvShoppingCartCount = Utils.findRequiredViewAsType(source, R.id.tvShoppingCartCount,
        "field 'tvShoppingCartCount'", TextView.class);
    // The cart button is looked up as a plain View, so no type cast is checked for it.
    target.vShoppingCart = Utils.findRequiredView(source, R.id.btnShoppingCart, "field 'vShoppingCart'");
  }

  @Override
  public void unbind() {
    T target = this.target;
    // After the first unbind the reference is null, so a repeat call stops here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.btnBack = null;
    target.tvTitle = null;
    target.container = null;
    target.btnShare = null;
    target.tvShoppingCartCount = null;
    target.vShoppingCart = null;

    this.target = null;
  }
}

/*
 * Binds the order time and order state text views of OrderDetailAdapter.HeaderViewHolder from the
 * header item by id. unbind nulls both fields and the holder reference, after which a further
 * unbind throws.
 */
package com.priratia.xgfe.android.kmall.view.user;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.priratia.xgfe.android.kmall.R;

public class OrderDetailAdapter$HeaderViewHolder_ViewBinding<T extends OrderDetailAdapter.HeaderViewHolder> implements Unbinder {
  protected T target;

  public OrderDetailAdapter$HeaderViewHolder_ViewBinding(T target, View source) {
    this.target = target;

    // Both lookups fail fast if the header layout lacks the id or holds a view of another type.
    target.tvOrderTime = Utils.findRequiredViewAsType(source, R.id.tvOrderTime, "field 'tvOrderTime'", TextView.class);
    target.tvOrderState = Utils.findRequiredViewAsType(source, R.id.tvOrderState, "field 'tvOrderState'", TextView.class);
  }

  @Override
  public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.tvOrderTime = null;
    target.tvOrderState = null;

    this.target = null;
  }
}

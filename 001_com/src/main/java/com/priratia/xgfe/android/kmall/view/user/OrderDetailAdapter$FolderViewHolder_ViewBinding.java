/*
 * Binds the fold row's root layout and label of OrderDetailAdapter.FolderViewHolder from the item
 * view by id, and releases them. The constructor fills both fields, and unbind clears them and
 * drops the holder.
 */
package com.priratia.xgfe.android.kmall.view.user;

import android.view.View;
import android.widget.LinearLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.priratia.xgfe.android.kmall.R;

public class OrderDetailAdapter$FolderViewHolder_ViewBinding<T extends OrderDetailAdapter.FolderViewHolder> implements Unbinder {
  protected T target;

  public OrderDetailAdapter$FolderViewHolder_ViewBinding(T target, View source) {
    this.target = target;

    target.expandAll = Utils.findRequiredViewAsType(source, R.id.folder_root, "field 'expandAll'", LinearLayout.class);
    target.expandAllTv = Utils.findRequiredView(source, R.id.expand_all, "field 'expandAllTv'");
  }

  @Override
  public void unbind() {
    T target = this.target;
    // A second unbind finds target already null and throws here instead of passing silently.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.expandAll = null;
    target.expandAllTv = null;

    this.target = null;
  }
}

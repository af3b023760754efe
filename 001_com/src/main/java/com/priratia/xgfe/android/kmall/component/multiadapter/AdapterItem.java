/*
 * Wraps one row's data for the multi-type adapter. It supplies the row's layout id or a ready-made
 * view, and its view holder. It also gives the equality and payload hooks that the adapter's diff
 * uses to match rows and rebind them.
 */
package com.priratia.xgfe.android.kmall.component.multiadapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

/**
 * 代表一个数据整体
 *
 * @param <T> item的数据结构
 */
public abstract class AdapterItem<T> {
  public T data;
  public int cachedLayoutId;

  public void setCachedLayoutId(int cachedLayoutId) {
    this.cachedLayoutId = cachedLayoutId;
  }

  public int computeLayoutId() {
    return 0;
  }

  public int getLayoutId() {
    // Zero means not yet known. The base computeLayoutId returns 0, so the adapter stores a
    // negative class-based type here instead.
    if (cachedLayoutId == 0) {
      cachedLayoutId = computeLayoutId();
    }
    return cachedLayoutId;
  }

  public AdapterItem() {
  }

  public AdapterItem(T data) {
    this.data = data;
  }

  public ViewGroup.MarginLayoutParams getLayoutParams(View view) {
    return null;
  }

  public T getData() {
    return data;
  }

  public boolean updateData(T data) {
    // Replaces the data only when the current data is non-null and differs, and returns true only
    // in that case.
    if (this.data != null && !this.data.equals(data)) {
      this.data = data;
      return true;
    }
    return false;
  }

  public abstract MultiItemRecyclerAdapter.ItemViewHolder<T> createViewHolder(View itemView);

  public View createView(Context context) {
    return null;
  }

  public Object getPayload(T newData) {
    return null;
  }

  public boolean isLoading() {
    return false;
  }

  public String getDescription() {
    return "";
  }

  /**
   * AdapterItem是否相等
   *
   * @param obj AdapterItem or SubClass
   * @return data是否相等
   */
  @Override
  public boolean equals(Object obj) {
    if (obj instanceof AdapterItem) {
      AdapterItem otherDelegateAdapterItem = (AdapterItem) obj;
      // Null data never counts as equal, not even to the same item.
      return getData() != null && getData().equals(otherDelegateAdapterItem.getData());
    } else {
      return false;
    }
  }

  @Override
  public int hashCode() {
    return super.hashCode();
  }
}

/*
 * Describes the footer row's state: 0 hidden, 1 loading, 2 retry, 3 no more data. It also holds
 * the data that is handed to the callback on retry.
 */
package com.priratia.xgfe.android.kmall.component.multiadapter;

import android.view.ViewGroup;

public class LoadMoreItem {
  public int state;
  public Object data;
  public int backgroundResId;
  public ViewGroup.LayoutParams layoutParams;
  public Callback2 callback;

  static {
    com.meituan.android.paladin.b.c(-1144834544159843973L);
  }

  public LoadMoreItem(int state, Object data, int background, Callback2 callback) {
    this.state = state;
    this.data = data;
    this.backgroundResId = background;
    this.callback = callback;
  }

  public void triggerCallback() {
    if (callback != null) {
      // Passes the stored data, not this item, to the callback.
      callback.onResult(data);
    }
  }

  /**
   * 判断是否相等一是判断对象是否相等,二是判断状态是否相等
   *
   * @param obj obj
   * @return eq
   */
  @Override
  public boolean equals(Object obj) {
    if (obj instanceof LoadMoreItem) {
      LoadMoreItem loadMoreItem = (LoadMoreItem) obj;
      // Equal only when the state matches and data is the same reference.
      return !(state != loadMoreItem.state || data != loadMoreItem.data);
    } else {
      return false;
    }
  }

  public boolean isLoading() {
    return state == 1;
  }

  public String getStatusText() {
    // States outside 1 to 3, including the hidden state 0, give null.
    switch (state) {
      case 1:
        return "示例商城努力加载中…";
      case 2:
        return "重新加载";
      case 3:
        return "没有更多啦〜";
      default:
        return null;
    }
  }

  @Override
  public int hashCode() {
    return super.hashCode();
  }
}

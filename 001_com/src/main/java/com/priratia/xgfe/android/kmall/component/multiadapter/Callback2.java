package com.priratia.xgfe.android.kmall.component.multiadapter;

/**
 * Callback for single generic
 *
 * @param <T> type
 */
public interface Callback2<T> {
  /**
   * Receives a single result. LoadMoreItem passes its data here.
   */
  void onResult(T data);
}

package com.priratia.xgfe.android.kmall.component.multiadapter;

/**
 * A source of values that a list adapter is set up with (the category page's tab names, the
 * coupon list's selected ids); the callers call no member of it.
 */
public class MultiAdapterSource<T> {
}

package com.priratia.xgfe.android.kmall.component.multiadapter;

/**
 * The source a paged list adapter asks for the page after the cursor it holds (the category
 * page's next goods after "taken", the coupon list's next page number): a load-more listener under
 * the name these adapters' callers give it.
 */
public interface MultiAdapterSource<T> extends LoadMoreHelper.LoadMoreListener<T> {
}

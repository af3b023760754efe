/*
 * A pull-to-refresh container whose inner ScrollView, built through the overridden factory method,
 * reports the vertical offset of each scroll change to one optional listener. The listener is read
 * on every event, so it can be set or replaced at any time.
 */
package com.meituan.hotel.android.compat.template.base;

import android.content.Context;
import android.util.AttributeSet;
import android.view.ViewTreeObserver;
import android.widget.ScrollView;

import com.handmark.pulltorefresh.library.c;
import com.meituan.android.paladin.b;

public class TripPullToRefreshScrollView extends c {

  public ScrollView scrollView;
  public OnScrollListener onScrollListener;

  static {
    b.c(-5929889118064505116L);
  }

  @Override
  public ScrollView f(Context context, AttributeSet attr) {
    // Kept in a field so the scroll callback and getScrollView can reach it. A null result gets no
    // observer.
    scrollView = super.f(context, attr);
    if (scrollView != null) {
      // The tree observer fires when anything in the view tree scrolls, but it always reports this
      // ScrollView's offset.
      scrollView.getViewTreeObserver().addOnScrollChangedListener(new ViewTreeObserver.OnScrollChangedListener() {
        @Override
        public void onScrollChanged() {
          if (onScrollListener != null) {
            onScrollListener.onScrolled(scrollView.getScrollY());
          }
        }
      });
    }
    return scrollView;
  }

  public TripPullToRefreshScrollView(Context context, AttributeSet attr) {
    super(context, attr);
  }

  public ScrollView getScrollView() {
    return scrollView;
  }

  public void setOnScrollListener(OnScrollListener onScrollListener) {
    this.onScrollListener = onScrollListener;
  }

  public interface OnScrollListener {
    void onScrolled(int scrollTop);
  }
}

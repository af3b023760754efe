/*
 * A horizontal scroller that takes a gesture from its parents once the finger has moved at least
 * as far sideways as vertically. The down position is kept and each move is compared against it.
 */
package com.priratia.xgfe.android.kmall.search.widget.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.HorizontalScrollView;

import com.meituan.robust.ChangeQuickRedirect;

public class NoUpdownHorizontalScrollView extends HorizontalScrollView {

  public static ChangeQuickRedirect changeQuickRedirect;

  public NoUpdownHorizontalScrollView(Context context) {
    super(context);
  }

  public NoUpdownHorizontalScrollView(Context context, AttributeSet attrs) {
    super(context, attrs);
  }

  public NoUpdownHorizontalScrollView(Context context, AttributeSet attrs, int defStyleAttr) {
    super(context, attrs, defStyleAttr);
  }

  /**
   * Set on each ACTION_DOWN; every later move is measured from here.
   */
  public float downX, downY;

  @Override
  public boolean onInterceptTouchEvent(MotionEvent ev) {
    boolean intercept = super.onInterceptTouchEvent(ev);
    switch (ev.getAction()) {
      case MotionEvent.ACTION_DOWN:
        downX = ev.getX();
        downY = ev.getY();
        break;
      case MotionEvent.ACTION_MOVE:
        float x = ev.getX();
        float y = ev.getY();
        float dx = Math.abs(x - downX);
        float dy = Math.abs(y - downY);
        // E.g. down at (100, 200), move to (112, 205): dx 12, dy 5, so it intercepts; a move with
        // dx 0, dy 8 keeps super's answer. Ties count as sideways.
        if ((dx > 0 || dy > 0) && dx >= dy) {
          requestDisallowInterceptTouchEvent(true);
          intercept = true;
        }
        break;
      case MotionEvent.ACTION_UP:
        // On release it never intercepts, whatever super returned.
        intercept = false;
        break;
      default:
        break;
    }

    return intercept;
  }

}

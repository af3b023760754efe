/*
 * Lets horizontal drags pass through a SwipeRefreshLayout. The constructor reads the system touch
 * slop. onInterceptTouchEvent records the X of each ACTION_DOWN, and on an ACTION_MOVE that has
 * moved farther than the slop sideways it declines to intercept, leaving the event to the child.
 */
package com.priratia.xgfe.android.kmall.utils.widget;

import android.content.Context;
import android.support.v4.widget.SwipeRefreshLayout;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.ViewConfiguration;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

public class SlopSwipeToRefresh extends SwipeRefreshLayout {
  public static ChangeQuickRedirect changeQuickRedirect;

  private int touchSlop;
  /**
   * X of the latest ACTION_DOWN. Each MOVE is measured from this point, not from the previous
   * move, so sideways drift adds up from the start of the touch.
   */
  private float lastX;

  /**
   * Only this constructor exists, and touchSlop is set only in its else branch, in scaled pixels,
   * the same unit as MotionEvent X values.
   */
  public SlopSwipeToRefresh(Context context, AttributeSet attrs) {
    super(context, attrs);
    if (PatchProxy.isSupport(new Object[]{context, attrs}, this, changeQuickRedirect, false, "105ebd6888c1dbbfede8ee27b5a490af", 4611686018427387904L, new Class[]{Context.class, AttributeSet.class}, Void.TYPE)) {
      PatchProxy.accessDispatch(new Object[]{context, attrs}, this, changeQuickRedirect, false, "105ebd6888c1dbbfede8ee27b5a490af", new Class[]{Context.class, AttributeSet.class}, Void.TYPE);
    } else {
      ViewConfiguration viewConfig = ViewConfiguration.get(context);
      touchSlop = viewConfig.getScaledTouchSlop();
    }
  }

  /**
   * 横向滑动距离超过touchSlop时不拦截事件
   */
  @Override
  public boolean onInterceptTouchEvent(final MotionEvent event) {
    if (PatchProxy.isSupport(new Object[]{event}, this, changeQuickRedirect, false, "49c21ed2de17b5af9683d9b688ba8cf4", 4611686018427387904L, new Class[]{MotionEvent.class}, Boolean.TYPE)) {
      return ((Boolean) PatchProxy.accessDispatch(new Object[]{event}, this, changeQuickRedirect, false, "49c21ed2de17b5af9683d9b688ba8cf4", new Class[]{MotionEvent.class}, Boolean.TYPE)).booleanValue();
    } else {
      switch (event.getAction()) {
        case MotionEvent.ACTION_DOWN:
          MotionEvent ev = MotionEvent.obtain(event);
          lastX = ev.getX();
          break;
        case MotionEvent.ACTION_MOVE:
          // Only X is checked. With a slop of 16 and a down at x=100, a move to x=120 gives 20 >
          // 16 and returns false. A move to x=110 gives 10, so the decision is left to
          // SwipeRefreshLayout.
          if (Math.abs(event.getX() - lastX) > touchSlop) {
            return false;
          }
          break;
        default:
          break;
      }
      return super.onInterceptTouchEvent(event);
    }

  }
}

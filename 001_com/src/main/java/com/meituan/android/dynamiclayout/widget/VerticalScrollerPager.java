/*
 * Runs a vertical pager that loops through a list of page views and advances on a timer. When
 * there are two or more pages, the adapter reports one extra position and fills it with a
 * CloneView built from the first page. Once scrolling settles on that slot, the page change
 * listener jumps to position 0 without animation, so forward movement appears endless.
 * scheduleAutoScroll re-posts the advance Runnable on selection, idle and attach, and detaching
 * cancels it. Touch paging stays off until setPagingEnabled(true), and scroll states go to a
 * weakly held listener.
 */
package com.meituan.android.dynamiclayout.widget;

import android.content.Context;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.sankuai.common.utils.CollectionUtils;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;

public class VerticalScrollerPager extends VerticalViewPager {

  private PagerAdapter adapter;
  /**
   * Last position reported by onPageSelected or chosen by scrollToNextPage. It may equal
   * pageViews.size() while the clone slot is showing.
   */
  private int currentPosition;
  private Runnable autoScrollRunnable;
  /**
   * Auto-advance is scheduled only when this flag is on, the interval is above zero, and more than
   * one page is present.
   */
  private boolean autoScrollEnabled;
  private boolean pagingEnabled;
  /**
   * Delay in milliseconds handed to postDelayed between advances.
   */
  private int autoScrollInterval;
  /**
   * Real pages in order; adapter positions 0 through size-1 map straight onto this list.
   */
  private ArrayList<View> pageViews;
  private List<View> childViews;
  /**
   * Created on first need and then reused. It fills the extra last position in place of page 0.
   */
  private CloneView cloneView;
  private ViewPager.OnPageChangeListener pageChangeListener;
  /**
   * Held weakly so the pager does not keep the listener alive.
   */
  private WeakReference<ViewEventListener> viewEventListener;
  public static ChangeQuickRedirect patchRedirect;


  public VerticalScrollerPager(Context context, AttributeSet attrs) {
    super(context, attrs);
    // If PatchProxy.isSupport finds a replacement, accessDispatch runs it and none of the setup
    // below happens, leaving the adapter and listeners unset. Each method in this class has the
    // same early exit.
    if (PatchProxy.isSupport(new Object[]{context, attrs}, this, patchRedirect, false, "3f1dfadc3b57daca69126703a300157c", 4611686018427387904L, new Class[]{Context.class, AttributeSet.class}, Void.TYPE)) {
      PatchProxy.accessDispatch(new Object[]{context, attrs}, this, patchRedirect, false, "3f1dfadc3b57daca69126703a300157c", new Class[]{Context.class, AttributeSet.class}, Void.TYPE);
      return;
    }
    autoScrollEnabled = true;
    autoScrollInterval = 3000;
    pageViews = new ArrayList<>();
    childViews = new ArrayList<>();
    // Touch paging starts off, so the pager moves only by auto-advance or by code until
    // setPagingEnabled(true) is called.
    pagingEnabled = false;
    adapter = new PagerAdapter() {

      public static ChangeQuickRedirect patchRedirect;

      // Calls release() on the view itself or on its releasable descendants
      private void releaseViews(View view) {
        if (PatchProxy.isSupport(new Object[]{view}, this, patchRedirect, false, "df8a9b8178e101960f7dbde616319f98", 4611686018427387904L, new Class[]{View.class}, Void.TYPE)) {
          PatchProxy.accessDispatch(new Object[]{view}, this, patchRedirect, false, "df8a9b8178e101960f7dbde616319f98", new Class[]{View.class}, Void.TYPE);
          return;
        }
        if (view == null) {
          return;
        }
        // A ViewGroup is not released itself; instead its children are checked one by one. A
        // ReleasableView child is released without looking inside it, and any other ViewGroup
        // child is searched recursively.
        if (view instanceof ViewGroup) {
          ViewGroup group = (ViewGroup) view;
          for (int i = 0; i < group.getChildCount(); i++) {
            View child = group.getChildAt(i);
            if (child instanceof ReleasableView) {
              ((ReleasableView) child).release();
            } else if (child instanceof ViewGroup) {
              releaseViews(child);
            }
          }
        } else if (view instanceof ReleasableView) {
          ((ReleasableView) view).release();
        }
      }

      @Override
      public Object instantiateItem(ViewGroup container, int position) {
        if (PatchProxy.isSupport(new Object[]{container, new Integer(position)}, this, patchRedirect, false, "accf37fbf968673d0d0dc5aeda1e6f8f", 4611686018427387904L, new Class[]{ViewGroup.class, Integer.TYPE}, Object.class)) {
          return PatchProxy.accessDispatch(new Object[]{container, new Integer(position)}, this, patchRedirect, false, "accf37fbf968673d0d0dc5aeda1e6f8f", new Class[]{ViewGroup.class, Integer.TYPE}, Object.class);
        }
        View pageView = null;
        // With three pages, positions 0 to 2 return those pages and position 3 returns the clone
        // of page 0. A single page gets no clone, because getCount adds no extra position for it.
        if (position == pageViews.size() && pageViews.size() > 1) {
          if (cloneView == null) {
            View originView = pageViews.get(0);
            cloneView = new CloneView(originView.getContext(), originView);
          }
          pageView = cloneView;
        } else if (position > -1 && position < pageViews.size()) {
          pageView = pageViews.get(position);
        }
        if (pageView != null) {
          container.addView(pageView);
        }
        return pageView;
      }

      @Override
      public void destroyItem(ViewGroup container, int position, Object object) {
        if (PatchProxy.isSupport(new Object[]{container, new Integer(position), object}, this, patchRedirect, false, "2250f18efb62abc99f3e9c02cd023a02", 4611686018427387904L, new Class[]{ViewGroup.class, Integer.TYPE, Object.class}, Void.TYPE)) {
          PatchProxy.accessDispatch(new Object[]{container, new Integer(position), object}, this, patchRedirect, false, "2250f18efb62abc99f3e9c02cd023a02", new Class[]{ViewGroup.class, Integer.TYPE, Object.class}, Void.TYPE);
        }
        else if (object != null) {
          // The object is the view that instantiateItem returned, so it is removed directly. A
          // null object from an out-of-range position is skipped.
          container.removeView((View) object);
        }
      }

      @Override
      public boolean isViewFromObject(View view, Object object) {
        // Pages act as their own keys, since instantiateItem returns the view itself.
        return view == object;
      }

      @Override
      public int getCount() {
        if (PatchProxy.isSupport(new Object[0], this, patchRedirect, false, "31dad8e01e1bb8c00fb3ec68fce67415", 4611686018427387904L, new Class[0], Integer.TYPE)) {
          return ((Integer) PatchProxy.accessDispatch(new Object[0], this, patchRedirect, false, "31dad8e01e1bb8c00fb3ec68fce67415", new Class[0], Integer.TYPE)).intValue();
        }
        // For three pages this returns 4, the fourth being the clone slot. One page returns 1, and
        // an empty list returns 0.
        int size = pageViews.size();
        if (size > 1) {
          size++;
        }
        return size;
      }

      @Override
      public void notifyDataSetChanged() {
        if (PatchProxy.isSupport(new Object[0], this, patchRedirect, false, "75e3d037bbf6280276888bd6993e96ac", 4611686018427387904L, new Class[0], Void.TYPE)) {
          PatchProxy.accessDispatch(new Object[0], this, patchRedirect, false, "75e3d037bbf6280276888bd6993e96ac", new Class[0], Void.TYPE);
          return;
        }
        // The clone is re-pointed before super runs, so rebuilt pages show the current first page,
        // or nothing when the list is empty.
        if (cloneView != null) {
          if (CollectionUtils.isEmpty(pageViews)) {
            cloneView.setOriginView(null);
          }
          else {
            cloneView.setOriginView(pageViews.get(0));
          }
        }
        super.notifyDataSetChanged();
        if (!CollectionUtils.isEmpty(pageViews)) {
          // After a data change, the pager jumps back to the first real page without animation.
          setCurrentItem(0, false);
        }
      }

      @Override
      public void setPrimaryItem(ViewGroup container, int position, Object object) {
        if (PatchProxy.isSupport(new Object[]{container, new Integer(position), object}, this, patchRedirect, false, "fca04ba5f0bb9a4971c7c30a8e89f058", 4611686018427387904L, new Class[]{ViewGroup.class, Integer.TYPE, Object.class}, Void.TYPE)) {
          PatchProxy.accessDispatch(new Object[]{container, new Integer(position), object}, this, patchRedirect, false, "fca04ba5f0bb9a4971c7c30a8e89f058", new Class[]{ViewGroup.class, Integer.TYPE, Object.class}, Void.TYPE);
          return;
        }
        super.setPrimaryItem(container, position, object);
        // Every time a page becomes the primary item, releaseViews walks through it.
        if (object != null && object instanceof View) {
          releaseViews((View) object);
        }
      }
    };
    pageChangeListener = new ViewPager.OnPageChangeListener() {
      public static ChangeQuickRedirect patchRedirect;

      // Tracks the latest scroll state so onPageSelected can tell whether the pager is still
      // moving.
      public int scrollState = ViewPager.SCROLL_STATE_IDLE;

      @Override
      public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
      }

      @Override
      public void onPageSelected(int position) {
        if (PatchProxy.isSupport(new Object[]{new Integer(position)}, this, patchRedirect, false, "d96b3d7d60d740cae5654ecc8d9f33ff", 4611686018427387904L, new Class[]{Integer.TYPE}, Void.TYPE)) {
          PatchProxy.accessDispatch(new Object[]{new Integer(position)}, this, patchRedirect, false, "d96b3d7d60d740cae5654ecc8d9f33ff", new Class[]{Integer.TYPE}, Void.TYPE);
          return;
        }
        currentPosition = position;
        // While a drag or settle is under way, scheduling waits for the idle transition in
        // onPageScrollStateChanged.
        if (scrollState == ViewPager.SCROLL_STATE_IDLE) {
          scheduleAutoScroll();
        }
      }

      @Override
      public void onPageScrollStateChanged(int state) {
        if (PatchProxy.isSupport(new Object[]{new Integer(state)}, this, patchRedirect, false, "5261b715217358741c3765dda2d7bb82", 4611686018427387904L, new Class[]{Integer.TYPE}, Void.TYPE)) {
          PatchProxy.accessDispatch(new Object[]{new Integer(state)}, this, patchRedirect, false, "5261b715217358741c3765dda2d7bb82", new Class[]{Integer.TYPE}, Void.TYPE);
          return;
        }
        scrollState = state;
        if (state == ViewPager.SCROLL_STATE_IDLE) {
          // Example with three pages: after settling on position 3, the clone, the pager snaps
          // without animation to position 0, which looks the same. The next forward move therefore
          // shows page 1.
          if (pageViews.size() > 1 && currentPosition == pageViews.size()) {
            setCurrentItem(0, false);
          }
          // Re-posting on every return to idle restarts the full interval after a user drag or an
          // animated move.
          scheduleAutoScroll();
        }
        // Scroll states are reported as numbers: 1 for dragging, 0 for idle and 2 for settling.
        switch (state) {
          case ViewPager.SCROLL_STATE_DRAGGING:
            PageScrollDispatcher.dispatchScrollState(viewEventListener,
                    VerticalScrollerPager.this, 1);
            break;
          case ViewPager.SCROLL_STATE_IDLE:
            PageScrollDispatcher.dispatchScrollState(viewEventListener,
                    VerticalScrollerPager.this, 0);
            break;
          case ViewPager.SCROLL_STATE_SETTLING:
            PageScrollDispatcher.dispatchScrollState(viewEventListener,
                    VerticalScrollerPager.this, 2);
            break;
        }
      }
    };
    initListeners();
  }

  private void initListeners() {
    if (PatchProxy.isSupport(new Object[0], this, patchRedirect, false, "2a12e242ffd530305ed9a67138c02ebb", 4611686018427387904L, new Class[0], Void.TYPE)) {
      PatchProxy.accessDispatch(new Object[0], this, patchRedirect, false, "2a12e242ffd530305ed9a67138c02ebb", new Class[0], Void.TYPE);
      return;
    }
    // The adapter and listener fields must already be assigned, so this runs at the end of the
    // constructor.
    setAdapter(adapter);
    setOnPageChangeListener(pageChangeListener);
    // Each run moves forward one page. The listener posts the next run when a page is selected or
    // the pager returns to idle.
    autoScrollRunnable = new Runnable() {

      public static ChangeQuickRedirect patchRedirect;

      @Override
      public void run() {
        if (PatchProxy.isSupport(new Object[0], this, patchRedirect, false, "a83e50aa2e6c672c0880aefa71489732", 4611686018427387904L, new Class[0], Void.TYPE)) {
          PatchProxy.accessDispatch(new Object[0], this, patchRedirect, false, "a83e50aa2e6c672c0880aefa71489732", new Class[0], Void.TYPE);
          return;
        }
        scrollToNextPage();
      }
    };
  }

  private void scheduleAutoScroll() {
    if (PatchProxy.isSupport(new Object[0], this, patchRedirect, false, "2eec77883105d4342f68e26ff74248f9", 4611686018427387904L, new Class[0], Void.TYPE)) {
      PatchProxy.accessDispatch(new Object[0], this, patchRedirect, false, "2eec77883105d4342f68e26ff74248f9", new Class[0], Void.TYPE);
      return;
    }
    if (autoScrollEnabled && autoScrollInterval > 0 && pageViews.size() > 1) {
      // Removing any pending run first keeps at most one queued. Repeated calls therefore restart
      // the timer rather than stacking several advances.
      removeCallbacks(autoScrollRunnable);
      postDelayed(autoScrollRunnable, autoScrollInterval);
    }
  }

  private void scrollToNextPage() {
    if (PatchProxy.isSupport(new Object[0], this, patchRedirect, false, "205b7636c7ed08b20e9d1e603ffdc260", 4611686018427387904L, new Class[0], Void.TYPE)) {
      PatchProxy.accessDispatch(new Object[0], this, patchRedirect, false, "205b7636c7ed08b20e9d1e603ffdc260", new Class[0], Void.TYPE);
      return;
    }
    if (autoScrollEnabled && adapter != null && adapter.getCount() > 1) {
      // With a count of 4 (three pages plus the clone), position 2 moves to 3, the clone slot, and
      // position 3 wraps to 0.
      currentPosition = currentPosition < adapter.getCount() - 1 ? currentPosition + 1 : 0;
      setCurrentItem(currentPosition, true);
    }
  }

  public int getChildViewCount() {
    if (PatchProxy.isSupport(new Object[0], this, patchRedirect, false, "da66141b8a66b614ee9676b7663640d4", 4611686018427387904L, new Class[0], Integer.TYPE)) {
      return ((Integer) PatchProxy.accessDispatch(new Object[0], this, patchRedirect, false, "da66141b8a66b614ee9676b7663640d4", new Class[0], Integer.TYPE)).intValue();
    }
    // Reports the size of childViews, not the number of pages in pageViews or the adapter count.
    return childViews.size();
  }

  @Override
  public void onAttachedToWindow() {
    if (PatchProxy.isSupport(new Object[0], this, patchRedirect, false, "738de3cd3e48cdd80ca03a968815ea75", 4611686018427387904L, new Class[0], Void.TYPE)) {
      PatchProxy.accessDispatch(new Object[0], this, patchRedirect, false, "738de3cd3e48cdd80ca03a968815ea75", new Class[0], Void.TYPE);
      return;
    }
    super.onAttachedToWindow();
    // Starts the auto-advance timer again whenever the pager is attached.
    scheduleAutoScroll();
  }

  @Override
  public void onDetachedFromWindow() {
    if (PatchProxy.isSupport(new Object[0], this, patchRedirect, false, "1d5c7c94a7192d0a8aa944682082f421", 4611686018427387904L, new Class[0], Void.TYPE)) {
      PatchProxy.accessDispatch(new Object[0], this, patchRedirect, false, "1d5c7c94a7192d0a8aa944682082f421", new Class[0], Void.TYPE);
      return;
    }
    super.onDetachedFromWindow();
    // Cancels the pending advance so the runnable does not fire while the pager is detached.
    removeCallbacks(autoScrollRunnable);
  }

  @Override
  public boolean onInterceptTouchEvent(MotionEvent ev) {
    if (PatchProxy.isSupport(new Object[]{ev}, this, patchRedirect, false, "a7c7e4332b5e62a99bedc8f5c20ca66d", 4611686018427387904L, new Class[]{MotionEvent.class}, Boolean.TYPE)) {
      return ((Boolean) PatchProxy.accessDispatch(new Object[]{ev}, this, patchRedirect, false, "a7c7e4332b5e62a99bedc8f5c20ca66d", new Class[]{MotionEvent.class}, Boolean.TYPE)).booleanValue();
    }
    // With paging disabled, the pager neither intercepts nor consumes touches. Child views receive
    // them, and a swipe cannot change the page.
    if (!pagingEnabled) {
      return false;
    }
    return super.onInterceptTouchEvent(ev);
  }

  @Override
  public boolean onTouchEvent(MotionEvent ev) {
    if (PatchProxy.isSupport(new Object[]{ev}, this, patchRedirect, false, "4392d4572e5e3a8467597bff18aaf64f", 4611686018427387904L, new Class[]{MotionEvent.class}, Boolean.TYPE)) {
      return ((Boolean) PatchProxy.accessDispatch(new Object[]{ev}, this, patchRedirect, false, "4392d4572e5e3a8467597bff18aaf64f", new Class[]{MotionEvent.class}, Boolean.TYPE)).booleanValue();
    }
    // Returning false leaves the event unconsumed, so it passes back up to the parent views.
    if (!pagingEnabled) {
      return false;
    }
    return super.onTouchEvent(ev);
  }

  public void setPagingEnabled(boolean pagingEnabled) {
    // Affects only touch handling; auto-advance does not check this flag.
    this.pagingEnabled = pagingEnabled;
  }

  public void setViewEventListener(ViewEventListener listener) {
    if (PatchProxy.isSupport(new Object[]{listener}, this, patchRedirect, false, "28e54a24c8fd172600a5b558bf8e4db4", 4611686018427387904L, new Class[]{ViewEventListener.class}, Void.TYPE)) {
      PatchProxy.accessDispatch(new Object[]{listener}, this, patchRedirect, false, "28e54a24c8fd172600a5b558bf8e4db4", new Class[]{ViewEventListener.class}, Void.TYPE);
      return;
    }
    // Passing null clears the listener rather than wrapping null.
    if (listener == null) {
      viewEventListener = null;
    }
    else {
      viewEventListener = new WeakReference<>(listener);
    }
  }
}

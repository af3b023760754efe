/*
 * Shows a list of views as horizontally swiped pages that loop and also advance on their own after
 * a delay. An inner adapter serves the views in visibleViews. When there are two or more, it adds
 * one last page holding a CloneView of the first view, and when the pager comes to rest on that
 * page the page-change listener jumps back to page 0 without animation. A posted Runnable calls
 * scrollToNext after autoScrollDelay milliseconds. startAutoScroll reposts it when the pager goes
 * idle or is attached, and a drag or detaching from the window cancels it. Page changes update an
 * optional PageIndicator that counts only the real views, and scroll-state changes go to a weakly
 * held ViewEventListener through PageScrollDispatcher.
 */
package com.meituan.android.dynamiclayout.widget;

import android.content.Context;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.sankuai.common.utils.CollectionUtils;

import java.lang.ref.WeakReference;
import java.util.ArrayList;

/**
 * Both constructors build the same adapter and page listener, then init attaches them. The adapter
 * reads visibleViews on every call, so changes to that list show only after the adapter's
 * notifyDataSetChanged runs.
 */
public class HorizontalScrollerPager extends ViewPager {
    /**
     * Each method first asks PatchProxy.isSupport with this field. When it reports support, the
     * call is handed to PatchProxy.accessDispatch and the rest of the method body is skipped.
     */
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * Extra last page used for looping. It is built from the first view on first need and dropped
     * in notifyDataSetChanged, so it is rebuilt from whatever view is first at that time.
     */
    private CloneView cloneView;
    /**
     * Held weakly so the pager does not keep the listener reachable. It is null when no listener
     * is set.
     */
    private WeakReference<ViewEventListener> viewEventListenerRef;
    /**
     * Created in init and posted by startAutoScroll. Every repost removes the pending copy first,
     * so at most one is queued.
     */
    private Runnable autoScrollTask;
    private PageIndicator indicator;
    /**
     * Adapter position from the last onPageSelected, starting at 0. It equals visibleViews.size()
     * while the clone page is showing, which is why updateIndicator and the idle handler test for
     * that value.
     */
    private int currentPosition;
    private PagerAdapter pagerAdapter;
    private OnPageChangeListener pageChangeListener;
    /**
     * Auto-scroll needs both this flag and a positive delay. The constructors set it to true and
     * nothing here changes it.
     */
    private boolean autoScrollEnabled;
    /**
     * Delay in milliseconds handed to postDelayed. A value of zero or less stops startAutoScroll
     * from posting at all.
     */
    private int autoScrollDelay;
    /**
     * Pages in display order. The adapter's count, the clone source (index 0) and the indicator
     * count all come from this list.
     */
    private ArrayList<View> visibleViews;
    /**
     * Only its size is read, through getChildViewCount; it has no effect on paging.
     */
    private ArrayList<View> childViews;

    public HorizontalScrollerPager(Context context) {
        super(context);
        if (PatchProxy.isSupport(new Object[]{context}, this, changeQuickRedirect, false, "d859db60df2b57fbced5e05a29a93209", 4611686018427387904L, new Class[]{Context.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{context}, this, changeQuickRedirect, false, "d859db60df2b57fbced5e05a29a93209", new Class[]{Context.class}, Void.TYPE);
            return;
        }
        // Adapter whose items are the View objects themselves, so isViewFromObject can compare by
        // identity.
        this.pagerAdapter = new PagerAdapter() {
            public static ChangeQuickRedirect changeQuickRedirect;

            // Position size() with two or more views gets the clone, and positions 0 to size()-1
            // get the real view. Any other position gets null, and nothing is added to the
            // container.
            @Override // android.support.v4.view.PagerAdapter
            public Object instantiateItem(ViewGroup container, int position) {
                Object[] objArr = {container, new Integer(position)};
                ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
                if (PatchProxy.isSupport(objArr, this, changeQuickRedirect2, false, "286ca1db647ab5b72042f9f9251dc8df", 4611686018427387904L, new Class[]{ViewGroup.class, Integer.TYPE}, Object.class)) {
                    return PatchProxy.accessDispatch(objArr, this, changeQuickRedirect2, false, "286ca1db647ab5b72042f9f9251dc8df", new Class[]{ViewGroup.class, Integer.TYPE}, Object.class);
                }
                View childView = null;
                // Example with 3 views: positions 0, 1 and 2 return the views, and position 3
                // returns the clone. A clone is needed because the first view already has a parent
                // while page 0 is loaded, and an Android View can have only one parent.
                if (position == HorizontalScrollerPager.this.visibleViews.size() && HorizontalScrollerPager.this.visibleViews.size() > 1) {
                    // Created once and reused until notifyDataSetChanged clears it.
                    if (HorizontalScrollerPager.this.cloneView == null) {
                        View firstView = (View) HorizontalScrollerPager.this.visibleViews.get(0);
                        HorizontalScrollerPager.this.cloneView = new CloneView(firstView.getContext(), firstView);
                    }
                    childView = HorizontalScrollerPager.this.cloneView;
                } else if (position > -1 && position < HorizontalScrollerPager.this.visibleViews.size()) {
                    childView = (View) HorizontalScrollerPager.this.visibleViews.get(position);
                }
                // A null item from an out-of-range position is returned without being added.
                if (childView != null) {
                    container.addView(childView);
                }
                return childView;
            }

            // Undoes instantiateItem by removing the same view from the container. The view itself
            // stays in visibleViews for reuse.
            @Override // android.support.v4.view.PagerAdapter
            public void destroyItem(ViewGroup container, int position, Object object) {
                Object[] objArr = {container, new Integer(position), object};
                ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
                if (PatchProxy.isSupport(objArr, this, changeQuickRedirect2, false, "8ea8324c3cfbad4c92a39d6d4a6af572", 4611686018427387904L, new Class[]{ViewGroup.class, Integer.TYPE, Object.class}, Void.TYPE)) {
                    PatchProxy.accessDispatch(objArr, this, changeQuickRedirect2, false, "8ea8324c3cfbad4c92a39d6d4a6af572", new Class[]{ViewGroup.class, Integer.TYPE, Object.class}, Void.TYPE);
                } else if (object != null) {
                    container.removeView((View) object);
                }
            }

            @Override // android.support.v4.view.PagerAdapter
            public int getCount() {
                Object[] objArr = new Object[0];
                ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
                if (PatchProxy.isSupport(objArr, this, changeQuickRedirect2, false, "14d51feea5663bb0ca4c809703249f43", 4611686018427387904L, new Class[0], Integer.TYPE)) {
                    return ((Integer) PatchProxy.accessDispatch(objArr, this, changeQuickRedirect2, false, "14d51feea5663bb0ca4c809703249f43", new Class[0], Integer.TYPE)).intValue();
                }
                // Example: 3 views give 4 pages (0 to 3), with page 3 as the clone. One view gives
                // a single page with no loop, and an empty list gives none.
                int count = HorizontalScrollerPager.this.visibleViews.size();
                // one extra page holds a clone of the first view so the pager can loop
                if (count > 1) {
                    return count + 1;
                }
                return count;
            }

            // Items are the views returned by instantiateItem, so identity comparison is enough.
            @Override // android.support.v4.view.PagerAdapter
            public boolean isViewFromObject(View view, Object object) {
                return view == object;
            }

            // ViewPager calls this with the current page. Each call walks that page's view tree
            // and calls release on the ReleasableView instances it finds.
            @Override // android.support.v4.view.PagerAdapter
            public void setPrimaryItem(ViewGroup container, int position, Object object) {
                Object[] objArr = {container, new Integer(position), object};
                ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
                if (PatchProxy.isSupport(objArr, this, changeQuickRedirect2, false, "17f8fc913857cfd4c01afe08aa46456e", 4611686018427387904L, new Class[]{ViewGroup.class, Integer.TYPE, Object.class}, Void.TYPE)) {
                    PatchProxy.accessDispatch(objArr, this, changeQuickRedirect2, false, "17f8fc913857cfd4c01afe08aa46456e", new Class[]{ViewGroup.class, Integer.TYPE, Object.class}, Void.TYPE);
                    return;
                }
                // The base call runs before releasing the views, keeping the PagerAdapter
                // contract.
                super.setPrimaryItem(container, position, object);
                if (object != null && (object instanceof View)) {
                    releaseViews((View) object);
                }
            }

            // -2 is PagerAdapter.POSITION_NONE. It makes ViewPager treat every item as gone on a
            // data change, so all pages are destroyed and instantiated again from the current
            // visibleViews.
            @Override // android.support.v4.view.PagerAdapter
            public int getItemPosition(Object object) {
                return -2;
            }

            // Refreshes the pager after visibleViews changes. It clears the clone, rebuilds the
            // pages, returns to page 0 and resizes the indicator.
            @Override // android.support.v4.view.PagerAdapter
            public void notifyDataSetChanged() {
                Object[] objArr = new Object[0];
                ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
                if (PatchProxy.isSupport(objArr, this, changeQuickRedirect2, false, "0c775ea334b766f3429ce88fa7567654", 4611686018427387904L, new Class[0], Void.TYPE)) {
                    PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect2, false, "0c775ea334b766f3429ce88fa7567654", new Class[0], Void.TYPE);
                    return;
                }
                // The old clone copies the old first view. It is detached and dropped so
                // instantiateItem builds a new one from the current index 0 when the clone page is
                // needed again.
                if (HorizontalScrollerPager.this.cloneView != null) {
                    ViewParent parent = HorizontalScrollerPager.this.cloneView.getParent();
                    if (parent instanceof ViewGroup) {
                        ((ViewGroup) parent).removeView(HorizontalScrollerPager.this.cloneView);
                    }
                    HorizontalScrollerPager.this.cloneView = null;
                }
                // Runs after the clone is cleared, so the rebuild triggered here, with
                // POSITION_NONE, already creates a fresh clone.
                super.notifyDataSetChanged();
                if (!CollectionUtils.isEmpty(HorizontalScrollerPager.this.visibleViews)) {
                    // Jumps to the first page without animation. This is skipped when the list is
                    // empty, since there is no page to show.
                    HorizontalScrollerPager.this.setCurrentItem(0, false);
                }
                // Uses the real view count, not getCount(), so the clone page never appears as an
                // extra dot.
                if (HorizontalScrollerPager.this.indicator != null) {
                    HorizontalScrollerPager.this.indicator.setCount(HorizontalScrollerPager.this.visibleViews.size());
                }
            }

            // Recursive walk. A child that is a ReleasableView is released and its own children
            // are not visited, while a plain ViewGroup child is searched further. The root is
            // released directly only when it is not a ViewGroup.
            private void releaseViews(View view) {
                Object[] objArr = {view};
                ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
                if (PatchProxy.isSupport(objArr, this, changeQuickRedirect2, false, "929a7fcae5c382c0e4f1e6107653802c", 4611686018427387904L, new Class[]{View.class}, Void.TYPE)) {
                    PatchProxy.accessDispatch(objArr, this, changeQuickRedirect2, false, "929a7fcae5c382c0e4f1e6107653802c", new Class[]{View.class}, Void.TYPE);
                } else if (view != null) {
                    if (view instanceof ViewGroup) {
                        ViewGroup parent = (ViewGroup) view;
                        for (int i = 0; i < parent.getChildCount(); i++) {
                            View child = parent.getChildAt(i);
                            // The release check comes first, so a ReleasableView that is also a
                            // ViewGroup is not walked into.
                            if (child instanceof ReleasableView) {
                                ((ReleasableView) child).release();
                            } else if (child instanceof ViewGroup) {
                                releaseViews((ViewGroup) child);
                            }
                        }
                    } else if (view instanceof ReleasableView) {
                        ((ReleasableView) view).release();
                    }
                }
            }
        };
        // Drives the loop and the auto-scroll timer. State 0 is idle, 1 is dragging and 2 is
        // settling, following the ViewPager SCROLL_STATE constants.
        this.pageChangeListener = new OnPageChangeListener() {
            public static ChangeQuickRedirect changeQuickRedirect;
            // Last state seen, read by onPageSelected to decide whether to restart the timer.
            public int scrollState = 0;

            @Override // android.support.v4.view.ViewPager.OnPageChangeListener
            public void onPageScrollStateChanged(int state) {
                ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
                if (PatchProxy.isSupport(new Object[]{new Integer(state)}, this, changeQuickRedirect2, false, "04594dc8010af54b66f58c2065784685", 4611686018427387904L, new Class[]{Integer.TYPE}, Void.TYPE)) {
                    PatchProxy.accessDispatch(new Object[]{new Integer(state)}, this, changeQuickRedirect2, false, "04594dc8010af54b66f58c2065784685", new Class[]{Integer.TYPE}, Void.TYPE);
                    return;
                }
                this.scrollState = state;
                // Loop wrap. With 3 views, settling on clone page 3 at rest silently resets to
                // page 0, which looks the same. The jump is instant, so no further scroll state
                // runs.
                if (state == 0 && HorizontalScrollerPager.this.visibleViews.size() > 1 && HorizontalScrollerPager.this.currentPosition == HorizontalScrollerPager.this.visibleViews.size()) {
                    HorizontalScrollerPager.this.setCurrentItem(0, false);
                }
                // Every return to idle restarts the countdown. This covers both the end of a user
                // swipe and the end of an automatic scroll.
                if (state == 0) {
                    HorizontalScrollerPager.this.startAutoScroll();
                }
                switch (state) {
                    case 0:
                        PageScrollDispatcher.dispatch(HorizontalScrollerPager.this.viewEventListenerRef, HorizontalScrollerPager.this, 0);
                        return;
                    case 1:
                        // A drag cancels the pending auto-scroll, so the page does not move under
                        // the user's finger. The next idle state reposts it.
                        HorizontalScrollerPager.this.removeCallbacks(HorizontalScrollerPager.this.autoScrollTask);
                        PageScrollDispatcher.dispatch(HorizontalScrollerPager.this.viewEventListenerRef, HorizontalScrollerPager.this, 1);
                        return;
                    case 2:
                        PageScrollDispatcher.dispatch(HorizontalScrollerPager.this.viewEventListenerRef, HorizontalScrollerPager.this, 2);
                        return;
                    default:
                        return;
                }
            }

            // Scroll offsets are not used.
            @Override // android.support.v4.view.ViewPager.OnPageChangeListener
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
            }

            // Records the new position and moves the indicator. The timer restarts here only when
            // the pager is idle, as with an instant setCurrentItem from the loop wrap or
            // notifyDataSetChanged; animated changes restart it later through the idle state.
            @Override // android.support.v4.view.ViewPager.OnPageChangeListener
            public void onPageSelected(int position) {
                ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
                if (PatchProxy.isSupport(new Object[]{new Integer(position)}, this, changeQuickRedirect2, false, "6b2fd23afb34f0058680eed24931fbd0", 4611686018427387904L, new Class[]{Integer.TYPE}, Void.TYPE)) {
                    PatchProxy.accessDispatch(new Object[]{new Integer(position)}, this, changeQuickRedirect2, false, "6b2fd23afb34f0058680eed24931fbd0", new Class[]{Integer.TYPE}, Void.TYPE);
                    return;
                }
                // currentPosition must be set before updateIndicator, which reads it.
                HorizontalScrollerPager.this.currentPosition = position;
                HorizontalScrollerPager.this.updateIndicator();
                if (this.scrollState == 0) {
                    HorizontalScrollerPager.this.startAutoScroll();
                }
            }
        };
        // Auto-scroll starts enabled, with a delay of 3000 ms.
        this.autoScrollEnabled = true;
        this.autoScrollDelay = 3000;
        this.visibleViews = new ArrayList<>();
        this.childViews = new ArrayList<>();
        // Called last, because init hands the adapter and listener built above to ViewPager.
        init(context);
    }

    /**
     * Builds the same adapter, listener and defaults as the single-argument constructor. The attrs
     * are used only by the ViewPager constructor.
     */
    public HorizontalScrollerPager(Context context, AttributeSet attrs) {
        super(context, attrs);
        if (PatchProxy.isSupport(new Object[]{context, attrs}, this, changeQuickRedirect, false, "2a54450ec555af78e522046b3971a2fe", 4611686018427387904L, new Class[]{Context.class, AttributeSet.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{context, attrs}, this, changeQuickRedirect, false, "2a54450ec555af78e522046b3971a2fe", new Class[]{Context.class, AttributeSet.class}, Void.TYPE);
            return;
        }
        this.pagerAdapter = new PagerAdapter() {
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override // android.support.v4.view.PagerAdapter
            public Object instantiateItem(ViewGroup container, int position) {
                Object[] objArr = {container, new Integer(position)};
                ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
                if (PatchProxy.isSupport(objArr, this, changeQuickRedirect2, false, "286ca1db647ab5b72042f9f9251dc8df", 4611686018427387904L, new Class[]{ViewGroup.class, Integer.TYPE}, Object.class)) {
                    return PatchProxy.accessDispatch(objArr, this, changeQuickRedirect2, false, "286ca1db647ab5b72042f9f9251dc8df", new Class[]{ViewGroup.class, Integer.TYPE}, Object.class);
                }
                View childView = null;
                // Same rule as the other adapter: the position just past the last real view is the
                // clone, once there are at least two views.
                if (position == HorizontalScrollerPager.this.visibleViews.size() && HorizontalScrollerPager.this.visibleViews.size() > 1) {
                    if (HorizontalScrollerPager.this.cloneView == null) {
                        View firstView = (View) HorizontalScrollerPager.this.visibleViews.get(0);
                        HorizontalScrollerPager.this.cloneView = new CloneView(firstView.getContext(), firstView);
                    }
                    childView = HorizontalScrollerPager.this.cloneView;
                } else if (position > -1 && position < HorizontalScrollerPager.this.visibleViews.size()) {
                    childView = (View) HorizontalScrollerPager.this.visibleViews.get(position);
                }
                if (childView != null) {
                    container.addView(childView);
                }
                return childView;
            }

            @Override // android.support.v4.view.PagerAdapter
            public void destroyItem(ViewGroup container, int position, Object object) {
                Object[] objArr = {container, new Integer(position), object};
                ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
                if (PatchProxy.isSupport(objArr, this, changeQuickRedirect2, false, "8ea8324c3cfbad4c92a39d6d4a6af572", 4611686018427387904L, new Class[]{ViewGroup.class, Integer.TYPE, Object.class}, Void.TYPE)) {
                    PatchProxy.accessDispatch(objArr, this, changeQuickRedirect2, false, "8ea8324c3cfbad4c92a39d6d4a6af572", new Class[]{ViewGroup.class, Integer.TYPE, Object.class}, Void.TYPE);
                } else if (object != null) {
                    container.removeView((View) object);
                }
            }

            @Override // android.support.v4.view.PagerAdapter
            public int getCount() {
                Object[] objArr = new Object[0];
                ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
                if (PatchProxy.isSupport(objArr, this, changeQuickRedirect2, false, "14d51feea5663bb0ca4c809703249f43", 4611686018427387904L, new Class[0], Integer.TYPE)) {
                    return ((Integer) PatchProxy.accessDispatch(objArr, this, changeQuickRedirect2, false, "14d51feea5663bb0ca4c809703249f43", new Class[0], Integer.TYPE)).intValue();
                }
                // Same page count rule, with one extra clone page when there are two or more
                // views.
                int count = HorizontalScrollerPager.this.visibleViews.size();
                // one extra page holds a clone of the first view so the pager can loop
                if (count > 1) {
                    return count + 1;
                }
                return count;
            }

            @Override // android.support.v4.view.PagerAdapter
            public boolean isViewFromObject(View view, Object object) {
                return view == object;
            }

            @Override // android.support.v4.view.PagerAdapter
            public void setPrimaryItem(ViewGroup container, int position, Object object) {
                Object[] objArr = {container, new Integer(position), object};
                ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
                if (PatchProxy.isSupport(objArr, this, changeQuickRedirect2, false, "17f8fc913857cfd4c01afe08aa46456e", 4611686018427387904L, new Class[]{ViewGroup.class, Integer.TYPE, Object.class}, Void.TYPE)) {
                    PatchProxy.accessDispatch(objArr, this, changeQuickRedirect2, false, "17f8fc913857cfd4c01afe08aa46456e", new Class[]{ViewGroup.class, Integer.TYPE, Object.class}, Void.TYPE);
                    return;
                }
                super.setPrimaryItem(container, position, object);
                if (object != null && (object instanceof View)) {
                    releaseViews((View) object);
                }
            }

            @Override // android.support.v4.view.PagerAdapter
            public int getItemPosition(Object object) {
                // POSITION_NONE again, so a data change rebuilds every page.
                return -2;
            }

            @Override // android.support.v4.view.PagerAdapter
            public void notifyDataSetChanged() {
                Object[] objArr = new Object[0];
                ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
                if (PatchProxy.isSupport(objArr, this, changeQuickRedirect2, false, "0c775ea334b766f3429ce88fa7567654", 4611686018427387904L, new Class[0], Void.TYPE)) {
                    PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect2, false, "0c775ea334b766f3429ce88fa7567654", new Class[0], Void.TYPE);
                    return;
                }
                // Clears the clone so it is rebuilt from the current first view.
                if (HorizontalScrollerPager.this.cloneView != null) {
                    ViewParent parent = HorizontalScrollerPager.this.cloneView.getParent();
                    if (parent instanceof ViewGroup) {
                        ((ViewGroup) parent).removeView(HorizontalScrollerPager.this.cloneView);
                    }
                    HorizontalScrollerPager.this.cloneView = null;
                }
                super.notifyDataSetChanged();
                if (!CollectionUtils.isEmpty(HorizontalScrollerPager.this.visibleViews)) {
                    HorizontalScrollerPager.this.setCurrentItem(0, false);
                }
                if (HorizontalScrollerPager.this.indicator != null) {
                    HorizontalScrollerPager.this.indicator.setCount(HorizontalScrollerPager.this.visibleViews.size());
                }
            }

            private void releaseViews(View view) {
                Object[] objArr = {view};
                ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
                if (PatchProxy.isSupport(objArr, this, changeQuickRedirect2, false, "929a7fcae5c382c0e4f1e6107653802c", 4611686018427387904L, new Class[]{View.class}, Void.TYPE)) {
                    PatchProxy.accessDispatch(objArr, this, changeQuickRedirect2, false, "929a7fcae5c382c0e4f1e6107653802c", new Class[]{View.class}, Void.TYPE);
                } else if (view != null) {
                    if (view instanceof ViewGroup) {
                        ViewGroup parent = (ViewGroup) view;
                        for (int i = 0; i < parent.getChildCount(); i++) {
                            View child = parent.getChildAt(i);
                            if (child instanceof ReleasableView) {
                                ((ReleasableView) child).release();
                            } else if (child instanceof ViewGroup) {
                                releaseViews((ViewGroup) child);
                            }
                        }
                    } else if (view instanceof ReleasableView) {
                        ((ReleasableView) view).release();
                    }
                }
            }
        };
        this.pageChangeListener = new OnPageChangeListener() {
            public static ChangeQuickRedirect changeQuickRedirect;
            public int scrollState = 0;

            @Override // android.support.v4.view.ViewPager.OnPageChangeListener
            public void onPageScrollStateChanged(int state) {
                ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
                if (PatchProxy.isSupport(new Object[]{new Integer(state)}, this, changeQuickRedirect2, false, "04594dc8010af54b66f58c2065784685", 4611686018427387904L, new Class[]{Integer.TYPE}, Void.TYPE)) {
                    PatchProxy.accessDispatch(new Object[]{new Integer(state)}, this, changeQuickRedirect2, false, "04594dc8010af54b66f58c2065784685", new Class[]{Integer.TYPE}, Void.TYPE);
                    return;
                }
                this.scrollState = state;
                // Same wrap from the clone page to page 0 when the pager comes to rest.
                if (state == 0 && HorizontalScrollerPager.this.visibleViews.size() > 1 && HorizontalScrollerPager.this.currentPosition == HorizontalScrollerPager.this.visibleViews.size()) {
                    HorizontalScrollerPager.this.setCurrentItem(0, false);
                }
                if (state == 0) {
                    HorizontalScrollerPager.this.startAutoScroll();
                }
                switch (state) {
                    case 0:
                        PageScrollDispatcher.dispatch(HorizontalScrollerPager.this.viewEventListenerRef, HorizontalScrollerPager.this, 0);
                        return;
                    case 1:
                        // A drag cancels the pending automatic advance.
                        HorizontalScrollerPager.this.removeCallbacks(HorizontalScrollerPager.this.autoScrollTask);
                        PageScrollDispatcher.dispatch(HorizontalScrollerPager.this.viewEventListenerRef, HorizontalScrollerPager.this, 1);
                        return;
                    case 2:
                        PageScrollDispatcher.dispatch(HorizontalScrollerPager.this.viewEventListenerRef, HorizontalScrollerPager.this, 2);
                        return;
                    default:
                        return;
                }
            }

            @Override // android.support.v4.view.ViewPager.OnPageChangeListener
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
            }

            @Override // android.support.v4.view.ViewPager.OnPageChangeListener
            public void onPageSelected(int position) {
                ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
                if (PatchProxy.isSupport(new Object[]{new Integer(position)}, this, changeQuickRedirect2, false, "6b2fd23afb34f0058680eed24931fbd0", 4611686018427387904L, new Class[]{Integer.TYPE}, Void.TYPE)) {
                    PatchProxy.accessDispatch(new Object[]{new Integer(position)}, this, changeQuickRedirect2, false, "6b2fd23afb34f0058680eed24931fbd0", new Class[]{Integer.TYPE}, Void.TYPE);
                    return;
                }
                // Update the shared position before the indicator reads it.
                HorizontalScrollerPager.this.currentPosition = position;
                HorizontalScrollerPager.this.updateIndicator();
                if (this.scrollState == 0) {
                    HorizontalScrollerPager.this.startAutoScroll();
                }
            }
        };
        this.autoScrollEnabled = true;
        this.autoScrollDelay = 3000;
        this.visibleViews = new ArrayList<>();
        this.childViews = new ArrayList<>();
        init(context);
    }

    /**
     * Attaches the adapter and listener, then creates autoScrollTask. This happens before the view
     * can be attached, so the startAutoScroll call in onAttachedToWindow has a task to post.
     */
    private void init(Context context) {
        if (PatchProxy.isSupport(new Object[]{context}, this, changeQuickRedirect, false, "33973602bc2a9c18dcb41695e20d3bfe", 4611686018427387904L, new Class[]{Context.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{context}, this, changeQuickRedirect, false, "33973602bc2a9c18dcb41695e20d3bfe", new Class[]{Context.class}, Void.TYPE);
            return;
        }
        setAdapter(this.pagerAdapter);
        addOnPageChangeListener(this.pageChangeListener);
        this.autoScrollTask = new Runnable() {
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override // java.lang.Runnable
            public void run() {
                if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "26a757f7573c428e45d03b7834c894de", 4611686018427387904L, new Class[0], Void.TYPE)) {
                    PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "26a757f7573c428e45d03b7834c894de", new Class[0], Void.TYPE);
                } else {
                    // An automatic step animates, so onPageSelected sees the settling state and
                    // does not repost. The repost happens when the scroll reaches idle, which
                    // keeps one step per delay.
                    HorizontalScrollerPager.this.scrollToNext();
                }
            }
        };
    }

    /**
     * Size of childViews, which can differ from the number of pages.
     */
    public int getChildViewCount() {
        return PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "3372d5515afc00ff0743c1d27b54b2d3", 4611686018427387904L, new Class[0], Integer.TYPE) ? ((Integer) PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "3372d5515afc00ff0743c1d27b54b2d3", new Class[0], Integer.TYPE)).intValue() : this.childViews.size();
    }

    /**
     * Number of real pages, without the clone.
     */
    public int getVisibleViewCount() {
        return PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "338f9d416f43d8d73cf210010b67e6d9", 4611686018427387904L, new Class[0], Integer.TYPE) ? ((Integer) PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "338f9d416f43d8d73cf210010b67e6d9", new Class[0], Integer.TYPE)).intValue() : this.visibleViews.size();
    }

    /**
     * Starts the countdown once the view is on screen, provided there are at least two views.
     */
    @Override // android.support.v4.view.ViewPager, android.view.View
    public void onAttachedToWindow() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "66ab4697d5ef393baa933b7c50eefe7c", 4611686018427387904L, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "66ab4697d5ef393baa933b7c50eefe7c", new Class[0], Void.TYPE);
            return;
        }
        super.onAttachedToWindow();
        startAutoScroll();
    }

    /**
     * Removes the pending task so no page change runs while the view is off the window.
     */
    @Override // android.support.v4.view.ViewPager, android.view.View
    public void onDetachedFromWindow() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "91f045c1c0d11639ea12e35b339f9857", 4611686018427387904L, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "91f045c1c0d11639ea12e35b339f9857", new Class[0], Void.TYPE);
            return;
        }
        super.onDetachedFromWindow();
        removeCallbacks(this.autoScrollTask);
    }

    /**
     * Must be given a non-null indicator, since it is used straight away. The count is set before
     * the position so the current page, possibly the clone mapped to 0, is within range.
     */
    public void setIndicator(PageIndicator pageIndicator) {
        if (PatchProxy.isSupport(new Object[]{pageIndicator}, this, changeQuickRedirect, false, "ea6fcc2373934d8a9c9dab2f08bea270", 4611686018427387904L, new Class[]{PageIndicator.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{pageIndicator}, this, changeQuickRedirect, false, "ea6fcc2373934d8a9c9dab2f08bea270", new Class[]{PageIndicator.class}, Void.TYPE);
            return;
        }
        this.indicator = pageIndicator;
        this.indicator.setCount(this.visibleViews.size());
        updateIndicator();
    }

    /**
     * Maps the clone page to dot 0. With 3 views, positions 0 to 2 map to themselves and position
     * 3 shows as 0.
     */
    private void updateIndicator() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "9d583f379fcb86d992606e976ab97395", 4611686018427387904L, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "9d583f379fcb86d992606e976ab97395", new Class[0], Void.TYPE);
        } else if (this.indicator != null) {
            // currentPosition equals size() only on the clone page.
            if (this.currentPosition == this.visibleViews.size()) {
                this.indicator.setPosition(0);
            } else {
                this.indicator.setPosition(this.currentPosition);
            }
        }
    }

    /**
     * Passing null clears the listener, and PageScrollDispatcher then receives a null reference.
     */
    public void setViewEventListener(ViewEventListener viewEventListener) {
        if (PatchProxy.isSupport(new Object[]{viewEventListener}, this, changeQuickRedirect, false, "fd631d6b2e480b528d4b5d59c8b79769", 4611686018427387904L, new Class[]{ViewEventListener.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{viewEventListener}, this, changeQuickRedirect, false, "fd631d6b2e480b528d4b5d59c8b79769", new Class[]{ViewEventListener.class}, Void.TYPE);
        } else if (viewEventListener == null) {
            this.viewEventListenerRef = null;
        } else {
            this.viewEventListenerRef = new WeakReference<>(viewEventListener);
        }
    }

    /**
     * Posts one advance after autoScrollDelay. It does nothing when auto-scroll is off, the delay
     * is not positive, or there are fewer than two views.
     */
    private void startAutoScroll() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "bd002580b28ccb410f53b082e2d0dc57", 4611686018427387904L, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "bd002580b28ccb410f53b082e2d0dc57", new Class[0], Void.TYPE);
        } else if (this.autoScrollEnabled && this.autoScrollDelay > 0 && this.visibleViews.size() > 1) {
            // Removing first means repeated calls from idle, page selection and attach reset the
            // countdown instead of queuing several advances.
            removeCallbacks(this.autoScrollTask);
            postDelayed(this.autoScrollTask, this.autoScrollDelay);
        }
    }

    /**
     * Animates to the next adapter page, wrapping by the adapter count.
     */
    private void scrollToNext() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "b595d80a8cb23ceb9c34e3d1ba3a178e", 4611686018427387904L, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "b595d80a8cb23ceb9c34e3d1ba3a178e", new Class[0], Void.TYPE);
        } else if (this.autoScrollEnabled && this.pagerAdapter != null && this.pagerAdapter.getCount() > 1) {
            // Example with 3 views (count 4): from page 2 it goes to 3, the clone, and the idle
            // handler then resets to 0. If it was still on 3, (3+1)%4 = 0.
            setCurrentItem((this.currentPosition + 1) % this.pagerAdapter.getCount(), true);
        }
    }
}

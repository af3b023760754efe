/*
 * Lays out adapter items in one vertical column and keeps items chosen by computeStickyPositions
 * pinned at getPinnedTop() while the list scrolls under them, until the next sticky item reaches
 * them and pushes them up. onLayoutChildren picks an anchor (a pending jump, the current first
 * non-pinned child, or the start), fills around it with fillFromAnchor, records sticky sizes in
 * childInfos and then runs updatePinnedChild over each pair of neighbouring entries.
 * scrollVerticallyBy fills ahead in the scroll direction, clamps the amount at the ends, recycles
 * children that leave the padded area, shifts the rest and repeats the pin pass. Pinned views are
 * extra children fetched from the recycler and held in each entry's view field, and isPinned lets
 * the search and fill helpers skip them. firstPosition and lastPosition track the in-list range
 * and are shared by the layout, fill, clamp and recycle steps.
 */
package com.meituan.hotel.android.compat.template.base;

import android.graphics.PointF;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.LinearSmoothScroller;
import android.util.SparseArray;
import android.view.View;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

import java.util.HashSet;
import java.util.Set;

public abstract class CeilingLayoutManager extends RecyclerView.LayoutManager {
    /**
     * Passed to PatchProxy at the head of each method; when PatchProxy.isSupport reports support,
     * the call goes through PatchProxy.accessDispatch and the body below is skipped.
     */
    public static ChangeQuickRedirect changeQuickRedirect;
    // Extra distance below the top padding at which sticky children are pinned.
    public int stickyOffset;
    /**
     * Sticky entries keyed by adapter position; SparseArray keeps keys ascending, so valueAt(i +
     * 1) is the next sticky position further down the list. Cleared and rebuilt on each full
     * layout.
     */
    public SparseArray<ChildInfo> childInfos;
    /**
     * Replaced by computeStickyPositions on each full layout; null is allowed and isStickyPosition
     * treats it as empty.
     */
    public Set<Integer> stickyPositions;
    /**
     * Adapter position of the first in-list child; fillFromAnchor, fillDirection and
     * recycleOffscreenChildren keep it current.
     */
    public int firstPosition;
    /**
     * Top of firstPosition relative to getPaddingTop(); zero or negative when taken from the
     * visible child.
     */
    public int firstOffset;
    /**
     * Last in-list position; -1 before anything has been laid out.
     */
    public int lastPosition;
    /**
     * Target of a pending jump, -1 when none; the next non-pre-layout onLayoutChildren consumes it
     * and resets it to -1.
     */
    public int pendingPosition;
    /**
     * Desired top of pendingPosition relative to getPaddingTop(); a positive value is turned into
     * an earlier position with a zero or negative offset during layout.
     */
    public int pendingOffset;
    /**
     * Entries whose pinned view is currently added; cleared at each full layout along with the
     * scrapped views.
     */
    public Set<ChildInfo> attachedChildren;

    /**
     * Measured decorated width and height of one position plus a view; fillFromAnchor builds
     * temporary ones that carry the in-list view, while entries in childInfos carry only a pinned
     * view or null.
     */
    private class ChildInfo {
        public static ChangeQuickRedirect changeQuickRedirect;
        public int position;
        public int width;
        public int height;
        /**
         * For entries in childInfos this is non-null only while the pinned view is attached;
         * isPinned compares children against it.
         */
        public View view;

        /**
         * Used by cacheChildSize; view stays null until attachPinnedChild fills it.
         */
        public ChildInfo() {
        }

        public ChildInfo(View view, int position, int width, int height) {
            // The outer instance and boxed arguments are packed for PatchProxy; when it handles
            // the call, the fields below are not assigned here.
            Object[] objArr = new Object[]{CeilingLayoutManager.this, view, new Integer(position), new Integer(width), new Integer(height)};
            ChangeQuickRedirect changeQuickRedirect = ChildInfo.changeQuickRedirect;
            if (PatchProxy.isSupport(objArr, this, changeQuickRedirect, 15796157)) {
                PatchProxy.accessDispatch(objArr, this, changeQuickRedirect, 15796157);
                return;
            }
            this.view = view;
            this.position = position;
            this.width = width;
            this.height = height;
        }
    }

    /**
     * Called once per full layout before filling, so every isStickyPosition check during that pass
     * uses the new set; returning null or an empty set turns pinning off.
     */
    public abstract Set<Integer> computeStickyPositions();

    public RecyclerView.LayoutParams generateDefaultLayoutParams() {
        Object[] objArr = new Object[0];
        ChangeQuickRedirect changeQuickRedirect = CeilingLayoutManager.changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect, 8934805)) {
            return (RecyclerView.LayoutParams) PatchProxy.accessDispatch(objArr, this, changeQuickRedirect, 8934805);
        }
        // Children are then measured at their own size; the layout methods place each one starting
        // at x 0 with its measured width.
        return new RecyclerView.LayoutParams(RecyclerView.LayoutParams.WRAP_CONTENT, RecyclerView.LayoutParams.WRAP_CONTENT);
    }

    /**
     * Pre-layout passes do no work in onLayoutChildren apart from the empty-adapter case.
     */
    public boolean supportsPredictiveItemAnimations() {
        return true;
    }

    public boolean canScrollHorizontally() {
        return false;
    }

    public boolean canScrollVertically() {
        return true;
    }

    /**
     * Only true when stickyPositions is non-null and contains position.
     */
    public boolean isStickyPosition(int position) {
        Object[] objArr = new Object[]{new Integer(position)};
        ChangeQuickRedirect changeQuickRedirect = CeilingLayoutManager.changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect, 10428250)) {
            return ((Boolean) PatchProxy.accessDispatch(objArr, this, changeQuickRedirect, 10428250)).booleanValue();
        } else if (this.stickyPositions == null || !this.stickyPositions.contains(Integer.valueOf(position))) {
            return false;
        } else {
            return true;
        }
    }

    /**
     * lastPosition and pendingPosition start at -1, meaning nothing laid out and no pending jump.
     * Auto-measure lets RecyclerView run layout while measuring wrap_content sizes.
     */
    public CeilingLayoutManager() {
        Object[] objArr = new Object[0];
        ChangeQuickRedirect changeQuickRedirect = CeilingLayoutManager.changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect, 9805861)) {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect, 9805861);
            return;
        }
        this.childInfos = new SparseArray<>();
        this.stickyPositions = new HashSet<>();
        this.firstPosition = 0;
        this.firstOffset = 0;
        this.lastPosition = -1;
        this.pendingPosition = -1;
        this.pendingOffset = 0;
        this.attachedChildren = new HashSet<>();
        setAutoMeasureEnabled(true);
    }

    private int getEndLimit() {
        Object[] objArr = new Object[0];
        ChangeQuickRedirect changeQuickRedirect = CeilingLayoutManager.changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect, 360202)) {
            return ((Integer) PatchProxy.accessDispatch(objArr, this, changeQuickRedirect, 360202)).intValue();
        }
        // Bottom edge of the content area; fill and recycle checks below compare child edges
        // against it.
        return getHeight() - getPaddingBottom();
    }

    private int getPinnedTop() {
        Object[] objArr = new Object[0];
        ChangeQuickRedirect changeQuickRedirect = CeilingLayoutManager.changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect, 2533215)) {
            return ((Integer) PatchProxy.accessDispatch(objArr, this, changeQuickRedirect, 2533215)).intValue();
        }
        // Example: padding top 10 and stickyOffset 20 give a pin line at y 30.
        return getPaddingTop() + this.stickyOffset;
    }

    private int getContentSpace() {
        Object[] objArr = new Object[0];
        ChangeQuickRedirect changeQuickRedirect = CeilingLayoutManager.changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect, 9929880)) {
            return ((Integer) PatchProxy.accessDispatch(objArr, this, changeQuickRedirect, 9929880)).intValue();
        }
        // Example: height 1000 with padding top 10 and bottom 20 gives 970.
        return (getHeight() - getPaddingBottom()) - getPaddingTop();
    }

    /**
     * Jumps to the position with a zero offset; setPendingScroll ignores positions outside the item
     * count.
     */
    public void scrollToPosition(int position) {
        Object[] objArr = new Object[]{new Integer(position)};
        ChangeQuickRedirect changeQuickRedirect = CeilingLayoutManager.changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect, 2736816)) {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect, 2736816);
            return;
        }
        setPendingScroll(position, 0);
    }

    public View findViewByPosition(int position) {
        Object[] objArr = new Object[]{new Integer(position)};
        ChangeQuickRedirect changeQuickRedirect = CeilingLayoutManager.changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect, 15453313)) {
            return (View) PatchProxy.accessDispatch(objArr, this, changeQuickRedirect, 15453313);
        }
        // Linear scan that skips pinned views, so for a sticky position it returns the in-list
        // child or null; updatePinnedChild depends on that distinction.
        int childCount = getChildCount();
        for (int i = 0; i < childCount; i++) {
            View child = getChildAt(i);
            if (getPosition(child) == position && !isPinned(child)) {
                return child;
            }
        }
        return null;
    }

    public void smoothScrollToPosition(RecyclerView recyclerView, RecyclerView.State state, final int position) {
        Object[] objArr = new Object[]{recyclerView, state, new Integer(position)};
        ChangeQuickRedirect changeQuickRedirect = CeilingLayoutManager.changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect, 6868921)) {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect, 6868921);
            return;
        }
        // Out-of-range positions are ignored without starting a scroller.
        if (position >= 0 && position < getItemCount()) {
            RecyclerView.SmoothScroller smoothScroller = new LinearSmoothScroller(recyclerView.getContext()) {
                // Direction is up (-1) when the target lies before firstPosition and down (+1)
                // otherwise; with no children the vector is null.
                public PointF computeScrollVectorForPosition(int targetPosition) {
                    if (getChildCount() == 0) {
                        return null;
                    }
                    return new PointF(0.0f, (float) (targetPosition < CeilingLayoutManager.this.firstPosition ? -1 : 1));
                }
            };
            smoothScroller.setTargetPosition(position);
            startSmoothScroll(smoothScroller);
        }
    }

    public void onItemsChanged(RecyclerView recyclerView) {
        Object[] objArr = new Object[]{recyclerView};
        ChangeQuickRedirect changeQuickRedirect = CeilingLayoutManager.changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect, 3784030)) {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect, 3784030);
            return;
        }
        super.onItemsChanged(recyclerView);
        // Example: lastPosition 30 and a new item count of 20 reset the pending jump to position 0
        // with offset 0, which the next onLayoutChildren applies.
        if (this.lastPosition >= getItemCount()) {
            this.pendingPosition = 0;
            this.pendingOffset = 0;
        }
    }

    public void onLayoutChildren(RecyclerView.Recycler recycler, RecyclerView.State state) {
        Object[] objArr = new Object[]{recycler, state};
        ChangeQuickRedirect changeQuickRedirect = CeilingLayoutManager.changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect, 9048730)) {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect, 9048730);
        } else if (getItemCount() <= 0) {
            // With no items all views are scrapped and the position fields are left as they were.
            detachAndScrapAttachedViews(recycler);
        } else if (!state.isPreLayout()) {
            // No children and no pending jump: lay out from the top of the list.
            if (getChildCount() == 0 && this.pendingPosition < 0) {
                this.firstPosition = 0;
                this.firstOffset = 0;
                this.lastPosition = -1;
            } else if (this.pendingPosition >= 0) {
                // Walk back from the pending position until the pending offset is consumed.
                if (this.pendingOffset > 0) {
                    // At position 0 there is nothing above to step into, so the offset is dropped
                    // at the else branch below.
                    if (this.pendingPosition != 0) {
                        int i = this.pendingPosition - 1;
                        while (i >= 0) {
                            // Each earlier item is fetched, added if detached, measured only to
                            // read its height, then recycled.
                            View child = recycler.getViewForPosition(i);
                            if (child.getParent() == null) {
                                addView(child);
                            }
                            measureChildWithMargins(child, 0, 0);
                            int height = getDecoratedMeasuredHeight(child);
                            removeAndRecycleView(child, recycler);
                            // Example: pendingOffset 50 and a previous item 80 tall give that item
                            // as the new anchor with offset -30, so it starts 30 above the top and
                            // the requested item starts 50 below it.
                            if (height >= this.pendingOffset) {
                                this.pendingPosition = i;
                                this.pendingOffset -= height;
                                break;
                            }
                            // Reaching position 0 without using up the offset pins the list to its
                            // start. Example: pendingPosition 1, offset 200 and item 0 of height
                            // 80 give position 0 with offset 0.
                            if (i == 0) {
                                this.pendingPosition = 0;
                                this.pendingOffset = 0;
                            } else {
                                this.pendingOffset -= height;
                            }
                            i--;
                        }
                    } else {
                        this.pendingOffset = 0;
                    }
                }
                // The pending values are copied once and cleared so later layouts fall back to the
                // visible child.
                this.firstPosition = this.pendingPosition;
                this.firstOffset = this.pendingOffset;
                this.pendingPosition = -1;
                this.pendingOffset = 0;
            } else {
                // A plain relayout keeps the current first non-pinned child and its top as the
                // anchor.
                View findFirstVisibleChild = findFirstVisibleChild();
                if (findFirstVisibleChild != null) {
                    this.firstPosition = getPosition(findFirstVisibleChild);
                    this.firstOffset = getDecoratedTop(findFirstVisibleChild) - getPaddingTop();
                    // A positive offset would leave a gap above the first item, so it is clamped.
                    // Example: top 40 with padding 10 gives 30, which becomes 0.
                    if (this.firstOffset > 0) {
                        this.firstOffset = 0;
                    }
                }
            }
            this.stickyPositions = computeStickyPositions();
            // All children, including pinned views from the previous pass, are scrapped and the
            // entries rebuilt, so no stale pinned view survives.
            this.attachedChildren.clear();
            detachAndScrapAttachedViews(recycler);
            this.childInfos.clear();
            // fillFromAnchor overwrites firstPosition and lastPosition, so the loop below starts
            // from the position actually placed first.
            fillFromAnchor(recycler, this.firstOffset, this.firstPosition);
            // Record sizes of sticky items above the first laid out position.
            for (int i2 = this.firstPosition; i2 >= 0; i2--) {
                if (isStickyPosition(i2)) {
                    // Sticky items at or above the first placed item are measured only to record
                    // their size; the fill already recorded the later ones.
                    View child = recycler.getViewForPosition(i2);
                    if (child.getParent() == null) {
                        addView(child);
                    }
                    measureChildWithMargins(child, 0, 0);
                    cacheChildSize(i2, getDecoratedMeasuredWidth(child), getDecoratedMeasuredHeight(child));
                    removeAndRecycleView(child, recycler);
                }
            }
            // The pin pass runs after the fill so findViewByPosition() can find in-list views. Each entry is paired
            // with the next sticky entry, and the last one with null.
            int size = this.childInfos.size();
            for (int i2 = 0; i2 < size; i2++) {
                // The last entry gets null as its successor, so nothing can push it up.
                updatePinnedChild(recycler, this.childInfos.valueAt(i2), i2 == size + -1 ? null : this.childInfos.valueAt(i2 + 1));
            }
        }
    }

    public boolean isPinned(View view) {
        Object[] objArr = new Object[]{view};
        ChangeQuickRedirect changeQuickRedirect = CeilingLayoutManager.changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect, 8461551)) {
            return ((Boolean) PatchProxy.accessDispatch(objArr, this, changeQuickRedirect, 8461551)).booleanValue();
        }
        // Linear over the entries; true when view is the one stored in some entry's view field.
        int size = this.childInfos.size();
        for (int i = 0; i < size; i++) {
            if (this.childInfos.valueAt(i) != null && view == this.childInfos.valueAt(i).view) {
                return true;
            }
        }
        return false;
    }

    private View findFirstVisibleChild() {
        Object[] objArr = new Object[0];
        ChangeQuickRedirect changeQuickRedirect = CeilingLayoutManager.changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect, 8561035)) {
            return (View) PatchProxy.accessDispatch(objArr, this, changeQuickRedirect, 8561035);
        }
        // Relies on in-list children being ordered top to bottom by child index, which the fill
        // methods keep by inserting earlier items at index 0 and later ones at the end.
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            if (!isPinned(child)) {
                return child;
            }
        }
        return null;
    }

    private View findLastVisibleChild() {
        Object[] objArr = new Object[0];
        ChangeQuickRedirect changeQuickRedirect = CeilingLayoutManager.changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect, 2151850)) {
            return (View) PatchProxy.accessDispatch(objArr, this, changeQuickRedirect, 2151850);
        }
        // Same ordering as above, scanned from the last index.
        for (int i = getChildCount() - 1; i >= 0; i--) {
            View child = getChildAt(i);
            if (!isPinned(child)) {
                return child;
            }
        }
        return null;
    }

    private void cacheChildSize(int position, int width, int height) {
        Object[] objArr = new Object[]{new Integer(position), new Integer(width), new Integer(height)};
        ChangeQuickRedirect changeQuickRedirect = CeilingLayoutManager.changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect, 11436667)) {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect, 11436667);
            return;
        }
        ChildInfo childInfo;
        // Creates the entry on first sight and otherwise updates size in place, keeping any pinned
        // view the entry already holds.
        if (this.childInfos.get(position) == null) {
            childInfo = new ChildInfo();
            this.childInfos.put(position, childInfo);
        } else {
            childInfo = this.childInfos.get(position);
        }
        childInfo.position = position;
        childInfo.width = width;
        childInfo.height = height;
    }

    /**
     * offset is the top offset of anchorPosition. Fills downward until the budget is exceeded, fills
     * upward when short, then places everything in position order. The SparseArray sorts the
     * upward additions ahead of the anchor.
     */
    private void fillFromAnchor(RecyclerView.Recycler recycler, int offset, int anchorPosition) {
        Object[] objArr = new Object[]{recycler, new Integer(offset), new Integer(anchorPosition)};
        ChangeQuickRedirect changeQuickRedirect = CeilingLayoutManager.changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect, 6226098)) {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect, 6226098);
            return;
        }
        int i3;
        // Keyed by position, so valueAt walks positions in ascending order however the two loops
        // inserted them.
        SparseArray sparseArray = new SparseArray();
        int filledHeight = 0;
        for (int position = anchorPosition; position < getItemCount(); position++) {
            View child = recycler.getViewForPosition(position);
            addView(child);
            measureChildWithMargins(child, 0, 0);
            int width = getDecoratedMeasuredWidth(child);
            int height = getDecoratedMeasuredHeight(child);
            if (isStickyPosition(position)) {
                cacheChildSize(position, width, height);
            }
            // These temporary entries hold the in-list views and are never stored in childInfos.
            sparseArray.put(position, new ChildInfo(child, position, width, height));
            filledHeight += height;
            // offset is zero or negative here, so the space to cover grows. Example: content 970
            // and offset -30 need more than 1000 pixels before stopping.
            if (filledHeight > getContentSpace() - offset) {
                break;
            }
        }
        // Not enough content below the anchor: fill upwards as well.
        if (filledHeight < getContentSpace()) {
            // Earlier items are added at child index 0 so index order still matches position
            // order.
            for (i3 = anchorPosition - 1; i3 >= 0; i3--) {
                View child = recycler.getViewForPosition(i3);
                addView(child, 0);
                measureChildWithMargins(child, 0, 0);
                int width = getDecoratedMeasuredWidth(child);
                int height = getDecoratedMeasuredHeight(child);
                if (isStickyPosition(i3)) {
                    cacheChildSize(i3, width, height);
                }
                sparseArray.put(i3, new ChildInfo(child, i3, width, height));
                filledHeight += height;
                if (filledHeight > getContentSpace()) {
                    break;
                }
            }
            // Everything from the first reached item to the end fits, so the block starts at the
            // top with no offset.
            if (filledHeight <= getContentSpace()) {
                offset = 0;
            } else {
                // Otherwise the adapter's last item is bottom-aligned. Example: filled 1100 with
                // content 970 gives offset -130.
                offset = -filledHeight;
                i3 = getContentSpace();
                offset += i3;
            }
        } else if (filledHeight < getContentSpace() - offset) {
            offset = -filledHeight;
            i3 = getContentSpace();
            offset += i3;
        }
        // i3 is reused as the running top, starting at the offset plus getPaddingTop().
        i3 = offset + getPaddingTop();
        // Children are stacked top to bottom; the lowest key sets firstPosition and the highest
        // sets lastPosition.
        for (int index = 0; index < sparseArray.size(); index++) {
            ChildInfo childInfo = (ChildInfo) sparseArray.valueAt(index);
            layoutDecorated(childInfo.view, 0, i3, childInfo.width, childInfo.height + i3);
            i3 += childInfo.height;
            if (index == 0) {
                this.firstPosition = childInfo.position;
            }
            this.lastPosition = childInfo.position;
        }
    }

    private void attachPinnedChild(ChildInfo childInfo, RecyclerView.Recycler recycler) {
        Object[] objArr = new Object[]{childInfo, recycler};
        ChangeQuickRedirect changeQuickRedirect = CeilingLayoutManager.changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect, 3526329)) {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect, 3526329);
        } else if (childInfo.view == null) {
            childInfo.view = recycler.getViewForPosition(childInfo.position);
            addView(childInfo.view);
            measureChildWithMargins(childInfo.view, 0, 0);
            this.attachedChildren.add(childInfo);
        }
    }

    private void detachPinnedChild(ChildInfo childInfo, RecyclerView.Recycler recycler) {
        Object[] objArr = new Object[]{childInfo, recycler};
        ChangeQuickRedirect changeQuickRedirect = CeilingLayoutManager.changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect, 16740001)) {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect, 16740001);
        } else if (childInfo.view != null) {
            removeAndRecycleView(childInfo.view, recycler);
            childInfo.view = null;
            this.attachedChildren.remove(childInfo);
        }
    }

    // Pins a sticky child at the top, or pushes it up when the next sticky child reaches it.
    private void updatePinnedChild(RecyclerView.Recycler recycler, ChildInfo childInfo, ChildInfo childInfo2) {
        Object[] objArr = new Object[]{recycler, childInfo, childInfo2};
        ChangeQuickRedirect changeQuickRedirect = CeilingLayoutManager.changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect, 6060979)) {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect, 6060979);
        } else if (childInfo != null) {
            View view = findViewByPosition(childInfo.position);
            boolean shouldDetach = (view == null && childInfo.position > this.lastPosition) || (view != null && getDecoratedTop(view) > getPinnedTop());
            if (shouldDetach) {
                detachPinnedChild(childInfo, recycler);
            } else if (childInfo2 == null) {
                attachPinnedChild(childInfo, recycler);
                if (childInfo.view != null) {
                    layoutDecorated(childInfo.view, 0, getPinnedTop(), childInfo.width, getPinnedTop() + childInfo.height);
                    // Moves the pinned view to the end of the child order so it draws over in-list
                    // children.
                    childInfo.view.bringToFront();
                }
            } else {
                View nextView = findViewByPosition(childInfo2.position);
                if (nextView == null) {
                    // A next sticky item past lastPosition has not arrived, so this one stays
                    // pinned; otherwise the next one has already scrolled above and this one is
                    // removed.
                    if (childInfo2.position > this.lastPosition) {
                        attachPinnedChild(childInfo, recycler);
                        if (childInfo.view != null) {
                            layoutDecorated(childInfo.view, 0, getPinnedTop(), childInfo.width, getPinnedTop() + childInfo.height);
                            childInfo.view.bringToFront();
                        }
                    } else {
                        detachPinnedChild(childInfo, recycler);
                    }
                } else {
                    attachPinnedChild(childInfo, recycler);
                    int nextTop = getDecoratedTop(nextView);
                    if (nextTop > getPinnedTop() + childInfo.height) {
                        if (childInfo.view != null) {
                            layoutDecorated(childInfo.view, 0, getPinnedTop(), childInfo.width, getPinnedTop() + childInfo.height);
                            childInfo.view.bringToFront();
                        }
                    } else {
                        if (childInfo.view != null) {
                            layoutDecorated(childInfo.view, 0, nextTop - childInfo.height, childInfo.width, nextTop);
                            childInfo.view.bringToFront();
                        }
                    }
                }
            }
        }
    }

    /**
     * dy is the requested scroll amount, positive toward later items. New children are added before
     * clamping so the edge checks see them.
     */
    private void fillDirection(int dy, RecyclerView.Recycler recycler) {
        Object[] objArr = new Object[]{new Integer(dy), recycler};
        ChangeQuickRedirect changeQuickRedirect = CeilingLayoutManager.changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect, 5463493)) {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect, 5463493);
        } else if (dy > 0) {
            View findLastVisibleChild = findLastVisibleChild();
            // Filling continues from the bottom of the last in-list child.
            if (findLastVisibleChild != null) {
                int height;
                int bottom = getDecoratedBottom(findLastVisibleChild);
                int i3 = getPosition(findLastVisibleChild) + 1;
                // Fill only when, after the scroll, that bottom would reach the end limit.
                // Example: bottom 1000, dy 50 and end limit 970 give 950, so filling starts.
                if (bottom - dy <= getEndLimit()) {
                    int i4 = i3;
                    // i3 is reused as the running bottom edge from here on.
                    i3 = bottom;
                    while (i4 < getItemCount()) {
                        View child = recycler.getViewForPosition(i4);
                        addView(child);
                        measureChildWithMargins(child, 0, 0);
                        int width = getDecoratedMeasuredWidth(child);
                        height = getDecoratedMeasuredHeight(child);
                        i3 += height;
                        layoutDecorated(child, 0, i3 - height, width, i3);
                        this.lastPosition = i4;
                        if (isStickyPosition(i4)) {
                            cacheChildSize(i4, width, height);
                        }
                        // Stops once the newest child's bottom, after the scroll, lies past the
                        // end limit.
                        if (i3 - dy > getEndLimit()) {
                            return;
                        }
                        i4++;
                    }
                }
            }
        } else if (dy < 0) {
            View findFirstVisibleChild = findFirstVisibleChild();
            if (findFirstVisibleChild != null) {
                int i5 = getPosition(findFirstVisibleChild) - 1;
                int top = getDecoratedTop(findFirstVisibleChild);
                // Subtracting a negative dy moves the top down. Example: top 10, dy -40 and
                // padding 10 give 50, so filling starts.
                if (top - dy >= getPaddingTop()) {
                    int i6 = top;
                    for (int position = i5; position >= 0; position--) {
                        // i5 is reused as the bottom of the child being placed, equal to the
                        // previous top.
                        i5 = i6;
                        View child = recycler.getViewForPosition(position);
                        addView(child, 0);
                        measureChildWithMargins(child, 0, 0);
                        int width = getDecoratedMeasuredWidth(child);
                        int height = getDecoratedMeasuredHeight(child);
                        i6 -= height;
                        layoutDecorated(child, 0, i6, width, i5);
                        this.firstPosition = position;
                        if (isStickyPosition(position)) {
                            cacheChildSize(position, width, height);
                        }
                        // Stops once the newest child's top, after the scroll, lies above the
                        // padding.
                        if (i6 - dy < getPaddingTop()) {
                            return;
                        }
                    }
                }
            }
        }
    }

    // Clamps the scroll so the list does not move past its first or last item.
    private int adjustScrollAmount(int dy) {
        Object[] objArr = new Object[]{new Integer(dy)};
        ChangeQuickRedirect changeQuickRedirect = CeilingLayoutManager.changeQuickRedirect;
        int edge;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect, 7257908)) {
            return ((Integer) PatchProxy.accessDispatch(objArr, this, changeQuickRedirect, 7257908)).intValue();
        } else if (this.firstPosition == 0 && dy < 0) {
            View findFirstVisibleChild = findFirstVisibleChild();
            if (findFirstVisibleChild == null) {
                return dy;
            }
            edge = getDecoratedTop(findFirstVisibleChild);
            // Example: position 0 top is 30 below getPaddingTop() and the request is -100. The result is -30,
            // so the first item stops at getPaddingTop().
            if (edge - dy <= getPaddingTop()) {
                return dy;
            }
            return edge - getPaddingTop();
        } else if (this.lastPosition != getItemCount() - 1 || dy <= 0) {
            return dy;
        } else {
            View findLastVisibleChild = findLastVisibleChild();
            if (findLastVisibleChild == null) {
                return dy;
            }
            edge = getDecoratedBottom(findLastVisibleChild);
            // Example: last bottom 1000, end limit 970 and dy 50 give 950, which is short, so 30
            // is returned and the last item stops at the end limit.
            if (edge - dy >= getEndLimit()) {
                return dy;
            }
            return edge - getEndLimit();
        }
    }

    private void recycleOffscreenChildren(int dy, RecyclerView.Recycler recycler) {
        Object[] objArr = new Object[]{new Integer(dy), recycler};
        ChangeQuickRedirect changeQuickRedirect = CeilingLayoutManager.changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect, 2882845)) {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect, 2882845);
        } else if (getChildCount() > 0) {
            // Walks from the last index so removals do not shift children not yet visited.
            for (int index = getChildCount() - 1; index >= 0; index--) {
                View child = getChildAt(index);
                if (dy > 0) {
                    // With a downward scroll, a child whose bottom would pass above getPaddingTop() is
                    // dropped, and firstPosition moves past it, capped at the last index.
                    if (getDecoratedBottom(child) - dy < getPaddingTop() && !isPinned(child)) {
                        int newFirstPosition = getPosition(child) + 1;
                        if (newFirstPosition >= getItemCount()) {
                            newFirstPosition = getItemCount() - 1;
                        }
                        this.firstPosition = Math.max(this.firstPosition, newFirstPosition);
                        removeAndRecycleView(child, recycler);
                    }
                } else if (dy < 0 && getDecoratedTop(child) - dy > getEndLimit() && !isPinned(child)) {
                    int newLastPosition = getPosition(child) - 1;
                    if (newLastPosition < 0) {
                        newLastPosition = 0;
                    }
                    this.lastPosition = newLastPosition;
                    removeAndRecycleView(child, recycler);
                }
            }
        }
    }

    public int scrollVerticallyBy(int dy, RecyclerView.Recycler recycler, RecyclerView.State state) {
        Object[] objArr = new Object[]{new Integer(dy), recycler, state};
        ChangeQuickRedirect changeQuickRedirect = CeilingLayoutManager.changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect, 16163141)) {
            return ((Integer) PatchProxy.accessDispatch(objArr, this, changeQuickRedirect, 16163141)).intValue();
        } else if (getChildCount() == 0) {
            return 0;
        } else {
            View findFirstVisibleChild = findFirstVisibleChild();
            View findLastVisibleChild = findLastVisibleChild();
            if (findFirstVisibleChild == null || findLastVisibleChild == null) {
                return 0;
            }
            // Content shorter than the padded area does not scroll. Example: children spanning 800
            // with content space 970 return 0.
            if (getDecoratedBottom(findLastVisibleChild) - getDecoratedTop(findFirstVisibleChild) < getContentSpace()) {
                return 0;
            }
            // Filling first lets the clamp see newly added end items and the updated firstPosition
            // and lastPosition.
            fillDirection(dy, recycler);
            int adjustScrollAmount = adjustScrollAmount(dy);
            // Recycling uses the clamped amount so only children that really leave are removed.
            recycleOffscreenChildren(adjustScrollAmount, recycler);
            // Content moves opposite to dy: a positive dy shifts children up.
            offsetChildrenVertical(-adjustScrollAmount);
            int size = this.childInfos.size();
            for (int i = 0; i < size; i++) {
                updatePinnedChild(recycler, this.childInfos.valueAt(i), i == size + -1 ? null : this.childInfos.valueAt(i + 1));
            }
            // The clamped amount is returned as the distance actually scrolled.
            return adjustScrollAmount;
        }
    }

    public void setPendingScroll(int position, int offset) {
        Object[] objArr = new Object[]{new Integer(position), new Integer(offset)};
        ChangeQuickRedirect changeQuickRedirect = CeilingLayoutManager.changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect, 16184443)) {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect, 16184443);
            return;
        }
        // Out-of-range positions are ignored. offset is the distance the item's top sits above the top
        // edge; it is stored negated.
        if (position >= 0 && position < getItemCount()) {
            this.pendingPosition = position;
            this.pendingOffset = -offset;
            // The next onLayoutChildren applies the pending values and then clears them.
            requestLayout();
        }
    }
}

/*
 * Extends LinearLayoutManager to lay pages in one row or column, and restyles every attached page
 * after each layout and scroll according to its distance from the centre in pages. The Builder
 * fixes settings at construction: itemSpace becomes an item decoration, and mainOffset and
 * distanceToBottom become RecyclerView padding on attach. Scroll distances are multiplied by
 * moveSpeed and the consumed amount divided back. The selected page is reported once per change,
 * first after the first layout with items, then each time scrolling goes idle, choosing the child
 * whose centre lies nearest.
 */
package com.sankuai.waimai.mach.component.swiper.recyclerview;

import android.content.Context;
import android.graphics.Rect;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

/**
 * Pages in a row (or column) with itemSpace between them, the first one mainOffset from the
 * start: the centred page is whole, the others shrink to minScale and fade to minAlpha with their
 * distance from the centre, and pages more than maxVisibleCount away are hidden. A swipe moves
 * the pages moveSpeed times the finger. The centred page is told to the page change listener when
 * scrolling settles; with looping on, the page after the last is the first.
 */
public class ScaleLayoutManager extends LinearLayoutManager {
    private final Builder builder;
    private boolean loopEnabled;
    private OnPageChangeListener onPageChangeListener;
    /**
     * NO_POSITION until the first layout with items; select never stores NO_POSITION, so it does
     * not return to it.
     */
    private int selectedPosition = RecyclerView.NO_POSITION;
    private final RecyclerView.ItemDecoration itemSpacing = new RecyclerView.ItemDecoration() {
        @Override
        public void getItemOffsets(Rect outRect, View child, RecyclerView parent, RecyclerView.State state) {
            // Adapter position 0 gets no gap, so n pages have n-1 gaps, each on the left or top of
            // the later page.
            if (parent.getChildAdapterPosition(child) > 0) {
                if (getOrientation() == HORIZONTAL) {
                    outRect.left = builder.itemSpace;
                } else {
                    outRect.top = builder.itemSpace;
                }
            }
        }
    };

    public static class Builder {
        private final Context context;
        private final int itemSpace;
        private int orientation = HORIZONTAL;
        private float minScale = 1f;
        private float minAlpha = 1f;
        private float maxAlpha = 1f;
        private float moveSpeed = 1f;
        /**
         * Default MAX_VALUE keeps every page visible.
         */
        private int maxVisibleCount = Integer.MAX_VALUE;
        private int distanceToBottom;
        private int mainOffset;

        public Builder(Context context, int itemSpace) {
            this.context = context;
            this.itemSpace = itemSpace;
        }

        public Builder setOrientation(int orientation) { this.orientation = orientation; return this; }
        public Builder setMinScale(float minScale) { this.minScale = minScale; return this; }
        public Builder setMinAlpha(float minAlpha) { this.minAlpha = minAlpha; return this; }
        public Builder setMaxAlpha(float maxAlpha) { this.maxAlpha = maxAlpha; return this; }
        public Builder setMoveSpeed(float moveSpeed) { this.moveSpeed = moveSpeed; return this; }
        public Builder setMaxVisibleCount(int maxVisibleCount) { this.maxVisibleCount = maxVisibleCount; return this; }
        public Builder setDistanceToBottom(int distanceToBottom) { this.distanceToBottom = distanceToBottom; return this; }
        public Builder setMainOffset(int mainOffset) { this.mainOffset = mainOffset; return this; }
    }

    public ScaleLayoutManager(Builder builder) {
        super(builder.context, builder.orientation, false);
        this.builder = builder;
    }

    public void setLoopEnabled(boolean loopEnabled) {
        this.loopEnabled = loopEnabled;
    }

    public boolean isLoopEnabled() {
        return loopEnabled;
    }

    public void setOnPageChangeListener(OnPageChangeListener listener) {
        this.onPageChangeListener = listener;
    }

    public int getSelectedPosition() {
        return selectedPosition;
    }

    /** The page after this one: past the last, the first when looping, else none. */
    public int nextPosition(int position) {
        if (position + 1 < getItemCount()) {
            return position + 1;
        }
        // Example: with 5 items and position 4, 5 < 5 fails, giving 0 when looping and NO_POSITION
        // otherwise; an empty adapter always gives NO_POSITION.
        return loopEnabled && getItemCount() > 0 ? 0 : RecyclerView.NO_POSITION;
    }

    @Override
    public void onAttachedToWindow(RecyclerView view) {
        super.onAttachedToWindow(view);
        boolean horizontal = getOrientation() == HORIZONTAL;
        // mainOffset pads the start of the scroll axis and distanceToBottom its end (the right
        // side when horizontal); the cross axis gets no padding.
        view.setPadding(horizontal ? builder.mainOffset : 0, horizontal ? 0 : builder.mainOffset,
                horizontal ? builder.distanceToBottom : 0, horizontal ? 0 : builder.distanceToBottom);
        // Removed again on detach, so reattaching does not stack a second spacing decoration.
        view.addItemDecoration(itemSpacing);
    }

    @Override
    public void onDetachedFromWindow(RecyclerView view, RecyclerView.Recycler recycler) {
        super.onDetachedFromWindow(view, recycler);
        view.removeItemDecoration(itemSpacing);
    }

    @Override
    public void onLayoutCompleted(RecyclerView.State state) {
        super.onLayoutCompleted(state);
        // Pages placed by a fresh layout get their scale, alpha and visibility before they are
        // drawn.
        applyTransforms();
        if (selectedPosition == RecyclerView.NO_POSITION && getItemCount() > 0) {
            // The first selection is the first visible page, not the centred one.
            select(findFirstVisibleItemPosition());
        }
    }

    @Override
    public int scrollHorizontallyBy(int dx, RecyclerView.Recycler recycler, RecyclerView.State state) {
        int scaled = Math.round(dx * builder.moveSpeed);
        int scrolled = super.scrollHorizontallyBy(scaled, recycler, state);
        applyTransforms();
        // Returns the consumed distance in finger units; e.g. moveSpeed 2 and dx 10 scale to 20,
        // which returns 10 if fully scrolled, or 3 if an edge stops it at 6.
        return scrolled == scaled ? dx : Math.round(scrolled / builder.moveSpeed);
    }

    @Override
    public int scrollVerticallyBy(int dy, RecyclerView.Recycler recycler, RecyclerView.State state) {
        int scaled = Math.round(dy * builder.moveSpeed);
        int scrolled = super.scrollVerticallyBy(scaled, recycler, state);
        applyTransforms();
        return scrolled == scaled ? dy : Math.round(scrolled / builder.moveSpeed);
    }

    @Override
    public void onScrollStateChanged(int state) {
        super.onScrollStateChanged(state);
        // Selecting only when idle means a fling reports the page where it ends, not each page it
        // passes.
        if (state == RecyclerView.SCROLL_STATE_IDLE) {
            selectPage();
        }
    }

    private void selectPage() {
        View centred = findCentredView();
        select(centred != null ? getPosition(centred) : RecyclerView.NO_POSITION);
    }

    private void select(int position) {
        // Repeats and NO_POSITION are dropped, so the listener hears each change once.
        if (position != RecyclerView.NO_POSITION && position != selectedPosition) {
            selectedPosition = position;
            if (onPageChangeListener != null) {
                onPageChangeListener.onPageSelected(position);
            }
        }
    }

    private View findCentredView() {
        View nearest = null;
        float nearestDistance = Float.MAX_VALUE;
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            float distance = Math.abs(distanceFromCentre(child));
            // Strictly smaller only, so on a tie the earlier child stays chosen.
            if (distance < nearestDistance) {
                nearestDistance = distance;
                nearest = child;
            }
        }
        return nearest;
    }

    /** How far a page's centre is from the centre, in pages (negative: before the centre). */
    public float pagesFromCentre(View child) {
        int size = getOrientation() == HORIZONTAL ? child.getWidth() : child.getHeight();
        // Example: width 300, itemSpace 20, centre 160 px off gives 0.5 pages; an unmeasured size
        // of 0 counts as centred.
        return size > 0 ? distanceFromCentre(child) / (size + builder.itemSpace) : 0;
    }

    private float distanceFromCentre(View child) {
        if (getOrientation() == HORIZONTAL) {
            // Decorated edges include the item spacing, and the centre is half the RecyclerView's
            // full width, padding included.
            return (getDecoratedLeft(child) + getDecoratedRight(child)) / 2f - getWidth() / 2f;
        }
        return (getDecoratedTop(child) + getDecoratedBottom(child)) / 2f - getHeight() / 2f;
    }

    private void applyTransforms() {
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            float pages = Math.abs(pagesFromCentre(child));
            // Capped at one page, so every page a page or more away gets exactly minScale and
            // minAlpha.
            float fraction = Math.min(1f, pages);
            // Example: minScale 0.8 at 0.5 pages gives 1 - 0.2*0.5 = 0.9; alpha with maxAlpha 1
            // and minAlpha 0.6 gives 0.8.
            float scale = 1f - (1f - builder.minScale) * fraction;
            child.setScaleX(scale);
            child.setScaleY(scale);
            child.setAlpha(builder.maxAlpha - (builder.maxAlpha - builder.minAlpha) * fraction);
            // Compares the uncapped distance; hidden pages are INVISIBLE, not GONE, so they keep
            // their place in the layout.
            child.setVisibility(pages > builder.maxVisibleCount ? View.INVISIBLE : View.VISIBLE);
        }
    }
}

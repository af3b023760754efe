package com.sankuai.waimai.mach.component.swiper.recyclerview;

import android.content.Context;
import android.support.v7.widget.PagerSnapHelper;
import android.support.v7.widget.RecyclerView;
import android.view.MotionEvent;
import android.view.View;

/**
 * A swiper's pages: one page at a time (a swipe settles on the nearest page, or the next one when
 * it moved more than minScrollOffset of a page). With auto play on, the next page comes after
 * firstInterval ms, then every timeInterval ms, while the view is attached; with looping on (the
 * layout manager's), the first page follows the last. When not scrollable, touches don't move it.
 */
public class SwiperRecyclerView extends RecyclerView {
    private int timeInterval = 2000;
    private int firstInterval = 2000;
    private float minScrollOffset = 0.5f;
    private String direction;
    private boolean scrollable = true;
    private boolean autoPlay;
    private boolean playing;

    private final Runnable nextPage = new Runnable() {
        @Override
        public void run() {
            if (!(getLayoutManager() instanceof ScaleLayoutManager)) {
                return;
            }
            ScaleLayoutManager layoutManager = (ScaleLayoutManager) getLayoutManager();
            int next = layoutManager.nextPosition(layoutManager.getSelectedPosition());
            if (next == NO_POSITION) {
                playing = false;
                return;
            }
            smoothScrollToPosition(next);
            postDelayed(this, timeInterval);
        }
    };

    public SwiperRecyclerView(Context context) {
        super(context);
        new PagerSnapHelper() {
            @Override
            public View findSnapView(LayoutManager layoutManager) {
                if (!(layoutManager instanceof ScaleLayoutManager)) {
                    return super.findSnapView(layoutManager);
                }
                ScaleLayoutManager pages = (ScaleLayoutManager) layoutManager;
                View current = pages.findViewByPosition(pages.getSelectedPosition());
                if (current == null) {
                    return super.findSnapView(layoutManager);
                }
                float moved = pages.pagesFromCentre(current);
                if (Math.abs(moved) <= minScrollOffset) {
                    return current;
                }
                View neighbour = pages.findViewByPosition(pages.getSelectedPosition() + (moved < 0 ? 1 : -1));
                return neighbour != null ? neighbour : current;
            }
        }.attachToRecyclerView(this);
    }

    public void setTimeInterval(int timeInterval) {
        this.timeInterval = timeInterval;
    }

    public void setFirstInterval(int firstInterval) {
        this.firstInterval = firstInterval;
    }

    public void setMinScrollOffset(float minScrollOffset) {
        this.minScrollOffset = minScrollOffset;
    }

    /** The direction as the template gave it ("horizontal" or vertical). */
    public String getDirection() {
        return direction;
    }

    public void setDirection(String direction) {
        this.direction = direction;
    }

    public void setScrollable(boolean scrollable) {
        this.scrollable = scrollable;
    }

    public void setIsAutoPlay(boolean autoPlay) {
        this.autoPlay = autoPlay;
        updatePlaying();
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        updatePlaying();
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        removeCallbacks(nextPage);
        playing = false;
    }

    private void updatePlaying() {
        if (autoPlay && !playing && isAttachedToWindow()) {
            playing = true;
            postDelayed(nextPage, firstInterval);
        } else if (!autoPlay && playing) {
            removeCallbacks(nextPage);
            playing = false;
        }
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent e) {
        return scrollable && super.onInterceptTouchEvent(e);
    }

    @Override
    public boolean onTouchEvent(MotionEvent e) {
        return scrollable && super.onTouchEvent(e);
    }
}

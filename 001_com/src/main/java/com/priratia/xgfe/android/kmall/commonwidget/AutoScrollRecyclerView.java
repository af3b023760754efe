/*
 * Shows a list of items that advances by itself on an RxTimer, either jumping back to the first
 * item at the end or, in infinite-loop mode, scrolling forward through an adapter that reports
 * Integer.MAX_VALUE positions and maps each one back with position % items.size(). setItems loads
 * data into the inner adapter and restarts the timer. Each tick runs autoScrollAction, which bumps
 * currentPosition and smooth-scrolls to it through a slowed layout manager. A scroll listener
 * stops the timer while the user drags, restarts it once the drag settles, and reads the snapped
 * child to report the visible index to the AutoScrollListener. The timer is also started and
 * stopped as the view attaches to and detaches from the window.
 */
package com.priratia.xgfe.android.kmall.commonwidget;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.res.TypedArray;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.LinearSmoothScroller;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.LinearSnapHelper;
import android.util.AttributeSet;
import android.util.DisplayMetrics;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;

import com.priratia.xgfe.android.component.rxsupport.logger.RxLogger;
import com.priratia.xgfe.android.kmall.R;
import com.priratia.xgfe.android.kmall.component.multiadapter.AdapterItem;
import com.priratia.xgfe.android.kmall.component.multiadapter.MultiItemRecyclerAdapter;
import com.priratia.xgfe.android.kmall.component.timer.RxTimer;
import com.priratia.xgfe.android.kmall.res.Attrs;
import com.priratia.xgfe.android.kmall.utils.ExposeReporter;
import com.priratia.xgfe.android.kmall.utils.widget.component.report.ExposableHolder;
import com.priratia.xgfe.lint.utils.ClickLintUtils;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

import rx.functions.Action0;

public class AutoScrollRecyclerView extends RecyclerView {
  public AutoScrollAdapter adapter;
  public LinearLayoutManager layoutManager;
  public OffsetSnapHelper snapHelper;
  /**
   * Adapter position of the current item. In infinite-loop mode it keeps growing past itemCount,
   * so listeners get it reduced modulo itemCount.
   */
  public int currentPosition;
  /**
   * Set by a timer tick and cleared when the scroll goes idle or jumps to 0. While it is set,
   * onInterceptTouchEvent declines to intercept touches.
   */
  public boolean autoScrolling;
  public boolean touchAllowed;
  public int autoScrollInterval;
  public int initialScrollDelay;
  public boolean vertical;
  public boolean infiniteLoop;
  public int itemCount;
  public Context context;
  public RxTimer autoScrollTimer;
  public AutoScrollListener autoScrollListener;
  public Action0 autoScrollAction = new Action0() {
    @Override
    public void call() {
      autoScrolling = true;
      currentPosition++;
      // With 3 items and no infinite loop, ticks go 1, 2, then 3 wraps to 0 and scrollToItem jumps
      // there without animation. With infinite loop, 3 stays and binds item 3 % 3 = 0.
      if (!infiniteLoop && currentPosition >= itemCount) {
        currentPosition = 0;
      }
      scrollToItem(currentPosition);
    }
  };

  public AutoScrollRecyclerView(Context context) {
    this(context, null);
  }

  public AutoScrollRecyclerView(Context context, @Nullable AttributeSet attrs) {
    this(context, attrs, 0);
  }

  public AutoScrollRecyclerView(Context context, @Nullable AttributeSet attrs,
      int defStyleAttr) {
    super(context, attrs, defStyleAttr);
    // Attributes are read by fixed index from the Attrs.AutoScrollRecyclerView array. Both delays
    // default to 3000 ms, and the three flags default to true.
    TypedArray typedArray = context.obtainStyledAttributes(attrs, Attrs.AutoScrollRecyclerView);
    touchAllowed = typedArray.getBoolean(5, true);
    autoScrollInterval = typedArray.getInt(0, 3000);
    initialScrollDelay = typedArray.getInt(3, 3000);
    vertical = typedArray.getBoolean(4, true);
    infiniteLoop = typedArray.getBoolean(2, true);
    typedArray.recycle();
    this.context = context;
    // Runs after the attributes are read because it picks the layout orientation from vertical.
    setupScrollListener();
  }

  public void setTouchAllowed(boolean touchAllowed) {
    this.touchAllowed = touchAllowed;
  }

  public void setAutoScrollInterval(int autoScrollInterval) {
    this.autoScrollInterval = autoScrollInterval;
  }

  public void setInitialScrollDelayed(int initialScrollDelay) {
    this.initialScrollDelay = initialScrollDelay;
  }

  public void setVertical(boolean vertical) {
    this.vertical = vertical;
  }

  public void setInfiniteLoop(boolean infiniteLoop) {
    this.infiniteLoop = infiniteLoop;
  }

  private void setupScrollListener() {
    layoutManager = new AutoScrollLayoutManager(context,
        vertical ? LinearLayoutManager.VERTICAL : LinearLayoutManager.HORIZONTAL, false);
    addOnScrollListener(new OnScrollListener() {
      public int lastPosition = RecyclerView.NO_POSITION;
      public boolean wasDragging;
      @Override
      public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
        // Reading the snapped child needs snapHelper, so setupSnapHelper must have been called
        // before a scroll first settles.
        if (newState == RecyclerView.SCROLL_STATE_IDLE) {
          autoScrolling = false;
          View snapView = snapHelper.findSnapView(recyclerView.getLayoutManager());
          if (snapView != null) {
            int position = recyclerView.getLayoutManager().getPosition(snapView);
            // Only a change of snapped position is reported, so settling again on the same item
            // does not call onPositionChanged twice.
            if (lastPosition != position) {
              lastPosition = position;
              updateCurrentPosition(lastPosition);
            }
          }
          // Resume auto scrolling once a user drag has settled
          if (wasDragging) {
            wasDragging = false;
            startAutoScroll();
          }
        } else if (newState == RecyclerView.SCROLL_STATE_DRAGGING) {
          // Stopping the timer during a drag keeps a tick from fighting the user's scroll.
          // wasDragging tells the next idle state to restart it.
          wasDragging = true;
          stopAutoScroll();
        }
      }
    });
    setLayoutManager(layoutManager);
    adapter = new AutoScrollAdapter();
    setAdapter(adapter);
  }

  public void setupSnapHelper(int topOffset) {
    // Only the first call attaches a helper, and the offset of any later call is ignored.
    if (snapHelper == null) {
      snapHelper = new OffsetSnapHelper(topOffset);
      snapHelper.attachToRecyclerView(this);
    }
  }

  public void setAutoScrollInterface(AutoScrollListener listener) {
    autoScrollListener = listener;
  }

  public void setData(List<AdapterItem> items) {
    setItems(items, false);
  }

  public void setItems(List<AdapterItem> items, boolean keepPosition) {
    // A null list counts as empty and hides the view.
    itemCount = items != null ? items.size() : 0;
    // keepPosition leaves currentPosition and the scroll offset alone, so a refresh does not jump
    // back to the first item.
    if (!keepPosition) {
      currentPosition = 0;
    }
    stopAutoScroll();
    if (itemCount == 0) {
      setVisibility(GONE);
    } else {
      setVisibility(VISIBLE);
      adapter.updateItems(items);
      if (!keepPosition) {
        scrollToItem(0);
      }
      startAutoScroll();
    }
  }

  private void startAutoScroll() {
    // Cancelling any running timer first avoids two timers ticking at once. With a single item no
    // timer is started, so the list stays still.
    stopAutoScroll();
    if (itemCount > 1) {
      // The first tick comes after initialScrollDelay, then one every autoScrollInterval
      // milliseconds.
      autoScrollTimer =
          RxTimer.create(initialScrollDelay, autoScrollInterval, TimeUnit.MILLISECONDS)
              .bindView(this)
              .subscribe(autoScrollAction);
    }
  }

  private void stopAutoScroll() {
    // Only a running timer is cancelled and its reference cleared.
    if (autoScrollTimer != null && autoScrollTimer.isRunning()) {
      autoScrollTimer.cancel();
      autoScrollTimer = null;
    }
  }

  private void scrollToItem(int position) {
    // Position 0 is reached by an instant jump instead of a smooth scroll, so the reset is
    // reported here rather than by the scroll listener.
    if (position == 0) {
      layoutManager.scrollToPosition(0);
      autoScrolling = false;
      updateCurrentPosition(0);
    } else {
      smoothScrollToPosition(position);
    }
  }

  @Override
  public boolean onInterceptTouchEvent(MotionEvent ev) {
    // The list declines to take over a gesture from its children while touch is disallowed or a
    // tick's scroll is in flight.
    return touchAllowed && !autoScrolling && super.onInterceptTouchEvent(ev);
  }

  private void updateCurrentPosition(int position) {
    currentPosition = position;
    if (autoScrollListener != null && itemCount != 0) {
      // With 3 items, adapter position 7 is reported as 7 % 3 = 1.
      autoScrollListener.onPositionChanged(position % itemCount);
    }
  }

  @Override
  public void onAttachedToWindow() {
    super.onAttachedToWindow();
    startAutoScroll();
  }

  @Override
  public void onDetachedFromWindow() {
    super.onDetachedFromWindow();
    stopAutoScroll();
  }

  /**
   * Keeps its own list of the items and lets the base MultiItemRecyclerAdapter rebuild from it.
   */
  final class AutoScrollAdapter extends MultiItemRecyclerAdapter {
    public List<AdapterItem> items;

    private AutoScrollAdapter() {
      init();
      items = new ArrayList<>();
    }

    private void updateItems(List<AdapterItem> items) {
      // The list is refilled from the caller's list. updateItems() then rebuilds, and buildItems
      // appends each stored item.
      this.items.clear();
      this.items.addAll(items);
      updateItems();
    }

    @Override
    public void buildItems() {
      for (AdapterItem item : items) {
        appendItem(item);
      }
    }

    @NonNull
    @Override
    public MultiItemRecyclerAdapter.ItemViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
      MultiItemRecyclerAdapter.ItemViewHolder viewHolder = super.onCreateViewHolder(parent, viewType);
      ClickLintUtils.onClick(
          viewHolder.itemView,
          RxLogger.wrap(
              v -> {
                // The tag holds the item index set in onBindViewHolder, so a click reports the
                // index within the data, not the adapter position.
                Object tag = viewHolder.itemView.getTag(R.id.tag_auto_scroll_recyclerview_item_tag);
                if (tag instanceof Integer && autoScrollListener != null) {
                  autoScrollListener.onPositionSettled((Integer) tag);
                }
              }));
      return viewHolder;
    }

    @Override
    public void onBindViewHolder(@NonNull MultiItemRecyclerAdapter.ItemViewHolder holder, int position) {
      // In infinite-loop mode, adapter position 5 over 3 items binds item 2. The tag always stores
      // the reduced index.
      super.onBindViewHolder(
          holder, infiniteLoop ? (position % items.size()) : position);
      holder.itemView.setTag(
          R.id.tag_auto_scroll_recyclerview_item_tag, position % items.size());
    }

    @Override
    public int getItemViewType(int position) {
      // Reduced by modulo in both modes, so the view type matches the item that onBindViewHolder
      // binds.
      return super.getItemViewType(position % items.size());
    }

    @Override
    public int getItemCount() {
      // An empty base adapter reports 0, so RecyclerView asks for no positions and the modulo
      // calls above are not reached.
      if (super.getItemCount() == 0) {
        return 0;
      }
      return infiniteLoop ? Integer.MAX_VALUE : items.size();
    }

    @SuppressLint("TypeForceCastDetector")
    @Override
    public void onViewAttachedToWindow(@NonNull MultiItemRecyclerAdapter.ItemViewHolder holder) {

      super.onViewAttachedToWindow(holder);
      if (holder instanceof ExposableHolder) {
        // The holder's expose view is reported with a fixed label each time the holder is attached
        // to the window.
        ExposeReporter.report((View) ((ExposableHolder) holder).getExposeView(), "HOME_MARKETPLACE");
      }
    }


  }

  // Shifts the computed snap distance by a fixed offset along the scroll axis
  private final class OffsetSnapHelper extends LinearSnapHelper {
    public int offset;

    private OffsetSnapHelper(int offset) {
      this.offset = offset;
    }

    @Override
    public int[] calculateScrollDistance(int velocityX, int velocityY) {
      // If the base returns {0, 400} for a vertical list with offset 20, the result is {0, 420}.
      int[] distances = super.calculateScrollDistance(velocityX, velocityY);
      if (vertical) {
        distances[1] += offset;
      } else {
        distances[0] += offset;
      }
      return distances;
    }
  }

  private final class AutoScrollLayoutManager extends LinearLayoutManager {

    private AutoScrollLayoutManager(Context context, int orientation, boolean reverseLayout) {
      super(context, orientation, reverseLayout);
    }

    @Override
    public int computeVerticalScrollExtent(State state) {
      return super.computeVerticalScrollExtent(state);
    }

    @Override
    public void smoothScrollToPosition(RecyclerView recyclerView, State state, int position) {
      // The super call starts the default scroller. startSmoothScroll below replaces it with the
      // slower one for the same target position.
      super.smoothScrollToPosition(recyclerView, state, position);
      // Slow the smooth scroll down to 15 times the default duration per pixel
      LinearSmoothScroller linearSmoothScroller = new LinearSmoothScroller(getContext()) {
        @Override
        public float calculateSpeedPerPixel(DisplayMetrics displayMetrics) {
          return super.calculateSpeedPerPixel(displayMetrics) * 15;
        }
      };
      linearSmoothScroller.setTargetPosition(position);
      startSmoothScroll(linearSmoothScroller);
    }
  }

  public interface AutoScrollListener {

    /**
     * Receives the snapped item index, already reduced modulo the item count.
     */
    void onPositionChanged(int index);

    /**
     * Receives the index of a clicked item.
     */
    void onPositionSettled(int index);
  }
}

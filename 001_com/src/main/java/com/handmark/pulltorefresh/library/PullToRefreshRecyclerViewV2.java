/*
 * Supplies a RecyclerView as the refreshable content of the pull-to-refresh base, plus a second
 * header and a second footer loading view that can stand in for the base's own loading layouts
 * while a refresh is shown inside the list. createRecyclerView builds the list and both loading
 * views. setRefreshingInternal swaps the base layout for the in-list one and e swaps them back,
 * each only when showing views while refreshing is on and the adapter has items, and otherwise
 * leaves the work to the base. a and b report whether the list sits at its top or bottom edge. The
 * label setters copy each change to the matching in-list view, and the appearance setters copy it
 * to the in-list header.
 */
package com.handmark.pulltorefresh.library;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.drawable.Drawable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.handmark.pulltorefresh.library.internal.LoadingView;
import com.handmark.pulltorefresh.library.view.RecyclerViewCompat;

public class PullToRefreshRecyclerViewV2 extends PullToRefreshBase {

  /**
   * Starts hidden and becomes visible only during a pull-down refresh shown inside a non-empty
   * list.
   */
  private LoadingView headerLoadingView;

  private LoadingView footerLoadingView;

  private RecyclerViewCompat recyclerView;

  /**
   * Also sets the recyclerView field as a side effect, which the edge checks and refresh overrides
   * read.
   */
  @Override
  protected View a(Context context, AttributeSet attrs) {
    return createRecyclerView(context, attrs);
  }

  public PullToRefreshRecyclerViewV2(Context context) {
    super(context);
    // Allow scrolling while refreshing by default.
    setDisableScrollingWhileRefreshing(false);
  }

  public PullToRefreshRecyclerViewV2(Context context, AttributeSet attrs) {
    super(context, attrs);
    // Allow scrolling while refreshing by default.
    setDisableScrollingWhileRefreshing(false);
  }

  protected RecyclerViewCompat createRecyclerView(Context context, AttributeSet attrs) {
    RecyclerViewCompat recyclerView = new RecyclerViewCompat(context, attrs);
    this.recyclerView = recyclerView;
    recyclerView.setLayoutManager(new LinearLayoutManager(context, LinearLayoutManager.VERTICAL, false));
    recyclerView.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));

    // Both loading views are built from this one TypedArray, so it is recycled only after the
    // second is created.
    final TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.PullToRefresh);

    FrameLayout loadingViewContainer = new FrameLayout(context);
    headerLoadingView = a(context, PullToRefreshBase.Mode.PULL_DOWN_TO_REFRESH, a);
    loadingViewContainer.addView(headerLoadingView, FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.WRAP_CONTENT);
    headerLoadingView.setVisibility(View.GONE);
    loadingViewContainer.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
    // The header container is registered with the list under this fixed name, so the header view
    // can appear inside the list.
    recyclerView.a("PullToRefreshRecyclerViewV2-loading-view", loadingViewContainer);

    // The footer view is wrapped in the protected footerContainer, which keeps it reachable from
    // subclasses.
    footerContainer = new FrameLayout(context);
    footerLoadingView = a(context, PullToRefreshBase.Mode.PULL_UP_TO_REFRESH, a);
    footerContainer.addView(footerLoadingView, FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.WRAP_CONTENT);
    footerLoadingView.setVisibility(View.GONE);

    a.recycle();

    recyclerView.setId(android.R.id.list);

    return recyclerView;
  }

  protected FrameLayout footerContainer;


  @Override
  protected void e() {
    RecyclerView.Adapter adapter = recyclerView.getAdapter();
    // Uses the same guard as setRefreshingInternal. With no adapter or zero items, the base
    // handles the reset alone.
    if (getShowViewWhileRefreshing() && adapter != null && adapter.getItemCount() != 0) {
      LoadingView originalLoadingLayout, listViewLoadingLayout;
      int scrollToHeight = getHeaderHeight();
      int selection;
      boolean scroll;

      switch (getCurrentMode()) {
        case PULL_UP_TO_REFRESH:
          originalLoadingLayout = getFooterLayout();
          listViewLoadingLayout = footerLoadingView;
          // With 20 items the target is position 19, and the list scrolls only if item 19 is the
          // last one visible.
          selection = adapter.getItemCount() - 1;
          scroll = recyclerView.getLastVisiblePosition() == selection;
          break;
        case PULL_DOWN_TO_REFRESH:
        default:
          originalLoadingLayout = getHeaderLayout();
          listViewLoadingLayout = headerLoadingView;
          selection = 0;
          scroll = recyclerView.getFirstVisiblePosition() == 0;
          // The header height is negated for pull-down, so a height of 120 gives a header scroll
          // of -120.
          scrollToHeight *= -1;
          break;
      }

      // Show the original loading layout
      originalLoadingLayout.setVisibility(View.VISIBLE);

      // The scroll back is skipped when the list is not at the matching end, or when getState()
      // returns 3.
      if (scroll && getState() != 3) {
        recyclerView.smoothScrollToPosition(selection);
        setHeaderScroll(scrollToHeight);
      }

      // Hide the list header/footer
      listViewLoadingLayout.setVisibility(View.GONE);
      listViewLoadingLayout.a();

      // In both branches the base reset runs after this class's own work.
      super.e();
    } else {
      super.e();
    }
  }

  @Override
  protected void setRefreshingInternal(boolean doScroll) {
    RecyclerView.Adapter adapter = recyclerView.getAdapter();
    if (getShowViewWhileRefreshing() && adapter != null && adapter.getItemCount() != 0) {
      // The base is always told not to scroll here. When doScroll is true, this method applies its
      // own header offset and list scroll instead.
      super.setRefreshingInternal(false);

      LoadingView originalLoadingLayout, listViewLoadingLayout;
      int selection, scrollToY;

      switch (getCurrentMode()) {
        case PULL_UP_TO_REFRESH:
          originalLoadingLayout = getFooterLayout();
          listViewLoadingLayout = footerLoadingView;
          selection = adapter.getItemCount() - 1;
          // With scrollY 0 and a header height of 120, pull-up gives -120 and pull-down gives 120.
          scrollToY = getScrollY() - getHeaderHeight();
          break;
        case PULL_DOWN_TO_REFRESH:
        default:
          originalLoadingLayout = getHeaderLayout();
          listViewLoadingLayout = headerLoadingView;
          scrollToY = getScrollY() + getHeaderHeight();
          selection = 0;
          break;
      }

      if (doScroll) {
        setHeaderScroll(scrollToY);
      }

      // Hide our original Loading View
      originalLoadingLayout.setVisibility(View.INVISIBLE);

      // Show the list Loading View and set it to refresh.
      listViewLoadingLayout.setVisibility(View.VISIBLE);
      listViewLoadingLayout.c();

      if (doScroll) {
        recyclerView.smoothScrollToPosition(selection);
        a(0);
      }
    } else {
      super.setRefreshingInternal(doScroll);
    }
  }

  @Override
  protected boolean a() {
    boolean result = recyclerView.getChildCount() == 0
      || (recyclerView.getChildPosition(recyclerView.getChildAt(0)) == 0
      && recyclerView.getChildAt(0).getTop() == 0)
      ;
    return result;
  }

  @Override
  protected boolean b() {
    // At the end when nothing is laid out, or when the last laid-out child is the last adapter item
    // and its bottom is within the recycler view's bottom.
    boolean result = recyclerView.getChildCount() == 0
      || (recyclerView.getAdapter() != null
      && recyclerView.getChildPosition(recyclerView.getChildAt(recyclerView.getChildCount() - 1)) >= recyclerView.getAdapter().getItemCount() - 1
      && recyclerView.getChildAt(recyclerView.getChildCount() - 1).getBottom() <= recyclerView.getBottom())
      ;
    return result;
  }
  
  /**
   * These appearance setters change both the base header layout and the in-list header, so both
   * look alike whichever one is showing. The footer views are not touched. Only the three drawable
   * setters call k() afterwards.
   */
  public void setPullImageDrawable(Drawable pullImageDrawable) {
    getHeaderLayout().setPullImageDrawable(pullImageDrawable);
    headerLoadingView.setPullImageDrawable(pullImageDrawable);
    k();
  }

  public void setFrameImageBackground(Drawable frameImage) {
    getHeaderLayout().setFrameImageBackground(frameImage);
    headerLoadingView.setFrameImageBackground(frameImage);
    k();
  }

  @Override
  public void setLoadingDrawable(Drawable loadingDrawable) {
    getHeaderLayout().setLoadingDrawable(loadingDrawable);
    headerLoadingView.setLoadingDrawable(loadingDrawable);
    k();
  }

  public void setTextColor(int color) {
    getHeaderLayout().setTextColor(color);
    headerLoadingView.setTextColor(color);
  }

  public void setPullImageVisibility(int visibility) {
    getHeaderLayout().setPullImageVisibility(visibility);
    headerLoadingView.setPullImageVisibility(visibility);
  }

  public void setFrameImageVisibility(int visibility) {
    getHeaderLayout().setFrameImageVisibility(visibility);
    headerLoadingView.setFrameImageVisibility(visibility);
  }

  public void setHeaderTextVisibility(int visibility) {
    getHeaderLayout().setHeaderTextVisibility(visibility);
    headerLoadingView.setHeaderTextVisibility(visibility);
  }

  public void setLoadingVisibility(int visibility) {
    getHeaderLayout().setLoadingVisibility(visibility);
    headerLoadingView.setLoadingVisibility(visibility);
  }

  /**
   * Only the in-list header gets this background. The base header layout keeps its own.
   */
  public void setHeaderBackground(Drawable background) {
    headerLoadingView.setBackgroundDrawable(background);
  }

  @Override
  public void a(String pullLabel, Mode mode) {
    super.a(pullLabel, mode);
    if (headerLoadingView != null && mode.canPullDown()) {
      headerLoadingView.setPullLabel(pullLabel);
    }

    if (footerLoadingView != null && mode.canPullUp()) {
      footerLoadingView.setPullLabel(pullLabel);
    }
  }

  @Override
  public void b(String refreshingLabel, Mode mode) {
    // Follows the same order and mode rules as the pull-label setter.
    super.b(refreshingLabel, mode);

    if (headerLoadingView != null && mode.canPullDown()) {
      headerLoadingView.setRefreshingLabel(refreshingLabel);
    }

    if (footerLoadingView != null && mode.canPullUp()) {
      footerLoadingView.setRefreshingLabel(refreshingLabel);
    }
  }

  @Override
  public void c(String releaseLabel, Mode mode) {
    // Follows the same order and mode rules as the pull-label setter.
    super.c(releaseLabel, mode);

    if (headerLoadingView != null && mode.canPullDown()) {
      headerLoadingView.setReleaseLabel(releaseLabel);
    }

    if (footerLoadingView != null && mode.canPullUp()) {
      footerLoadingView.setReleaseLabel(releaseLabel);
    }
  }
}

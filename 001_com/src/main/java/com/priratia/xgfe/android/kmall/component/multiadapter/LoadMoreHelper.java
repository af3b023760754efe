/*
 * Decides when a scrolled list should ask for its next page, and tracks the paging state for that
 * decision. Callers give the page, size and total through reset, which works out pageCount. Each
 * onScrolled call reads the layout manager's last visible position. When that position is within
 * threshold of the end, hasMore holds and no load is running, it sets loading and calls the
 * listener with nextKey or the next page number. Loading stays set until reset clears it.
 */
package com.priratia.xgfe.android.kmall.component.multiadapter;

import android.support.annotation.NonNull;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.StaggeredGridLayoutManager;

import com.rentenia.android.utils.NumberUtils;
import com.priratia.xgfe.android.kmall.utils.LogUtils2;

public class LoadMoreHelper {

  // 是否正在加载更多数据
  public boolean loading;

  // ItemCount
  public int itemCount;
  //可见的Item
  public int lastVisiblePosition;

  //是否倒序
  public boolean ascending;

  //页数公式
  public int pageCount;
  public int pageSize;
  public int currentPage = 1;

  public String nextKey;
  public boolean useKey;

  // 是否有更多数据
  public boolean active = true;
  public boolean hasMorePages;

  // 距离底部多少个item的时候开始加载更多
  public int threshold = 1;

  public boolean enabled = true;

  public LoadMoreListener listener;

  static {
    com.meituan.android.paladin.b.c(7754720727451921870L);
  }

  public LoadMoreHelper(LoadMoreListener listener) {
    this.listener = listener;
  }

  /**
   * 更新页数
   *
   * @param total total
   */
  private void updatePageCount(int total) {
    // A zero size would make total % pageSize throw, so the size falls back to 20 first.
    if (pageSize == 0) {
      pageSize = 20;
    }
    if (total == 0) {
      pageCount = 1;
    } else {
      // Adds one page for a partial remainder. For example, 45 % 20 = 5, so 1 is added to the
      // quotient from safeDivideInt.
      pageCount = total % pageSize != 0 ? 1 : 0;
      pageCount += NumberUtils.safeDivideInt(total, pageSize, 1);
    }
  }

  private int findMaxValue(int[] values) {
    if (values == null || values.length == 0) {
      return 1;
    }
    if (values.length == 1) {
      return values[0];
    }
    // A staggered grid reports one last position per span, and the largest of them is the list's
    // last visible row.
    int maxValue = values[0];
    for (int i = 1; i < values.length; i++) {
      maxValue = Math.max(maxValue, values[i]);
    }
    return maxValue;
  }

  public void setEnabled(boolean enabled) {
    this.active = true;
    this.enabled = enabled;
  }

  public void onScrolled(@NonNull RecyclerView.LayoutManager layoutManager) {
    if (hasMore() && !loading) {
      itemCount = layoutManager.getItemCount();
      if (layoutManager instanceof LinearLayoutManager) {
        lastVisiblePosition = ((LinearLayoutManager) layoutManager).findLastVisibleItemPosition();
      } else if (layoutManager instanceof StaggeredGridLayoutManager) {
        lastVisiblePosition = findMaxValue(((StaggeredGridLayoutManager) layoutManager).findLastVisibleItemPositions(null));
      } else {
        LogUtils2.logError("load more error, no layout manager matched.");
        return;
      }
      // With 30 items and threshold 1, this fires once position 29 is visible. When itemCount -
      // threshold is not positive, the bound becomes 1.
      if (lastVisiblePosition >= (itemCount - threshold > 0 ? itemCount - threshold : 1)) {
        if (listener != null) {
          // Set before the call, so later scroll events skip this method until reset clears the
          // flag.
          loading = true;
          listener.onLoadMore(ascending, useKey ? nextKey : currentPage + 1);
        }
      }
    }
  }

  /**
   * 重置
   *
   * @param pageNo 当前页
   * @param pageSize 页大小
   * @param totalCount 总共数量
   */
  public void reset(final int pageNo, final int pageSize, final int totalCount) {
    this.currentPage = pageNo;
    this.pageSize = pageSize;
    this.loading = false;
    this.useKey = false;
    updatePageCount(totalCount);
  }

  public interface LoadMoreListener<T> {
    //加载更多
    void onLoadMore(boolean ascending, T page);
  }

  public boolean hasMore() {
    // Key mode relies on hasMorePages and page mode compares currentPage with pageCount. Both
    // modes also need active.
    return useKey ? active && hasMorePages : active && currentPage < pageCount;
  }

  public boolean isEnd() {
    return useKey ? !hasMorePages : currentPage >= pageCount;
  }

  public void setThreshold(int threshold) {
    this.threshold = threshold;
  }

  public boolean isEnabled() {
    return enabled;
  }
}

/*
 * Renders a LoadMoreItem as the list footer. It shows a progress bar and status text according to
 * the state. A tap in the retry state switches the item to loading and starts a new load through
 * the item's callback.
 */
package com.priratia.xgfe.android.kmall.component.multiadapter;

import android.support.annotation.NonNull;
import android.view.View;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.priratia.xgfe.android.kmall.R;

public class LoadMoreViewItem extends AdapterItem<LoadMoreItem> {

  static {
    com.meituan.android.paladin.b.c(8484014714728840950L);
  }

  public LoadMoreViewItem(LoadMoreItem loadMoreItem) {
    super(loadMoreItem);
  }

  @Override
  public int computeLayoutId() {
    return R.layout.adapter_more;
  }

  @Override
  public MoreViewHolder createViewHolder(View itemView) {
    return new MoreViewHolder(itemView);
  }

  private class MoreViewHolder extends MultiItemRecyclerAdapter.ItemViewHolder<LoadMoreItem> {
    public ProgressBar progressBar;
    public TextView textView;

    public MoreViewHolder(@NonNull View itemView) {
      super(itemView);
      progressBar = (ProgressBar) itemView.findViewById(R.id.progress_more);
      textView = (TextView) itemView.findViewById(R.id.tv_more);
      itemView.setOnClickListener(this::onMoreClick);
    }

    private void onMoreClick(View v) {
      if (v.getTag() instanceof LoadMoreItem) {
        LoadMoreItem loadMoreItem = (LoadMoreItem) v.getTag();
        // 手动重试状态下点击后切换为加载中
        if (loadMoreItem.state == 2) {
          // Updates the views directly instead of waiting for a rebind, then fires the callback,
          // so the loading look shows at once.
          loadMoreItem.state = 1;
          progressBar.setVisibility(loadMoreItem.isLoading() ? View.VISIBLE : View.GONE);
          textView.setText(loadMoreItem.getStatusText());
          loadMoreItem.triggerCallback();
        }
      }
    }

    @Override
    public void bindData(LoadMoreItem loadMoreItem) {
      // Layout params and background are set only when given, so otherwise a reused view keeps the
      // ones it had before.
      if (loadMoreItem.layoutParams != null) {
        itemView.setLayoutParams(loadMoreItem.layoutParams);
      }
      if (loadMoreItem.backgroundResId != 0) {
        itemView.setBackgroundResource(loadMoreItem.backgroundResId);
      }
      if (loadMoreItem.state == 0) {
        itemView.setVisibility(View.GONE);
      } else {
        itemView.setVisibility(View.VISIBLE);
        progressBar.setVisibility(loadMoreItem.isLoading() ? View.VISIBLE : View.GONE);
        textView.setText(loadMoreItem.getStatusText());
        // onMoreClick finds the item through this tag. State 0 only hides the view and does not
        // set the tag.
        itemView.setTag(loadMoreItem);
      }
    }
  }
}

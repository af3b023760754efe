/*
 * Turns a balance tips banner into an item for the multi-type adapter. computeLayoutId names the
 * tip layout, and createViewHolder wraps a view of that layout in a Holder. The Holder's bindData
 * then copies the banner's title, content and action title into three text views.
 */
package com.priratia.xgfe.android.kmall.usercenter.adapter;

import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.priratia.xgfe.android.kmall.R;
import com.priratia.xgfe.android.kmall.component.multiadapter.AdapterItem;
import com.priratia.xgfe.android.kmall.component.multiadapter.MultiItemRecyclerAdapter;
import com.priratia.xgfe.android.kmall.repo.http.KMResUser;

/**
 * One tip of the user centre's balance carousel: its title, text and action word; the carousel
 * handles the tap.
 */
public class BalanceTipItem extends AdapterItem<KMResUser.BalanceTipsBanner> {

  public BalanceTipItem(KMResUser.BalanceTipsBanner banner) {
    super(banner);
  }

  @Override
  public int computeLayoutId() {
    return R.layout.item_balance_tip;
  }

  @Override
  public MultiItemRecyclerAdapter.ItemViewHolder<KMResUser.BalanceTipsBanner> createViewHolder(View itemView) {
    return new Holder(itemView);
  }

  static class Holder extends MultiItemRecyclerAdapter.ItemViewHolder<KMResUser.BalanceTipsBanner> {
    final TextView title;
    final TextView content;
    final TextView action;

    /**
     * The three views are looked up once for each holder, so every later bindData on a reused
     * holder only sets text and visibility.
     */
    Holder(View itemView) {
      super(itemView);
      title = itemView.findViewById(R.id.tv_title);
      content = itemView.findViewById(R.id.tv_content);
      action = itemView.findViewById(R.id.tv_next);
    }

    @Override
    public void bindData(KMResUser.BalanceTipsBanner banner) {
      title.setText(banner.title);
      content.setText(banner.content);
      action.setText(banner.actionTitle);
      // TextUtils.isEmpty is true for both null and "", so a banner without an action title gets
      // GONE, and the action view takes no space in the layout.
      action.setVisibility(TextUtils.isEmpty(banner.actionTitle) ? View.GONE : View.VISIBLE);
    }
  }
}

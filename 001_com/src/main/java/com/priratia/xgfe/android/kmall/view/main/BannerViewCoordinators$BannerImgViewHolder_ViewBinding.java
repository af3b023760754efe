/*
 * Butter Knife binding for the banner view holder. The constructor finds R.id.ivGoods in the item
 * view and assigns it to bannerImg. unbind clears that field and the stored target, so a second
 * call throws IllegalStateException.
 */
package com.priratia.xgfe.android.kmall.view.main;

import android.view.View;
import android.widget.ImageView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.priratia.xgfe.android.kmall.R;

public class BannerViewCoordinators$BannerImgViewHolder_ViewBinding<T extends BannerViewCoordinators.BannerImgViewHolder> implements Unbinder {
  protected T target;

  public BannerViewCoordinators$BannerImgViewHolder_ViewBinding(T target, View source) {
    this.target = target;

    // The lookup fails when the view is missing from source or is not an ImageView.
    target.bannerImg = Utils.findRequiredViewAsType(source, R.id.ivGoods, "field 'bannerImg'", ImageView.class);
  }

  @Override
  public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.bannerImg = null;

    this.target = null;
  }
}

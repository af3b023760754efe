/*
 * Butter Knife binding for the banner coordinator. The constructor finds each bound view in source
 * by id and assigns it to the target's fields, collecting the three sales images and the four grid
 * images into arrays. unbind nulls every field and the stored target, so a second call throws
 * IllegalStateException.
 */
package com.priratia.xgfe.android.kmall.view.main;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.priratia.xgfe.android.kmall.R;
import com.priratia.xgfe.android.kmall.commonwidget.BannerDotView;

public class BannerViewCoordinators_ViewBinding<T extends BannerViewCoordinators> implements Unbinder {
  protected T target;

  public BannerViewCoordinators_ViewBinding(T target, View source) {
    this.target = target;

    // Each required lookup throws when the id is missing from source or the view has the wrong
    // type, so the layout must contain all of these views.
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.adapter_banner_recyclerview, "field 'recyclerView'", RecyclerView.class);
    target.bannerDotView = Utils.findRequiredViewAsType(source, R.id.adapter_banner_dot, "field 'bannerDotView'", BannerDotView.class);
    target.salesIcon = Utils.findRequiredViewAsType(source, R.id.sales_best_sellers, "field 'salesIcon'", ImageView.class);
    target.titleTextView = Utils.findRequiredViewAsType(source, R.id.sales_title, "field 'titleTextView'", TextView.class);
    target.bannerActivities = Utils.findRequiredView(source, R.id.banner_activities, "field 'bannerActivities'");
    target.bannerFourGridActivities = Utils.findRequiredView(source, R.id.banner_fourgrid_activities, "field 'bannerFourGridActivities'");
    // Array order follows the ids, so salesImages[0] to [2] line up with activities 0 to 2 in
    // bindSalesList.
    target.salesImages = Utils.arrayOf(
        Utils.findRequiredViewAsType(source, R.id.sales_product1, "field 'salesImages'", ImageView.class),
        Utils.findRequiredViewAsType(source, R.id.sales_product2, "field 'salesImages'", ImageView.class),
        Utils.findRequiredViewAsType(source, R.id.sales_product3, "field 'salesImages'", ImageView.class));
    // The four grid views keep the order 4_1 to 4_4, which bindFourGrid matches to activities by
    // index.
    target.salesFourGridImages = Utils.arrayOf(
        Utils.findRequiredViewAsType(source, R.id.sales_product4_1, "field 'salesFourGridImages'", ImageView.class),
        Utils.findRequiredViewAsType(source, R.id.sales_product4_2, "field 'salesFourGridImages'", ImageView.class),
        Utils.findRequiredViewAsType(source, R.id.sales_product4_3, "field 'salesFourGridImages'", ImageView.class),
        Utils.findRequiredViewAsType(source, R.id.sales_product4_4, "field 'salesFourGridImages'", ImageView.class));
  }

  @Override
  public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.recyclerView = null;
    target.bannerDotView = null;
    target.salesIcon = null;
    target.titleTextView = null;
    target.bannerActivities = null;
    target.bannerFourGridActivities = null;
    target.salesImages = null;
    target.salesFourGridImages = null;

    // Clearing target marks the binding as used; the null check at the top of unbind depends on
    // it.
    this.target = null;
  }
}
